// Stand-in for com.jude.easyrecyclerview.adapter.BaseViewHolder: a row holder that RecyclerArrayAdapter binds with its item.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    RecyclerArrayAdapter<?> ownerAdapter;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** Called by the adapter with this row's item; subclasses show it. */
    public void setData(M data) {
    }

    /** This row's index in the adapter's data, headers left out. */
    public int getDataPosition() {
        int position = getAdapterPosition();
        return ownerAdapter == null || position == RecyclerView.NO_POSITION
                ? position : position - ownerAdapter.getHeaderCount();
    }

    public RecyclerArrayAdapter<?> getOwnerAdapter() {
        return ownerAdapter;
    }
}
