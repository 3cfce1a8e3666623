/*
 * Lists schools as rows that show each SchoolInfoBean's logo, name and address, all with one view
 * type.
 */
package cn.net.eldatia.zjt.units.user_course.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.school.model.SchoolInfoBean;
import cn.net.eldatia.zjt.utils.ImageLoad;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CourseSchoolAdapter extends RecyclerArrayAdapter<SchoolInfoBean> {

    public CourseSchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same ViewHolder.
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<SchoolInfoBean> {

        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.right_arrow)
        ImageView rightArrow;
        @BindView(R.id.tv_sup_name)
        TextView tvSupName;
        @BindView(R.id.tv_sup_summary)
        TextView tvSupSummary;
        @BindView(R.id.rl_school)
        RelativeLayout rlSchool;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_school);
            // Fills the @BindView fields from the inflated row; this must run before setData uses
            // them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(SchoolInfoBean data) {
            // The address is shown in the summary view; rightArrow and rlSchool are bound but not
            // changed here.
            super.setData(data);
            ImageLoad.load(getContext(), ivLogo, data.getImg());
            tvSupName.setText(data.getName());
            tvSupSummary.setText(data.getAddress());
        }
    }
}
