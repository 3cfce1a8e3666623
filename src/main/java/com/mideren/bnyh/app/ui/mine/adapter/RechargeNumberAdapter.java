/*
 * Keeps a single-choice state over the recharge options in checked, which holds a data position,
 * with -1 meaning none. The overridden setOnItemClickListener wraps the caller's listener, so
 * every tap first records the position and redraws all rows, and only then notifies the caller.
 * setData compares each row's position with checked to choose its colours. type is fixed at
 * construction and chooses the label format for every row.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.SystemConfig;

/**
 * Recharge options of the recharge screen: a tap checks one option; a balance option reads its
 * money, a points option its points and price.
 */
public class RechargeNumberAdapter extends EasyRecyclerAdapter<SystemConfig.RechargeBean> {

    private final String type;
    /**
     * -1 means nothing is checked; a position past the end, left behind when the list shrinks,
     * also reads as none in getCheck.
     */
    private int checked = -1;

    public RechargeNumberAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /** The checked option, or null. */
    public SystemConfig.RechargeBean getCheck() {
        // The range check stops a stale position from reading a missing item: checked 5 after the
        // list drops to 3 options returns null.
        return checked >= 0 && checked < getCount() ? getItem(checked) : null;
    }

    public void clearCheck() {
        checked = -1;
        // Every row is redrawn so the one that was checked loses its highlight.
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(position -> {
            // The position is stored before the redraw and the callback, so the rebound rows
            // already see the new choice and getCheck inside the caller's listener returns the
            // tapped item.
            checked = position;
            notifyDataSetChanged();
            if (listener != null) listener.onItemClick(position);
        });
    }

    class ViewHolder extends BaseViewHolder<SystemConfig.RechargeBean> {
        private final TextView tvNumber;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_recharge_number);
            tvNumber = $(R.id.tvNumber);
        }

        @Override
        public void setData(SystemConfig.RechargeBean data) {
            super.setData(data);
            // Any type other than "balance" gets the two-line points label: integral 100 and money
            // 10 shows as 100积分, then 10元 on the next line.
            tvNumber.setText("balance".equals(type) ? data.getMoney() + "元" : data.getIntegral() + "积分\n" + data.getMoney() + "元");
            boolean check = getDataPosition() == checked;
            tvNumber.setTextColor(ContextCompat.getColor(getContext(), check ? R.color.colorWhite : R.color.colorTextBlack));
            tvNumber.setBackgroundColor(ContextCompat.getColor(getContext(), check ? R.color.colorAccent : R.color.colorBorder));
        }
    }
}
