/*
 * Works like DefaultMZBannerHolder but reads a BannerBean: createView makes and keeps one
 * center-cropped ImageView, and onBind loads the banner's icon into it.
 */
package com.mideren.bnyh.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.loper7.base.utils.img.ImageLoad;
import com.mideren.bnyh.app.bean.BannerBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One banner page: the banner's image.
 */
public class MZBannerHolder implements MZViewHolder<BannerBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, BannerBean data) {
        ImageLoad.load(context, imageView, data.getIcon());
    }
}
