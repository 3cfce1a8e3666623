/*
 * Shows a list of collected house listings in an EasyRecyclerAdapter. Each row's ViewHolder
 * inflates item_collect_house and fills it from a CollectHouseBean.ListBean in setData. Taps on
 * the row body and on the delete button go to the adapter's OnOperationListener with the row's
 * data position.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.CollectHouseBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;
import com.loper7.pricetextviewlibrary.PriceTextView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CollectHouseAdapter extends EasyRecyclerAdapter<CollectHouseBean.ListBean> {


    public CollectHouseAdapter(Context context) {
        super(context);
    }

    /**
     * Every view type gets the same holder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<CollectHouseBean.ListBean> {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_marker)
        TextView tvMarker;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_room)
        TextView tvRoom;
        @BindView(R.id.ptv_price)
        PriceTextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_zixun_number)
        TextView tvZixunNumber;
        @BindView(R.id.linear_content)
        LinearLayout linearContent;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_collect_house);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CollectHouseBean.ListBean data) {
            super.setData(data);
            ImageLoad.loadRound(getContext(), img, data.getCover());
            tvMarker.setText(data.getType_str());
            tvTitle.setText(data.getTitle());
            tvDistance.setText(data.getDistance());
            // Joins address, rooms and area into one line with " | " separators and a ㎡ suffix on
            // the area.
            tvDesc.setText(data.getAddress() + "  |  " + data.getRooms() + "  |  " + data.getArea() + "㎡");
            // The room count is already part of tvDesc, so tvRoom is always hidden.
            tvRoom.setVisibility(View.GONE);
            tvTime.setText(data.getCreateAt());
            tvZixunNumber.setText(data.getViewNum() + "咨询");
            // Type 1 gets the red marker and getPrice with the 万 suffix; every other type gets the
            // blue marker and getRent per month.
            if (data.getType() == 1) {
                tvMarker.setBackgroundResource(R.drawable.shape_house_mark_red);
                tvPrice.setText("￥" + data.getPrice() + "万");
            } else {
                tvMarker.setBackgroundResource(R.drawable.shape_house_mark_blue);
                tvPrice.setText("￥" + data.getRent() + "元/月");
            }

            // The position is read with getDataPosition at tap time, not captured at bind time.
            // The listener is also read then, so taps made before setOnOperationListener do
            // nothing.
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
         * Gives the holder its enclosing adapter so the lambdas can reach the private listener
         * field.
         */
        private CollectHouseAdapter getAdapter() {
            return CollectHouseAdapter.this;
        }
    }

    private OnOperationListener onOperationListener;

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * onRemove is called from btnDelete and onClick from linearContent; both receive the data
     * position.
     */
    public interface OnOperationListener {
        void onClick(int position);

        void onRemove(int position);
    }
}
