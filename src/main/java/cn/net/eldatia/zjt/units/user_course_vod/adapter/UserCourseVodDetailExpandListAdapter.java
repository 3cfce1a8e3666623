/*
 * Feeds a two-level list of course video entries into an ExpandableListView. A group row is either
 * a playable item or an expandable header. A playable item has a study button, a progress ring and
 * a subtitle of time plus progress. A header's dot switches between add and subtract glyphs as it
 * opens and closes. Child rows are drawn as playable items. The button icon URL and the two
 * progress texts come from the style JSON given to the constructor. Taps on an enabled button go
 * to the PlayBtnListener the caller sets, together with the row's cache label text.
 */
package cn.net.eldatia.zjt.units.user_course_vod.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.UserCourseVodDetailBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class UserCourseVodDetailExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * The list may be null, in which case getGroupCount reports zero. The other getters index into
     * it directly.
     */
    private List<UserCourseVodDetailBean> list;
    private Activity activity;
    private String iconUrl;//学习按钮的图片
    private String text1;//未学习时显示的文本
    private String text2;//学习进度前的文本
    /**
     * Stays null until setPlayBtnListener is called, and button taps do nothing until then.
     */
    private PlayBtnListener playBtnListener;
    /**
     * Course number passed to CommonUtil.checkVirtualGoods when deciding whether a playable group
     * shows the play icon or the lock.
     */
    private String c_no;

    /**
     * Both callbacks receive, as cache, whatever text the row's cache label holds at the moment of
     * the tap.
     */
    public interface PlayBtnListener {//设置学习按钮回调
        void groupClick(int groupPosition, String cache);

        void childClick(int groupPosition, int childPosition, String cache);
    }

    /**
     * textStyle is parsed as JSON. Its icon key goes through SkbApp.style.iconStr to give the URL
     * loaded for every button. text1 is shown when progress is zero, and text2 is the prefix
     * before a progress percent.
     */
    public UserCourseVodDetailExpandListAdapter(List<UserCourseVodDetailBean> list, Activity activity, String textStyle, String c_no) {
        this.list = list;
        this.activity = activity;
        this.c_no=c_no;
        JSONObject styleJobj = JsonUtil.toJSONObject(textStyle);
        iconUrl = JsonUtil.getJsonData(styleJobj, "icon");
        iconUrl = SkbApp.style.iconStr(iconUrl);
        text1 = JsonUtil.getJsonData(styleJobj, "text1");
        text2 = JsonUtil.getJsonData(styleJobj, "text2");
    }

    private String genParam(String json, String id) {
        return Pdu.dp.updateNode(json, "options.constructParam.id", id);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A group whose child list is null reports zero children, so it has nothing to expand.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<UserCourseVodDetailBean.ChildBean> childBeanList = list.get(groupPosition).child;
        return childBeanList == null ? 0 : childBeanList.size();
    }

    @Override
    public UserCourseVodDetailBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    /**
     * Returns null when the group has no child list.
     */
    @Override
    public UserCourseVodDetailBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodDetailBean.ChildBean> childBeanList = list.get(groupPosition).child;
        return childBeanList == null ? null : childBeanList.get(childPosition);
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reuses convertView when the list hands one back, and the holder stored in its tag saves the
     * findViewById lookups. Every property that differs between the two group kinds is set again
     * below. This stops a recycled row that was drawn as one kind from keeping visibility or
     * colours from the other.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv0_zjt, null);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_subtitle = convertView.findViewById(R.id.tv_subtitle);
            holder.tv_cache = convertView.findViewById(R.id.tv_cache);
            holder.iv_dot = convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserCourseVodDetailBean bean = getGroup(groupPosition);
        // A final copy, so the Glide callback and the click listener, both of which run later, can
        // reach this row's views.
        final ViewHolder holder2 = holder;
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tv_title.setText(bean.name);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);
        // type 1 marks a playable group, and any other value is drawn as an expandable header.
        if (bean.type == 1) {//有学习按钮的
            if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(bean.folder)) == 2) {
                holder.tv_cache.setText("已缓存");
            } else {
                holder.tv_cache.setText("");
            }
            holder.tv_cache.setText("");
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // With process 0 the subtitle shows text1. Otherwise it shows a colon, text2 and the
            // percent, so text2 T with process 40 gives time, two spaces, then ":T40%".
            String text = bean.process == 0 ? text1 : (":" + text2 + bean.process + "%");
            holder.tv_subtitle.setText(bean.time + "  " + text);
            holder.fl_exercise.setVisibility(View.VISIBLE);
            // The dot is a round drawable in the theme colour, built from 3dp converted to pixels
            // for the current screen density.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3f));
            holder.iv_dot2.setImageDrawable(drawable);

            holder.underline.setVisibility(View.VISIBLE);
            holder.donut_process.setProgress(bean.process);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);
            // The play icon is fetched only when is_free equals "1" or checkVirtualGoods accepts
            // c_no, and the lock image is shown otherwise. The icon arrives as a bitmap and is
            // tinted when ready: grey once btnPlayIsUsed is set, theme colour otherwise.
            if (TextUtils.equals(bean.is_free, "1") || CommonUtil.checkVirtualGoods("course",c_no)) {//免费课程或者已购课程
                Glide.with(SkbApp.getmContext()).asBitmap()
                        .load(iconUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                drawable = DrawableUtil.tintDrawable(drawable, bean.btnPlayIsUsed ? Style.gray2 : Style.themeA1);
                                holder2.iv_doexercise.setImageDrawable(drawable);
                            }
                        });
            } else {
                holder.iv_doexercise.setImageResource(R.drawable.ic_video_lock);
            }
            //列表按钮是否可用，及播放按钮可用不可用
            holder.fl_exercise.setEnabled(!bean.btnPlayIsUsed);
            // A used item has its title in the theme colour, next to its greyed and disabled
            // button.
            if (bean.btnPlayIsUsed) {
                holder.tv_title.setTextColor(Style.themeA1);
            } else {
                holder.tv_title.setTextColor(Style.gray1);
            }
            // The listener is set again on every bind so that it captures the current
            // groupPosition. A disabled fl_exercise performs no click, so a used button never
            // reaches groupClick.
            holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playBtnListener != null)
                        playBtnListener.groupClick(groupPosition, holder2.tv_cache.getText().toString());
                }
            });
        } else {//无按钮的
            // Header groups hide the playable dot and the button, and show number_text as their
            // subtitle.
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.tv_title.setTextColor(Style.gray1);
            holder.tv_subtitle.setText(bean.number_text);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // When expanded, the header shows round_sub and a theme-coloured bottom line and
            // removes the underline. When collapsed, it shows round_add, hides the bottom line and
            // restores the underline.
            if (isExpanded) {//展开
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(drawable);
                holder.bottom_line.setBackgroundColor(Style.themeA1);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {//折叠
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Child rows reuse views the same way group rows do, but every child shows the study button.
     * Unlike groups, the icon is loaded without checking is_free or checkVirtualGoods.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv1_zjt, null);
            holder = new ChildViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_subtitle = convertView.findViewById(R.id.tv_subtitle);
            holder.tv_cache = convertView.findViewById(R.id.tv_cache);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);
            holder.ll_container = convertView.findViewById(R.id.fl_container);
            holder.iv_dot = convertView.findViewById(R.id.iv_dot);
            holder.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // getChild returns null only for a group with a null child list. Such a group reports zero
        // children, so it has no child rows to bind.
        final UserCourseVodDetailBean.ChildBean bean = getChild(groupPosition, childPosition);
        holder.tv_title.setText(bean.name);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.ll_container.setBackgroundColor(Style.gray6);

        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3f));
        holder.iv_dot.setImageDrawable(drawable);
        holder.top_line.setBackgroundColor(Style.themeA1);
        // Uses the same subtitle format as playable groups: text1 at zero progress, otherwise ":"
        // plus text2 plus the percent.
        String text = bean.process == 0 ? text1 : (":" + text2 + bean.process + "%");
        holder.tv_subtitle.setText(bean.time + "  " + text);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
        if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(bean.folder)) == 2) {
            holder.tv_cache.setText("已缓存");
        } else {
            holder.tv_cache.setText("");
        }
        holder.tv_cache.setText("");
        holder.donut_process.setProgress(bean.process);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        final ChildViewHolder holder2 = holder;
        Glide.with(SkbApp.getmContext()).asBitmap()
                .load(iconUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);

                drawable = DrawableUtil.tintDrawable(drawable, bean.btnPlayIsUsed ? Style.gray2 : Style.themeA1);
                holder2.iv_doexercise.setImageDrawable(drawable);
            }
        });
        //线
        if (isLastChild) {
            // The last child hides both its bottom line and its underline, so no divider is drawn
            // below the final row of the group.
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);
        }
        //按钮
        holder.fl_exercise.setEnabled(!bean.btnPlayIsUsed);
        if (bean.btnPlayIsUsed) {
            holder.tv_title.setTextColor(Style.themeA1);
        } else {
            holder.tv_title.setTextColor(Style.gray1);
        }
        // Passes both positions to childClick. As with the group button, it fires only while
        // btnPlayIsUsed is false.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playBtnListener != null)
                    playBtnListener.childClick(groupPosition, childPosition, holder2.tv_cache.getText().toString());
            }
        });
        return convertView;
    }

    /**
     * Replaces the backing list and redraws every row. Passing null leaves zero groups.
     */
    public void setNewData(List<UserCourseVodDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }

    /**
     * Keeps the group row's views in the row's tag so they are looked up only when the row is
     * first inflated.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;
        View bottom_line;
        FrameLayout fl_exercise;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View underline;
    }

    /**
     * ll_container is filled from the view with id fl_container in the child layout.
     */
    static class ChildViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;
        View bottom_line;
        View top_line;
        LinearLayout ll_container;
        ImageView iv_dot;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }
}
