/*
 * Shows FreeHouseBean.ListBean entries in a recycler view and passes button taps back to a
 * listener the caller supplies. The adapter creates one ViewHolder per row from the
 * item_free_house layout. Each setData call first hides every action button, then shows the
 * buttons that fit the row's user_status and colors the top badge by its type. Taps reach
 * OnOperationListener with the row's data position, and the listener is read at tap time.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.FreeHouseBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.HUtil;

public class MyHouseFreeAdapter extends EasyRecyclerAdapter<FreeHouseBean.ListBean> {

    public MyHouseFreeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * May stay null. Every click handler checks for null and then does nothing.
     */
    private OnOperationListener onOperationListener;

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    class ViewHolder extends BaseViewHolder<FreeHouseBean.ListBean> {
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
        @BindView(R.id.btn_edit)
        TextView btnEdit;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;
        @BindView(R.id.btn_look_house)
        TextView btnLookHouse;
        @BindView(R.id.btn_remove)
        TextView btnRemove;
        @BindView(R.id.btn_refresh)
        TextView btnRefresh;
        @BindView(R.id.linear_button)
        LinearLayout linearButton;

        public ViewHolder(ViewGroup parent) {
            // The base class inflates item_free_house into itemView. ButterKnife.bind must come
            // after it so the @BindView fields are set before setData reads them.
            super(parent, R.layout.item_free_house);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(FreeHouseBean.ListBean data) {
            super.setData(data);
            tvTitle.setText(data.getTitle());
            tvStatus.setText(data.getUser_status_str());
            tvContent.setText(data.getDescription());

            // Holders are recycled, so every button is reset to GONE and tvDesc is disabled first.
            // Without this, buttons shown for one status would stay visible on a row reused for
            // another.
            btnEdit.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnLookHouse.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            tvDesc.setEnabled(false);

//            1出售，2出租，1,2租售
            switch (data.getType()){
                case "1":
                    viewTop.setShapeSolidColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    viewTop.setText("出售");
                    break;
                case "2":
                    viewTop.setShapeSolidColor(ContextCompat.getColor(getContext(), R.color.colorMarkBlue));
                    viewTop.setText("出租");
                    break;
                case "1,2":
                    viewTop.setShapeSolidColor(ContextCompat.getColor(getContext(), R.color.colorTextGreen));
                    viewTop.setText("租售");
                    break;
            }

            // Gray is the default. Only status "2" overrides it with the accent color, so
            // resetting here stops a recycled row from keeping that color.
            tvDesc.setTextColor(ContextCompat.getColor(getContext(),R.color.colorTextGray));

            // Picks the status text color, the tvDesc content and the visible buttons. For
            // example, status "1" shows Cancel and Refresh, status "3" shows Cancel and
            // Look-house, and statuses "2" and "4" both show Edit and Remove. Any other value
            // keeps all five buttons hidden.
            switch (data.getUser_status()){
                case "1":
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
                    tvDesc.setVisibility(View.GONE);
                    // Called with 0 where case "2" passes the question-mark mipmap.
                    HUtil.setTextViewDrawable(getContext(), tvDesc,0, 2,5);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnRefresh.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    //已驳回
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(),R.color.colorTextGray));
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText("审核已驳回");
                    tvDesc.setTextColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
                    HUtil.setTextViewDrawable(getContext(), tvDesc, R.mipmap.ic_item_question, 2,5);
                    // Only this case enables tvDesc. A disabled view does not run its click
                    // listener, so onClickQuestion can only fire for rejected rows.
                    tvDesc.setEnabled(true);
                    btnEdit.setVisibility(View.VISIBLE);
                    btnRemove.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(),R.color.colorTextGreen));
                    tvDesc.setVisibility(View.GONE);
                    HUtil.setTextViewDrawable(getContext(), tvDesc,0, 2,5);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnLookHouse.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    //关闭
                    tvStatus.setTextColor(ContextCompat.getColor(getContext(),R.color.colorTextGray));
                    tvDesc.setVisibility(View.VISIBLE);
//                    close_type 2主动关闭，其他为平台关闭
                    if("2".equals(data.getClose_type())){
                        tvDesc.setText("主动关闭房源");
                    }else {
                        tvDesc.setText("平台关闭房源");
                    }
                    HUtil.setTextViewDrawable(getContext(), tvDesc, 0, 2,5);
                    btnEdit.setVisibility(View.VISIBLE);
                    btnRemove.setVisibility(View.VISIBLE);
                    break;
            }

            // The listeners are replaced on every bind. getDataPosition is called at tap time, so
            // the index passed is the one the holder reports when tapped, not when bound.
            btnCancel.setOnClickListener(v -> {
                if(onOperationListener != null)onOperationListener.onCancel(getDataPosition());
            });

            btnEdit.setOnClickListener(v -> {
                if(onOperationListener != null)onOperationListener.onEdit(getDataPosition());
            });

            btnLookHouse.setOnClickListener(v -> {
                if(onOperationListener != null)onOperationListener.onLookHouse(getDataPosition());
            });

            btnRemove.setOnClickListener(v -> {
                if(onOperationListener != null)onOperationListener.onRemove(getDataPosition());
            });

            tvDesc.setOnClickListener(v -> {
                if(onOperationListener != null)onOperationListener.onClickQuestion(getDataPosition());
            });

            btnRefresh.setOnClickListener(v -> {
                if(onOperationListener != null)onOperationListener.onRefresh(getDataPosition());
            });

        }
    }

    /**
     * Each callback receives only the data position of the tapped row, and the implementer looks
     * up the item itself.
     */
    public interface OnOperationListener{
        void onCancel(int position);
        void onEdit(int position);
        void onLookHouse(int position);
        void onRemove(int position);
        void onClickQuestion(int position);
        void onRefresh(int position);
    }
}
