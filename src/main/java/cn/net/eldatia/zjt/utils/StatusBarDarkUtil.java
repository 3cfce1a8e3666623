/*
 * Reads the decor view's current system UI flags and sets or clears only the light-status-bar bit.
 * Other flags, such as fullscreen, stay as they were.
 */
package cn.net.eldatia.zjt.utils;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏文字颜色：dark为true时深色文字（浅色状态栏上）
 */
public class StatusBarDarkUtil {
    private StatusBarDarkUtil() {
    }

    public static void setStatusBarDarkFont(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
