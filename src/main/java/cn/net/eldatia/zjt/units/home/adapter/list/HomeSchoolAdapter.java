/*
 * Adapter for the home screen's school list. Every item uses the same row, which shows a rounded
 * image and the school name taken from a SchoolBean.
 */
package cn.net.eldatia.zjt.units.home.adapter.list;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.home.model.SchoolBean;
import cn.net.eldatia.zjt.utils.ImageLoad;

/**
 * 首页学校列表：图片和校名
 */
public class HomeSchoolAdapter extends RecyclerArrayAdapter<SchoolBean> {
    public HomeSchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row shares one layout.
        return new ViewHolder(parent);
    }

    static class ViewHolder extends BaseViewHolder<SchoolBean> {
        private final ImageView ivIcon;
        private final TextView tvName;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_school_zjt);
            ivIcon = $(R.id.iv_icon);
            tvName = $(R.id.tv_name);
            tvName.setTextColor(Style.gray1);
        }

        @Override
        public void setData(SchoolBean data) {
            // The value 4 is passed to ImageLoad.loadRound as the rounding amount for the image
            // corners; the image is loaded again on every bind, so recycled rows do not keep an
            // old picture.
            ImageLoad.loadRound(getContext(), 4, ivIcon, data.getImg());
            tvName.setText(data.getName());
        }
    }
}
