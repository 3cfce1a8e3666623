/*
 * ViewPager for use inside another scrolling parent: whenever it has more than one page, it asks
 * its parent not to intercept touches, so swipes turn its own pages.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 嵌在外层ViewPager页面里的ViewPager：自己能翻页时不让外层拦截滑动
 */
public class ExerChildViewPager extends ViewPager {
    public ExerChildViewPager(Context context) {
        super(context);
    }

    public ExerChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            // Done on every event because the framework clears the disallow-intercept flag when
            // each new gesture begins.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
