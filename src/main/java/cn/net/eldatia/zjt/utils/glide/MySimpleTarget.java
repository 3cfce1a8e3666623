/*
 * Glide target that shows one loaded bitmap in every given ImageView and tints each view with the
 * same color.
 */
package cn.net.eldatia.zjt.utils.glide;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 把加载到的图片着色后显示到各个ImageView上
 */
public class MySimpleTarget extends SimpleTarget<Bitmap> {
    private final int color;
    /**
     * Varargs array; if no views are passed, onResourceReady does nothing.
     */
    private final ImageView[] imageViews;

    public MySimpleTarget(@ColorInt int color, ImageView... imageViews) {
        this.color = color;
        this.imageViews = imageViews;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        for (ImageView imageView : imageViews) {
            imageView.setImageBitmap(resource);
            // SRC_IN keeps the bitmap's alpha and replaces its colors with color, so only the
            // shape of the image shows, in that color.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
