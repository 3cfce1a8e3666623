/*
 * Shows a two-level list of video course entries. Groups of type 1 are single videos with a
 * progress ring and a play button; other groups expand to child videos with the same controls. The
 * constructor reads the declare JSON once for the click command type, the parameter template, the
 * icon and the two progress text prefixes, which both view methods then use. A tap on a playable
 * entry writes id, is_cache, open and sg_key into param and runs cmdType through Pdu.cmd; a tap on
 * a locked entry shows buy_tip instead. setNewData swaps in a new list and redraws.
 */
package cn.net.eldatia.zjt.units.user_course.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_course.model.UserCourseVodBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UserCourseVodExpandListAdapter extends BaseExpandableListAdapter {
    private List<UserCourseVodBean> userCourseVodBeanList;
    private Activity activity;
    /**
     * The parameter template from declare. Each tap rewrites it and stores the result back, so
     * later taps start from the previous tap's value. Every tap overwrites id, is_cache, open and
     * sg_key, so those four never carry over.
     */
    private String param;
    private String cmdType;
    private String iconUrl;
    /**
     * text1 is shown when progress is 0; text2 is the prefix put before the percentage otherwise.
     */
    private String text1;
    private String text2;
    private String is_cache;
    private String sg_key;
    private String buy_tip = "购买添加后可以使用";
    /**
     * When true, every entry is playable. When false, only entries whose is_free equals "1" are
     * playable; the rest show a lock icon and buy_tip.
     */
    private boolean isClick;

    public UserCourseVodExpandListAdapter(List<UserCourseVodBean> userCourseVodBeanList, Activity activity,String declare,String is_cache, String sg_key,boolean isClick) {
        this.userCourseVodBeanList = userCourseVodBeanList;
        this.activity = activity;
        // Nested keys in declare are given as dotted paths such as "cmd_click.param"; they are all
        // read once here rather than on each bind.
        JSONObject jsonObject = JsonUtil.toJSONObject(declare);
        this.cmdType = JsonUtil.getJsonData(jsonObject,"cmd_click.cmdType");
        this.param = JsonUtil.getJsonData(jsonObject,"cmd_click.param");
        this.iconUrl = JsonUtil.getJsonData(jsonObject,"icon");
        this.iconUrl = SkbApp.style.iconStr(iconUrl);
        this.text1 = JsonUtil.getJsonData(jsonObject,"text1");
        this.text2 = JsonUtil.getJsonData(jsonObject,"text2");
        this.is_cache = is_cache;
        this.sg_key = sg_key;
        this.isClick = isClick;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups; the other accessors index the list without this
        // check.
        return userCourseVodBeanList == null ? 0 : userCourseVodBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so it shows no child rows when
        // expanded.
        List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public UserCourseVodBean getGroup(int groupPosition) {
        return userCourseVodBeanList.get(groupPosition);
    }

    @Override
    public UserCourseVodBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
        // Returns null when the group has no child list; getChildView does not use this method and
        // reads the list directly.
        return child == null ? null : child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated once and its views are cached in the tag. A reused row may last have
        // shown either kind of group, so both branches below set every visibility they depend on.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv0_zjt, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.tv_cache = (TextView) convertView.findViewById(R.id.tv_cache);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserCourseVodBean vodBean = userCourseVodBeanList.get(groupPosition);

        holder.tv_title.setTextSize(SkbApp.style.fontsize(28, false));
        holder.tv_title.setTextColor(Style.gray1);
        holder.tv_title.setText(vodBean.name);

        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));

        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));


        holder.underline.setBackgroundColor(Style.gray4);
        // A type-1 group acts as a playable video itself: the single dot and play frame are shown,
        // and the expand indicator is hidden.
        if (vodBean.type == 1) {//视频课无子集列表
            holder.tv_cache.setText("");
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // With process 0 the subtitle shows time, two spaces, then text1. With process 45 it
            // shows time, two spaces, then text2 followed by "45%".
            String process = vodBean.process == 0 ? text1 : text2 + vodBean.process + "%";
            holder.tv_subtitle.setText(vodBean.time + "  " + process);
            holder.fl_exercise.setVisibility(View.VISIBLE);
            // The dot is a theme-colored round drawable with a 3 dp radius, converted to pixels.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);
            holder.donut_process.setProgress(vodBean.process);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);
            // The tinted icon from declare marks a playable entry. The lock image marks one that
            // needs purchase; this uses the same test as the click handler.
            if (isClick||TextUtils.equals(vodBean.is_free,"1")){
                CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);
            }else{
                holder.iv_doexercise.setImageResource(R.drawable.ic_video_lock);
            }
            final ViewHolder finalHolder = holder;
            // A new listener is set on every bind, so a recycled row acts on the vodBean it
            // currently shows, not an earlier one.
            holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClick||TextUtils.equals(vodBean.is_free,"1")){
                        // tv_cache was set to empty during this bind. Unless something changes it
                        // later, genParam receives "" and writes an empty open value.
                        String text = finalHolder.tv_cache.getText().toString();
                        param = genParam(param, vodBean.id, text);
                        param = Pdu.dp.updateNode(param, "options.constructParam.sg_key", sg_key);
                        // Logs the command type and the final param at error level on every
                        // playable tap, just before the command runs.
                        Log.e("loper7",cmdType+"\n"+param);
                        Pdu.cmd.run(activity, cmdType, param);
                    }else {
                        Toast.makeText(activity,buy_tip,Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.tv_subtitle.setText(vodBean.number_text);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // When expanded, the tinted round_sub icon and the theme-colored bottom_line are
            // shown, and the underline is removed. When collapsed, round_add is shown and the
            // underline returns.
            if (isExpanded) {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tintDrawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.bottom_line.setBackgroundColor(Style.themeA1);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tintDrawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv1_zjt, null);
            holder = new ChildViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.tv_cache = (TextView) convertView.findViewById(R.id.tv_cache);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Reads the group's child list without a null check. The list view only asks for children
        // when getChildrenCount reports some.
        final UserCourseVodBean.ChildBean childBean = userCourseVodBeanList.get(groupPosition).child.get(childPosition);
        holder.tv_title.setText(childBean.name);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tv_title.setTextColor(Style.gray1);
        holder.ll_container.setBackgroundColor(Style.gray6);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(drawable);
        holder.top_line.setBackgroundColor(Style.themeA1);
        // Same progress text rule as the groups: 0 gives text1, otherwise text2 plus the
        // percentage.
        String process = childBean.process == 0 ? text1 : text2 + childBean.process + "%";
        holder.tv_subtitle.setText(childBean.time + "  " + process);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));

        holder.underline.setBackgroundColor(Style.gray4);
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
        // Cleared on every bind, so the open value that genParam derives from it starts out empty
        // for each child.
        holder.tv_cache.setText("");
        holder.donut_process.setProgress(childBean.process);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        if (isClick||TextUtils.equals(childBean.is_free,"1")){
            CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);
        }else{
            holder.iv_doexercise.setImageResource(R.drawable.ic_video_lock);
        }


        // The last child of a group shows neither bottom_line nor underline. Every other child
        // shows both, with bottom_line in the theme color.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);
        }

        final ChildViewHolder finalHolder = holder;
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same playable test as the lock icon above: isClick, or is_free equal to "1".
                if (isClick||TextUtils.equals(childBean.is_free,"1")) {

                    String text = finalHolder.tv_cache.getText().toString();
                    param = genParam(param, childBean.id, text);
                    param = Pdu.dp.updateNode(param, "options.constructParam.sg_key", sg_key);
                    Pdu.cmd.run(activity, cmdType, param);
                }else {
                    Toast.makeText(activity,buy_tip,Toast.LENGTH_LONG).show();
                }




            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;
        ImageView iv_dot;
        ImageView iv_dot2;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        LinearLayout ll_dot;
        View top_line;
        View bottom_line;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * Caches the child row's views. ll_container is looked up by the fl_container id in the child
     * layout.
     */
    static class ChildViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;
        ImageView iv_dot;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        LinearLayout ll_container;
        View top_line;
        View bottom_line;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show after
     * the next redraw.
     */
    public void setNewData(List<UserCourseVodBean> userCourseVodBeanList) {
        this.userCourseVodBeanList = userCourseVodBeanList;
        this.notifyDataSetChanged();
    }

    /**
     * Writes id and the adapter's is_cache into param. open becomes "local" when the open text is
     * non-empty and "" otherwise; for example, text "x" gives open "local".
     */
    private String genParam(String param, int id, String open) {
        param = Pdu.dp.updateNode(param, "options.constructParam.id", id);
        param = Pdu.dp.updateNode(param, "options.constructParam.is_cache", is_cache);
        if (!open.equals("")) {
            param = Pdu.dp.updateNode(param, "options.constructParam.open", "local");
        } else {
            param = Pdu.dp.updateNode(param, "options.constructParam.open", "");
        }
        return param;
    }

}
