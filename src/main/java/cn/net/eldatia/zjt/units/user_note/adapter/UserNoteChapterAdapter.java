/*
 * Supplies the rows of a RecyclerView list of PointBean items through the EasyRecyclerView array
 * adapter, building one UserNoteChapterViewHolder per row with the note type this adapter was
 * given. The adapter registers itself as each holder's click listener. It then forwards a tap on a
 * row's count area, with the row position, to the listener set through
 * setErvRightOnItemClickListener; with none set the tap is dropped.
 */
package cn.net.eldatia.zjt.units.user_note.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.zjt.model.PointBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserNoteChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserNoteChapterViewHolder.ERVRightOnItemClickListener {
    private Context context;
    /**
     * Passed unchanged to every holder, which uses it to pick both the count and the icon for its
     * row.
     */
    private String noteType;//"mynote", "favorited", "wrong", "updnote"

    public UserNoteChapterAdapter(Context context, String noteType) {
        super(context);
        this.context = context;
        this.noteType = noteType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        UserNoteChapterViewHolder userNoteChapterViewHolder = new UserNoteChapterViewHolder(parent, context, noteType);
        userNoteChapterViewHolder.setErvRightOnItemClickListener(this);
        return userNoteChapterViewHolder;
    }

    private ErvRightOnItemClickListener ervRightOnItemClickListener;

    @Override
    public void rightIconItemERVOnClick(View view, int position) {
        if (ervRightOnItemClickListener != null) {
            ervRightOnItemClickListener.rightIconItemERVOnClick(view, position);
        }
    }

    public void setErvRightOnItemClickListener(ErvRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }

    public interface ErvRightOnItemClickListener {
        void rightIconItemERVOnClick(View view, int position);
    }
}
