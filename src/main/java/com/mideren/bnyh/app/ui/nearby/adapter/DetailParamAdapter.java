/*
 * Adapter that lists NearPublishType.ParamBean entries as name and content pairs, one row per
 * entry, using the item_info_param layout.
 */
package com.mideren.bnyh.app.ui.nearby.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.bean.NearPublishType;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.R;
import com.loper7.base.adapter.EasyRecyclerAdapter;

public class DetailParamAdapter extends EasyRecyclerAdapter<NearPublishType.ParamBean> {
    public DetailParamAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Holder whose title id comes from com.loper7.base.R and whose value id comes from the app's
     * R, so the layout must contain both.
     */
    class ViewHolder extends BaseViewHolder<NearPublishType.ParamBean> {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(com.mideren.bnyh.app.R.id.tv_value)
        TextView tvValue;

        public ViewHolder(ViewGroup parent) {
            super(parent, com.mideren.bnyh.app.R.layout.item_info_param);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(NearPublishType.ParamBean data) {
            super.setData(data);
            // Name goes to the title and content goes to the value on every bind, replacing text
            // from any earlier item.
            tvTitle.setText(data.getName());
            tvValue.setText(data.getContent());
        }
    }


}
