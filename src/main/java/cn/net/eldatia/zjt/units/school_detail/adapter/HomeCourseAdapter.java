/*
 * Binds HomeCourseBean items into course rows. Each row shows name, summary, status text in the
 * theme colour and num. A tag badge appears only for a non-empty tag. Each bind also fills a
 * horizontal nested list of teacher images through a new home.adapter.list HomeTeacherAdapter. A
 * tap on any teacher image reports the outer row's position to the OnItemClick registered through
 * setOnItemClick. That listener is called directly, so it must be set before rows can be tapped.
 */
package cn.net.eldatia.zjt.units.school_detail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.home.model.HomeCourseBean;
import cn.net.eldatia.zjt.utils.EasyShapeUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeCourseAdapter extends BaseQuickAdapter<HomeCourseBean, BaseViewHolder> {
    Context context;
    JSONObject blocksObject;
    private OnItemClick listener;

    public HomeCourseAdapter(int v, Context context, JSONObject blocksObject) {
        super(v);
        this.context = context;
        this.blocksObject = blocksObject;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, HomeCourseBean item) {
        helper.setText(R.id.tv_title, item.name).setText(R.id.tv_desc, item.summary).setText(R.id.tv_price, item.statusText).setText(R.id.tv_num, item.num);
        helper.setTextColor(R.id.tv_price, Style.themeA1);
        TextView tvTag = helper.getView(R.id.tv_tag);
        RecyclerView rv_teacher = helper.getView(R.id.rv_teacher);
        // A new layout manager and teacher adapter are created on every bind, so a recycled row
        // never keeps the previous course's teachers. Nested scrolling is off, so the inner list
        // does not pass scroll to its parent.
        rv_teacher.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_teacher.setNestedScrollingEnabled(false);
        cn.net.eldatia.zjt.units.home.adapter.list.HomeTeacherAdapter teacherAdapter = new cn.net.eldatia.zjt.units.home.adapter.list.HomeTeacherAdapter(R.layout.item_home_course_teacher_zjt);
        rv_teacher.setAdapter(teacherAdapter);
        teacherAdapter.setNewData(item.teachers);
        // An empty tag hides the badge, and any other tag shows it with a rounded theme-coloured
        // background (radius 2). tag must be non-null because equals is called on it.
        if (item.tag.equals("")) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            EasyShapeUtils.setShapeCorner_Color(tvTag, Style.themeA1, 2);
        }
        // Text and white colour are set in both branches, so a hidden badge also gets its text
        // cleared to "".
        tvTag.setText(item.tag);
        tvTag.setTextColor(Style.white1);

        teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reports the outer course row's layout position, not the index of the teacher
                // that was tapped.
                listener.onClick(helper.getLayoutPosition());
            }
        });
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.listener = onItemClick;
    }

    public interface OnItemClick {
        void onClick(int pos);
    }
}
