/*
 * Adapts nearby information items to rows of item_info_list. On every bind the holder looks each
 * view up again in itemView and fills it from the item, so a recycled row shows only the new
 * item's data. The holder is static and reaches nothing of the adapter, which lets
 * InfoRecommendAdapter reuse it unchanged.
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
import com.mideren.bnyh.app.bean.NearInfoBean;

/**
 * Rows of shared information: the poster, the title and text, the time and the distance.
 */
public class InfoListAdapter extends EasyRecyclerAdapter<NearInfoBean.ListBean> {

    public InfoListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    static class ViewHolder extends BaseViewHolder<NearInfoBean.ListBean> {

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_info_list);
        }

        @Override
        public void setData(NearInfoBean.ListBean data) {
            // The portrait is cropped to a circle; time and distance are shown as the strings the
            // item already holds, with no formatting here.
            ImageLoad.loadCircle(getContext(), (ImageView) itemView.findViewById(R.id.iv_portrait), data.getPortrait());
            ((TextView) itemView.findViewById(R.id.tv_name)).setText(data.getNickname());
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_desc)).setText(data.getContent());
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(data.getCreateAt());
            ((TextView) itemView.findViewById(R.id.tv_distance)).setText(data.getDistance());
        }
    }
}
