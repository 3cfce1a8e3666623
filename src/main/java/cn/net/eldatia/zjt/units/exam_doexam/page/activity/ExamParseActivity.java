package cn.net.eldatia.zjt.units.exam_doexam.page.activity;

import androidx.fragment.app.Fragment;

import cn.net.eldatia.zjt.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 考试解析：与答卷同一宿主，页面换成解析页；init（action "answer"）带回学员交卷时的答案 rt.d.answer。
 * 从答题卡的格子打开时（nextIndex 组、nextPosition 组内位置）直接翻到该题。
 */
public class ExamParseActivity extends ExamDoexamActivity {

    @Override
    protected Fragment page(String pageData) {
        return ExamParseParentFragmentExer.newInstance(pageData);
    }

    @Override
    protected List<String> genUiData(JSONObject d, JSONObject unitData) {
        List<String> pages = super.genUiData(d, unitData);
        int index = getIntent().getIntExtra("nextIndex", 0);
        int position = getIntent().getIntExtra("nextPosition", 0);
        for (int i = 0; i < pages.size(); i++) {
            JSONObject data = JsonUtil.toJSONObject(pages.get(i)).getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
            if (data.getIntValue("cur_group_index") == index && data.getIntValue("cur_question_index") <= position) {
                curPagePos = i;
            }
        }
        return pages;
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String serverJson) {
        super.onConstructUnitData(data, success, serverJson);
        if (uiData != null && curPagePos != 0) {
            vpContent.setCurrentItem(curPagePos, false);
        }
    }

    /**
     * 学员交卷时的答案 {a, r}（r：1 对，2 错），未作答时 {a:"", r:0}
     */
    public JSONObject getParseAnswer(String qId) {
        JSONObject given = JsonUtil.getJSONObject(JsonUtil.getJSONObject(rtData, "answer"), qId);
        JSONObject answer = new JSONObject();
        answer.put("a", given == null ? "" : given.getString("a"));
        answer.put("r", given == null ? 0 : given.getIntValue("r"));
        return answer;
    }

    @Override
    protected String lastText() {
        return "完成";
    }

    @Override
    protected void last() {
        finish();
    }
}
