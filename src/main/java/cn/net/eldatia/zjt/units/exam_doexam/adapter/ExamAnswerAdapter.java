/*
 * Feeds a list of exercise groups to a recycler view and creates one ExamAnswerViewHolder per row.
 * Each holder gets the answer codes, the display action and both click listeners when it is
 * created. The listener setters must therefore run before the list starts creating holders, or the
 * listeners will not reach every row.
 */
package cn.net.eldatia.zjt.units.exam_doexam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.eldatia.zjt.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 做题的时候，练习答题页面的适配器
 */

public class ExamAnswerAdapter extends RecyclerArrayAdapter<ExerGroupBean> {

    private Context context;
    private List<String> answerCode;
    private String action;// 显示类型，如 submit
    private ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    /**
     * answerCode and action are stored as given and passed unchanged to each holder. The
     * ExerGroupBean rows do not come in through this constructor.
     */
    public ExamAnswerAdapter(Context context, List<String> answerCode, String action) {
        super(context);
        this.context = context;
        this.answerCode = answerCode;
        this.action = action;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ExamAnswerViewHolder holder = new ExamAnswerViewHolder(parent, context);
        // Every holder shares this one answerCode list, so a change to the list is seen by all
        // rows.
        holder.setAnswerCode(answerCode, action);
        holder.setGridItemOnClickListener(gridItemOnClickListener);
        // Listeners are copied into the holder only here. A setter called later reaches only
        // holders created after that call.
        holder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return holder;
    }

    public void setGridItemOnClickListener(ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int position);
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition);
    }
}
