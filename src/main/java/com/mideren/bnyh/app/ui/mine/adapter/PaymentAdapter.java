/*
 * Lists Payment methods, each with an icon, a name and a check mark, and keeps one choice. A tap
 * clears every item's flag, checks the tapped item and redraws. When balanceLack is on, the item
 * whose type is "balance" is drawn grey, disabled and unchecked, and its flag is cleared as it
 * binds. getCheck returns the first checked item, or null if none is checked.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.Payment;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.HUtil;

public class PaymentAdapter extends EasyRecyclerAdapter<Payment> {

    /**
     * Changed only through balanceLack(boolean), which redraws the list so every bound row
     * re-reads the flag.
     */
    private boolean balanceLack = false;

    public PaymentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public Payment getCheck() {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck()) return getItem(i);
        }
        return null;
    }

    public void balanceLack(boolean balanceLack) {
        this.balanceLack = balanceLack;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder<Payment> {
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.ivChoose)
        ImageView ivChoose;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_payment);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(Payment data) {
            super.setData(data);
            // Only "alipay" and "weixin" get their own icons. Every other type, "balance"
            // included, falls to the wallet icon.
            switch (data.getType()) {
                case "alipay"://支付宝
                    HUtil.setTextViewDrawable(getContext(), tvType, R.mipmap.ic_pay_alipay, 0, 10);
                    break;
                case "weixin"://微信
                    HUtil.setTextViewDrawable(getContext(), tvType, R.mipmap.ic_pay_wechat, 0, 10);
                    break;
                default:
                    HUtil.setTextViewDrawable(getContext(), tvType, R.mipmap.ic_pay_wallet, 0, 10);
                    break;
            }

            // Only a "balance" row reacts to the flag. Other types always take the normal branch,
            // even when the balance is short.
            if (balanceLack && "balance".equals(data.getType())) {
                tvType.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGray));
                tvType.setText(data.getName() + "（余额不足）");
                ivChoose.setImageResource(R.mipmap.ic_check_normal);
                itemView.setEnabled(false);
                // The flag is cleared only when this row is bound. So if balance was already
                // chosen, getCheck keeps returning it until the redraw that balanceLack(true)
                // triggers has bound this row.
                data.setCheck(false);
            } else {
                tvType.setText(data.getName());
                ivChoose.setImageResource(data.isCheck() ? R.mipmap.ic_check_focus : R.mipmap.ic_check_normal);
                tvType.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextBlack));
                itemView.setEnabled(true);
                data.setCheck(data.isCheck());
            }
            // Selection uses the captured data object, not a position, and no listener is told.
            // Callers read the choice through getCheck. The redraw then repaints every check mark.
            itemView.setOnClickListener(view -> {
                for (int i = 0; i < outerAdapter().getCount(); i++)
                    outerAdapter().getItem(i).setCheck(false);
                data.setCheck(true);
                outerAdapter().notifyDataSetChanged();
            });
        }

        private PaymentAdapter outerAdapter() {
            return PaymentAdapter.this;
        }
    }
}
