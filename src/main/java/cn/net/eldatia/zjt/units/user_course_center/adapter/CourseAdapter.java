/*
 * Fills one grid cell for each course: its name, the status text in the price slot, a purchase
 * count with a fixed suffix, and a cover image. The cover is loaded through Glide.
 */
package cn.net.eldatia.zjt.units.user_course_center.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.CourseBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.home.adapter.list.HomeTeacherAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    Context context;

    public CourseAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    HomeTeacherAdapter adapter;

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {

        // The price slot shows statusText, not a price. MyCourseActivity sets that text for every
        // course it lists.
        helper.setText(R.id.title_left, item.name).setText(R.id.price_left, item.statusText)
                .setText(R.id.number_left, item.view_number + "人已购买");
        // The theme color is reapplied on every bind, because recycled cells could otherwise keep
        // an earlier color.
        helper.setTextColor(R.id.price_left, Style.themeA1);

        ImageView img = helper.getView(R.id.img_left);
        // mContext comes from the base adapter. The context field set in the constructor is not
        // used here.
        Glide.with(mContext).load(item.img).into(img);
    }
}
