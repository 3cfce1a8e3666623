/*
 * Shows wallet transaction records, one row per TransactionListBean.ListBean. Each row has a
 * description, a creation time and an amount that is coloured and signed by comparing it with
 * zero.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.TransactionListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

public class WalletRecordAdapter extends EasyRecyclerAdapter<TransactionListBean.ListBean> {

    public WalletRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TransactionListBean.ListBean> {
        @BindView(com.loper7.base.R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvAmount)
        TextView tvAmount;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_wallet_record);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(TransactionListBean.ListBean data) {
            super.setData(data);
            tvTitle.setText(data.getDescription());
            tvTime.setText(data.getCreateAt());
            // The amount string is parsed only to test its sign, and the raw string is what gets
            // displayed. Zero or a negative value is shown unchanged in the accent colour, so
            // "-5.00" stays "-5.00". A positive value gets a "+" prefix and green, so "5.00"
            // becomes "+5.00". A null amount throws NullPointerException, and a non-numeric one
            // throws NumberFormatException.
            if (Double.parseDouble(data.getAmount()) <= 0) {
                tvAmount.setText(data.getAmount());
                tvAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            } else {
                tvAmount.setText("+" + data.getAmount());
                tvAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGreen));
            }
        }
    }
}
