/*
 * Binds each CourseBean to a row of the course list. Per row, the name, status text and view count
 * go into three text views, and the status text is tinted with the theme color. The cover image is
 * loaded into img_left through Glide. A listener can be stored with setOnItemClick, but convert
 * does not call it.
 */
package cn.net.eldatia.zjt.units.user_course_list.page.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.CourseBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.home.adapter.list.HomeTeacherAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CourseAdapter extends BaseQuickAdapter<CourseBean,BaseViewHolder> {

    HomeTeacherAdapter adapter;
    Context context;
    private OnItemClick listener;
    public CourseAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CourseBean item) {
        helper.setText(R.id.title_left,item.name)
                .setText(R.id.price_left,item.statusText)
                .setText(R.id.number_left, item.view_number);
        // The color is set on every bind, so a recycled row gets the theme color again instead of
        // keeping whatever was set before.
        helper.setTextColor(R.id.price_left,Style.themeA1);
        ImageView imgLeft = helper.getView(R.id.img_left);
        // Glide is tied to mContext, the base adapter's context, not the context field passed to
        // the constructor.
        Glide.with(mContext).load(item.img).into(imgLeft);
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    public interface OnItemClick {
        void onClick(int id);
    }
}
