/*
 * Feeds CourseBean.DBean items into an EasyRecyclerAdapter list whose rows show an image, a title,
 * a summary and a label, with a swipe-revealed delete button. The canSwipe flag, fixed at
 * construction, turns swiping on or off for every row. Row taps, delete taps and learn-button taps
 * are reported by item position to one optional OnOperationListener.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.CourseBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CourseAdapter extends EasyRecyclerAdapter<CourseBean.DBean> {

    /**
     * Read by each ViewHolder in setData, so every row follows the value given to the constructor.
     */
    private boolean canSwipe = false;

    public CourseAdapter(Context context, boolean canSwipe) {
        super(context);
        this.canSwipe = canSwipe;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private OnOperationListener onOperationListener;

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * Each callback receives the position from getDataPosition, read when the click happens rather
     * than when the row was bound.
     */
    public interface OnOperationListener {
        void onDelete(int pos);

        void onClick(int pos);

        void onLearn(int pos);
    }

    class ViewHolder extends BaseViewHolder<CourseBean.DBean> {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.btn_learn)
        SuperButton btnLearn;
        @BindView(R.id.linear_content)
        LinearLayout linearContent;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.message_swipeMenu)
        SwipeMenuLayout messageSwipeMenu;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_collect_course);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CourseBean.DBean data) {
            super.setData(data);

            // Applied again on every bind because recycled rows are reused for other items.
            messageSwipeMenu.setSwipeEnable(canSwipe);


            ImageLoad.loadRound(getContext(), img, data.getImg());
            tvTitle.setText(data.getName());
            tvDesc.setText(data.getSummary());
            tvTime.setText(data.getLabel());

            // Listeners are replaced on each bind, and they read onOperationListener at click
            // time. A listener set after the rows are shown is therefore still used, and while it
            // is null the taps do nothing.
            btnDelete.setOnClickListener(view -> {
                if (onOperationListener != null)
                    onOperationListener.onDelete(getDataPosition());
            });

            linearContent.setOnClickListener(view -> {
                if (onOperationListener != null)
                    onOperationListener.onClick(getDataPosition());
            });

            btnLearn.setOnClickListener(view -> {
                if (onOperationListener != null)
                    onOperationListener.onLearn(getDataPosition());
            });


        }
    }
}
