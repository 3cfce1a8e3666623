/*
 * Supplies a RecyclerView of UserNoteListBean items through the EasyRecyclerView array adapter,
 * creating one ZjtUserNoteListViewHolder per row; all binding and styling happen in that holder.
 */
package cn.net.eldatia.zjt.units.user_note.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.zjt.units.user_note.model.UserNoteListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ZjtUserNoteListAdapter extends RecyclerArrayAdapter<UserNoteListBean> {
    public ZjtUserNoteListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZjtUserNoteListViewHolder(parent);
    }
}
