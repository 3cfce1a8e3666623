/*
 * Recycler adapter for a question's own notes in which NoteBean items become note rows and a
 * String item becomes a footer row. The row type comes from each item's runtime class. Both note
 * and footer holders receive the question id, the no-note hint text and the subject key, and note
 * holders also get this adapter.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.zjt.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.zjt.units.exer_doexercise.viewholder.ExerNoteFooterViewHolder;
import cn.net.eldatia.zjt.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * 考试我的笔记适配器
 */
public class ExerNoteAdapter extends RecyclerArrayAdapter<Object> {

    private String qId;    //试题唯一标识
    private String subject_key;    //科目id
    private String notearea_text_noselfnote;   //考试我的笔记没有笔记时提示

    public static final int TYPE_INVALID = 0x00;    //invalid
    public static final int TYPE_FOOTER = 0x01;    //footer
    public static final int TYPE_NOTE = 0x02;    //note

    public ExerNoteAdapter(Context context, String qId, String notearea_text_noselfnote, String subject_key) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
        this.subject_key = subject_key;
    }

    @Override
    public int getViewType(int position) {
        // Any String item, whatever its text, is drawn as a footer; a null item falls through to
        // TYPE_INVALID.
        if (getItem(position) instanceof String) {
            return TYPE_FOOTER;
        } else if (getItem(position) instanceof NoteBean) {
            return TYPE_NOTE;
        }
        return TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NOTE:
                return new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote, subject_key);
            case TYPE_FOOTER:
                return new ExerNoteFooterViewHolder(parent,  qId, notearea_text_noselfnote, subject_key);
            // Items that are neither a String nor a NoteBean end up here and throw
            // InvalidParameterException, so the list may hold only those two classes.
            default:
                throw new InvalidParameterException();
        }
    }
}
