/*
 * Feeds a list of collected notices into a recycler view and picks one of three row layouts from
 * the size of each item's icon list. getViewType maps a null or empty list to type 0, one icon to
 * type 1, and two or more to type 2. OnCreateViewHolder then builds ViewHolder2, ViewHolder1 or
 * ViewHolder3 from those types. Every holder sends delete taps and content taps, by data position,
 * to a single OnOperationListener held by the adapter. The listener is read when the tap happens,
 * so it can be set before or after the rows are bound.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.NoticeBean;
import com.mideren.bnyh.app.widget.GridViewForScrollView;
import com.mideren.bnyh.app.widget.adapter.ImageGridAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CollectNoticeAdapter extends EasyRecyclerAdapter<NoticeBean.ListBean> {

    public CollectNoticeAdapter(Context context) {
        super(context);
    }

    /**
     * Example: an item with three icons gives size 3, which skips both checks and returns 2; a
     * null list returns 0 without calling size().
     */
    @Override
    public int getViewType(int position) {
        if (getItem(position).getIcon() == null || getItem(position).getIcon().size() <= 0)
            return 0;
        if (getItem(position).getIcon().size() == 1)
            return 1;
        return 2;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 falls to the default branch, so items without icons get ViewHolder2; types 1 and
        // 2 are wired to ViewHolder1 and ViewHolder3, not by number.
        switch (viewType) {
            case 1:
                return new ViewHolder1(parent);
            case 2:
                return new ViewHolder3(parent);
            default:
                return new ViewHolder2(parent);
        }
    }

    /**
     * Row for items with exactly one icon, shown as a rounded logo beside the text.
     */
    class ViewHolder1 extends BaseViewHolder<NoticeBean.ListBean> {
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;

        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.linear_content)
        LinearLayout linearContent;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.tv_source)
        TextView tvSource;

        public ViewHolder1(ViewGroup parent) {
            super(parent, R.layout.item_collect_notice1);
            // Binding must follow super(), which inflates the layout into itemView.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(NoticeBean.ListBean data) {
            super.setData(data);
            // Only a null list is checked here; this holder is built for view type 1, where the
            // list holds one entry, so get(0) is expected to exist.
            if (data.getIcon() != null)
                ImageLoad.loadRound(getContext(), ivLogo, data.getIcon().get(0));
            tvTitle.setText(data.getTitle());
            // Combines the view count, a fixed label and the creation time into one line.
            tvDesc.setText(data.getViewNum() + "浏览    " + data.getCreateAt());
            tvSource.setText(data.getSource());
            // Listeners are replaced on each bind, and getDataPosition() is evaluated at tap time,
            // so a recycled holder reports its current row.
            btnDelete.setOnClickListener(view -> {
                if (onOperationListener != null)
                    onOperationListener.onRemove(getDataPosition());
            });
            linearContent.setOnClickListener(view -> {
                if (onOperationListener != null)
                    onOperationListener.onClick(getDataPosition());
            });
        }
    }

    /**
     * Text-only row, used for view type 0, where the icon list is null or empty.
     */
    class ViewHolder2 extends BaseViewHolder<NoticeBean.ListBean> {
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.linear_content)
        LinearLayout linearContent;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.tv_source)
        TextView tvSource;

        public ViewHolder2(ViewGroup parent) {
            super(parent, R.layout.item_collect_notice2);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(NoticeBean.ListBean data) {
            super.setData(data);
            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getViewNum() + "浏览    " + data.getCreateAt());
            tvSource.setText(data.getSource());
            btnDelete.setOnClickListener(view -> {
                if (onOperationListener != null)
                    onOperationListener.onRemove(getDataPosition());
            });
            linearContent.setOnClickListener(view -> {
                if (onOperationListener != null)
                    onOperationListener.onClick(getDataPosition());
            });
        }
    }

    /**
     * Row for items with two or more icons, shown in a grid below the text.
     */
    class ViewHolder3 extends BaseViewHolder<NoticeBean.ListBean> {
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.gridView)
        GridViewForScrollView gridView;
        @BindView(R.id.linear_content)
        LinearLayout linearContent;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.tv_source)
        TextView tvSource;

        /**
         * One grid adapter is created per holder and reused across binds.
         */
        private ImageGridAdapter adapter;
        private int position;

        public ViewHolder3(ViewGroup parent) {
            super(parent, R.layout.item_collect_notice3);
            ButterKnife.bind(this, itemView);
            // The grid adapter is built in display-only mode and attached once, here, rather than
            // on each bind.
            adapter = new ImageGridAdapter(getContext(), gridView, ImageGridAdapter.ONLY_SHOW);
            gridView.setAdapter(adapter);
        }

        @Override
        public void setData(NoticeBean.ListBean data) {
            super.setData(data);
            position = getDataPosition();
            // The height scale is reapplied on every bind, before the images are loaded.
            adapter.setHeightScale(0.6);
            // Clearing first stops a recycled holder from adding this item's images to the
            // previous item's.
            adapter.clear();
            adapter.addAllToString(data.getIcon());
            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getViewNum() + "浏览    " + data.getCreateAt());
            tvSource.setText(data.getSource());
            // Only image taps are forwarded, and they open the same item as a content tap; the
            // image index passed to onClick is ignored in favour of the row's data position. onAdd
            // and onRemove do nothing.
            adapter.setOnHandleListener(new ImageGridAdapter.OnHandleListener() {
                @Override
                public void onAdd() {

                }

                @Override
                public void onRemove(int position) {

                }

                @Override
                public void onClick(int position) {
                    if (onOperationListener != null)
                        onOperationListener.onClick(getDataPosition());
                }
            });
            btnDelete.setOnClickListener(view -> {
                if (onOperationListener != null)
                    onOperationListener.onRemove(getDataPosition());
            });
            linearContent.setOnClickListener(view -> {
                if (onOperationListener != null)
                    onOperationListener.onClick(getDataPosition());
            });
        }
    }

    /**
     * Shared by every holder and may be null; each tap handler checks it before calling.
     */
    private OnOperationListener onOperationListener;

    /**
     * Both callbacks receive the item's data position, not an adapter position.
     */
    public interface OnOperationListener {
        void onRemove(int position);

        void onClick(int position);
    }

    /**
     * Passing null turns off all row callbacks without rebinding.
     */
    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }
}
