/*
 * Extends the EasyRecyclerView array adapter with a load-more footer, an optional no-more footer
 * and an empty-state row. showEmpty stores an icon and text and sets a flag. While that flag is
 * set and the data list is empty, getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder together show one extra row right after the headers, in place of the normal
 * items.
 */
package com.loper7.base.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loper7.base.R;

/**
 * 描述：列表适配器：加载更多、没有更多的页脚，以及数据为空时的提示行
 */
public abstract class EasyRecyclerAdapter<T> extends RecyclerArrayAdapter<T> {
    /**
     * The view type reserved for the empty row; both the create and bind paths test for it.
     */
    private static final int TYPE_EMPTY = -3;
    private boolean emptyShown;
    private int emptyIcon;
    private String emptyText;

    public EasyRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * 列表滑到底部时回调，用于加载下一页
     */
    public interface OnMoreShowListener {
        void onMoreShow();
    }

    public void setOnMoreShowListener(OnMoreShowListener listener) {
        setMore(R.layout.base_view_more, listener::onMoreShow);
    }

    /**
     * 某页为空后是否显示“没有更多了”
     */
    public void canShowNomore(boolean show) {
        // When show is false, 0 is passed in place of the layout.
        setNoMore(show ? R.layout.base_view_nomore : 0);
    }

    /**
     * 列表无数据时显示图标与文字，有数据后自动隐藏
     */
    public void showEmpty(int iconRes, String text) {
        emptyShown = true;
        emptyIcon = iconRes;
        emptyText = text;
        notifyDataSetChanged();
    }

    private boolean emptyRow() {
        // The flag stays set after data arrives, so the empty row comes back whenever the list is
        // emptied again.
        return emptyShown && getCount() == 0;
    }

    @Override
    public int getItemCount() {
        // Example: with 2 headers, no data and the flag set, the count is 3 and the empty row is
        // at position 2. Footers are not counted in this case.
        return emptyRow() ? getHeaderCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return emptyRow() && position == getHeaderCount() ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new BaseViewHolder<>(parent, R.layout.base_callback_empty);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_EMPTY) {
            ((ImageView) holder.itemView.findViewById(R.id.base_empty_icon)).setImageResource(emptyIcon);
            ((TextView) holder.itemView.findViewById(R.id.base_empty_text)).setText(emptyText);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
