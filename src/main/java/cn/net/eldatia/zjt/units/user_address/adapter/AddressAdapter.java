/*
 * Supplies address rows to an EasyRecyclerView list. Each view holder it creates gets the same two
 * strings given to the constructor, and the base adapter holds the AddressBean items.
 */
package cn.net.eldatia.zjt.units.user_address.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.zjt.model.AddressBean;
import cn.net.eldatia.zjt.units.user_address.viewholder.AddressViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AddressAdapter extends RecyclerArrayAdapter<AddressBean> {
    private String ervIconData;
    private String editData;

    public AddressAdapter(Context context, String ervIconData, String editData) {
        super(context);
        this.ervIconData = ervIconData;
        this.editData = editData;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(parent, ervIconData, editData);
    }
}
