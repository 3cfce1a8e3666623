/*
 * Draws one square numbered badge per question of an exercise group in a grid, coloured by that
 * question's answer status. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag. It sizes each cell to an eighth of the screen width and numbers it from the question's
 * offsets. The action string switches answered cells to a shared blue look when it is submit, and
 * to green or red by status otherwise.
 */
package cn.net.eldatia.zjt.units.exam_doexam.adapter;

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

public class ExamGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
    
    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<ExerGroupBean.QuestionBean>();
    private String action;// 显示类型，如 submit
    private final int sp30;
    private final int dp30;
    private final int gridW;
    
    public ExamGroupGridViewAdapter(Context mContext, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData, String action) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.action = action;
        // Sizes are fixed at construction. dp30 holds 25 dp converted to pixels, and gridW is
        // 12.5% of screen width, for example 135 px on a 1080 px screen.
        sp30 = SkbApp.style.fontsize(30, false);
        dp30 = DensityUtil.dp2px(mContext, 25);
        gridW = (int) (ScreenUtils.getScreenWidth() * 0.125);
    }

    /**
     * Only this adapter's reference is swapped; the list given to the ArrayAdapter base is
     * unchanged, and getCount counts this list.
     */
    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // The context is cast to Activity, so this adapter must be built with an Activity
            // context or this cast throws.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            holder.textView = (TextView) row.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) row.findViewById(R.id.item_grid_group);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // This runs on every bind, for recycled and new rows alike, so every cell stays gridW by
        // gridW.
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW, gridW));

        ExerGroupBean.QuestionBean bean = mGridData.get(position);
        // The number shown is startIndex plus groupQuestionIndex plus one. With startIndex 10 and
        // groupQuestionIndex 2 the cell reads 13.
        holder.textView.setText("" + (bean.startIndex + bean.groupQuestionIndex + 1));// 从 1 开始
        holder.textView.setTextSize(sp30);// 字体大小
        Drawable drawable;

        // Status 0 gets a white fill with a gray outline. Status 1 gets green and status 2 gets
        // red, or both get blue when action is submit. Any other code sets nothing, so a recycled
        // row keeps the colours of the bean it showed before.
        switch (bean.answerStatusCode) {
            case 0:
                drawable = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                holder.textView.setBackground(drawable);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1:
                // action must be non-null here, because equals is called on it.
                if (action.equals("submit")) {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.green1);
                }
                break;
            case 2:
                if (action.equals("submit")) {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.red1);
                }
                break;
        }

        return row;
    }

    private class ViewHolder {
        TextView textView;
        FrameLayout itemGridGroup;
    }
}
