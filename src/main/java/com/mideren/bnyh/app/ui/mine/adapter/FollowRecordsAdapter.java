/*
 * Shows follow-up records as a vertical timeline, one row per record, with a single view type.
 * Each row draws a dot between a dashed line above and one below, hides the upper line on the
 * first record and the lower line on the last, and shows any record images in a display-only grid.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.FollowRecordBean;
import com.mideren.bnyh.app.widget.DashedLine;
import com.mideren.bnyh.app.widget.GridViewForScrollView;
import com.mideren.bnyh.app.widget.adapter.ImageGridAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

public class FollowRecordsAdapter extends EasyRecyclerAdapter<FollowRecordBean.ListBean> {
    public FollowRecordsAdapter(Context context) {
        super(context);
    }

    class ViewHolder extends BaseViewHolder<FollowRecordBean.ListBean> {
        @BindView(R.id.line_top)
        DashedLine lineTop;
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.line_bottom)
        DashedLine lineBottom;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.gridview)
        GridViewForScrollView gridview;

        /**
         * Built once in the constructor and refilled on every bind.
         */
        ImageGridAdapter adapter;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_records);
            ButterKnife.bind(this, itemView);
            adapter = new ImageGridAdapter(getContext(), gridview, ImageGridAdapter.ONLY_SHOW);
            gridview.setAdapter(adapter);
        }

        @Override
        public void setData(FollowRecordBean.ListBean data) {
            super.setData(data);
            // INVISIBLE hides the line but keeps its space, so the dot stays in the same place on
            // every row.
            lineTop.setVisibility(getDataPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            // Example with 3 records: row 0 hides the top line, row 2 hides the bottom line, and
            // row 1 shows both. A single record hides both lines.
            lineBottom.setVisibility(getDataPosition() == FollowRecordsAdapter.this.getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

            tvTitle.setText(data.getCreateAt() + "    " + data.getActionUser());
            tvDesc.setText(data.getDescription());
            // Clearing before adding keeps a recycled row from showing images left over from an
            // earlier record.
            adapter.clear();
            adapter.addAllToString(data.getImages());
            // The grid is hidden only when the image list is null; an empty list leaves it
            // visible.
            gridview.setVisibility(data.getImages() == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }
}
