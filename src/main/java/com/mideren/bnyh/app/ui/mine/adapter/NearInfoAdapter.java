/*
 * Lists the user's nearby-info posts and turns taps into calls on one OnOperationListener. setData
 * shows a top badge when is_top is a positive number, and shows either the top-period text or the
 * action button bar depending on use_begin. It also fills the title, content and a views/date
 * line, and shows ivSJ only when is_reward is "1". A tap on the whole row reports onClick, and the
 * four buttons report top, refresh, edit and delete through onViewClicked.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.MyNearInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

/**
 * <pre>
 *     desc   : 我的附近信息列表
 * </pre>
 */
public class NearInfoAdapter extends EasyRecyclerAdapter<MyNearInfoBean.ListBean> {

    /**
     * Null until setOnOperationListener is called. Every handler checks it at the moment of the
     * tap.
     */
    private OnOperationListener onOperationListener;

    public NearInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public interface OnOperationListener {
        /**
         * 删除
         */
        void onDelete(int position);

        /**
         * 置顶
         */
        void onTop(int position);

        /**
         * 编辑
         */
        void onEdit(int position);

        /**
         * 刷新
         */
        void onRefresh(int position);

        /**
         * 点击条目
         */
        void onClick(int position);
    }

    class ViewHolder extends BaseViewHolder<MyNearInfoBean.ListBean> {
        @BindView(R.id.view_top)
        SuperButton viewTop;
        @BindView(com.loper7.base.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(com.loper7.base.R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_top_time)
        TextView tvTopTime;
        @BindView(R.id.btn_top)
        TextView btnTop;
        @BindView(R.id.btn_refresh)
        TextView btnRefresh;
        @BindView(R.id.btn_edit)
        TextView btnEdit;
        @BindView(R.id.btn_delete)
        TextView btnDelete;
        @BindView(R.id.linear_button)
        LinearLayout linearButton;
        @BindView(R.id.ivSJ)
        ImageView ivSJ;

        private int position;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_near_info);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(MyNearInfoBean.ListBean item) {
            super.setData(item);

            // is_top must be empty or an integer string, because Integer.valueOf throws
            // NumberFormatException on other text. For example, "2" shows viewTop, while "0" or ""
            // hides it.
            if (!TextUtils.isEmpty(item.getIs_top()) && Integer.valueOf(item.getIs_top()) > 0) {
                viewTop.setVisibility(View.VISIBLE);
            } else {
                viewTop.setVisibility(View.GONE);
            }
            // A non-empty use_begin replaces the button bar with the period text, so such rows
            // offer no top, refresh, edit or delete buttons. For example, begin X and end Y give
            // 置顶时间：X至Y.
            if (!TextUtils.isEmpty(item.getUse_begin())) {
                tvTopTime.setVisibility(View.VISIBLE);
                linearButton.setVisibility(View.GONE);
                tvTopTime.setText("置顶时间：" + item.getUse_begin() + "至" + item.getUse_end());
            } else {
                linearButton.setVisibility(View.VISIBLE);
                tvTopTime.setVisibility(View.GONE);
            }
            tvTitle.setText(item.getTitle());
            tvContent.setText(item.getContent());
            tvDesc.setText(item.getViewNum() + "浏览    " + item.getCreateAt());
            // Saved for the button callbacks in onViewClicked.
            position = getDataPosition();
            // A new listener is set on every bind, replacing the previous one. It reads
            // getDataPosition at tap time rather than using the saved position.
            itemView.setOnClickListener(view -> {
                if (onOperationListener != null) {
                    onOperationListener.onClick(getDataPosition());
                }
            });

            // A missing is_reward is treated as not rewarded.
            if ("1".equals(item.getIs_reward())) {
                ivSJ.setVisibility(View.VISIBLE);
            } else {
                ivSJ.setVisibility(View.GONE);
            }
        }

        /**
         * Each case checks the listener itself, so with none set a tap is ignored.
         */
        @OnClick({R.id.btn_top, R.id.btn_refresh, R.id.btn_edit, R.id.btn_delete})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn_top:
                    if (onOperationListener != null) {
                        onOperationListener.onTop(position);
                    }
                    break;
                case R.id.btn_refresh:
                    if (onOperationListener != null) {
                        onOperationListener.onRefresh(position);
                    }
                    break;
                case R.id.btn_edit:
                    if (onOperationListener != null) {
                        onOperationListener.onEdit(position);
                    }
                    break;
                case R.id.btn_delete:
                    if (onOperationListener != null) {
                        onOperationListener.onDelete(position);
                    }
                    break;
            }
        }
    }
}
