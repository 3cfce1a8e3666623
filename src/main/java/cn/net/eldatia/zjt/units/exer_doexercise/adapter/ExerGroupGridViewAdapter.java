/*
 * Backs a grid of question numbers for one question group, one square cell per QuestionBean,
 * colored by its answer status. Sizes are computed once in the constructor: a text size from the
 * app style, a 25dp value in pixels for the round background, and a cell side of one eighth of the
 * screen width. getView reuses rows through a ViewHolder kept in the row's tag and sets the size,
 * number and colors on every bind.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题判断gridView adapter
 */

public class ExerGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {

    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
    /**
     * Pixel values fixed per adapter instance; dp30 holds 25dp converted to pixels, not 30dp.
     */
    private final int sp30;
    private final int dp30;
    private final int gridW;

    public ExerGroupGridViewAdapter(Context mContext, int layoutResourceId,
                                    List<ExerGroupBean.QuestionBean> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        sp30 = SkbApp.style.fontsize(30, false);
        dp30 = DensityUtil.dp2px(mContext, 25);
        // The cell side is one eighth of the screen width, e.g. a 1080 px wide screen gives 135 px
        // square cells.
        gridW = (int) (ScreenUtils.getScreenWidth() * 0.125);
    }

    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        // Only this field is replaced; the list held by the ArrayAdapter base is unchanged, so
        // getCount counts this list instead.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Throws if the list is null; an empty list yields no cells.
        return mGridData.size();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final ViewHolder holder;

        if (row == null) {
            // Casting the context means the adapter must be built with an Activity; any other
            // Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = row.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = row.findViewById(R.id.item_grid_group);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Layout params are applied on every bind, new or recycled, so every cell ends up gridW by
        // gridW.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(gridW, gridW);
        holder.itemGridGroup.setLayoutParams(params);

        ExerGroupBean.QuestionBean bean = mGridData.get(position);

        // Displayed numbers start at 1: a groupQuestionIndex of 0 shows "1".
        holder.textView.setText((bean.groupQuestionIndex + 1) + "");
        holder.textView.setTextSize(sp30);

        // Each handled code sets both background and text color so a recycled cell drops the
        // colors of its previous question; any other code leaves whatever the reused view already
        // had.
        switch (bean.answerStatusCode) {
            case 0:        //未做此题
                Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                holder.textView.setBackground(drawable0);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1:        //此题做对
                Drawable drawable1 = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                holder.textView.setBackground(drawable1);
                holder.textView.setTextColor(Style.green1);
                break;
            case 2:        //此题做错
                Drawable drawable2 = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                holder.textView.setBackground(drawable2);
                holder.textView.setTextColor(Style.red1);
                break;
            default:
                break;
        }
        return row;
    }

    private class ViewHolder {
        FrameLayout itemGridGroup;
        TextView textView;
    }
}
