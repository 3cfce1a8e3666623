/*
 * Renders one note in a question's note list. setData first decides whether the row is the user's
 * own note with no content. If so, it shows only the noselfnote hint and hides the avatar, name,
 * time and like counter. Otherwise it fills all of them and loads the avatar and the tinted like
 * icon. Colors and text sizes are applied once in the constructor because they are the same for
 * every row.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.zjt.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.zjt.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 一条笔记：头像、昵称、点赞数、时间和内容；自己还没有笔记时显示noselfnote提示
 */
public class ExerNoteViewHolder extends BaseViewHolder<NoteBean> {
    private final ImageView ivUserHead;
    private final TextView tvUserNickName;
    private final LinearLayout llThumbsupContainer;
    private final ImageView ivThumbsup;
    private final TextView tvThumbsupSum;
    private final TextView tvNoteTime;
    private final TextView tvNoteContent;
    private final View underline;
    /**
     * Hint text shown in place of the content when the user's own note is empty.
     */
    private final String noselfnote;

    public ExerNoteViewHolder(ViewGroup parent, String qId, RecyclerArrayAdapter<Object> adapter, String noselfnote, String subject_key) {
        super(parent, R.layout.item_exer_note_zjt);
        this.noselfnote = noselfnote;
        ivUserHead = $(R.id.iv_user_head);
        tvUserNickName = $(R.id.tv_user_nick_name);
        llThumbsupContainer = $(R.id.ll_thumbsup_container);
        ivThumbsup = $(R.id.iv_thumbsup);
        tvThumbsupSum = $(R.id.tv_thumbsup_sum);
        tvNoteTime = $(R.id.tv_note_time);
        tvNoteContent = $(R.id.tv_note_content);
        underline = $(R.id.underline);
        underline.setBackgroundColor(Style.gray4);
        tvUserNickName.setTextColor(Style.black1);
        tvUserNickName.setTextSize(SkbApp.style.fontsize(28, false));
        tvNoteTime.setTextColor(Style.gray3);
        tvNoteTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvThumbsupSum.setTextColor(Style.gray2);
        tvThumbsupSum.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoteContent.setTextColor(Style.gray1);
        tvNoteContent.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(NoteBean data) {
        // A row is a placeholder only when it is the user's own note with null or empty content;
        // an empty note from someone else still shows its header and blank content.
        boolean empty = data.isSelf && TextUtils.isEmpty(data.c);
        tvNoteContent.setText(empty ? noselfnote : data.c);
        tvUserNickName.setText(data.n);
        tvNoteTime.setText(data.d);
        // Appending "" turns the count into text; passing an int straight to setText would be
        // taken as a string resource id.
        tvThumbsupSum.setText(data.up + "");
        int visibility = empty ? View.GONE : View.VISIBLE;
        ivUserHead.setVisibility(visibility);
        tvUserNickName.setVisibility(visibility);
        tvNoteTime.setVisibility(visibility);
        llThumbsupContainer.setVisibility(visibility);
        // The divider depends only on isEnd, so the last row hides it whether or not it is a
        // placeholder.
        underline.setVisibility(data.isEnd ? View.GONE : View.VISIBLE);
        // Image loading is skipped for placeholders, whose avatar and like views were just hidden.
        if (!empty) {
            // The avatar is loaded with the app context and cropped to a circle by
            // GlideCircleTransform.
            Glide.with(SkbApp.getmContext()).load(data.p)
                    .apply(new RequestOptions().transform(new GlideCircleTransform(getContext()))).into(ivUserHead);
            // The like icon is tinted with the theme color when upd is true and gray otherwise, so
            // the user can see notes they already liked.
            CommonUtil.bindImgWithColor(SkbApp.style.icon("thumbsup"), data.upd ? Style.themeA1 : Style.gray2, ivThumbsup);
        }
    }
}
