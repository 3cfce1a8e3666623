/*
 * Shows a section heading in the note list, using the item's string as the text, in secondary gray
 * at font size 28.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 笔记列表的分段标题（我的笔记、精华笔记、最新笔记）
 */
public class ExerMoreNoteTitleViewHolder extends BaseViewHolder<String> {
    private final TextView tvNoteSection;

    public ExerMoreNoteTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_exer_more_note_title_zjt);
        tvNoteSection = $(R.id.tv_note_section);
        tvNoteSection.setTextColor(Style.gray2);
        tvNoteSection.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(String data) {
        // The string comes straight from the adapter's item, so the heading wording is decided
        // wherever the list is built.
        tvNoteSection.setText(data);
    }
}
