/*
 * Footer row of a question's note list that opens the full note screen. The question id, the
 * no-note hint and subject_key are captured when the holder is built and passed on as extras,
 * together with the host activity's unit.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerMoreNoteActivity;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 笔记列表末尾的"更多笔记"：打开该题的全部笔记（请求码9，返回10带回自己的笔记）
 */
public class ExerNoteFooterViewHolder extends BaseViewHolder<String> {

    public ExerNoteFooterViewHolder(ViewGroup parent, final String qId, final String noselfnote, final String subject_key) {
        super(parent, R.layout.item_exer_note_footer_zjt);
        TextView tvMoreNote = $(R.id.tv_more_note);
        tvMoreNote.setTextColor(Style.themeA1);
        tvMoreNote.setTextSize(SkbApp.style.fontsize(28, false));
        tvMoreNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's context must be an Activity that is also a BaseUnitActivity;
                // otherwise these casts throw when the footer is tapped.
                Activity activity = (Activity) getContext();
                Intent intent = new Intent(activity, ExerMoreNoteActivity.class);
                intent.putExtra("unit", ((BaseUnitActivity) activity).unit);
                intent.putExtra("qId", qId);
                intent.putExtra("notearea_text_noselfnote", noselfnote);
                intent.putExtra("subject_key", subject_key);
                // Starting for result with EXER_MORE_NOTE_REQUEST_CODE lets the hosting activity's
                // onActivityResult pick up what the note screen sends back.
                activity.startActivityForResult(intent, Config.EXER_MORE_NOTE_REQUEST_CODE);
            }
        });
    }
}
