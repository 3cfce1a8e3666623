/*
 * Binds one PointBean row: its name, a count chosen by the note type, theme colours, an icon, and
 * line visibility for the last row. The note type is fixed at construction and decides the icon
 * URL, resolved once, as well as which comprehensive counter setData shows. Taps on the count area
 * go, with the holder's current adapter position, to a single listener that the owning adapter
 * installs after construction.
 */
package cn.net.eldatia.zjt.units.user_note.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.PointBean;
import cn.net.eldatia.zjt.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteChapterViewHolder extends BaseViewHolder<PointBean> {
    private BaseUnitActivity activity;
    private final TextView tv_count;
    private final TextView title;
    private final View bottom_line;
    private View top_line;
    private final LinearLayout ll_container;
    private final ImageView iv_dot;
    private final View underline;
    private final ImageView iv_icon;
    private final LinearLayout ll_note_count_area;
    private PointBean data;
    private String noteType;
    private String showlist_url;

    public UserNoteChapterViewHolder(ViewGroup parent, Context context, String noteType) {
        super(parent, R.layout.item_qv_lv1_zjt);
        // The context must be a BaseUnitActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (BaseUnitActivity) context;
        this.noteType = noteType;
        tv_count = $(R.id.tv_count);
        title = $(R.id.title);
        bottom_line = $(R.id.bottom_line);
        top_line = $(R.id.top_line);
        ll_container = $(R.id.ll_container);
        iv_dot = $(R.id.iv_dot);
        underline = $(R.id.underline);
        iv_icon = $(R.id.iv_icon);
        ll_note_count_area = $(R.id.ll_note_count_area);
        // The listener field is read when the tap happens, not now, so a listener set after
        // construction still receives it. getAdapterPosition gives the row the holder shows at
        // that moment.
        ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervRightOnItemClickListener != null) {
                    ervRightOnItemClickListener.rightIconItemERVOnClick(v, getAdapterPosition());
                }
            }
        });
        // noteType must not be null, since a string switch on null throws NullPointerException.
        // For "wrong" or an unknown type showlist_url stays null, and that null is what
        // bindImgWithColor later receives.
        switch (noteType) {
            case "mynote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "updnote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "favorited":
                showlist_url = SkbApp.style.icon("doexercise");
                break;
            case "wrong":
                break;
        }
    }

    @Override
    public void setData(PointBean mPointBean) {
        data = mPointBean;
        title.setText(mPointBean.name);
        // Example: with noteType "updnote" the row shows comprehensive.allUpdnoted; appending ""
        // turns the count into text before setText.
        switch (noteType) {
            case "mynote":
                tv_count.setText(mPointBean.comprehensive.allNoted + "");
                break;
            case "updnote":
                tv_count.setText(mPointBean.comprehensive.allUpdnoted + "");
                break;
            case "favorited":
                tv_count.setText(mPointBean.comprehensive.allFavorited + "");
                break;
            case "wrong":
                tv_count.setText(mPointBean.comprehensive.allWrong + "");
                break;
        }
        // Styling is reapplied on every bind; the dot is a round drawable in themeA1, sized from 3
        // dp converted to pixels.
        Drawable roundDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        iv_dot.setImageDrawable(roundDrawable);
        ll_container.setBackgroundColor(Style.gray6);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        title.setTextColor(Style.gray1);
        tv_count.setTextColor(Style.themeA1);
        tv_count.setTextSize(SkbApp.style.fontsize(24, false));
        underline.setBackgroundColor(Style.gray4);
        bottom_line.setBackgroundColor(Style.themeA1);
        top_line.setBackgroundColor(Style.themeA1);
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, iv_icon);
        // Both branches set visibility because holders are recycled: a holder last bound to an end
        // row would otherwise keep its lines hidden. INVISIBLE keeps the space the lines take.
        if (mPointBean.isEnd) {
            bottom_line.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        }
    }

    private ERVRightOnItemClickListener ervRightOnItemClickListener;

    public interface ERVRightOnItemClickListener {
        void rightIconItemERVOnClick(View v, int position);
    }

    public void setErvRightOnItemClickListener(ERVRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }
}
