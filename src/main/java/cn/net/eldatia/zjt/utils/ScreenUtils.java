/*
 * Reads the system display metrics, which do not depend on any activity. setDarkMode sets the
 * brightness override on an activity's window.
 */
package cn.net.eldatia.zjt.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * 屏幕尺寸与夜间模式（降低窗口亮度）
 */
public class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 夜间模式把窗口亮度调到最低，否则跟随系统
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0.1 is a fraction of full brightness; BRIGHTNESS_OVERRIDE_NONE hands control back to the
        // system setting.
        lp.screenBrightness = dark ? 0.1f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
