/*
 * List adapter for chat room messages built on EasyRecyclerView. It stores ChatRoomBean items and
 * gives every view type a ChatRoomViewHolder, which fills in the rows.
 */
package cn.net.eldatia.zjt.units.user_course_live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.zjt.units.user_course_live.model.ChatRoomBean;
import cn.net.eldatia.zjt.units.user_course_live.viewholder.ChatRoomViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChatRoomAdapter extends RecyclerArrayAdapter<ChatRoomBean> {
    public ChatRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder layout.
        return new ChatRoomViewHolder(parent);
    }

}
