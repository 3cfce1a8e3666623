/*
 * Wraps Glide requests that load any model Glide accepts into an ImageView, with an optional
 * placeholder, rounded corners, circle crop or centre crop. The rounded variants all funnel into
 * one method that takes a pixel radius, and the others build their request directly.
 */
package com.loper7.base.utils.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.loper7.base.utils.DisplayUtil;

/**
 * 描述：Glide图片加载（原图、圆角、圆形、居中裁剪）
 */
public class ImageLoad {
    /**
     * 默认圆角(dp)
     */
    private static final int ROUND_DP = 4;

    public static void load(Context context, ImageView view, Object model) {
        Glide.with(context).load(model).into(view);
    }

    public static void load(Context context, ImageView view, Object model, int placeholder) {
        // One drawable serves both as the placeholder while loading and as the image shown on
        // failure.
        Glide.with(context).load(model).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    public static void loadRound(Context context, ImageView view, Object model) {
        // The default radius is converted from dp to pixels for this device, and 0 means no
        // placeholder.
        loadRound(context, DisplayUtil.dip2px(context, ROUND_DP), view, model, 0);
    }

    public static void loadRound(Context context, ImageView view, Object model, int placeholder) {
        loadRound(context, DisplayUtil.dip2px(context, ROUND_DP), view, model, placeholder);
    }

    /**
     * @param radius 圆角(px)
     */
    public static void loadRound(Context context, int radius, ImageView view, Object model, int placeholder) {
        // Centre crop runs first, so the corners are rounded on the cropped image that fills the
        // view; the radius is raised to at least 1 because RoundedCorners rejects values below 1.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)));
        // 0 stands for "no placeholder", since 0 is never a valid resource id.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(model).apply(options).into(view);
    }

    public static void loadCircle(Context context, ImageView view, Object model) {
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadCenterCrop(Context context, ImageView view, Object model) {
        Glide.with(context).load(model).apply(RequestOptions.centerCropTransform()).into(view);
    }
}
