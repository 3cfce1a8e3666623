/*
 * Feeds PointBean chapter entries to a RecyclerView list of wrong-answer chapters. It creates one
 * view holder per row and passes each holder the same context and wrong type. The adapter
 * registers itself as every holder's click listener and passes left and right panel taps on to a
 * single outer listener.
 */
package cn.net.eldatia.zjt.units.user_wrongs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.zjt.model.PointBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWrongsChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserWrongsChapterViewHolder.ErvOnItemClickListener{
    private String wrongType;
    private Context context;
    private UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener;

    /**
     * wrongType is stored only so it can be handed to each view holder created later.
     */
    public UserWrongsChapterAdapter(Context context,String wrongType) {
        super(context);
        this.context=context;
        this.wrongType=wrongType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent,int viewType) {
        // Every holder gets this adapter as its listener, so all row clicks are routed through the
        // two forwarding methods below.
        UserWrongsChapterViewHolder holder= new UserWrongsChapterViewHolder(parent,context,wrongType);
        holder.setErvOnItemClickListener(this);
        return holder;
    }

    /**
     * Passes the tap straight on to the outer listener. setErvOnItemClickListener must have been
     * called before a row is clicked.
     */
    @Override
    public void leftItemERVOnClick(View view, int position) {
        ervOnItemClickListener.leftItemERVOnClick(view,position);
    }

    @Override
    public void rightItemERVOnClick(View view, int position) {
        ervOnItemClickListener.rightItemERVOnClick(view,position);
    }

    public  interface  ErvOnItemClickListener{
        void leftItemERVOnClick(View view, int position);
        void rightItemERVOnClick(View view, int position);
    }

    /**
     * Takes the view holder's listener type, the same type this adapter implements, so one outer
     * listener receives clicks from every row.
     */
    public void setErvOnItemClickListener(UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener){
        this.ervOnItemClickListener=ervOnItemClickListener;
    }

}
