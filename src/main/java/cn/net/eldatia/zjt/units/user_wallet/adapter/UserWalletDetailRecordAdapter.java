/*
 * Binds wallet detail records to a RecyclerArrayAdapter list. Each row is built by
 * UserWalletDetailRecordViewHolder, which fills it from one UserWalletDetailRecordBean.
 */
package cn.net.eldatia.zjt.units.user_wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.zjt.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.eldatia.zjt.units.user_wallet.viewholder.UserWalletDetailRecordViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWalletDetailRecordAdapter extends RecyclerArrayAdapter<UserWalletDetailRecordBean>{

    public UserWalletDetailRecordAdapter(Context context) {
        super(context);
    }

    /**
     * Ignores viewType, so every row in the list uses the same holder type.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserWalletDetailRecordViewHolder(parent);
    }
}
