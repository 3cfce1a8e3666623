/*
 * Supplies an expandable list with two levels of wrong-question statistics: each QuestionSetBean
 * in nwFdata is a group row and each QuestionVolumeBean in its questionVolumeBeanList is a child
 * row. getGroupView and getChildView reuse a recycled row through the holder kept in its tag,
 * restyle it from Style and the text sizes taken in the constructor, then fill the counts, the
 * progress bar and the dot and line decoration. Taps on a row's left or right block go, with the
 * row's positions, to the UserWrongsItemOnClicklistener given to the setter. The adapter keeps the
 * caller's list reference, and setNwFdata swaps it without notifying the list.
 */
package cn.net.eldatia.zjt.units.user_wrongs.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.QuestionSetBean;
import cn.net.eldatia.zjt.model.QuestionVolumeBean;
import cn.net.eldatia.zjt.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.widgets.NumberProgressBar;

import java.util.List;

public class UserWrongsExpandListAdapter extends BaseExpandableListAdapter {

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller has to trigger
	 * a refresh for the new data to show.
	 */
	public void setNwFdata(List<QuestionSetBean> nwFdata) {
		this.nwFdata = nwFdata;
	}

	private UserWrongsItemOnClicklistener userWrongsItemOnClicklistener;

	/**
	 * Each element is one group; its consolidate and wrong counts drive the group row, and its
	 * questionVolumeBeanList, which may be null, supplies that group's children.
	 */
	private List<QuestionSetBean> nwFdata;

	/**
	 * Held as BaseUnitActivity because of the constructor's cast; used only as the Context for
	 * inflating rows.
	 */
	private BaseUnitActivity activity;

	/**
	 * Read once from SkbApp.style: sp30 sizes titles, sp40 the two counts, and sp20 the labels and
	 * units of every row.
	 */
	private final int sp20, sp30, sp40;
	/**
	 * Width in pixels of the default display, taken once at construction.
	 */
	private final int screenWidth;

	/**
	 * activity must be a BaseUnitActivity or the cast throws ClassCastException, and nwFdata must
	 * be non-null because getGroupCount calls size on it.
	 */
	public UserWrongsExpandListAdapter(Activity activity, List<QuestionSetBean> nwFdata) {
		this.activity = (BaseUnitActivity) activity;
		this.nwFdata = nwFdata;

		sp20 = SkbApp.style.fontsize(20, false);
		sp30 = SkbApp.style.fontsize(30, false);
		sp40 = SkbApp.style.fontsize(40, false);

		WindowManager wm = activity.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getGroupCount() {
		return nwFdata.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null questionVolumeBeanList, which getGroupView also allows, counts as no children.
		List<QuestionVolumeBean> children = nwFdata.get(groupPosition).questionVolumeBeanList;
		return children == null ? 0 : children.size();
	}

	@Override
	public QuestionSetBean getGroup(int groupPosition) {
		return nwFdata.get(groupPosition);
	}

	@Override
	public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
		return nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
	}

	/**
	 * Ids are the positions themselves, so a group id is unique only among groups and a child id
	 * only within its group.
	 */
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

		ViewHolder holder;
		// Inflation and binding happen only when no recycled row is offered; otherwise the holder
		// saved in the tag gives the views without another lookup.
		if (convertView == null) {

			convertView = View.inflate(activity, R.layout.item_wrong_lv0_zjt, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// Colors and sizes are set on every call, not just after inflation, so recycled rows also
		// carry the current Style values.
		holder.bottomLine.setBackgroundColor(Style.themeA1);
		holder.llContainer.setBackgroundColor(Style.white1);
		holder.title.setTextColor(Style.gray1);
		holder.title.setTextSize(sp30);

		holder.tvLeftConsolidate.setTextColor(Style.gray2);
		holder.tvLeftConsolidate.setTextSize(sp20);
		holder.tvLeftConsolidateUnit.setTextColor(Style.gray2);
		holder.tvLeftConsolidateUnit.setTextSize(sp20);
		holder.tvLeftConsolidateCount.setTextColor(Style.green1);
		holder.tvLeftConsolidateCount.setTextSize(sp40);


		holder.tvRightConsolidate.setTextColor(Style.gray2);
		holder.tvRightConsolidate.setTextSize(sp20);
		holder.tvRightConsolidateUnit.setTextColor(Style.gray2);
		holder.tvRightConsolidateUnit.setTextSize(sp20);
		holder.tvRightConsolidateCount.setTextColor(Style.red1);
		holder.tvRightConsolidateCount.setTextSize(sp40);

		QuestionSetBean nwFData = nwFdata.get(groupPosition);
		// The left count shows consolidated questions and the right count the rest: with wrong 8
		// and consolidate 3 the left shows 3 and the right 5. Appending an empty string turns the
		// int into text, since setText with an int would look up a string resource.
		holder.tvLeftConsolidateCount.setText(nwFData.consolidate + "");
		holder.tvRightConsolidateCount.setText(nwFData.wrong - nwFData.consolidate + "");
		holder.npbConsolidate.setUnreachedBarColor(Style.red1);
		holder.npbConsolidate.setReachedBarColor(Style.green1);
		holder.title.setText(nwFData.name);
		// Listeners are replaced on each bind so a recycled row reports the groupPosition it now
		// shows; the listener field is read when the tap happens, so it may be set after rows are
		// built but must be set before any tap.
		holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userWrongsItemOnClicklistener.leftItemGroupOnClick(v, groupPosition);
			}
		});
		holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userWrongsItemOnClicklistener.rightItemGroupOnClick(v, groupPosition);
			}
		});

		// Multiplying by 100f makes the division floating point and the cast truncates:
		// consolidate 3 of wrong 8 gives 37.5 and then 37, and 1 of 300 gives 0, which hides the
		// left block although one question is consolidated.
		int progress = (int) (nwFData.consolidate * 100f / nwFData.wrong);
		holder.npbConsolidate.setProgress(progress);
		// Each branch sets both blocks, because a recycled row may still carry the visibility
		// chosen for another group.
		if (progress == 0) {// 完全没巩固
			holder.llWrongLeftConsolidate.setVisibility(View.GONE);
			holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
		} else if (progress == 100) {// 完全巩固了
			holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
			holder.llWrongRightConsolidate.setVisibility(View.GONE);
		} else {
			holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
			holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
		}

		// A group with no children gets a plain dot and no line below it; otherwise the icon is
		// round_sub when expanded and round_add when collapsed, both tinted with themeA1.
		if (nwFData.questionVolumeBeanList == null || nwFData.questionVolumeBeanList.size() == 0) {
			// Builds a new themeA1 circle on each call, passing 3 dp converted to pixels for the
			// current density.
			Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
			holder.ivDot.setImageDrawable(drawable);
			// INVISIBLE rather than GONE keeps the line's space, so the row height does not change
			// when the line is hidden.
			holder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			if (isExpanded) {
				Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
				drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
				holder.ivDot.setImageDrawable(drawable);
				// Only an expanded group that has children shows its bottom line.
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
				drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
				holder.ivDot.setImageDrawable(drawable);
				holder.bottomLine.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			// Child rows use their own layout and holder, which adds a top_line view that group
			// rows lack.
			convertView = View.inflate(activity, R.layout.item_wrong_lv1_zjt, null);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}


		// Both lines take themeA1, and the gray6 background differs from the white1 used for group
		// rows.
		holder.bottomLine.setBackgroundColor(Style.themeA1);
		holder.topLine.setBackgroundColor(Style.themeA1);
		holder.llContainer.setBackgroundColor(Style.gray6);
		holder.title.setTextColor(Style.gray1);
		holder.title.setTextSize(sp30);

		holder.tvLeftConsolidate.setTextColor(Style.gray2);
		holder.tvLeftConsolidate.setTextSize(sp20);
		holder.tvLeftConsolidateUnit.setTextColor(Style.gray2);
		holder.tvLeftConsolidateUnit.setTextSize(sp20);
		holder.tvLeftConsolidateCount.setTextColor(Style.green1);
		holder.tvLeftConsolidateCount.setTextSize(sp40);

		holder.tvRightConsolidate.setTextColor(Style.gray2);
		holder.tvRightConsolidate.setTextSize(sp20);
		holder.tvRightConsolidateUnit.setTextColor(Style.gray2);
		holder.tvRightConsolidateUnit.setTextSize(sp20);
		holder.tvRightConsolidateCount.setTextColor(Style.red1);
		holder.tvRightConsolidateCount.setTextSize(sp40);


		// Every child gets the same plain dot, since child rows have no expanded state to show.
		Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
		holder.ivDot.setImageDrawable(drawable);


		// Indexes the list directly; getChildrenCount reports no children when it is null.
		QuestionVolumeBean nwSData = nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
		holder.tvLeftConsolidateCount.setText(nwSData.consolidate + "");
		holder.tvRightConsolidateCount.setText(nwSData.wrong - nwSData.consolidate + "");
		holder.npbConsolidate.setUnreachedBarColor(Style.red1);
		holder.npbConsolidate.setReachedBarColor(Style.green1);
		holder.title.setText(nwSData.name);
		// The final groupPosition and childPosition are captured by the listener, so each tap
		// reports the pair this row was last bound to.
		holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userWrongsItemOnClicklistener.leftItemChildOnClick(v, groupPosition, childPosition);
			}
		});
		holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userWrongsItemOnClicklistener.rightItemChildOnClick(v, groupPosition, childPosition);
			}
		});

		// Same truncating ratio as the group row: consolidate 5 of wrong 5 gives 100, which hides
		// the right block, and 0 of 5 gives 0, which hides the left one.
		int progress = (int) (nwSData.consolidate * 100f / nwSData.wrong);
		holder.npbConsolidate.setProgress(progress);
		if (progress == 0) {// 完全没巩固
			holder.llWrongLeftConsolidate.setVisibility(View.GONE);
			holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
		} else if (progress == 100) {// 完全巩固了
			holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
			holder.llWrongRightConsolidate.setVisibility(View.GONE);
		} else {
			holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
			holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
		}



			// The last child of a group hides its bottom line, so the line stops at that group's
			// final child.
			if (isLastChild) {
				holder.bottomLine.setVisibility(View.INVISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}




		return convertView;
	}

	/**
	 * Must be called before any left or right block is tapped, because the click handlers read
	 * this field when they fire.
	 */
	public void setUserWrongsItemOnClicklistener(UserWrongsItemOnClicklistener userWrongsItemOnClicklistener) {
		this.userWrongsItemOnClicklistener = userWrongsItemOnClicklistener;
	}

	/**
	 * Returning true lets the expandable list treat child rows as selectable, separately from the
	 * block taps handled by the listener.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Callbacks for taps on a row's left block, which shows the consolidated count, and right
	 * block, which shows the remaining count; group callbacks get the group position, child
	 * callbacks also the child position within that group.
	 */
	public interface UserWrongsItemOnClicklistener {
		void leftItemGroupOnClick(View view, int groupPosition);

		void rightItemGroupOnClick(View view, int groupPosition);

		void leftItemChildOnClick(View view, int groupPosition, int childPosition);

		void rightItemChildOnClick(View view, int groupPosition, int childPosition);

	}

	/**
	 * Views of a group row, filled by ButterKnife.bind through
	 * UserWrongsExpandListAdapter$ViewHolder_ViewBinding and stored in the row's tag for reuse.
	 */
	static class ViewHolder {
		@BindView(R.id.ll_container) LinearLayout llContainer;
		@BindView(R.id.title) TextView title;
		@BindView(R.id.ll_wrong_left_consolidate)
		LinearLayout llWrongLeftConsolidate;
		@BindView(R.id.npb_consolidate) NumberProgressBar npbConsolidate;
		@BindView(R.id.ll_wrong_right_consolidate)
		LinearLayout llWrongRightConsolidate;

		@BindView(R.id.iv_dot) ImageView ivDot;
		@BindView(R.id.bottom_line) View bottomLine;
		@BindView(R.id.tv_left_consolidate) TextView tvLeftConsolidate;
		@BindView(R.id.tv_left_consolidate_unit) TextView tvLeftConsolidateUnit;
		@BindView(R.id.tv_left_consolidate_count) TextView tvLeftConsolidateCount;
		@BindView(R.id.tv_right_consolidate) TextView tvRightConsolidate;
		@BindView(R.id.tv_right_consolidate_unit) TextView tvRightConsolidateUnit;
		@BindView(R.id.tv_right_consolidate_count) TextView tvRightConsolidateCount;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holds the same views as ViewHolder plus topLine, bound against the child-row layout.
	 */
	static class ChildViewHolder {
		@BindView(R.id.ll_container) LinearLayout llContainer;
		@BindView(R.id.title) TextView title;
		@BindView(R.id.ll_wrong_left_consolidate)
		LinearLayout llWrongLeftConsolidate;
		@BindView(R.id.npb_consolidate) NumberProgressBar npbConsolidate;
		@BindView(R.id.ll_wrong_right_consolidate)
		LinearLayout llWrongRightConsolidate;
		@BindView(R.id.top_line) View topLine;
		@BindView(R.id.iv_dot) ImageView ivDot;
		@BindView(R.id.bottom_line) View bottomLine;
		@BindView(R.id.tv_left_consolidate) TextView tvLeftConsolidate;
		@BindView(R.id.tv_left_consolidate_unit) TextView tvLeftConsolidateUnit;
		@BindView(R.id.tv_left_consolidate_count) TextView tvLeftConsolidateCount;
		@BindView(R.id.tv_right_consolidate) TextView tvRightConsolidate;
		@BindView(R.id.tv_right_consolidate_unit) TextView tvRightConsolidateUnit;
		@BindView(R.id.tv_right_consolidate_count) TextView tvRightConsolidateCount;

		ChildViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
