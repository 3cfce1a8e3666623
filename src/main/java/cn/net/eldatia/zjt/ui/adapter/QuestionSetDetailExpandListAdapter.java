/*
 * An expandable-list adapter that draws a two-level outline of question groups and their child
 * items. Each row shows a title, a practice count, a review count and a tappable exercise area
 * with a ring-shaped progress indicator. The constructor reads two row labels, a button icon and a
 * click command from a JSON config once, and every row reuses them. Group rows with type 1 or no
 * children act as entries in their own right with an exercise area, while other groups show a plus
 * or minus marker for their expansion state. A tap on an exercise area either runs the configured
 * command with that row's number inserted, or shows a purchase toast when isClick is false.
 */
package cn.net.eldatia.zjt.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.QVArrangeBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class QuestionSetDetailExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * May be null, which getGroupCount reports as zero groups; getGroup, getChildrenCount and
     * getGroupView index it without a null check.
     */
    private List<QVArrangeBean> qvArrangeList;
    private Activity activity;
    private final String label1;
    private final String label2;
    private String doexercise_url;
    private final String cmdType;
    /**
     * Reassigned on every permitted tap: genParam writes the tapped row's number into the current
     * value and stores the result back here, so each tap starts from the string left by the
     * previous one.
     */
    private String param;
    /**
     * Fixed at construction; decides for every row whether a tap on the exercise area runs the
     * command or only shows buy_tip.
     */
    private boolean isClick;
    private String buy_tip = "购买添加后可以使用";
    public QuestionSetDetailExpandListAdapter(Activity activity, List<QVArrangeBean> qvArrangeList, String json, boolean isClick) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        this.isClick = isClick;

        // Keys are dotted paths into the config; btn_doexercise is read back as its own JSON
        // object, and its icon and cmd_click fields are read from that object.
        JSONObject root_object = JsonUtil.toJSONObject(json);

        label1 = JsonUtil.getJsonData(root_object,"area_left.label1");
        label2 = JsonUtil.getJsonData(root_object,"area_left.label2");

        JSONObject btn_doexercise_object = JsonUtil.toJSONObject(JsonUtil.getJsonData(root_object,"area_right.btn_doexercise"));
        doexercise_url = JsonUtil.getJsonData(btn_doexercise_object,"icon");
        // The raw icon value goes through SkbApp.style.iconStr, and the result is the Glide load
        // source for both group and child rows.
        doexercise_url = SkbApp.style.iconStr(doexercise_url);
        cmdType =  JsonUtil.getJsonData(btn_doexercise_object,"cmd_click.cmdType");
        param =  JsonUtil.getJsonData(btn_doexercise_object,"cmd_click.param");

    }

    @Override
    public int getGroupCount() {
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only a null child list is guarded here; the group at groupPosition is dereferenced
        // directly.
        List<QVArrangeBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public QVArrangeBean getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    @Override
    public QVArrangeBean.ChildBean getChild(int groupPosition, int childPosition) {
        // Returns null for a null list, a null group or a null child list, but an out-of-range
        // childPosition still throws from List.get.
        if (qvArrangeList == null) {
            return null;
        }
        QVArrangeBean bean = qvArrangeList.get(groupPosition);
        if (bean == null) {
            return null;
        }
        if (bean.child == null) {
            return null;
        }
        return bean.child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the position within its group, so child 2 of group 0 and child 2 of
        // group 5 both report 2.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // View-holder pattern: the layout is inflated and its subviews looked up only for a new
        // row, then cached in the tag. Because rows are reused, each visibility and image below is
        // set on both branches so a recycled row does not keep the previous group's state.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0_zjt, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);

            holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);//已完成
            holder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);//巩固复习

            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);

            holder.underline = convertView.findViewById(R.id.underline);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
        holder.title.setText(qvArrangeBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        holder.tv_done.setText(label1 + "：" + qvArrangeBean.done + "/" + qvArrangeBean.questiontotal);//练习
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));

        holder.tv_consolidate.setText(label2 + "：" + qvArrangeBean.consolidate + "/" + qvArrangeBean.wrong);//巩固
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));

        holder.bottom_line.setBackgroundColor(Style.themeA1);
        holder.top_line.setBackgroundColor(Style.themeA1);

        holder.underline.setBackgroundColor(Style.gray4);

        //type=1 或没有子项时直接显示练习入口；否则显示展开/收起图标
        if (qvArrangeBean.type == 1 || qvArrangeBean.child == null ||
                qvArrangeBean.child.size() == 0) {
            // A group with nothing to expand shows a small round dot instead of the expand marker;
            // ll_dot is made INVISIBLE rather than GONE, so it keeps its space in the layout.
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            Drawable dot2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
            holder.iv_dot2.setImageDrawable(dot2);

            holder.underline.setVisibility(View.VISIBLE);

            holder.fl_exercise.setVisibility(View.VISIBLE);

            // Rounds the completed share to a whole percent: 7 done of 9 gives 77.78 + 0.5 =
            // 78.28, cast to 78. With questiontotal 0 the double division gives Infinity or NaN,
            // which the int cast turns into Integer.MAX_VALUE or 0.
            int value = (int) (qvArrangeBean.done * 100.0 / qvArrangeBean.questiontotal + 0.5);
            holder.donut_process.setProgress(value);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);
            // Copied to a final local so the anonymous Glide target can capture it; that callback
            // runs after the image loads, once this method has already returned.
            final ViewHolder finalHolder = holder;
            // Each bind starts a new load of the same icon URL; the bitmap is wrapped in a
            // drawable, tinted with the theme colour and set on the exercise icon.
            Glide.with(SkbApp.getmContext()).asBitmap().load(doexercise_url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                    finalHolder.iv_doexercise.setImageDrawable(drawable);
                }
            });

        } else {

            // A group with children hides its exercise area. When expanded it shows the minus
            // marker and the bottom line that joins it to its children, and hides the underline;
            // when collapsed it shows the plus marker and the underline instead.
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            if (isExpanded) {
                Drawable bit = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),
                        R.drawable.round_sub, null);
                bit = DrawableUtil.tintDrawable(bit, Style.themeA1);
                holder.iv_dot.setImageDrawable(bit);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable bit = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),
                        R.drawable.round_add, null);
                bit = DrawableUtil.tintDrawable(bit, Style.themeA1);
                holder.iv_dot.setImageDrawable(bit);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }

        }

        // A new listener is attached on each bind, so it captures this row's bean and replaces any
        // listener left on a recycled view.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClick) {
                    // genParam sets options.constructParam.qvid in the command parameter to the
                    // group's number before the command runs.
                    param = genParam(param, qvArrangeBean.no);
                    Pdu.cmd.run(activity, cmdType, param);
                } else {
                    Toast.makeText(activity, buy_tip, Toast.LENGTH_LONG).show();
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the group row's subviews in the row's tag, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView title;
        ImageView iv_dot;
        ImageView iv_dot2;

        LinearLayout ll_dot;
        View bottom_line;
        View top_line;
        TextView tv_done;
        TextView tv_consolidate;

        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;

        View underline;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            // Child rows use their own layout and holder class, so the group and child tags never
            // hold the same holder type.
            convertView = View.inflate(activity, R.layout.item_point_lv1_zjt, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);
            // The view with id fl_container is held as a LinearLayout and painted gray6 as the
            // child row's background.
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);

            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);//练习
            holder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);//巩固

            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);

            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Fetched without getChild's null checks; it relies on the list asking only for positions
        // below getChildrenCount.
        final QVArrangeBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        holder.title.setText(childBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        holder.ll_container.setBackgroundColor(Style.gray6);
        // A round dot in the theme colour, its size given as 3 dp and converted to pixels for the
        // current screen density.
        Drawable dot = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
        holder.iv_dot.setImageDrawable(dot);

        holder.tv_done.setText(label1 + "：" + childBean.done + "/" + childBean.questiontotal);//练习
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));

        holder.tv_consolidate.setText(label2 + "：" + childBean.consolidate + "/" + childBean.wrong);//巩固
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));

        holder.underline.setBackgroundColor(Style.gray4);

        holder.bottom_line.setBackgroundColor(Style.themeA1);
        holder.top_line.setBackgroundColor(Style.themeA1);

        // Same rounding as the group row: 1 done of 3 gives 33.33 + 0.5, cast to 33.
        int value = (int) (childBean.done * 100.0 / childBean.questiontotal + 0.5);
        holder.donut_process.setProgress(value);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);

        final ChildViewHolder finalHolder = holder;
        Glide.with(SkbApp.getmContext()).asBitmap().load(doexercise_url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                finalHolder.iv_doexercise.setImageDrawable(drawable);
            }
        });

        // The last child hides its bottom line and underline, so the connecting line and
        // separators stop at the group's final item.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }

        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClick) {
                    // Same as the group row, but the child's number is written into the qvid node.
                    param = genParam(param, childBean.no);
                    Pdu.cmd.run(activity, cmdType, param);
                } else {
                    Toast.makeText(activity, buy_tip, Toast.LENGTH_LONG).show();
                }
            }
        });

        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable; taps on the exercise area are handled by that area's
        // own listener.
        return true;
    }

    /**
     * Returns the command parameter with the node at options.constructParam.qvid set to qvid,
     * using Pdu.dp.updateNode.
     */
    private String genParam(String param, String qvid) {
        return Pdu.dp.updateNode(param, "options.constructParam.qvid", qvid);
    }

    /**
     * Keeps the given list reference itself, not a copy, and notifyDataSetChanged makes the list
     * rebind its rows; a null list gives zero groups.
     */
    public void setNewData(List<QVArrangeBean> qvs) {
        qvArrangeList = qvs;
        notifyDataSetChanged();
    }

    /**
     * Caches the child row's subviews in the row's tag, mirroring ViewHolder but without the
     * expand markers.
     */
    static class ChildViewHolder {
        TextView title;
        ImageView iv_dot;
        View bottom_line;
        View top_line;
        LinearLayout ll_container;

        TextView tv_done;
        TextView tv_consolidate;

        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;

        View underline;
    }

}
