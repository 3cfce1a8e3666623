/*
 * Turns off predictive item animations and catches IndexOutOfBoundsException thrown during layout.
 * The exception is only logged, and that layout pass keeps whatever super had finished before it
 * threw.
 */
package cn.net.eldatia.zjt.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据在布局过程中变化时不抛IndexOutOfBoundsException的LinearLayoutManager
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {
    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("onLayoutChildren: " + e);
        }
    }
}
