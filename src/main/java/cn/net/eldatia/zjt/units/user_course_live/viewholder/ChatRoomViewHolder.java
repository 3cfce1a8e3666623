/*
 * Binds one chat message to a row of an EasyRecyclerView list. The constructor inflates the row,
 * finds its views once and applies the shared style colours and font sizes. setData then fills the
 * avatar, sender name and message text for each item it is given, with the avatar loaded through
 * Glide and cropped to a circle.
 */
package cn.net.eldatia.zjt.units.user_course_live.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.zjt.units.user_course_live.model.ChatRoomBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ChatRoomViewHolder extends BaseViewHolder<ChatRoomBean> {

    private final LinearLayout llContainer;
    private final ImageView ivAvatar;
    private final TextView tvSender;
    private final TextView tvMsg;

    public ChatRoomViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_content_zjt);
        llContainer = $(R.id.ll_container);
        ivAvatar = $(R.id.iv_avatar);
        tvSender = $(R.id.tv_sender);
        tvMsg = $(R.id.tv_msg);
        llContainer.setBackgroundColor(Style.gray5);
        // Sizes and colours are set only here, because a reused holder keeps its views and only
        // setData runs again on rebind.
        tvSender.setTextSize(SkbApp.style.fontsize(24, false));
        tvSender.setTextColor(Style.gray2);
        tvMsg.setTextColor(Style.gray1);
        tvMsg.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(ChatRoomBean data) {
        super.setData(data);
        // icHeaderFile wins whenever it is non-null, and icHeader is used only when it is null.
        // Both paths share the same circle transform.
        if (data.icHeaderFile != null) {
            Glide.with(getContext()).load(data.icHeaderFile).apply(new RequestOptions().transform(new GlideCircleTransform(getContext()))).into(ivAvatar);
        } else {
            Glide.with(getContext()).load(data.icHeader).apply(new RequestOptions().transform(new GlideCircleTransform(getContext()))).into(ivAvatar);
        }
        tvSender.setText(data.userNickName);
        tvMsg.setText(data.userMessage);
    }
}
