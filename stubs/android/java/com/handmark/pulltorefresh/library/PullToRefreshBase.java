// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase: holds a refreshable view and reports a pull past its start or end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The axis along which the refreshable view scrolls and is pulled. */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    private final T refreshableView;
    private final int touchSlop;
    private final float pullDistance;
    private OnRefreshListener<T> onRefreshListener;
    private float downX;
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 64 * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** True when the refreshable view is at its start, so a pull towards the end can begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view is at its end, so a pull towards the start can begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    private float along(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? event.getX() - downX : event.getY() - downY;
    }

    private float across(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? event.getY() - downY : event.getX() - downX;
    }

    /** Follows a gesture until it turns out to be a pull past the start or the end; returns whether it is one. */
    private boolean detectPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = along(event);
                if (!pulling && Math.abs(delta) > touchSlop && Math.abs(delta) > Math.abs(across(event))) {
                    // A pull from either end counts here, unlike PullToRefreshBase, which by
                    // default pulls only from the start unless its mode is changed.
                    pulling = delta > 0 ? isReadyForPullStart() : isReadyForPullEnd();
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return detectPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!detectPull(event)) {
            // Keeps the gesture (when no child took it) so that a pull can still start.
            return true;
        }
        float offset = along(event) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
                    refreshableView.setTranslationX(offset);
                } else {
                    refreshableView.setTranslationY(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The view springs back and the listener runs at once here, unlike the library,
                // which shows a loading header and stays refreshing until onRefreshComplete is
                // called.
                pulling = false;
                refreshableView.setTranslationX(0);
                refreshableView.setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= pullDistance && onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
