/*
 * Multiplies by the display density, or by scaledDensity for sp so font scaling counts, then adds
 * 0.5 so the cast rounds. For example, 10 dp at density 1.5 gives 15.
 */
package cn.net.eldatia.zjt.utils;

import android.content.Context;

/**
 * dp、sp与像素换算
 */
public class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
