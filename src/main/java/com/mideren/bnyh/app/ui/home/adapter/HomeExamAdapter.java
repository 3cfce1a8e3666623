/*
 * Lists HomeEduBean.DBean.QuestionSetBean entries in an EasyRecyclerAdapter, with one
 * item_home_exam row per entry. Each row's ViewHolder binds its views with ButterKnife when
 * created and fills them in setData. This adapter adds no click handling and keeps no state beyond
 * the base data list.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.HomeEduBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.pricetextviewlibrary.PriceTextView;

public class HomeExamAdapter extends EasyRecyclerAdapter<HomeEduBean.DBean.QuestionSetBean> {
    public HomeExamAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<HomeEduBean.DBean.QuestionSetBean> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        PriceTextView tvPrice;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_exam);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(HomeEduBean.DBean.QuestionSetBean data) {
            super.setData(data);

            tvTitle.setText(data.getName());
            // The label goes into the PriceTextView as given and the summary into the content
            // line; setData does no null or format check on either.
            tvPrice.setText(data.getLabel());
            tvContent.setText(data.getSummary());

        }
    }

}
