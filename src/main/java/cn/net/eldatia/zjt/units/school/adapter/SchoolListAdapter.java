/*
 * Shows SchoolInfoBean items in a RecyclerView list. OnCreateViewHolder builds one holder per row
 * from item_school_list_zjt, and setData fills its logo, name, address and course count from the
 * bean. Each holder's views are attached by ButterKnife when the holder is constructed.
 */
package cn.net.eldatia.zjt.units.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.school.model.SchoolInfoBean;
import cn.net.eldatia.zjt.utils.ImageLoad;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SchoolListAdapter extends RecyclerArrayAdapter<SchoolInfoBean> {
    public SchoolListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<SchoolInfoBean> {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_number)
        TextView tvNumber;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_school_list_zjt);
            // Binding after super has inflated the row fills ivLogo and the text fields. Without
            // it, setData would work on null views.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(SchoolInfoBean bean) {
            super.setData(bean);
            ImageLoad.loadRound(getContext(), 4, ivLogo, bean.getImg());
            tvTitle.setText(bean.getName());
            tvDesc.setText(bean.getAddress());
            tvNumber.setText("共有" + bean.getCourse_number() + "个课程");

            // The count is compared as a string. Exactly "0" hides the line, while any other
            // value, including null or "00", keeps it visible with the text set above.
            tvNumber.setVisibility(TextUtils.equals(bean.getCourse_number(), "0") ? View.GONE : View.VISIBLE);
        }
    }
}
