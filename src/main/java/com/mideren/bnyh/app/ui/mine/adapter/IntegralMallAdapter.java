/*
 * Lists exchangeable points-mall products in a recycler view, one row layout per product. Each row
 * shows the product image, its name, a line with sales volume and stock, and its point price. A
 * tap on the exchange button and a tap anywhere else on the row are reported by data position to
 * one optional OnOperationListener. The listener can be set at any time, since the handlers read
 * it when a tap occurs.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.IntegralProductBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;

public class IntegralMallAdapter extends EasyRecyclerAdapter<IntegralProductBean.ListBean> {
    public IntegralMallAdapter(Context context) {
        super(context);
    }

    class ViewHolder extends BaseViewHolder<IntegralProductBean.ListBean> {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_integral)
        TextView tvIntegral;
        @BindView(R.id.btn_exchange)
        SuperButton btnExchange;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_integral_mall);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(IntegralProductBean.ListBean data) {
            super.setData(data);
            // Unlike the notice rows, the icon here is a single value passed straight to the
            // loader.
            ImageLoad.loadRound(getContext(), ivLogo, data.getIcon());
            tvName.setText(data.getName());
            // Puts the sales volume and the remaining stock on one line, each after its own fixed
            // label.
            tvDesc.setText("已兑：" + data.getSalesVolume() + "  |  剩余：" + data.getStock());
            tvIntegral.setText(data.getIntegral());
            // The button has its own click listener, so a tap on it reports onExchange and does
            // not also reach the row's onItemClick.
            btnExchange.setOnClickListener(view -> {
                if (listener != null)
                    listener.onExchange(getDataPosition());
            });
            // The handler is set on the whole row view, so any tap outside the button counts as an
            // item click.
            itemView.setOnClickListener(view -> {
                if (listener != null)
                    listener.onItemClick(getDataPosition());
            });
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Optional; when it is null, both tap handlers do nothing.
     */
    private OnOperationListener listener;

    public interface OnOperationListener {
        void onExchange(int position);

        void onItemClick(int position);
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }
}
