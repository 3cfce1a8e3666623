/*
 * Recycler adapter for a full note list in which String items become title rows and NoteBean items
 * become note rows. getViewType picks the type from each item's runtime class, and
 * OnCreateViewHolder maps that type to a holder. Note holders receive the question id, this
 * adapter, the no-note hint text and the subject key.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.zjt.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.zjt.units.exer_doexercise.viewholder.ExerMoreNoteTitleViewHolder;
import cn.net.eldatia.zjt.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * 考前加载全部笔记
 */

public class ExerMoreNoteAdapter extends RecyclerArrayAdapter<Object> {

    private String qId;
    private String subject_key;
    private String notearea_text_noselfnote;
    /**
     * Codes returned by getViewType; 0 marks an item that is neither a String nor a NoteBean.
     */
    public static final int TYPE_INVALID = 0x00;
    public static final int TYPE_TITLE = 0x01;
    public static final int TYPE_NOTE = 0x02;

    public ExerMoreNoteAdapter(Context context, String qId, String notearea_text_noselfnote, String subject_key) {
        super(context);
        this.qId = qId;
        this.subject_key = subject_key;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        // String is tested before NoteBean; a null item matches neither check and gets
        // TYPE_INVALID.
        if (getItem(position) instanceof String) {
            return TYPE_TITLE;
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
            case TYPE_TITLE:
                return new ExerMoreNoteTitleViewHolder(parent);
            // Only title and note types have holders, so an item of any other class, or null,
            // reaches this branch and throws InvalidParameterException.
            default:
                throw new InvalidParameterException();
        }
    }
}
