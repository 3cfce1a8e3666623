/*
 * Binds house listings to rows of a recycler list. The adapter's only job is to create one
 * ViewHolder per row. The holder inflates item_house_list, binds its annotated views with
 * ButterKnife, and in setData fills them from one listing. A listing of type "1" is shown as for
 * sale, with a price in 万. Any other type is shown as for rent, with a monthly rent.
 */
package com.mideren.bnyh.app.ui.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.bean.HouseBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.R;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;
import com.loper7.pricetextviewlibrary.PriceTextView;

public class HouseListAdapter extends EasyRecyclerAdapter<HouseBean.ListBean> {

    public HouseListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<HouseBean.ListBean> {

        @BindView(com.mideren.bnyh.app.R.id.iv_img)
        ImageView img;
        @BindView(com.mideren.bnyh.app.R.id.tv_marker)
        TextView tvMarker;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(com.mideren.bnyh.app.R.id.tv_room)
        TextView tvRoom;
        @BindView(com.mideren.bnyh.app.R.id.ptv_price)
        PriceTextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(com.mideren.bnyh.app.R.id.tv_zixun_number)
        TextView tvZixunNumber;

        public ViewHolder(ViewGroup parent) {
            super(parent, com.mideren.bnyh.app.R.layout.item_house_list);
            // Binding right after inflation fills the annotated fields before setData uses them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(HouseBean.ListBean data) {
            super.setData(data);

            ImageLoad.loadRound(getContext(), img, data.getCover());
            tvTitle.setText(data.getTitle());
            tvDistance.setText(data.getDistance());
            // Joins address, rooms and area with spaced bars. For example, address A, rooms 3 and
            // area 89 give "A  |  3  |  89㎡".
            tvDesc.setText(data.getAddress() + "  |  " + data.getRooms() + "  |  " + data.getArea() + "㎡");
            // The room view stays hidden because the room count already appears in the
            // description.
            tvRoom.setVisibility(View.GONE);
            tvTime.setText(data.getCreateAt());
            tvZixunNumber.setText(data.getViewNum() + "咨询");

            // Any type other than "1", including null, takes the rental branch. For example, price
            // 120 gives "￥120万" and rent 2500 gives "￥2500元/月".
            if ("1".equals(data.getType())) {
                tvMarker.setBackgroundResource(com.mideren.bnyh.app.R.drawable.shape_house_mark_red);
                tvMarker.setText("在售");
                tvPrice.setText("￥" + data.getPrice() + "万");
            } else {
                tvMarker.setBackgroundResource(com.mideren.bnyh.app.R.drawable.shape_house_mark_blue);
                tvMarker.setText("在租");
                tvPrice.setText("￥" + data.getRent() + "元/月");
            }


        }
    }
}
