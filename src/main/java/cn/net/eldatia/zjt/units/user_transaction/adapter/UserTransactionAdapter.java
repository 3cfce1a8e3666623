/*
 * Feeds a mixed list into an EasyRecyclerView adapter, choosing the row kind from each item's
 * class. A String item becomes a blank spacer row and a UserTransactionAreaBean becomes a
 * transaction row. Any other item maps to TYPE_INVALID, which OnCreateViewHolder rejects by
 * throwing InvalidParameterException. Coupon events from transaction rows are passed up through
 * the listener set with setOnItemCouponListener.
 */
package cn.net.eldatia.zjt.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.zjt.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.eldatia.zjt.units.user_transaction.viewholder.BlankLine2ViewHolder;
import cn.net.eldatia.zjt.units.user_transaction.viewholder.UserTransactionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserTransactionAdapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_ITEM = 2;

    public UserTransactionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        if (getItem(position) instanceof String)
            return TYPE_BLANK_LINE;
        if (getItem(position) instanceof UserTransactionAreaBean)
            return TYPE_ITEM;
        else
            return TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BLANK_LINE:
                return new BlankLine2ViewHolder(parent);
            case TYPE_ITEM:
                UserTransactionViewHolder userTransactionViewHolder = new UserTransactionViewHolder(parent);
                // Each new transaction row gets its own forwarding listener. mItemCouponListener
                // is read when a coupon event fires, not when the row is created, so it can be set
                // after rows exist but must be set before the first event.
                userTransactionViewHolder.setOnItemCouponListener(new UserTransactionViewHolder.OnItemCouponListener() {
                    @Override
                    public void onItemDisc(String couponId) {
                        // The received couponId is not passed on; the outer listener always gets
                        // an empty code.
                        mItemCouponListener.onItemDisc("");
                    }
                });
                return userTransactionViewHolder;
            default:
                throw new InvalidParameterException();
        }
    }

    private OnItemCouponListener mItemCouponListener;
    public void setOnItemCouponListener(OnItemCouponListener mItemClickListener) {
        this.mItemCouponListener = mItemClickListener;
    }

    public interface OnItemCouponListener {
        public void onItemDisc(String code);
    }
}
