/*
 * Shows stores in a recycler list, one row per store with its name, address and distance. The
 * adapter only creates a ViewHolder per row. The holder inflates item_store, binds its three text
 * views with ButterKnife, and copies the store's values into them in setData, with no branching on
 * the data.
 */
package com.mideren.bnyh.app.ui.house.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.bean.StoreBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.R;
import com.loper7.base.adapter.EasyRecyclerAdapter;

public class StoreAdapter extends EasyRecyclerAdapter<StoreBean.ListBean> {

    public StoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<StoreBean.ListBean> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        public ViewHolder(ViewGroup parent) {
            super(parent, com.mideren.bnyh.app.R.layout.item_store);
            // Binding must come before setData writes to these fields.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(StoreBean.ListBean data) {
            super.setData(data);

            tvTitle.setText(data.getName());
            tvAddress.setText(data.getAddress());
            tvDistance.setText(data.getDistance());
        }
    }
}
