/*
 * Binds each HomeCourseBean to a course row: name, status text and count go into three text views,
 * the status text is tinted with the theme colour, and the image is loaded with rounded corners.
 * Rows come from BaseQuickAdapter's data list and are bound one at a time in convert.
 */
package cn.net.eldatia.zjt.units.home.adapter.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.home.model.HomeCourseBean;
import cn.net.eldatia.zjt.utils.ImageLoad;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeCourseAdapter extends BaseQuickAdapter<HomeCourseBean, BaseViewHolder> {
    Context context;
    JSONObject blocksObject;

    public HomeCourseAdapter(int layoutResId, Context mContext, JSONObject blocksObject) {
        super(layoutResId);
        this.context=mContext;
        this.blocksObject=blocksObject;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(final BaseViewHolder helper, final HomeCourseBean item) {
        helper
                .setText(R.id.title_left, item.name)
                .setText(R.id.price_left,item.statusText)
                .setText(R.id.number_left, item.num);
        helper.setTextColor(R.id.price_left,Style.themeA1);
        ImageView img_df=helper.getView(R.id.img_left);
        // The corner radius passed to ImageLoad.loadRound is 4. The context used here is the base
        // adapter's mContext, not the context field set in the constructor.
        ImageLoad.loadRound(mContext, 4, img_df, item.img);
    }




}
