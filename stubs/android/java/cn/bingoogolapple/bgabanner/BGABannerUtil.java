// Stand-in for BGABanner (cn.bingoogolapple.bgabanner): unit helpers.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.TypedValue;

public class BGABannerUtil {

    /** Density-independent pixels to whole pixels. */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
