// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (1.x): pull-to-refresh around its content, handed on to AndroidX's SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final SwipeRefreshLayout swipe;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        // All content is nested in an AndroidX SwipeRefreshLayout, so the pull gesture and spinner
        // belong to that widget, unlike the library, which draws its own header.
        super.addView(swipe, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The content (from the layout or added later) goes into the swipe layout. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        swipe.addView(child, index, params);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        swipe.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    public void finishRefresh() {
        swipe.setRefreshing(false);
    }
}
