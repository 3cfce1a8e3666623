/*
 * Feeds an ExpandableListView with exam papers as groups and their sub-papers as children. Both
 * are drawn by one shared bind(), with a different name color for each level. The score label
 * template is read once from the JSON config, and setNewData swaps the whole list and redraws.
 */
package cn.net.eldatia.zjt.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.QVArrangeExamBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.JsonUtil;

/**
 * 两级的试卷列表：卷与其下的子卷，各显示名称，考过的（status不为空）显示得分
 */
public class ExamExpandListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private List<QVArrangeExamBean> examList;
    /**
     * Template in which every "-" is replaced by the score. It defaults to "-" alone, so the bare
     * score shows.
     */
    private final String scoreLabel;

    /**
     * @param json 列表的配置，score_label为得分的文字，"-"处换成分数
     */
    public ExamExpandListAdapter(Activity activity, List<QVArrangeExamBean> examList, String json) {
        this.activity = activity;
        this.examList = examList;
        String label = JsonUtil.getJsonData(JsonUtil.toJSONObject(json), "score_label");
        scoreLabel = TextUtils.isEmpty(label) ? "-" : label;
    }

    public void setNewData(List<QVArrangeExamBean> examList) {
        this.examList = examList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return examList == null ? 0 : examList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having no children.
        List<QVArrangeExamBean.ChildBean> child = examList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public QVArrangeExamBean getGroup(int groupPosition) {
        return examList.get(groupPosition);
    }

    @Override
    public QVArrangeExamBean.ChildBean getChild(int groupPosition, int childPosition) {
        return examList.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just their positions, so a child id is unique only within its
        // group.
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
        QVArrangeExamBean bean = getGroup(groupPosition);
        return bind(convertView, bean.name, bean.status, bean.score, Style.gray1);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        QVArrangeExamBean.ChildBean bean = getChild(groupPosition, childPosition);
        return bind(convertView, bean.name, bean.status, bean.score, Style.gray2);
    }

    private View bind(View convertView, String name, String status, float score, int color) {
        // The recycled row is reused when one is passed in. Groups and children share one layout,
        // so any row fits either.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_exam_lv_zjt, null);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvScore = convertView.findViewById(R.id.tv_score);
        tvName.setText(name);
        tvName.setTextColor(color);
        tvScore.setTextColor(Style.themeA1);
        // An empty status clears the score text. Otherwise the float is written out by fastjson
        // and put in place of each "-". For example, score 85.5 with template "Score: -" gives
        // "Score: 85.5".
        tvScore.setText(TextUtils.isEmpty(status) ? "" : scoreLabel.replace("-", JSONObject.toJSONString(score)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
