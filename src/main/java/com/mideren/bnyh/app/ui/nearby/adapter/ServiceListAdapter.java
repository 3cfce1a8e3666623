/*
 * Adapts nearby services to rows of item_service_list. On each bind the static holder finds its
 * image and two text views in itemView and fills them from the item's icon, title and recommend
 * fields. The icon goes through ImageLoad.load with no shape applied, unlike the circular
 * portraits of InfoListAdapter.
 */
package com.mideren.bnyh.app.ui.nearby.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.NearServiceBean;

/**
 * Rows of nearby services: the icon, the title and the recommendation line.
 */
public class ServiceListAdapter extends EasyRecyclerAdapter<NearServiceBean.ListBean> {

    public ServiceListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    static class ViewHolder extends BaseViewHolder<NearServiceBean.ListBean> {

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_service_list);
        }

        @Override
        public void setData(NearServiceBean.ListBean data) {
            // The views are looked up on every bind rather than kept in the holder.
            ImageLoad.load(getContext(), (ImageView) itemView.findViewById(R.id.iv_img), data.getIcon());
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_desc)).setText(data.getRecommend());
        }
    }
}
