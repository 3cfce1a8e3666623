/*
 * Displays one transaction row with a label, an optional subtitle and an amount, filled from a
 * UserTransactionAreaBean. The constructor finds the three text views and gives them one shared
 * font size, and setData fills them again on every bind. A tap on the amount goes to the
 * OnItemCouponListener that the owner sets through setOnItemCouponListener.
 */
package cn.net.eldatia.zjt.units.user_transaction.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_transaction.model.UserTransactionAreaBean;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserTransactionViewHolder extends BaseViewHolder<UserTransactionAreaBean> {
    private JSONArray dataArray;
    private final TextView tv_label;
    private final TextView tv_subtitle;
    private final TextView tv_amount;

    public UserTransactionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_transaction_zjt);
        tv_label = $(R.id.tv_label);
        tv_subtitle = $(R.id.tv_subtitle);
        tv_amount = $(R.id.tv_amount);
        float size = SkbApp.style.fontsize(28, false);
        tv_label.setTextSize(size);
        tv_subtitle.setTextSize(size);
        tv_amount.setTextSize(size);
        dataArray = Pdu.dp.getJsonArray("p.user.coupon");
    }

    @Override
    public void setData(UserTransactionAreaBean mDataBean) {
        tv_label.setText(mDataBean.label);
        // Each bind replaces the previous listener. It passes an empty string, and
        // setOnItemCouponListener must have been called before the amount is tapped.
        tv_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemCouponListener.onItemDisc("");
            }
        });
        if (mDataBean.subtitle != null) {
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(mDataBean.subtitle);
        } else {
            // INVISIBLE keeps the subtitle's space, so rows with and without a subtitle keep the
            // same layout.
            tv_subtitle.setVisibility(View.INVISIBLE);
        }
        if (mDataBean.color != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The
            // label turns red only when the parsed colour equals Style.red1 exactly.
            int color = Color.parseColor(Pdu.dp.str(mDataBean.color));
            tv_amount.setTextColor(color);
            if (Style.red1 == color) {
                tv_label.setTextColor(Style.red1);
            } else {
                tv_label.setTextColor(Style.gray1);
            }
        } else {
            tv_amount.setTextColor(Style.black1);
            tv_label.setTextColor(Style.gray1);
        }
        // Runs after the colour step and may override it. For example, a non-coupon row whose
        // colour is Style.red1 ends with a red label but a black1 amount.
        if (mDataBean.type.equals("coupon")) {
            // When couponMoney is empty, the row shows text2 if a coupon can be used, and
            // otherwise shows text1 in black1.
            if (mDataBean.couponMoney.equals("")) {
                if (mDataBean.canCoupon) {
                    tv_amount.setText(mDataBean.text2);
                } else {
                    tv_amount.setText(mDataBean.text1);
                    tv_amount.setTextColor(Style.black1);
                }
            } else {
                tv_amount.setText(mDataBean.couponMoney);
            }

        } else {
            tv_amount.setText(mDataBean.amount);
            tv_amount.setTextColor(Style.black1);
        }


    }

    public interface OnItemCouponListener {
        void onItemDisc(String money);
    }

    private OnItemCouponListener mItemCouponListener;

    public void setOnItemCouponListener(OnItemCouponListener listener) {
        this.mItemCouponListener = listener;
    }

}
