/*
 * Adapts a three-level tree of CoopTitleBean for an ExpandableListView. Top-level beans are
 * groups, their getClidr() lists are the children, and each child's own getClidr() list is drawn
 * as checkable rows inside the child view. A child's isSelect flag decides whether those inner
 * rows are shown: tapping the child toggles the flag and redraws the list, while ticking an inner
 * row writes its isSelect flag straight into the same list. getData returns that same list, so
 * callers read the choices from it.
 */
package com.mideren.bnyh.app.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.CoopTitleBean;

import java.util.ArrayList;

public class CoopChooseAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference and not copied, so the edits made by the click and check listeners land in
     * the caller's list.
     */
    private ArrayList<CoopTitleBean> mData;

    public CoopChooseAdapter(ArrayList<CoopTitleBean> mData) {
        this.mData = mData;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }


    public ArrayList<CoopTitleBean> getData() {
        return mData;
    }

    @Override
    public int getChildrenCount(int i) {
        // Assumes each group's getClidr() is non-null; a null list would throw here.
        return mData.get(i).getClidr().size();
    }

    @Override
    public Object getGroup(int i) {
        return mData.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mData.get(i).getClidr().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, the group index here and the child index within its group
        // below.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored: a new row is inflated on every call, and the
        // holder stored as its tag is not read back here.
        View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coop_choose_dialog_group, viewGroup, false);
        GroupViewHolder groupViewHolder = new GroupViewHolder(item);
        item.setTag(groupViewHolder);
        groupViewHolder.tvName.setText(mData.get(groupPosition).getName());
        // b is the expanded flag, so the arrow points up while the group is open.
        if (b) {
            groupViewHolder.ivUpOrDown.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_16);
        } else {
            groupViewHolder.ivUpOrDown.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_16);
        }
        return item;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coop_choose_dialog_child, viewGroup, false);
        ChildViewHolder childViewHolder = new ChildViewHolder(item);
        item.setTag(childViewHolder);
        childViewHolder.tvName.setText(mData.get(groupPosition).getClidr().get(childPosition).getName());

        // Inner rows are rebuilt from scratch on every call and are added only when the child is
        // selected.
        childViewHolder.llItem.removeAllViews();
        // A selected child gets an up arrow and its nested rows; an unselected child shows only
        // its header with a down arrow.
        if (mData.get(groupPosition).getClidr().get(childPosition).isSelect()) {
            childViewHolder.ivUpOrDown.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_16);
            showItem(groupPosition, childPosition, childViewHolder.llItem);
        } else {
            childViewHolder.ivUpOrDown.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_16);
        }

        // The lambda captures groupPosition and childPosition and toggles the bean at those
        // positions in mData. notifyDataSetChanged then makes the list call getChildView again,
        // which draws or drops the nested rows.
        childViewHolder.rlRoot.setOnClickListener(v -> {
            if (mData.get(groupPosition).getClidr().get(childPosition).isSelect()) {
                mData.get(groupPosition).getClidr().get(childPosition).setSelect(false);
            } else {
                mData.get(groupPosition).getClidr().get(childPosition).setSelect(true);
            }
            notifyDataSetChanged();
        });

        return item;
    }

    /**
     * Inflates one item_coop_choose_dialog_child_item per grandchild into llItem, in list order.
     * For example, a child with 3 grandchildren gets 3 rows with indices 0 to 2; an empty list
     * adds nothing.
     */
    private void showItem(int groupPosition, int childPosition, LinearLayout llItem) {
        ArrayList<CoopTitleBean> data = mData.get(groupPosition).getClidr().get(childPosition).getClidr();
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(llItem.getContext()).inflate(R.layout.item_coop_choose_dialog_child_item,
                    llItem, false);
            TextView tvName = view.findViewById(R.id.tvName);
            CheckBox checkbox = view.findViewById(R.id.checkbox);
            tvName.setText(data.get(i).getName());
            // setChecked runs before the listener is attached, so filling in the stored state does
            // not write back into the bean.
            checkbox.setChecked(data.get(i).isSelect());
            int finalI = i;
            // finalI exists because the lambda can only capture an effectively final copy of i.
            // Ticking a box only updates the bean and does not redraw the list.
            checkbox.setOnCheckedChangeListener((compoundButton, b) -> mData.get(groupPosition).getClidr().get(childPosition).getClidr().get(finalI).setSelect(b));
            llItem.addView(view);
        }
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    class GroupViewHolder {
        TextView tvName;
        ImageView ivUpOrDown;
        RelativeLayout rlRoot;

        public GroupViewHolder(View itemView) {
            tvName = itemView.findViewById(R.id.tvName);
            ivUpOrDown = itemView.findViewById(R.id.ivUpOrDown);
            rlRoot = itemView.findViewById(R.id.rlRoot);
        }
    }

    class ChildViewHolder {
        TextView tvName;
        ImageView ivUpOrDown;
        RelativeLayout rlRoot;
        LinearLayout llItem;

        public ChildViewHolder(View itemView) {
            tvName = itemView.findViewById(R.id.tvName);
            ivUpOrDown = itemView.findViewById(R.id.ivUpOrDown);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            llItem = itemView.findViewById(R.id.llItem);
        }
    }
}
