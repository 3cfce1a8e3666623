/*
 * Lists schools on the home screen using the item_home_school row layout. Each holder binds its
 * image and title views when it is created. For each bound SchoolBean it loads the school image
 * with rounded corners and shows the name.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.HomeEduBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;

/**
 * Describe: 首页-学校
 */
public class HomeSchoolAdapter extends EasyRecyclerAdapter<HomeEduBean.DBean.SchoolBean> {

    public HomeSchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @SuppressLint("CheckResult")
    class ViewHolder extends BaseViewHolder<HomeEduBean.DBean.SchoolBean> {


        @BindView(R.id.img_bg)
        ImageView imgBg;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_school);
            // The views exist only after super(...) inflates the row, so binding has to come after
            // it.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(HomeEduBean.DBean.SchoolBean item) {
            super.setData(item);
            // Image and title are both set on every bind, so a reused row shows only the current
            // school.
            ImageLoad.loadRound(getContext(), imgBg, item.getImg());
            tvTitle.setText(item.getName());
        }


    }
}
