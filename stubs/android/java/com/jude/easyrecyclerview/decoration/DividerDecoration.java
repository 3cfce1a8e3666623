// Stand-in for com.jude.easyrecyclerview.decoration.DividerDecoration: a coloured divider of a given size after each row.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final ColorDrawable drawable;
    private final int size;
    private final int paddingStart;
    private final int paddingEnd;
    private boolean drawLastItem = true;
    private boolean drawHeaderFooter = false;

    public DividerDecoration(int color, int size) {
        this(color, size, 0, 0);
    }

    /** paddingLeft and paddingRight indent the line from the row's edges (top and bottom for a horizontal list). */
    public DividerDecoration(int color, int size, int paddingLeft, int paddingRight) {
        this.drawable = new ColorDrawable(color);
        this.size = size;
        this.paddingStart = paddingLeft;
        this.paddingEnd = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    private boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        int first = 0;
        int end = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter<?> arrayAdapter = (RecyclerArrayAdapter<?>) adapter;
            first = arrayAdapter.getHeaderCount();
            int dataEnd = first + arrayAdapter.getCount();
            if (position < first || position >= dataEnd) {
                return drawHeaderFooter;
            }
            end = dataEnd;
        }
        return drawLastItem || position < end - 1;
    }

    private static boolean horizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, 0);
        } else if (horizontal(parent)) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean horizontal = horizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            if (horizontal) {
                int left = child.getRight();
                drawable.setBounds(left, child.getTop() + paddingStart, left + size, child.getBottom() - paddingEnd);
            } else {
                int top = child.getBottom();
                drawable.setBounds(child.getLeft() + paddingStart, top, child.getRight() - paddingEnd, top + size);
            }
            drawable.draw(c);
        }
    }
}
