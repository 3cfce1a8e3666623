/*
 * Shows NearTopConfig options as cards and keeps one selection. Tapping a card calls setCheck with
 * that row's data position. setCheck clears every item's check flag, sets the tapped one, redraws
 * the whole list and then calls the OnCheckedListener if one is set. Each bind paints the chosen
 * background from the item's flag. getCheck reads the selection back by scanning the same flags.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.NearTopConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.pricetextviewlibrary.PriceTextView;

public class NearTopTypeAdapter extends EasyRecyclerAdapter<NearTopConfig> {

    private OnCheckedListener onCheckedListener;

    public NearTopTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Returns the first checked item, or null when none is checked. If the data arrives with
     * several flags set, only the earliest is reported until setCheck runs.
     */
    public NearTopConfig getCheck() {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck()) {
                return getItem(i);
            }
        }
        return null;
    }

    public void setCheck(int position) {
        // A negative or too-large position returns early. The flags, the display and the listener
        // are all left untouched.
        if (position < 0 || position >= getCount()) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setCheck(false);
        }
        getItem(position).setCheck(true);
        // A full redraw is needed because the card that was checked before must also switch back
        // to the white background, not just the newly tapped one.
        notifyDataSetChanged();
        // The listener runs after the flags and the redraw, so calling getCheck from inside it
        // already returns the new item.
        if (onCheckedListener != null) {
            onCheckedListener.onChecked(position);
        }
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public interface OnCheckedListener {
        void onChecked(int position);
    }

    class ViewHolder extends BaseViewHolder<NearTopConfig> {

        @BindView(com.loper7.base.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.linear_bg)
        LinearLayout linearBg;
        @BindView(R.id.ptvPrice)
        PriceTextView ptvPrice;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_near_top_type);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(NearTopConfig data) {
            super.setData(data);
            tvTitle.setText(data.getTitle());
            // Both lines build display text by joining the bean's value with fixed literal text: a
            // suffix after the start value, and a currency sign plus a unit suffix around the
            // price.
            tvStartTime.setText(data.getUseBegin() + "起");
            ptvPrice.setText("￥" + data.getPrice() + "/天");

            if (data.isCheck()) {
                linearBg.setBackgroundResource(R.drawable.shape_bg_choose);
            } else {
                linearBg.setBackgroundResource(R.drawable.shape_bg_white_5);
            }
            // The listener is set again on each bind, so a recycled view always reports the
            // position of the data it currently shows.
            itemView.setOnClickListener(v -> {
                outerAdapter().setCheck(getDataPosition());
            });
        }

        private NearTopTypeAdapter outerAdapter() {
            return NearTopTypeAdapter.this;
        }
    }
}
