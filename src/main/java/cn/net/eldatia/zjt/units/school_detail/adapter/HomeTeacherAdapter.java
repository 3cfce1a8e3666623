/*
 * Binds each string item into the row's iv_teacher ImageView by handing it to CommonUtil.bindImg;
 * the row layout id comes from the constructor.
 */
package cn.net.eldatia.zjt.units.school_detail.adapter;

import android.widget.ImageView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.utils.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeTeacherAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeTeacherAdapter(int v) {
        super(v);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CommonUtil.bindImg(item, (ImageView) helper.getView(R.id.iv_teacher));
    }
}
