/*
 * Binds each HomeQuestionSetBean to a question-set row showing title, summary and price. The price
 * is drawn in the theme colour, and a gray marker image sits on the right. BaseQuickAdapter builds
 * the rows from the layout id passed to the constructor.
 */
package cn.net.eldatia.zjt.units.home.adapter.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.home.model.HomeQuestionSetBean;
import cn.net.eldatia.zjt.utils.DrawableUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeQsAdapter extends BaseQuickAdapter<HomeQuestionSetBean, BaseViewHolder> {
    Context context;

    public HomeQsAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeQuestionSetBean item) {
        //填充标题,简介,价格
       helper.setText(R.id.tv_title,item.name)
               .setText(R.id.tv_desc,item.summary)
               .setText(R.id.tv_price,item.price);
        helper.setTextColor(R.id.tv_price, Style.themeA1);
        ImageView imageView=helper.getView(R.id.hometv_mark);
       // The marker drawable is loaded and tinted gray2 on every bind. It is set as the view's
       // background rather than its image source.
       Drawable drawable= DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.arrow_r,null),Style.gray2);
       imageView.setBackground(drawable);
    }
}
