/*
 * Fills a RecyclerView with the user's published house listings and reports the row actions chosen
 * on them. Each row shows a coloured type badge, title, status, description and agent, and the
 * listing's status string decides which action buttons and sections are visible. A click on any
 * action button or on the description goes through the holder's onViewClicked to the adapter's
 * OnOperationListener, with the row's data position. A caller registers the listener through
 * setOnOperationListener; until one is set, clicks do nothing.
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
 * 我发布的房源
 */
public class MyHouseDamedAdapter extends EasyRecyclerAdapter<MyHouseBean.ListBean> {

    /**
     * Shared by every holder, because ViewHolder is an inner class that reads it at click time;
     * null makes clicks no-ops.
     */
    private OnOperationListener onOperationListener;

    public MyHouseDamedAdapter(Context context) {
        super(context);
    }

    /**
     * There is one row layout, so viewType is not used.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Not static, so onViewClicked can reach the adapter's current listener.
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
         * Data position recorded in the last setData; every click callback reports this value, not
         * a position read at click time.
         */
        private int postion;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_house);
            // Binding happens in the constructor, so every annotated field is non-null before
            // setData runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(MyHouseBean.ListBean data) {
            super.setData(data);
            // The position is stored here because holders are recycled: each rebind overwrites it
            // with the new row's position.
            postion = getDataPosition();
            viewTop.setText(data.getType_str());
            // Type "1" gives a colorAccent badge; any other type, null included, gives
            // colorMarkBlue, because TextUtils.equals accepts null.
            viewTop.setShapeSolidColor(ContextCompat.getColor(getContext(), TextUtils.equals(data.getType(), "1") ? R.color.colorAccent : R.color.colorMarkBlue)).setUseShape();

            tvTitle.setText(data.getTitle());

            tvStatus.setText(data.getStatus_str());
            tvContent.setText(data.getDescription());
            tvDesc.setText(data.getStatus_desc());

            tvAgentName.setText(data.getManager_name());
            // The avatar is loaded for every row, including rows where linearAgent is hidden
            // below.
            ImageLoad.loadCircle(getContext(), ivAgentAvatar, data.getManager_portrait());

            // Status must be non-null, since a switch on a null String throws
            // NullPointerException. A status outside "1"–"5" matches no case, so the recycled row
            // keeps the button visibility, colours and sections of whatever row it showed before.
            switch (data.getStatus()) {
                case "1":
                    // 刷新 作废
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    // Status "1" shows Refresh and Cancel, accent status colour, the description,
                    // and no agent row.
                    buttonStatus(data.getStatus());
                    tvDesc.setVisibility(View.VISIBLE);
                    linearAgent.setVisibility(View.GONE);

                    tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGray));
                    HUtil.setTextViewDrawable(getContext(), tvDesc, 0, 2, 5);
                    break;
                case "2":
                    // 打电话 作废
                    buttonStatus(data.getStatus());
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGreen));
                    tvDesc.setVisibility(View.GONE);
                    linearAgent.setVisibility(View.VISIBLE);

                    tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGray));
                    HUtil.setTextViewDrawable(getContext(), tvDesc, 0, 2, 5);
                    break;
                case "3":
                case "5":
                    //编辑  删除
                    buttonStatus(data.getStatus());
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGray));
                    tvDesc.setVisibility(View.VISIBLE);
                    linearAgent.setVisibility(View.GONE);

                    tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGray));
                    HUtil.setTextViewDrawable(getContext(), tvDesc, 0, 2, 5);
                    break;
                case "4":
                    // 删除
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    // Status "4" leaves only Remove visible.
                    buttonStatus(data.getStatus());
                    tvDesc.setVisibility(View.VISIBLE);
                    linearAgent.setVisibility(View.GONE);

                    tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGray));
                    HUtil.setTextViewDrawable(getContext(), tvDesc, 0, 2, 5);
                    break;
            }
            // 查看带看记录
            if (!TextUtils.isEmpty(data.getManager_id())) {
                btnRecord.setVisibility(View.VISIBLE);
            } else {
                btnRecord.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.btn_cell, R.id.btn_refresh, R.id.btn_edit, R.id.btn_record, R.id.btn_cancel, R.id.btn_look_house, R.id.btn_remove, com.loper7.base.R.id.tv_desc})
        public void onViewClicked(View view) {
            // Without a registered listener, clicks are dropped before the id is checked.
            if (onOperationListener == null) {
                return;
            }
            // Each id maps to exactly one callback, and all of them pass the position cached at
            // bind time.
            switch (view.getId()) {
                // 打电话
                case R.id.btn_cell:
                    onOperationListener.onCell(postion);
                    break;
                // 刷新
                case R.id.btn_refresh:
                    onOperationListener.onRefresh(postion);
                    break;
                // 编辑
                case R.id.btn_edit:
                    onOperationListener.onEdit(postion);
                    break;
                // 查看带看记录
                case R.id.btn_record:
                    onOperationListener.onRecord(postion);
                    break;
                // 作废
                case R.id.btn_cancel:
                    onOperationListener.onCancel(postion);
                    break;
                // 设置带看
                case R.id.btn_look_house:
                    onOperationListener.onLookHouse(postion);
                    break;
                // 删除
                case R.id.btn_remove:
                    onOperationListener.onRemove(postion);
                    break;
                // The description text doubles as a button and reports onClickQuestion.
                case com.loper7.base.R.id.tv_desc:
                    onOperationListener.onClickQuestion(postion);
                    break;
            }
        }

        /**
         * Resets all seven action buttons to GONE first, so a recycled row never keeps buttons
         * from its previous status, then shows only those for this status. An unmatched status
         * leaves every button hidden.
         */
        private void buttonStatus(String status) {
            btnCell.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);
            btnRecord.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnLookHouse.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);

            switch (status) {
                case "1":
                    btnRefresh.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    btnCell.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    break;
                case "3":
                case "5":
                    btnEdit.setVisibility(View.VISIBLE);
                    btnRemove.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    btnRemove.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }


    /**
     * Can be replaced at any time; holders read it on each click, so a change applies to rows
     * already on screen, and passing null turns clicks off.
     */
    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * Each callback receives the data position of the clicked row as recorded by its last setData.
     */
    public interface OnOperationListener {
        /**
         * 打电话
         *
         * @param postion
         */
        void onCell(int postion);

        /**
         * 刷新
         *
         * @param postion
         */
        void onRefresh(int postion);

        /**
         * 编辑
         *
         * @param postion
         */
        void onEdit(int postion);

        /**
         * 查看带看记录
         *
         * @param postion
         */
        void onRecord(int postion);

        /**
         * 作废
         *
         * @param postion
         */
        void onCancel(int postion);

        /**
         * 设置带看
         *
         * @param postion
         */
        void onLookHouse(int postion);

        /**
         * 删除
         *
         * @param postion
         */
        void onRemove(int postion);

        /**
         * 问号
         * @param postion
         */
        void onClickQuestion(int postion);
    }
}
