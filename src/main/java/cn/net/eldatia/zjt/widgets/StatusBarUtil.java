/*
 * Sets the status bar color through com.jaeger.library.StatusBarUtil and reads the status bar
 * height from the system's dimension resource.
 */
package cn.net.eldatia.zjt.widgets;

import android.app.Activity;
import android.content.Context;

/**
 * 状态栏颜色与高度
 */
public class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * 状态栏设为color，statusBarAlpha（0-255）为叠加的黑色透明度
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        com.jaeger.library.StatusBarUtil.setColor(activity, color, statusBarAlpha);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system has no status_bar_height resource, so callers always get a
        // usable number.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
