package cn.net.eldatia.zjt.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.QVArrangeExamBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷列表：一级为试卷（type 1）或卷组（type 2，二级为其中的试卷）；已考的卷显示得分，
 * 点击试卷按配置的 cmd_click 打开考试（constructParam.qv_no）
 */
public class ExamExpandListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final String json;
    private List<QVArrangeExamBean> list = new ArrayList<>();

    public ExamExpandListAdapter(Activity activity, List<QVArrangeExamBean> list, String json) {
        this.activity = activity;
        this.json = json;
        setNewData(list);
    }

    public void setNewData(List<QVArrangeExamBean> list) {
        this.list = list == null ? new ArrayList<QVArrangeExamBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        QVArrangeExamBean group = list.get(groupPosition);
        return group.type == 2 && group.child != null ? group.child.size() : 0;
    }

    @Override
    public QVArrangeExamBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public QVArrangeExamBean.ChildBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).child.get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        QVArrangeExamBean bean = getGroup(groupPosition);
        return row(convertView, bean.name, bean.status, bean.score, bean.type == 1 ? bean.no : null, 16);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        QVArrangeExamBean.ChildBean bean = getChild(groupPosition, childPosition);
        return row(convertView, bean.name, bean.status, bean.score, bean.no, 32);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View row(View convertView, String name, String status, float score, final String qvNo, int indentDp) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int padding = DensityUtil.dp2px(activity, 12);
        row.setPadding(DensityUtil.dp2px(activity, indentDp), padding, padding, padding);
        row.setTextSize(SkbApp.style.fontsize(28, false));
        row.setTextColor(Style.gray1);
        row.setText(TextUtils.isEmpty(status) ? name : name + "  " + score);
        if (qvNo == null) {
            row.setOnClickListener(null);
            row.setClickable(false);
        } else {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cmdType = JsonUtil.getJsonData(JsonUtil.toJSONObject(json), "cmd_click.cmdType");
                    String param = JsonUtil.getJsonData(JsonUtil.toJSONObject(json), "cmd_click.param");
                    Pdu.cmd.run(activity, cmdType, Pdu.dp.updateNode(param, "options.constructParam.qv_no", qvNo));
                }
            });
        }
        return row;
    }
}
