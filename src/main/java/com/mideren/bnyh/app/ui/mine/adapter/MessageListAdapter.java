/*
 * Shows messages as RecyclerView rows, each built from item_message. Every row shows time, title,
 * content and an unread marker. Taps on the delete icon and on the content area go to an optional
 * OnOperationListener, which receives the row's position. The adapter stores the listener, and the
 * click lambdas read it only when a tap happens, so it can be set before or after rows are bound.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.MessageBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

/**
 * @description 消息列表适配器
 */

public class MessageListAdapter extends EasyRecyclerAdapter<MessageBean> {

    @NonNull
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType maps to one holder and one layout.
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<MessageBean> {
        @BindView(R.id.message_tv_time)
        SuperButton messageTvTime;
        @BindView(R.id.message_tv_title)
        TextView messageTvTitle;
        @BindView(R.id.message_tv_desc)
        TextView messageTvDesc;
        @BindView(R.id.linear_content)
        LinearLayout linear_content;

        @BindView(R.id.btn_delete)
        ImageView messageTvDelete;
        @BindView(R.id.view_unRead)
        View unread;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message);
            // Binding must follow super, which creates itemView. Until then the fields are null.
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("CheckResult")
        @Override
        public void setData(MessageBean data) {
            super.setData(data);
            messageTvTime.setText(data.getAddtime());
            messageTvTitle.setText(data.getTitle());
            messageTvDesc.setText(data.getContent());
            // The marker shows only when isview equals "1". Any other value, null included, hides
            // it with GONE, so it takes no space.
            unread.setVisibility(TextUtils.equals(data.getIsview(), "1") ? View.VISIBLE : View.GONE);

            // Listeners are set again on each setData because holders are recycled. With no
            // listener set, a tap does nothing.
            messageTvDelete.setOnClickListener(v -> {
                if (onOperationListener != null) {
                    // The position is read at tap time, not at bind time, so it stays current if
                    // rows have moved since binding.
                    onOperationListener.onRemove(getDataPosition());
                }
            });

            // A tap on the content area goes to onClick; a tap on the delete icon goes to
            // onRemove.
            linear_content.setOnClickListener(view -> {
                if (onOperationListener != null) {
                    onOperationListener.onClick(getDataPosition());
                }
            });
        }
    }

    /**
     * Optional receiver for row taps; it may be null.
     */
    private OnOperationListener onOperationListener;

    public MessageListAdapter(Context context) {
        super(context);
    }

    /**
     * Passing null turns off both tap callbacks.
     */
    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * The adapter only reports taps. Removing the item or opening it is up to the implementer,
     * using the position it is given.
     */
    public interface OnOperationListener {
        void onRemove(int position);

        void onClick(int position);
    }
}
