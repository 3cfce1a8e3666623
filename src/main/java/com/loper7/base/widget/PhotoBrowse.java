/*
 * Shows a list of images full screen in a dialog that holds a ViewPager, starting at a given
 * index. The factory methods only record the context, the start index and the images, and nothing
 * appears until show() is called. Each call to show() builds a new dialog and pager. Every page is
 * an ImageView loaded through ImageLoad, and tapping any page dismisses the dialog.
 */
package com.loper7.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.loper7.base.utils.img.ImageLoad;

import java.util.Collections;
import java.util.List;

/**
 * 描述：全屏图片浏览，左右滑动切换，点击关闭
 */
public class PhotoBrowse {
    private final Context context;
    /**
     * Elements are whatever ImageLoad.load accepts as a Glide model, such as URL strings.
     */
    private final List<?> images;
    private final int position;

    private PhotoBrowse(Context context, int position, List<?> images) {
        this.context = context;
        this.position = position;
        this.images = images;
    }

    /**
     * 从宫格图片打开
     *
     * @param imageId 宫格子项中图片控件的id
     */
    public static PhotoBrowse getInstance(Context context, ViewGroup gridView, int imageId, int position, List<?> images) {
        return new PhotoBrowse(context, position, images);
    }

    public static PhotoBrowse getInstance(Context context, ImageView imageView, int position, List<?> images) {
        return new PhotoBrowse(context, position, images);
    }

    public static PhotoBrowse showSingle(Context context, ImageView imageView, Object image) {
        // A one-element immutable list, so the pager has exactly one page.
        return new PhotoBrowse(context, 0, Collections.singletonList(image));
    }

    public void show() {
        // The fullscreen, untitled black theme makes the dialog cover the whole screen, including
        // the status bar.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty list gives zero pages, which leaves only the black background.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key is its ImageView itself, because instantiateItem returns the
                // view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The click handler captures the dialog, so a tap on any page closes the whole
                // browser.
                image.setOnClickListener(v -> dialog.dismiss());
                ImageLoad.load(context, image, images.get(index));
                // The adapter must add the view to the container itself; ViewPager only keeps the
                // returned key.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                // Removes the views of pages that ViewPager no longer keeps near the current one.
                container.removeView((View) object);
            }
        });
        // The adapter is set first so that the position has pages to select; ViewPager clamps an
        // index past the end to the last page.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }
}
