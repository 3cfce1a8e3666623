/*
 * Converts dp to pixels and reads screen size from the display metrics.
 */
package com.loper7.base.utils;

import android.content.Context;

/**
 * 描述：尺寸换算与屏幕尺寸
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which gives 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getMobileWidth(Context context) {
        return getWindowWidth(context);
    }

    public static int getMobileHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
