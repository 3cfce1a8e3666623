/*
 * Binds a GroupsBean into a titled row whose child labels appear as tags in a TagFlowLayout, and
 * records the chosen tag in static fields shared with UserAreaActivity, UserSubjectGroupActivity
 * and SkbApp. On each bind, the current UserAreaActivity.curAreaKey preselects the matching child
 * tag. On each tag click, the chosen child's key is copied into both activities, and the row's
 * position is stored in SkbApp.area3_lastPosition so that the previously active row can be
 * rebound. setAdapter and setTitleRight must be called before setData, because binding and clicks
 * use both.
 */
package cn.net.eldatia.zjt.units.user_area.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_area.model.GroupsBean;
import cn.net.eldatia.zjt.units.user_area.page.UserAreaActivity;
import cn.net.eldatia.zjt.units.user_subjectgroup.page.UserSubjectGroupActivity;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.LogUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public class AreaViewHolder2 extends BaseViewHolder<GroupsBean> {
    private TextView tv_title_area_2;
    /**
     * The list adapter that holds this row; it is used to find this row's position and to rebind
     * the last active row.
     */
    private RecyclerArrayAdapter<GroupsBean> adapter;
    private TagFlowLayout id_flowlayout;
    private TagAdapter<String> mAdapter;
    public static int area3_lastPosition = -1;
    private TextView titleRight;

    public void setTitleRight(TextView titleRight2) {
        titleRight = titleRight2;
    }

    public AreaViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_area_2_zjt);
        tv_title_area_2 = $(R.id.tv_title_area_2);
        id_flowlayout = $(R.id.id_flowlayout);
    }


    @Override
    public void setData(final GroupsBean data) {
        Log.i("ViewHolder", "position" + getDataPosition());
        // The title is hidden for a group without a label and shown again for a group that has
        // one.
        if (data.label == null || TextUtils.isEmpty(data.label)) {
            tv_title_area_2.setVisibility(View.GONE);
        } else {
            tv_title_area_2.setVisibility(View.VISIBLE);
            tv_title_area_2.setText(data.label);
        }
        tv_title_area_2.setTextColor(Style.gray2);
        tv_title_area_2.setTextSize(SkbApp.style.fontsize(28, false));

        final LayoutInflater mInflater = LayoutInflater.from(SkbApp.getmContext());
        String[] TextArray = genTextArray(data);
        // A new TagAdapter is made on each bind, so the tags match the children of the bean just
        // bound.
        mAdapter = new TagAdapter<String>(TextArray) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flowlayout_tv_zjt,
                        id_flowlayout, false);
                tv.setText(t);
                tv.setTextSize(SkbApp.style.fontsize(28, false));
                tv.setTextColor(DrawableUtil.createColorStateListChecked(Style.gray1, Style.themeA1));
                if (area3_lastPosition == position) {
                    tv.setDuplicateParentStateEnabled(true);
                }
                return tv;
            }
        };

        /**
         * flowlayout的单选和多选
         */
        id_flowlayout.setAdapter(mAdapter);
        // Example: children with keys a, b, c and curAreaKey b give index 1, so the second tag is
        // selected and selectedNum becomes 1. With no match, the selection is left as the new
        // adapter has it.
        int idx = getAreaIndex(data, UserAreaActivity.curAreaKey);
        if (idx != -1) {
            UserAreaActivity.selectedNum = 1;
            mAdapter.setSelectedList(idx);
        }

        // This only enables the action; it is disabled in the click handler when nothing is left
        // selected.
        if (id_flowlayout.getSelectedList().size() > 0) {
            titleRight.setEnabled(true);
        }

        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                int curPosition = adapter.getPosition(data);
                LogUtil.e("pos=" + curPosition + ",last_position=" + SkbApp.area3_lastPosition);
                // A click in a different row from the last active one rebinds that row. By then
                // curAreaKey holds the new key, so that row keeps a selection only if one of its
                // children has that key. Example: the last row is 2 and the click is in row 5, so
                // row 2 is rebound and the last row becomes 5.
                if (SkbApp.area3_lastPosition != curPosition && SkbApp.area3_lastPosition != -1) {
                    adapter.notifyItemChanged(SkbApp.area3_lastPosition);
                }
                SkbApp.area3_lastPosition = curPosition;
                Set<Integer> integers = id_flowlayout.getSelectedList();
                // Both activities get the same count and key, so their static selections stay in
                // step.
                UserAreaActivity.selectedNum = integers.size();
                UserSubjectGroupActivity.selectedNum = integers.size();
                if (UserAreaActivity.selectedNum > 0) {
                    titleRight.setEnabled(true);
                    UserAreaActivity.curAreaKey = data.child.get(position).key;
                    UserSubjectGroupActivity.curAreaKey = data.child.get(position).key;
                } else {
                    // With nothing selected, both keys are reset to "-1". The action stays enabled
                    // unless the city key is also "-1".
                    UserAreaActivity.curAreaKey = "-1";
                    UserSubjectGroupActivity.curAreaKey = "-1";
                    if ("-1".equals(UserAreaActivity.cityKey)) {
                        titleRight.setEnabled(false);
                    }
                }

                return true;
            }
        });

    }

    private String[] genTextArray(GroupsBean data) {
        // A null child list yields an empty array, so the flow layout shows no tags.
        String[] text = new String[data.child == null ? 0 : data.child.size()];
        for (int i = 0; i < text.length; i++) {
            text[i] = data.child.get(i).label;
        }
        return text;
    }

    public void setAdapter(RecyclerArrayAdapter<GroupsBean> adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the index of the first child whose key equals key, or -1; key must be non-null. A
     * match also records this row's adapter position in SkbApp.area3_lastPosition, so the adapter
     * must be set first.
     */
    private int getAreaIndex(GroupsBean list, String key) {
        for (int i = 0; list.child != null && i < list.child.size(); i++) {
            if (key.equals(list.child.get(i).key)) {
                SkbApp.area3_lastPosition = adapter.getPosition(list);
                return i;
            }
        }
        return -1;
    }
}
