/*
 * Subclass of com.zhouwei.mzbanner.MZBannerView that adds nothing, only giving layouts a banner
 * class in this package.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 轮播图：翻页、自动轮播和页码图由com.zhouwei.mzbanner.MZBannerView完成
 */
public class MZBannerView extends com.zhouwei.mzbanner.MZBannerView {
    public MZBannerView(Context context) {
        super(context);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
