/*
 * Shows integral orders as RecyclerView rows through EasyRecyclerAdapter. OnCreateViewHolder makes
 * one ViewHolder per row from item_integral_order, and ButterKnife fills its view fields. setData
 * then writes one IntegralOrderBean into those views: order code, coloured status, round product
 * image, name, unit integral, quantity and total.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.IntegralOrderBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;

public class IntegralOrderAdapter extends EasyRecyclerAdapter<IntegralOrderBean> {

    public IntegralOrderAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<IntegralOrderBean> {
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(com.loper7.base.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_integral)
        TextView tvIntegral;
        @BindView(R.id.tv_quantity)
        TextView tvQuantity;
        @BindView(R.id.tv_total)
        TextView tvTotal;

        public ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_integral_order);
            // Runs after super, which inflates the layout into itemView. The fields stay null
            // until this call.
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(IntegralOrderBean bean) {
            // Lets the base holder see the bean before the views are filled.
            super.setData(bean);
            tvNo.setText("订单号："+bean.getCode());
            tvStatus.setText(bean.getStatus_str());
            // Status "1" gets colorAccent. Any other value, null included, gets colorTextGreen,
            // since TextUtils.equals returns false for null.
            tvStatus.setTextColor(ContextCompat.getColor(getContext(),TextUtils.equals(bean.getStatus(),"1")?R.color.colorAccent:R.color.colorTextGreen));
            ImageLoad.loadRound(getContext(),ivLogo,bean.getProductIcon());
            tvName.setText(bean.getProductName());
            // For a product integral of 50 this shows "50积分".
            tvIntegral.setText(bean.getProductIntegral()+"积分");
            tvQuantity.setText("x"+bean.getNumber());
            // With number 2 and total integral 100 this reads "共2件商品 合计100积分". The quantity
            // appears both here and in tvQuantity.
            tvTotal.setText("共"+bean.getNumber()+"件商品 合计"+bean.getTotalIntegral()+"积分");
        }
    }
}
