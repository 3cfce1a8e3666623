/*
 * Binds one QuestionSetBean to a list row. The name, summary and status text fill three TextViews,
 * the status text is colored with the theme color, and a gray-tinted arrow is set as the
 * background of the mark image. BaseQuickAdapter calls convert each time a row is bound.
 */
package cn.net.eldatia.zjt.units.user_question_set_list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.QuestionSetBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.home.adapter.list.HomeTeacherAdapter;
import cn.net.eldatia.zjt.utils.DrawableUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuestionSetAdapter extends BaseQuickAdapter<QuestionSetBean,BaseViewHolder> {

    HomeTeacherAdapter adapter;
    Context context;

    /**
     * BaseQuickAdapter inflates this layout id for every row; the context is only stored.
     */
    public QuestionSetAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionSetBean item) {
        helper.setText(R.id.tv_title,item.name)
                .setText(R.id.tv_desc,item.summary)
                .setText(R.id.tv_price,item.statusText);
        helper.setTextColor(R.id.tv_price, Style.themeA1);
        ImageView iv = helper.getView(R.id.hometv_mark);
        // The arrow is loaded from the application context's resources on every bind, not once per
        // adapter.
        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.arrow_r, null);
        Drawable tintDrawable =DrawableUtil.tintDrawable(drawable, Style.gray2);
        iv.setBackground (tintDrawable);
    }


}
