/*
 * Converts dp to pixels by display density, rounding up: 3 dp at density 1.5 gives 5.
 */
package cn.net.eldatia.zjt.units.user_address.utils;

import android.content.Context;

public class Dev {
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) Math.ceil(dp * scale);
    }
}
