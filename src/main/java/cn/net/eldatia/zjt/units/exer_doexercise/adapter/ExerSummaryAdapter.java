/*
 * Recycler adapter of ExerGroupBean rows, each shown by an ExerSummaryViewHolder built with the
 * context. Two click listeners are kept here and copied into each new holder: one for taps on a
 * question cell in a row's grid and one for the wrong-answer analysis action.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.units.exer_doexercise.viewholder.ExerSummaryViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 判断查看
 */

public class ExerSummaryAdapter extends RecyclerArrayAdapter<ExerGroupBean> {

    private Context context;

    public ExerSummaryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are copied only at holder creation, so both setters must run before rows are
        // built; holders created earlier keep the previous values, which may be null.
        ExerSummaryViewHolder exerSummaryViewHolder = new ExerSummaryViewHolder(parent, context);
        exerSummaryViewHolder.setGridItemOnClickListener(gridItemOnClickListener);
        exerSummaryViewHolder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return exerSummaryViewHolder;
    }

    //gridView item点击
    private ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener;

    public void setGridItemOnClickListener(ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    //错题解析点击事件
    private ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    public void setWrongParseOnClickListener(ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    /**
     * These interfaces are declared next to the holder's own listener types; the setters above
     * take the ExerSummaryViewHolder versions, not these.
     */
    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int childPosition);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int currentItem);
    }
}
