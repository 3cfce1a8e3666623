/*
 * Binds one option row of a pop-up list. The constructor inflates the row layout, finds the icon
 * and label, and applies the background color, text color and font size once per holder, so
 * recycled rows keep them. setData sets the label text and resolves the bean's icon name through
 * the app style into a loadable string. It then loads that string as a bitmap with Glide and tints
 * it with the theme color before showing it.
 */
package cn.net.eldatia.zjt.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.PopOptionsBtnBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class PopOptionsViewHolder extends BaseViewHolder<PopOptionsBtnBean> {

    private ImageView ivIcon;
    private TextView tvLabel;

    public PopOptionsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_pop_options_zjt);
        LinearLayout llContainer = (LinearLayout) $(R.id.ll_container);
        ivIcon = (ImageView) $(R.id.iv_icon);
        tvLabel = (TextView) $(R.id.tv_label);

        //style
        llContainer.setBackgroundColor(Style.white1);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(30, false));
    }


    @Override
    public void setData(final PopOptionsBtnBean data) {
        super.setData(data);

        final String icon = SkbApp.style.iconStr(data.icon);
        tvLabel.setText(data.text);

        // The request uses the application context, so it is not tied to the hosting screen's
        // lifecycle; the label is set at once, while the icon appears only when the bitmap
        // arrives.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(icon)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Drawable at = DrawableUtil.bitmap2drawable(bitmap);
                        at = DrawableUtil.tintDrawable(at, Style.themeA1);
                        ivIcon.setImageDrawable(at);
                    }
                });
    }

}
