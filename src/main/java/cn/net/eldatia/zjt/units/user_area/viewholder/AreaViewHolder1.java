/*
 * Shows one area row from an AreaListBean: the label as text, with colors that mark whether the
 * bean is selected.
 */
package cn.net.eldatia.zjt.units.user_area.viewholder;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_area.model.AreaListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AreaViewHolder1 extends BaseViewHolder<AreaListBean> {
    private TextView tv_area_1;

    public AreaViewHolder1(ViewGroup parent) {
        super(parent, R.layout.item_area_1_zjt);
        tv_area_1 = $(R.id.tv_area_1);
        // Text size is set once when the holder is built, because it does not depend on the bound
        // bean.
        tv_area_1.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(AreaListBean data) {

        Log.i("ViewHolder", "position" + getDataPosition());
        tv_area_1.setText(data.label);
        // Both branches set the text and background color, because a recycled holder keeps the
        // colors of the row it showed before.
        if (data.isSelected) {
            tv_area_1.setTextColor(Style.themeA1);
            tv_area_1.setBackgroundColor(Style.gray5);
        } else {
            tv_area_1.setTextColor(Style.gray1);
            tv_area_1.setBackgroundColor(Style.white1);
        }
    }
}
