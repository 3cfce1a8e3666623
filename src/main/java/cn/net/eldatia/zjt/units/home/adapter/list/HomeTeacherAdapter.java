/*
 * Shows a list of teacher image strings, one per row, each passed to CommonUtil.bindImg together
 * with that row's iv_teacher view.
 */
package cn.net.eldatia.zjt.units.home.adapter.list;

import android.widget.ImageView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.utils.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeTeacherAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HomeTeacherAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        CommonUtil.bindImg(item,(ImageView)helper.getView(R.id.iv_teacher));
    }
}
