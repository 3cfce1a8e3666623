/*
 * Shows one correction option as a checkbox and keeps the bound CorrectionBean's isChecked flag in
 * step with the user's taps, then forwards each change to an optional listener. Because rows are
 * recycled, setData detaches the old listener before it restores the text and checked state, then
 * attaches a fresh one bound to the new bean.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exer_doexercise.model.CorrectionBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 纠错类型一行：勾选状态记入CorrectionBean.isChecked，再告知监听者
 */
public class CorrectionViewHolder extends BaseViewHolder<CorrectionBean> {
    private final CheckBox cbCorrection;
    private CheckedChangedListener checkedChangedListener;

    public CorrectionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_correction_zjt);
        cbCorrection = $(R.id.cb_correction);
        cbCorrection.setTextColor(Style.gray1);
        cbCorrection.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(final CorrectionBean data) {
        // Without clearing first, setChecked would fire the listener bound to the previous bean,
        // writing this row's state into it and reporting a change the user never made.
        cbCorrection.setOnCheckedChangeListener(null);
        cbCorrection.setText(data.text);
        cbCorrection.setChecked(data.isChecked);
        cbCorrection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated before the listener is told, so a listener that reads the
                // data list already sees the new state.
                data.isChecked = isChecked;
                if (checkedChangedListener != null) {
                    checkedChangedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    /**
     * Can be set or replaced at any time; while it is null, taps still update the bean but nothing
     * is forwarded.
     */
    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
