// Stand-in for com.jude.easyrecyclerview.EasyRecyclerView: a RecyclerView inside a SwipeRefreshLayout that swaps in a progress or an empty view.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private final View progressView;
    private View emptyView;
    private boolean observing;

    /** After each change of the adapter's data: stop refreshing, and show the empty view when there are no rows. */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            swipe.setRefreshing(false);
            RecyclerView.Adapter<?> adapter = recycler.getAdapter();
            // Counts every row the adapter reports, header rows included, so a
            // RecyclerArrayAdapter with headers but no data keeps the list shown. The library
            // counts only the data items (getCount) of a RecyclerArrayAdapter.
            if (adapter != null && adapter.getItemCount() == 0 && emptyView != null) {
                showEmpty();
            } else {
                show(swipe);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        swipe.setEnabled(false);
        recycler = new RecyclerView(context);
        swipe.addView(recycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressView.setVisibility(GONE);
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recycler.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recycler.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recycler.scrollToPosition(position);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        attach(adapter);
        show(swipe);
    }

    /** Sets the adapter and shows the progress view until its data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter<?> adapter) {
        attach(adapter);
        show(progressView);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recycler.getAdapter();
    }

    private void attach(RecyclerView.Adapter<?> adapter) {
        RecyclerView.Adapter<?> old = recycler.getAdapter();
        if (old != null && observing) {
            old.unregisterAdapterDataObserver(observer);
        }
        recycler.setAdapter(adapter);
        observing = adapter != null;
        if (observing) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void showEmpty() {
        show(emptyView != null ? emptyView : swipe);
    }

    private void show(View shown) {
        swipe.setVisibility(shown == swipe ? VISIBLE : GONE);
        progressView.setVisibility(shown == progressView ? VISIBLE : GONE);
        if (emptyView != null) {
            emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setEnabled(true);
        swipe.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return swipe.isRefreshing();
    }

    public void setRefreshingColorResources(int... colorRes) {
        swipe.setColorSchemeResources(colorRes);
    }
}
