/*
 * Changes the activity window's status bar: a solid color, a transparent bar with content drawn
 * beneath it, or dark or light icons. Each method sets or clears bits in the decor view's system
 * UI flags and leaves the other bits alone. A later setStatusBar with a color therefore undoes
 * setTranslucentBar's layout flags, while the icon choice from setDarkStatusIcon survives both.
 */
package com.loper7.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 描述：状态栏颜色、透明与图标深浅
 */
public class StatusBarHelper {
    /**
     * 传入此值时状态栏透明，内容延伸到状态栏下
     */
    public static final int TRANSLUCENT = -101;

    public static void setStatusBar(Activity activity, int color) {
        // The sentinel is checked first, so it is never applied as a color value.
        if (color == TRANSLUCENT) {
            setTranslucentBar(activity);
            return;
        }
        Window window = activity.getWindow();
        // The window paints the status bar color only when it draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the two layout flags moves content back below the status bar, reversing
        // setTranslucentBar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        window.setStatusBarColor(color);
    }

    public static void setTranslucentBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With these flags set, content is laid out under the status bar, so views at the top need
        // room such as the placeholder sized by setStatusBarViewHeight.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param dark true为深色图标（浅色背景时使用）
     */
    public static void setDarkStatusIcon(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; the other flags, including the translucent layout
        // ones, are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 占位视图的高度设为状态栏高度
     */
    public static void setStatusBarViewHeight(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout parameters, for example from being inflated inside a
        // parent, because getLayoutParams returns null for a view that has none.
        params.height = getStatusBarHeight(context);
        view.setLayoutParams(params);
    }

    private static int getStatusBarHeight(Context context) {
        // The height is looked up by name in the platform's own status_bar_height dimension; if
        // that resource is not found, the height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
