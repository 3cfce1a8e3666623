/*
 * Shows a list of collected nearby posts in an EasyRecyclerAdapter. Each ViewHolder inflates
 * item_collect_near and fills its views from a NearInfoBean.ListBean in setData. Taps on the row
 * body and on the delete button go to the adapter's OnOperationListener with the row's data
 * position.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.NearInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CollectNearAdapter extends EasyRecyclerAdapter<NearInfoBean.ListBean> {
    public CollectNearAdapter(Context context) {
        super(context);
    }

    /**
     * All view types share one holder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<NearInfoBean.ListBean> {
        @BindView(R.id.tv_top)
        TextView tvTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.linear_content)
        LinearLayout linearContent;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_collect_near);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(NearInfoBean.ListBean data) {
            super.setData(data);
            // tvTop shows only when is_top is non-empty and parses to a number above zero. For
            // example, "1" shows it, while "0" or a null or empty value hides it. A non-numeric
            // value makes Integer.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(data.getIs_top()) && Integer.valueOf(data.getIs_top()) > 0) {
                tvTop.setVisibility(View.VISIBLE);
            } else {
                tvTop.setVisibility(View.GONE);
            }
            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getContent());
            // The portrait is loaded as a circle, unlike the rounded covers in the house list.
            ImageLoad.loadCircle(getContext(), img, data.getPortrait());
            tvName.setText(data.getNickname());
            tvTime.setText(data.getCreateAt());
            tvDistance.setText(data.getDistance());
            // The listener and the position are both read at tap time. A listener set after
            // binding still works, and the position is the data position at that moment.
            btnDelete.setOnClickListener(v -> {
                if (getAdapter().onOperationListener != null) {
                    getAdapter().onOperationListener.onRemove(getDataPosition());
                }
            });

            linearContent.setOnClickListener(v -> {
                if (getAdapter().onOperationListener != null) {
                    getAdapter().onOperationListener.onClick(getDataPosition());
                }
            });
        }

        /**
         * Lets the lambdas reach the enclosing adapter's private listener field.
         */
        private CollectNearAdapter getAdapter() {
            return CollectNearAdapter.this;
        }
    }

    private OnOperationListener onOperationListener;

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public interface OnOperationListener {
        void onClick(int position);

        void onRemove(int position);
    }
}
