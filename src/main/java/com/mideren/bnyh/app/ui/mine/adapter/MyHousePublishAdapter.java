/*
 * Shows the user's published house listings in a recycler list and reports taps on each row's
 * actions to one registered listener. OnCreateViewHolder builds a ViewHolder for each row. setData
 * fills the texts and the agent avatar, then switches on the status string to choose colours,
 * whether the description and agent block are shown, and (through buttonStatus) which action
 * buttons appear. Clicks arrive at onViewClicked through the ButterKnife binding, which maps the
 * view id to an OnOperationListener method and passes the position saved during the last setData.
 * With no listener set, taps do nothing.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.MyHouseBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.HUtil;
import com.loper7.base.utils.img.ImageLoad;

/**
 * <pre>
 *     desc   : 我的房源-发布的房源
 * </pre>
 */

public class MyHousePublishAdapter extends EasyRecyclerAdapter<MyHouseBean.ListBean> {


    /**
     * Shared by every row's holder and may stay null. Each click reads it at tap time, so it can
     * be set or replaced after rows are already bound.
     */
    private OnOperationListener onOperationListener;

    public MyHousePublishAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder, so all rows use the item_my_house layout.
        return new ViewHolder(parent);
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * Every callback receives the data position the row held at its last setData, not the tapped
     * view.
     */
    public interface OnOperationListener {
        /**
         * 编辑
         */
        void onEdit(int position);

        /**
         * 刷新
         */
        void onRefresh(int position);

        /**
         * 联系
         */
        void onCell(int position);

        /**
         * 点击描述（问号）
         */
        void onClickQuestion(int position);

        /**
         * 看房
         */
        void onLookHouse(int position);

        /**
         * 记录
         */
        void onRecord(int position);

        /**
         * 撤单
         */
        void onCancel(int position);

        /**
         * 移除
         */
        void onRemove(int position);

    }

    /**
     * A non-static inner class, so its click handler can read the adapter's onOperationListener.
     */
    class ViewHolder extends BaseViewHolder<MyHouseBean.ListBean> {
        @BindView(R.id.view_top)
        SuperButton viewTop;
        @BindView(com.loper7.base.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(com.loper7.base.R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_agent_avatar)
        ImageView ivAgentAvatar;
        @BindView(R.id.tv_agent_name)
        TextView tvAgentName;
        @BindView(R.id.btn_cell)
        TextView btnCell;
        @BindView(R.id.btn_refresh)
        TextView btnRefresh;
        @BindView(R.id.btn_edit)
        TextView btnEdit;
        @BindView(R.id.btn_record)
        TextView btnRecord;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;
        @BindView(R.id.btn_look_house)
        TextView btnLookHouse;
        @BindView(R.id.btn_remove)
        TextView btnRemove;
        @BindView(R.id.linear_button)
        LinearLayout linearButton;
        @BindView(R.id.linear_agent)
        LinearLayout linearAgent;

        /**
         * The data position recorded at bind time. onViewClicked passes it to every callback from
         * this row.
         */
        private int postion;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_house);
            // Runs this holder's binding, which fills the @BindView fields and attaches the click
            // listeners. It throws if item_my_house lacks any bound id.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(MyHouseBean.ListBean item) {
            super.setData(item);
            postion = getDataPosition();
            // The top badge is hidden for every item in this list, overriding whatever a recycled
            // row showed.
            viewTop.setVisibility(View.GONE);

            tvTitle.setText(item.getTitle());
            tvStatus.setText(item.getStatus_str());
            tvContent.setText(item.getDescription());
            tvDesc.setText(item.getStatus_desc());
            tvAgentName.setText(item.getManager_name());
            // The avatar is loaded as a circle even for statuses where linearAgent is hidden.
            ImageLoad.loadCircle(getContext(), ivAgentAvatar, item.getManager_portrait());

            // The status must be non-null, since switching on a null String throws
            // NullPointerException. A value outside 1 to 5 matches no case, so colours, visibility
            // and buttons keep whatever this recycled row last had.
            switch (item.getStatus()) {
                case "1":
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    buttonStatus(item);
                    tvDesc.setVisibility(View.VISIBLE);

                    linearAgent.setVisibility(View.GONE);
                    tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGray));
                    HUtil.setTextViewDrawable(getContext(), tvDesc, 0, 2, 5);
                    break;
                // Statuses 2 and 3 show the agent block and hide the description. For example,
                // status 3 with a non-empty manager_id leaves btnCell, btnLookHouse and btnRecord
                // visible.
                case "2":
                case "3":
                    buttonStatus(item);
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGreen));
                    tvDesc.setVisibility(View.GONE);

                    linearAgent.setVisibility(View.VISIBLE);
                    tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGray));
                    HUtil.setTextViewDrawable(getContext(), tvDesc, 0, 2, 5);
                    break;
                // Only status 4 colours the description with colorAccent and passes
                // R.mipmap.ic_item_question. The other cases pass 0 in that same argument
                // position. tvStatus colour is not set in this case, so it keeps its previous
                // value.
                case "4":
                    buttonStatus(item);
                    tvDesc.setVisibility(View.VISIBLE);

                    linearAgent.setVisibility(View.GONE);
                    tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    HUtil.setTextViewDrawable(getContext(), tvDesc, R.mipmap.ic_item_question, 2, 5);
                    break;
                case "5":
                    buttonStatus(item);
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGray));
                    tvDesc.setVisibility(View.VISIBLE);

                    linearAgent.setVisibility(View.GONE);
                    tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGray));
                    HUtil.setTextViewDrawable(getContext(), tvDesc, 0, 2, 5);
                    break;
            }

        }

        @OnClick({R.id.btn_cell, R.id.btn_refresh, R.id.btn_edit, R.id.btn_record, R.id.btn_cancel,
                R.id.btn_look_house, R.id.btn_remove, com.loper7.base.R.id.tv_desc})
        public void onViewClicked(View view) {
            // Returns early when no listener is registered, so a tap is ignored rather than
            // throwing.
            if (onOperationListener == null) return;
            switch (view.getId()) {
                case R.id.btn_cell:
                    onOperationListener.onCell(postion);
                    break;
                case R.id.btn_refresh:
                    onOperationListener.onRefresh(postion);
                    break;
                case R.id.btn_edit:
                    onOperationListener.onEdit(postion);
                    break;
                case R.id.btn_record:
                    onOperationListener.onRecord(postion);
                    break;
                case R.id.btn_cancel:
                    onOperationListener.onCancel(postion);
                    break;
                case R.id.btn_look_house:
                    onOperationListener.onLookHouse(postion);
                    break;
                case R.id.btn_remove:
                    onOperationListener.onRemove(postion);
                    break;
                case com.loper7.base.R.id.tv_desc:
                    onOperationListener.onClickQuestion(postion);
                    break;
            }
        }

        /**
         * Hides all seven buttons first, so a recycled row never keeps a button from its previous
         * status. It then re-shows the set for this status: 1 gives Refresh and Cancel, 2 gives
         * Cell and Cancel, 3 gives Cell and Look house, and 4 or 5 give Edit and Remove.
         */
        private void buttonStatus(MyHouseBean.ListBean item) {
            btnCell.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);
            btnRecord.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnLookHouse.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);
            switch (item.getStatus()) {
                case "1":
                    btnRefresh.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    btnCell.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    // Record appears only when manager_id is non-empty. TextUtils.isEmpty treats
                    // null as empty, so a missing id also hides the button. For example, status 2
                    // with manager_id "" shows only Cell and Cancel.
                    if (!TextUtils.isEmpty(item.getManager_id())) {
                        btnRecord.setVisibility(View.VISIBLE);
                    } else {
                        btnRecord.setVisibility(View.GONE);
                    }
                    break;
                case "3":
                    btnCell.setVisibility(View.VISIBLE);
                    btnLookHouse.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getManager_id())) {
                        btnRecord.setVisibility(View.VISIBLE);
                    } else {
                        btnRecord.setVisibility(View.GONE);
                    }
                    break;
                case "4":
                case "5":
                    btnEdit.setVisibility(View.VISIBLE);
                    btnRemove.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
