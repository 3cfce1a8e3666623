/*
 * Recycler adapter for CorrectionBean rows that builds a CorrectionViewHolder for each row and
 * passes it the checked-change listener stored here.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.net.eldatia.zjt.units.exer_doexercise.model.CorrectionBean;
import cn.net.eldatia.zjt.units.exer_doexercise.viewholder.CorrectionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 更正提交
 */

public class CorrectionAdapter extends RecyclerArrayAdapter<CorrectionBean> {

    private CorrectionViewHolder.CheckedChangedListener checkedChangedListener;

    public CorrectionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is copied into each holder only when the holder is created, so
        // setCheckedChangedListener must be called before rows are built; holders made earlier
        // keep the old value, which may be null.
        CorrectionViewHolder correctionViewHolder = new CorrectionViewHolder(parent);
        correctionViewHolder.setCheckedChangedListener(checkedChangedListener);
        return correctionViewHolder;
    }

    public void setCheckedChangedListener(CorrectionViewHolder.CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
