/*
 * Feeds an ExpandableListView with QuestionSetBean groups, each holding a questionVolumeBeanList
 * of QuestionVolumeBean children, and draws both levels in the same style as the chapter rows. The
 * note type given at construction picks the icon URL once. On every bind it also picks which
 * counter (noted, updnoted, favorited or wrong) each row displays. Group and child views are
 * reused through holder objects stored in the view tag. A tap on a row's count area goes to the
 * RightIconItemOnClicklistener with the group position, or with both the group and child
 * positions; if no listener is set the tap does nothing.
 */
package cn.net.eldatia.zjt.units.user_note.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.QuestionSetBean;
import cn.net.eldatia.zjt.model.QuestionVolumeBean;
import cn.net.eldatia.zjt.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;

import java.util.List;

public class UserNoteExpandListAdapter extends BaseExpandableListAdapter {
    private BaseUnitActivity activity;
    /**
     * Groups shown by the list; getGroupCount reads its size directly, so it must not be null
     * while the list is attached.
     */
    private List<QuestionSetBean> nwFdata;
    private String noteType;
    private String showlist_url;

    /**
     * Only the reference is replaced; nothing here notifies the list view, so the new data appears
     * only once the view is told to refresh.
     */
    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        this.nwFdata = nwFdata;
    }

    public UserNoteExpandListAdapter(Activity activity, List<QuestionSetBean> mNwFdata, String noteType) {
        // Same precondition as the chapter holder: the activity must be a BaseUnitActivity or the
        // cast throws.
        this.activity = (BaseUnitActivity) activity;
        this.nwFdata = mNwFdata;
        this.noteType = noteType;
        // A null noteType throws NullPointerException in this switch. "wrong" and unknown types
        // leave showlist_url null, and the icon binding is then given null.
        switch (noteType) {
            case "mynote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "updnote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "favorited":
                showlist_url = SkbApp.style.icon("doexercise");
                break;
            case "wrong":
                break;
        }
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public int getGroupCount() {
        return nwFdata.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null questionVolumeBeanList counts as no children, as in getGroupView.
        List<QuestionVolumeBean> children = nwFdata.get(groupPosition).questionVolumeBeanList;
        return children == null ? 0 : children.size();
    }

    @Override
    public QuestionSetBean getGroup(int groupPosition) {
        return nwFdata.get(groupPosition);
    }

    @Override
    public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
        // No null check here: the list view asks only for children below getChildrenCount, which
        // is 0 when the list is null.
        return nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so group and child ids simply mirror the indexes
        // passed in.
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

    /**
     * 当选择子节点的时候，调用该方法
     * 子节点是否可选中，如果设置了子节点点击响应，则此方法可不用理会
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder groupViewHolder = null;
        // The first use of a slot inflates the group layout and caches its views in a ViewHolder
        // tag; later binds read the tag back and only update content.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_qv_lv0_zjt, null);
            groupViewHolder = new ViewHolder();
            groupViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            groupViewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            groupViewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            groupViewHolder.top_line = convertView.findViewById(R.id.top_line);
            groupViewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            groupViewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            groupViewHolder.underline = convertView.findViewById(R.id.underline);
            groupViewHolder.ll_note_count_area = (LinearLayout) convertView.findViewById(R.id.ll_note_count_area);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (ViewHolder) convertView.getTag();
        }
        groupViewHolder.bottom_line.setBackgroundColor(Style.themeA1);
        final QuestionSetBean unitBean = getGroup(groupPosition);
        // A fresh listener is attached on each bind because the view may have been reused for
        // another group; the final groupPosition captured here is the one bound now.
        groupViewHolder.ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIconItemOnClicklistener != null) {
                    rightIconItemOnClicklistener.rightIconItemGroupOnClick(v, groupPosition);
                }
            }
        });
        groupViewHolder.title.setText(unitBean.name);
        // Example: with noteType "favorited" the group shows unitBean.favorited. An unknown type
        // sets no text, so a reused view keeps whatever count it showed before.
        switch (noteType) {
            case "mynote":
                groupViewHolder.tv_count.setText(unitBean.noted + "");
                break;
            case "updnote":
                groupViewHolder.tv_count.setText(unitBean.updnoted + "");
                break;
            case "favorited":
                groupViewHolder.tv_count.setText(unitBean.favorited + "");
                break;
            case "wrong":
                groupViewHolder.tv_count.setText(unitBean.wrong + "");
                break;
        }
        groupViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        groupViewHolder.title.setTextColor(Style.gray1);
        groupViewHolder.tv_count.setTextColor(Style.themeA1);
        groupViewHolder.tv_count.setTextSize(SkbApp.style.fontsize(24, false));
        groupViewHolder.underline.setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, groupViewHolder.iv_icon);
        // There are three dot states. No children gives a plain round dot with bottom_line hidden.
        // Expanded gives the tinted round_sub icon with bottom_line shown and underline GONE.
        // Collapsed gives round_add with bottom_line hidden and underline shown.
        if (unitBean.questionVolumeBeanList == null || unitBean.questionVolumeBeanList.size() == 0) {
            Drawable roundDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            groupViewHolder.iv_dot.setImageDrawable(roundDrawable);
            groupViewHolder.bottom_line.setVisibility(View.INVISIBLE);
            groupViewHolder.underline.setVisibility(View.VISIBLE);
        } else {
            if (isExpanded) {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                groupViewHolder.iv_dot.setImageDrawable(drawable);
                groupViewHolder.bottom_line.setVisibility(View.VISIBLE);
                // GONE, not INVISIBLE, removes the underline's space while the group is open.
                groupViewHolder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                groupViewHolder.iv_dot.setImageDrawable(drawable);
                groupViewHolder.bottom_line.setVisibility(View.INVISIBLE);
                groupViewHolder.underline.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        /** 通过缓存内的布局对象来重用布局*/
        ChildViewHolder childViewHolder = null;
        // Uses the same reuse scheme as groups, with a ChildViewHolder and the lv1 row layout,
        // which also has ll_container for the row background.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_qv_lv1_zjt, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            childViewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            childViewHolder.top_line = convertView.findViewById(R.id.top_line);
            childViewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            childViewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            childViewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            childViewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            childViewHolder.underline = convertView.findViewById(R.id.underline);
            childViewHolder.ll_note_count_area = (LinearLayout) convertView.findViewById(R.id.ll_note_count_area);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Both connector lines are coloured on each bind; which ones stay visible depends on
        // isLastChild below.
        childViewHolder.bottom_line.setBackgroundColor(Style.themeA1);
        childViewHolder.top_line.setBackgroundColor(Style.themeA1);
        final QuestionVolumeBean qvBeane = getChild(groupPosition, childPosition);
        // Reattached on each bind so a reused child view reports its current group and child
        // positions.
        childViewHolder.ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIconItemOnClicklistener != null) {
                    rightIconItemOnClicklistener.rightIconItemChildOnClick(v, groupPosition, childPosition);
                }
            }
        });
        childViewHolder.title.setText(qvBeane.name);
        // Counts come from the QuestionVolumeBean field matching the note type; for example,
        // "wrong" shows qvBeane.wrong.
        switch (noteType) {
            case "mynote":
                childViewHolder.tv_count.setText(qvBeane.noted + "");
                break;
            case "updnote":
                childViewHolder.tv_count.setText(qvBeane.updnoted + "");
                break;
            case "favorited":
                childViewHolder.tv_count.setText(qvBeane.favorited + "");
                break;
            case "wrong":
                childViewHolder.tv_count.setText(qvBeane.wrong + "");
                break;
        }
        // Children always get the plain round dot; only groups switch between the round, round_add
        // and round_sub icons.
        Drawable roundDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        childViewHolder.iv_dot.setImageDrawable(roundDrawable);
        childViewHolder.ll_container.setBackgroundColor(Style.gray6);
        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        childViewHolder.title.setTextColor(Style.gray1);
        childViewHolder.tv_count.setTextColor(Style.themeA1);
        childViewHolder.tv_count.setTextSize(SkbApp.style.fontsize(24, false));
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, childViewHolder.iv_icon);
        // The last child of a group hides its bottom line and underline; both branches set
        // visibility because reused views may carry either state.
        if (isLastChild) {
            childViewHolder.bottom_line.setVisibility(View.INVISIBLE);
            childViewHolder.underline.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.bottom_line.setVisibility(View.VISIBLE);
            childViewHolder.underline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Single optional receiver for count-area taps; it is read at tap time, so it may be set
     * before or after the list is shown.
     */
    private RightIconItemOnClicklistener rightIconItemOnClicklistener;

    /**
     * Group taps and child taps have separate callbacks so each receiver gets the positions that
     * apply to it.
     */
    public interface RightIconItemOnClicklistener {
        void rightIconItemGroupOnClick(View v, int groupPosition);

        void rightIconItemChildOnClick(View v, int groupPosition, int childPosition);
    }

    public void setRightIconItemOnClicklistener(RightIconItemOnClicklistener rightIconItemOnClicklistener) {
        this.rightIconItemOnClicklistener = rightIconItemOnClicklistener;
    }

    /**
     * View references looked up once per inflated group row and kept as the view's tag.
     */
    static class ViewHolder {
        TextView title;
        View bottom_line;//是否展开时现实和隐藏
        View top_line;
        TextView tv_count;
        ImageView iv_dot;
        ImageView iv_icon;
        View underline;
        LinearLayout ll_note_count_area;
    }

    /**
     * Child-row counterpart of ViewHolder, adding ll_container for the row background.
     */
    static class ChildViewHolder {
        TextView title;
        View bottom_line;
        View top_line;
        TextView tv_count;
        ImageView iv_dot;
        LinearLayout ll_container;
        ImageView iv_icon;
        View underline;
        LinearLayout ll_note_count_area;
    }
}
