/*
 * Array-backed RecyclerView adapter for pop-up option buttons. Every item, whatever its view type,
 * gets a new PopOptionsViewHolder created on the parent.
 */
package cn.net.eldatia.zjt.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import cn.net.eldatia.zjt.model.PopOptionsBtnBean;
import cn.net.eldatia.zjt.ui.viewholder.PopOptionsViewHolder;

/**
 * 弹出选项列表
 */
public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {
    public PopOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopOptionsViewHolder(parent);
    }
}
