/*
 * Lists the parameters of a publish type, showing each one's name and current content, and routes
 * row taps to a MyPropertyClick set by the caller. The row's value TextView is passed along with
 * the parameter so the caller can write a choice back into both. The tap listener reads click only
 * when tapped, so rows bound before setClick still reach the callback.
 */
package com.mideren.bnyh.app.ui.nearby.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.NearPublishType;

/**
 * Parameter rows of the publish form: a parameter with options is chosen from them, one without
 * options is an area picked level by level.
 */
public class PropertyAdapter extends EasyRecyclerAdapter<NearPublishType.ParamBean> {

    private MyPropertyClick click;

    public PropertyAdapter(Context context) {
        super(context);
    }

    public void setClick(MyPropertyClick click) {
        this.click = click;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public interface MyPropertyClick {
        void onChoose(TextView textView, NearPublishType.ParamBean data);

        void onArea(TextView textView, NearPublishType.ParamBean data);
    }

    class ViewHolder extends BaseViewHolder<NearPublishType.ParamBean> {

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_property);
        }

        @Override
        public void setData(NearPublishType.ParamBean data) {
            TextView value = itemView.findViewById(R.id.tv_value);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getName());
            // content is the value filled in so far for this parameter, and it is shown as the
            // row's value.
            value.setText(data.getContent());
            itemView.setOnClickListener(v -> {
                // Taps made before any setClick call do nothing.
                if (click == null) {
                    return;
                }
                // A null option list and an empty one both count as no options, so such a
                // parameter goes to onArea.
                if (data.getOption() != null && !data.getOption().isEmpty()) {
                    click.onChoose(value, data);
                } else {
                    click.onArea(value, data);
                }
            });
        }
    }
}
