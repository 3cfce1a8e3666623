/*
 * Shows one UserNoteListBean entry: a question line, a circular avatar image, a name line, a
 * thumbs-up count, a time and the note text. Colours and text sizes that do not depend on the data
 * are applied once in the constructor. setData fills in the bean's fields, loads the avatar and
 * sets the divider that depends on position.
 */
package cn.net.eldatia.zjt.units.user_note.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.zjt.units.user_note.model.UserNoteListBean;
import cn.net.eldatia.zjt.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ZjtUserNoteListViewHolder extends BaseViewHolder<UserNoteListBean> {
    private final TextView tv_question_content;
    private LinearLayout ll_item_user_note_list;
    private LinearLayout ll_note;
    private ImageView iv_user_head;
    private TextView tv_user_nick_name;
    private LinearLayout ll_thumbsup_container;
    private ImageView iv_thumbsup;
    private TextView tv_thumbsup_sum;
    private TextView tv_note_time;
    private TextView tv_note_content;
    private View tv_question_underline_top;
    private View tv_question_underline;
    private View tv_question_underline_bottom;


    public ZjtUserNoteListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_note_list_zjt);
        // Views are looked up once; the layout must contain every id used here, or the setters
        // that follow fail with NullPointerException.
        tv_question_content = (TextView) $(R.id.tv_question_content);
        ll_item_user_note_list = (LinearLayout) $(R.id.ll_item_user_note_list);
        ll_note = (LinearLayout) $(R.id.ll_note);
        iv_user_head = (ImageView) $(R.id.iv_user_head);
        tv_user_nick_name = (TextView) $(R.id.tv_user_nick_name);
        ll_thumbsup_container = (LinearLayout) $(R.id.ll_thumbsup_container);
        iv_thumbsup = (ImageView) $(R.id.iv_thumbsup);
        tv_thumbsup_sum = (TextView) $(R.id.tv_thumbsup_sum);
        tv_note_time = (TextView) $(R.id.tv_note_time);
        tv_note_content = $(R.id.tv_note_content);
        tv_question_underline_top = $(R.id.tv_question_underline_top);
        tv_question_underline = $(R.id.tv_question_underline);
        tv_question_underline_bottom = $(R.id.tv_question_underline_bottom);
        // Style values set here stay for the holder's life because setData never changes them;
        // only the thumbs-up count colour and icon are set per bind.
        tv_question_underline_top.setBackgroundColor(Style.gray4);
        tv_question_underline.setBackgroundColor(Style.gray4);
        tv_question_underline_bottom.setBackgroundColor(Style.gray4);
        ll_item_user_note_list.setBackgroundColor(Style.white1);
        ll_note.setBackgroundColor(Style.white1);
        tv_note_content.setTextColor(Style.gray1);
        tv_user_nick_name.setTextColor(Style.black1);
        tv_note_time.setTextColor(Style.gray3);
        tv_user_nick_name.setTextSize(SkbApp.style.fontsize(28, false));
        tv_note_time.setTextSize(SkbApp.style.fontsize(24, false));
        tv_thumbsup_sum.setTextSize(SkbApp.style.fontsize(24, false));
        tv_note_content.setTextSize(SkbApp.style.fontsize(30, false));
        tv_question_content.setTextSize(SkbApp.style.fontsize(24, false));
        tv_question_content.setTextColor(Style.gray3);
    }

    @Override
    public void setData(UserNoteListBean data) {
        // The first row has no top divider; other rows show it. Example: position 0 hides
        // tv_question_underline_top, while position 3 shows it. Both branches are set because
        // holders are recycled across positions.
        if (getAdapterPosition() == 0) {
            tv_question_underline_top.setVisibility(View.GONE);
        } else {
            tv_question_underline_top.setVisibility(View.VISIBLE);
        }
        tv_question_content.setText(data.qc);
        tv_user_nick_name.setText(data.n);
        // Appending "" turns data.up into text before setText.
        tv_thumbsup_sum.setText(data.up + "");
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);
        String imgUrl=data.p;
        // data.p is the load source; Glide loads it into iv_user_head with GlideCircleTransform,
        // using the context from SkbApp.getmContext() for the request.
        Glide.with(SkbApp.getmContext()).load(imgUrl).apply(new RequestOptions().transform(new GlideCircleTransform(iv_user_head.getContext()))).into(iv_user_head);

        // The thumbs-up area and the time are forced visible on every bind.
        ll_thumbsup_container.setVisibility(View.VISIBLE);
        tv_note_time.setVisibility(View.VISIBLE);
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);
        tv_thumbsup_sum.setText(data.up + "");
        tv_thumbsup_sum.setTextColor(Style.gray2);
        // The thumbs-up icon is tinted gray2, the same colour as its count.
        CommonUtil.bindImgWithColor(SkbApp.style.icon("thumbsup"),Style.gray2,iv_thumbsup);
    }
}
