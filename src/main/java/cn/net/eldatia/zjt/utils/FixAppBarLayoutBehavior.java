/*
 * Passes every nested scroll to the normal AppBarLayout behaviour, then ends a fling-driven scroll
 * once part of it goes unconsumed. The two constructors cover creation in code and creation from
 * layout attributes.
 */
package cn.net.eldatia.zjt.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout的Behavior：惯性滑动（TYPE_NON_TOUCH）结束后停止嵌套滚动，避免AppBar回弹抖动
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior(Context context) {
        super(context, null);
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type, @NonNull int[] consumed) {
        // Super runs first so the app bar consumes what it can before the check.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, type, consumed);
        stopNestedScrollIfNeeded(dyUnconsumed, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, View target, int type) {
        // Only flings (TYPE_NON_TOUCH) with leftover vertical distance are stopped. Touch scrolls
        // and fully consumed flings continue unchanged.
        if (type == ViewCompat.TYPE_NON_TOUCH && dy != 0) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }
    }
}
