/*
 * Recycler adapter that renders order rows: an image, the name, a price line built with spans, a
 * status badge and an optional apply button. Each ViewHolder reads the adapter's canSwipe flag and
 * onOperationListener when it is bound or tapped, so every row shares them. Swiping is fixed at
 * construction, while the listener can be set or replaced at any time. Taps on the apply button
 * and on the row content are forwarded as data positions through OnOperationListener.
 */
package com.mideren.bnyh.app.ui.mine.ui.order.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.OrderData;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class OrderAdapter extends EasyRecyclerAdapter<OrderData> {
    /**
     * Applied to each row's SwipeMenuLayout on every bind.
     */
    private boolean canSwipe = false;

    public OrderAdapter(Context context, boolean canSwipe) {
        super(context);
        this.canSwipe = canSwipe;
    }

    private OnOperationListener onOperationListener;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Builds "总价￥amount，优惠￥discount 实付款￥actual", plus "(代金券)" when pay_type is "2", shrinks each ￥
     * to 0.6 size and colors the payment part black. Offsets are counted from the fixed literals:
     * with amount "100" (A=3) and discount "20" (D=2), the ￥ signs sit at 2, 6+A=9 and 11+A+D=16,
     * and black runs from 7+A+D=12, the space before 实付款, to the end. Editing any literal shifts
     * these offsets, and amount and discount must be non-null because their length() is read.
     */
    private SpannableString getTotalStr(OrderData itemData) {
        String oil = itemData.getPay_type().equals("2") ? "(代金券)" : "";
        SpannableString totalStr = new SpannableString("总价￥" + itemData.getAmount() +
                "，优惠￥" + itemData.getDiscount() + " 实付款￥" +
                itemData.getActual_pay() + oil + "");
        totalStr.setSpan(new RelativeSizeSpan(0.6f), 2, 3,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        totalStr.setSpan(new RelativeSizeSpan(0.6f), 6+itemData.getAmount().length(), 7+itemData.getAmount().length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        totalStr.setSpan(new RelativeSizeSpan(0.6f), 11 + itemData.getAmount().length() + itemData.getDiscount().length(), 12 + itemData.getAmount().length() + itemData.getDiscount().length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        totalStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.black)),
                7 + itemData.getAmount().length()+itemData.getDiscount().length(), totalStr.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return totalStr;
    }

    class ViewHolder extends BaseViewHolder<OrderData> {

        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(com.loper7.base.R.id.tv_time)
        TextView tvTime;
        @BindView(com.loper7.base.R.id.tv_desc)
        TextView tvDesc;
        @BindView(com.loper7.base.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.btn_learn)
        SuperButton btnLearn;
        @BindView(R.id.btn_can_apply)
        SuperButton btnCanApply;

        @BindView(R.id.linear_content)
        LinearLayout linearContent;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_order);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(OrderData orderData) {
            super.setData(orderData);
            // Reset on every bind because holders are recycled between rows.
            messageSwipeMenu.setSwipeEnable(canSwipe);

            ImageLoad.loadRound(getContext(), img, orderData.getC_img());
            tvTitle.setText(orderData.getName());
            tvTime.setText(getTotalStr(orderData));
            // The statuses paid, refuseApply and refuse each show a labeled badge; any other
            // status hides it, so a recycled row does not keep an old label.
            if (orderData.getStatus().equals("paid")) {
                btnLearn.setText("已完成");
                btnLearn.setVisibility(View.VISIBLE);
            } else if (orderData.getStatus().equals("refuseApply")) {
                btnLearn.setText("申请中");
                btnLearn.setVisibility(View.VISIBLE);
            } else if (orderData.getStatus().equals("refuse")) {
                btnLearn.setText("已退款");
                btnLearn.setVisibility(View.VISIBLE);
            } else {
                btnLearn.setVisibility(View.GONE);
            }
            // Only a can_apply value of 1 shows the apply button; any other value hides it.
            if(orderData.getCan_apply()==1){
                btnCanApply.setVisibility(View.VISIBLE);
            }else{
                btnCanApply.setVisibility(View.GONE);
            }

            // Captured so the listeners ask for the holder's position at click time rather than at
            // bind time, which keeps it correct after rows above are inserted or removed.
            ViewHolder holder = this;
            btnCanApply.setOnClickListener(v -> {
                if (onOperationListener != null) {
                    onOperationListener.onClick(holder.getDataPosition());
                }
            });
            linearContent.setOnClickListener(v -> {
                if (onOperationListener != null) {
                    onOperationListener.onItemClick(holder.getDataPosition());
                }
            });
        }
    }

    /**
     * May be called before or after rows are bound, since the listener is read at click time; null
     * turns the taps into no-ops.
     */
    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public static interface OnOperationListener {
        void onClick(int position);
        void onItemClick(int position);
    }
}
