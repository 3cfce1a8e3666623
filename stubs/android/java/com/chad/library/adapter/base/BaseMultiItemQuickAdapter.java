// Stand-in for com.chad.library.adapter.base.BaseMultiItemQuickAdapter (BaseRecyclerViewAdapterHelper 2.x): one row layout per item type, and expand / collapse of expandable items.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** Shows the sub-items of the expandable item at this position (and theirs, where expanded) below it; returns how many rows were added. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        // The position is taken as a plain data index here, while the library first subtracts its
        // header rows, which this adapter does not have.
        AbstractExpandableItem<?> item = expandable(position);
        if (item == null || item.isExpanded()) {
            return 0;
        }
        List<Object> rows = new ArrayList<>();
        visibleRows(item, rows);
        mData.addAll(position + 1, (List<T>) (List<?>) rows);
        item.setExpanded(true);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, rows.size());
        return rows.size();
    }

    /** Removes the rows below the expandable item at this position that belong to it; returns how many. */
    public int collapse(int position) {
        AbstractExpandableItem<?> item = expandable(position);
        if (item == null || !item.isExpanded()) {
            return 0;
        }
        List<Object> rows = new ArrayList<>();
        visibleRows(item, rows);
        mData.subList(position + 1, position + 1 + rows.size()).clear();
        item.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, rows.size());
        return rows.size();
    }

    private AbstractExpandableItem<?> expandable(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        Object item = mData.get(position);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<?>) item : null;
    }

    private static void visibleRows(AbstractExpandableItem<?> item, List<Object> rows) {
        for (Object sub : item.getSubItems()) {
            rows.add(sub);
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) sub).isExpanded()) {
                visibleRows((AbstractExpandableItem<?>) sub, rows);
            }
        }
    }
}
