/*
 * Shows a submitted exam in parse mode on the answering host. It reuses the host's page data but
 * builds each page with ExamParseParentFragmentExer, opens at the question chosen on the answer
 * card, and lets the top-bar button reopen the score answer card. genUiData picks the start page
 * and stores it in curPagePos, and onConstructUnitData then moves the pager there. getParseAnswer
 * serves the learner's submitted answers from rtData to the parse pages.
 */
package cn.net.eldatia.zjt.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 考试解析：与答卷同一宿主，页面换成解析页；init 带回学员交卷时的答案 rt.d.answer。
 * 从答题卡的格子打开时（nextIndex 组、nextPosition 组内位置）直接翻到该题。
 * 顶栏右边打开本卷的成绩答题卡（extra ExamParseActivity：成绩、排名，格子带回题的位置）。
 */
public class ExamParseActivity extends ExamDoexamActivity {

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // Shows the right top-bar button and sends its taps to onClick, which opens the answer
        // card.
        view.findViewById(R.id.ll_topbar_right).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_topbar_right).setOnClickListener(this);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("doexercise"), Style.gray2, (ImageView) view.findViewById(R.id.iv_topbar_right));
    }

    @Override
    public void onClick(View view) {
        // A tap before the exam data has loaded (uiData still null) falls through to the host's
        // handler.
        if (view.getId() == R.id.ll_topbar_right && uiData != null) {
            // used_time is scaled by 1000 before it is passed to the card, so 90 becomes 90000.
            Intent intent = answerCard("parse", rtData.getLongValue("used_time") * 1000);
            intent.putExtra("ExamParseActivity", "1");
            startActivityForResult(intent, ExamAnswerCardActivity.REQUEST_CODE);
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected Fragment page(String pageData) {
        return ExamParseParentFragmentExer.newInstance(pageData);
    }

    @Override
    protected List<String> genUiData(JSONObject d, JSONObject unitData) {
        List<String> pages = super.genUiData(d, unitData);
        // Both extras default to 0, so opening without them targets the first question of the
        // first group.
        int index = getIntent().getIntExtra("nextIndex", 0);
        int position = getIntent().getIntExtra("nextPosition", 0);
        // Keeps the last page whose first item is in group nextIndex and starts at or before
        // question nextPosition; a page whose data lacks either key reads it as 0. For example,
        // with nextIndex 1, nextPosition 3 and group 1 pages starting at questions 0, 2 and 4, the
        // page starting at 2 is chosen, so a merged material page that holds question 3 is found.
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
        // Page 0 already shows once the pager is set up, so only a later start page needs the
        // jump; false skips the scroll animation.
        if (uiData != null && curPagePos != 0) {
            vpContent.setCurrentItem(curPagePos, false);
        }
    }

    /**
     * 学员交卷时的答案 {a, r}（r：1 对，2 错），未作答时 {a:"", r:0}
     */
    public JSONObject getParseAnswer(String qId) {
        // rtData.answer is keyed by question id; when the map or the entry is absent, the defaults
        // below apply.
        JSONObject given = JsonUtil.getJSONObject(JsonUtil.getJSONObject(rtData, "answer"), qId);
        JSONObject answer = new JSONObject();
        answer.put("a", given == null ? "" : given.getString("a"));
        answer.put("r", given == null ? 0 : given.getIntValue("r"));
        return answer;
    }

    @Override
    protected String lastText() {
        // Labels the final button; last() only closes the activity.
        return "完成";
    }

    @Override
    protected void last() {
        finish();
    }
}
