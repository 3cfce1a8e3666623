/*
 * Runs one exam-paper session. initData reads the launch extras and starts the clock, doBusiness
 * asks the server for the unit data, and onConstructUnitData turns the response into one JSON
 * string per pager page, creates the submit record and installs the pager adapter. Page changes
 * and the bottom button step through sub-questions and pages; after the last one, the answer card
 * opens with the elapsed time and the session data. getSubmitData, setSubmitData and
 * deleteSubmitDataById each rewrite the whole record under curSubmitDataNotePath, so they need
 * onConstructUnitData to have run first.
 */
package cn.net.eldatia.zjt.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerParseBaseFragment;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答卷：由考试封面打开（extras type, action, qv_key, se_id, continues, use_exam_id, make_up, unit,
 * examSubmitTime, exercise_time, exam_time, examGroup）。单元的init接口（{type, qv_no, se_id, continues}）
 * 返回 rt.d {groups[{title, questions}], note, answer}；每题一页（同一qd的材料题合为一页），答案与收藏记在
 * 提交队列 curSubmitDataNotePath（s.startup.*）。最后一题后打开答题卡交卷，答题卡按位置带回（结果2）时翻到该题。
 */
public class ExamDoexamActivity extends BaseActivity implements View.OnClickListener {
    public Button btnNext;
    public ViewPager vpContent;
    public TextView tvTopbarTitle;
    /**
     * Index of the outer pager page; the page listener updates it, and loadPage, refreshBtnNext
     * and the button handlers read it.
     */
    public int curPagePos = 0;
    /**
     * 底部按钮的动作：1 选择完成，3 下一题/交卷
     */
    public int nextType = 3;

    /**
     * Raw unit data string as received, forwarded unchanged to the answer card.
     */
    public String pb_unitData;
    /**
     * Key of the submit record that holds answer, favorite and start_time; it stays null until a
     * successful response, and every submit-data method reads through it.
     */
    public String curSubmitDataNotePath;
    /**
     * Taken from the unit data's pages.correction on each successful load.
     */
    public String correctionData;
    public boolean isParsePermissions = true;
    public String favoriteActiveUrl;
    public String favoriteUrl;
    public String questionUrl;
    public String writenoteUrl;

    /**
     * One entry per server group, built in genUiData; its group titles drive the position
     * conversion in onActivityResult, and it goes to the answer card as JSON.
     */
    public List<ExerGroupBean> questionsData;
    /**
     * One JSON string per pager page, each holding uiList and qdInfo; its size is the adapter's
     * page count.
     */
    public List<String> uiData;
    protected FragmentStatePagerAdapter pagerAdapter;
    /**
     * Caches each page's fragment by position so that getItem returns the same instance the pager
     * shows; loadPage, childPos and the button code reach pages through it.
     */
    private final Map<Integer, Fragment> fragments = new HashMap<>();

    /**
     * Screen size in pixels, read once in initData.
     */
    public int screenHeight;
    public int screentWidth;
    /**
     * Font sizes 24 to 32 from the app style, computed once in initData.
     */
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;

    protected String type;
    protected String qv_key;
    protected String se_id;
    protected String make_up;
    protected String exam_time;
    protected String exercise_time;
    protected String examSubmitTime;
    protected String examGroup;
    /** 打开时刻（开机后毫秒），用时从此算起；继续答卷时减去已用的时间 */
    protected long startElapsed;
    /**
     * The response's d object; genUiData reads groups, answer, note and qd from it.
     */
    protected JSONObject rtData;

    @Override
    public void initData(Bundle bundle) {
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screentWidth = metrics.widthPixels;
        type = bundle.getString("type");
        qv_key = bundle.getString("qv_key");
        se_id = bundle.getString("se_id");
        make_up = bundle.getString("make_up");
        exam_time = bundle.getString("exam_time");
        exercise_time = bundle.getString("exercise_time");
        examSubmitTime = bundle.getString("examSubmitTime");
        examGroup = bundle.getString("examGroup");
        // The clock starts here, before the server answers; onConstructUnitData later moves it
        // back by the time already used.
        startElapsed = SystemClock.elapsedRealtime();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        btnNext = view.findViewById(R.id.btn_next);
        vpContent = view.findViewById(R.id.vp_content);
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        view.findViewById(R.id.ll_topbar_right).setVisibility(View.GONE);
        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("close"), Style.gray2, (ImageView) view.findViewById(R.id.iv_topbar_left));
        // Both the close area and the bottom button go to onClick, which tells them apart by id.
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Every page change rebinds the pages around the new position and rewrites the bottom
        // button text.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                loadPage();
                refreshBtnNext();
            }
        });
    }

    @Override
    public void doBusiness() {
        // qv_key is sent under the name qv_no; continues and action are read from the intent here.
        JSONObject param = new JSONObject();
        param.put("type", type);
        param.put("qv_no", qv_key);
        param.put("se_id", se_id);
        param.put("continues", getIntent().getStringExtra("continues"));
        param.put("action", getIntent().getStringExtra("action"));
        // The parameters travel as a JSON string on the unit, which constructUnitData then fetches
        // from the server.
        unit.constructParam = param.toJSONString();
        constructUnitData(SERVER);
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String serverJson) {
        // rt is null when the call failed or the response has no rt object; the alert then shows
        // the raw server text instead of d.msg.
        JSONObject rt = success ? JsonUtil.getJSONObject(JsonUtil.toJSONObject(serverJson), "rt") : null;
        ((FrameLayout) findViewById(R.id.fl_loading)).setVisibility(View.GONE);
        if (rt == null || !rt.getBooleanValue("s")) {
            Alert.open(rt == null ? serverJson : JsonUtil.getJsonData(rt, "d.msg"));
            return;
        }
        pb_unitData = data;
        rtData = rt.getJSONObject("d");
        JSONObject unitData = JsonUtil.toJSONObject(data).getJSONObject("data");
        correctionData = JsonUtil.getJsonData(unitData, "pages.correction");
        tvTopbarTitle.setText(JsonUtil.getJsonData(JsonUtil.getJSONObject(Pdu.dp.getJsonObject("p.question_volume"), qv_key), "name"));
        uiData = genUiData(rtData, unitData);
        // The record starts from any answers the server returned, an empty favorite map and
        // start_time in seconds, e.g. 12345 ms becomes 12.
        JSONObject submitData = new JSONObject();
        JSONObject answer = rtData.getJSONObject("answer");
        submitData.put("answer", answer == null ? new JSONObject() : answer);
        submitData.put("favorite", new JSONObject());
        submitData.put("start_time", System.currentTimeMillis() / 1000);
        // The record must exist before the adapter is set, because setSubmitData and
        // deleteSubmitDataById expect the answer and favorite objects created here.
        curSubmitDataNotePath = Pdu.dp.newSubmitQueue("startup");
        Pdu.dp.set(curSubmitDataNotePath, submitData);
        // used_time is in seconds; moving startElapsed back by it makes the reported time include
        // earlier work on a continued paper, e.g. used_time 90 adds 90000 ms to what last()
        // reports.
        startElapsed -= rtData.getLongValue("used_time") * 1000;
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments.get(position);
                if (fragment == null) {
                    fragment = page(uiData.get(position));
                    fragments.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return uiData.size();
            }
        };
        vpContent.setAdapter(pagerAdapter);
        // ViewPager does not fire onPageSelected for the initial page, so the first bind and
        // button text are done here.
        loadPage();
        refreshBtnNext();
    }

    /**
     * 当前页、前一页和后一页绑定数据
     */
    protected void loadPage() {
        // Visits at most three pages: with 5 pages, curPagePos 0 visits 0 and 1, and curPagePos 2
        // visits 1 to 3. getItem creates and caches any fragment not yet made, and isStartBindData
        // is set before startBindData is called.
        for (int pos = Math.max(0, curPagePos - 1); pos <= Math.min(uiData.size() - 1, curPagePos + 1); pos++) {
            Fragment fragment = pagerAdapter.getItem(pos);
            if (fragment instanceof ExerParseBaseFragment) {
                ((ExerParseBaseFragment<?>) fragment).isStartBindData = true;
                ((ExerParseBaseFragment<?>) fragment).startBindData();
            }
        }
    }

    /** 一页题的页面 */
    protected Fragment page(String pageData) {
        return ExamDoParentFragmentExer.newInstance(pageData);
    }

    /**
     * 每题一页，同一qd的材料题合为一页；子项 {type 3, data{cur_group_index, cur_question_index, group_size,
     * group_title, question_type, question(含userAnswer), doexam, note, parseman}}
     */
    protected List<String> genUiData(JSONObject d, JSONObject unitData) {
        // Maps a question's t code to its type data, looked up once per item.
        JSONObject questionType = JsonUtil.getJSONObject(JsonUtil.getJSONObject(unitData, "config"), "question_type");
        JSONObject parseman = unitData.getJSONObject("parseman");
        JSONObject notes = d.getJSONObject("note");
        JSONObject answers = d.getJSONObject("answer");
        JSONArray groups = d.getJSONArray("groups");
        List<String> result = new ArrayList<>();
        questionsData = new ArrayList<>();
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            ExerGroupBean groupBean = new ExerGroupBean();
            groupBean.groupTitle = group.getString("title");
            groupBean.questionList = group.getJSONArray("questions").toJavaList(ExerQuestionsBean.class);
            groupBean.questionListInfo = new ArrayList<>();
            questionsData.add(groupBean);
            // Holds the qd values already given a page within this group only, so merging never
            // crosses groups.
            List<String> added = new ArrayList<>();
            for (int i = 0; i < groupBean.questionList.size(); i++) {
                ExerQuestionsBean q = groupBean.questionList.get(i);
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.groupQuestionIndex = i;
                // Stored answers are keyed by question id: a gives answerSelect, r the status code
                // and s the score.
                JSONObject given = JsonUtil.getJSONObject(answers, q.id);
                if (given != null) {
                    info.answerSelect = given.getString("a");
                    info.answerStatusCode = given.getIntValue("r");
                    info.answerScore = given.getFloatValue("s");
                }
                // The info entry is added before the skip below, so questionListInfo keeps one
                // entry per question even when several questions share a page.
                groupBean.questionListInfo.add(info);
                // qd "0" marks a standalone question. For qd values [0, 7, 7, 0] the pages are the
                // first question, the second and third together, and the fourth; the second 7 is
                // skipped here because its page was built at its first occurrence.
                if (!"0".equals(q.qd) && added.contains(q.qd)) {
                    continue;
                }
                added.add(q.qd);
                JSONArray uiList = new JSONArray();
                // The scan starts at i and gathers every later question with the same nonzero qd,
                // even ones not next to it.
                for (int j = i; j < groupBean.questionList.size(); j++) {
                    if (j == i || (!"0".equals(q.qd) && q.qd.equals(groupBean.questionList.get(j).qd))) {
                        uiList.add(item(g, j, groupBean, group, questionType, notes, parseman, answers, unitData));
                    }
                }
                JSONObject page = new JSONObject();
                page.put("uiList", uiList);
                // qdInfo is the shared material array from d.qd for merged pages, and null for
                // standalone ones.
                page.put("qdInfo", "0".equals(q.qd) ? null : JsonUtil.getJSONObject(d, "qd").getJSONArray(q.qd));
                result.add(page.toJSONString());
            }
        }
        return result;
    }

    private JSONObject item(int g, int i, ExerGroupBean groupBean, JSONObject group, JSONObject questionType,
                            JSONObject notes, JSONObject parseman, JSONObject answers, JSONObject unitData) {
        // userAnswer starts empty for every question; only the status code of a stored answer is
        // copied into the item.
        JSONObject question = group.getJSONArray("questions").getJSONObject(i);
        question.put("userAnswer", "");
        JSONObject data = new JSONObject();
        data.put("cur_group_index", g);
        data.put("cur_question_index", i);
        data.put("group_size", groupBean.questionList.size());
        data.put("group_title", groupBean.groupTitle);
        data.put("question_type", JsonUtil.getJsonData(questionType, question.getString("t")));
        data.put("question", question);
        JSONObject given = JsonUtil.getJSONObject(answers, question.getString("id"));
        // Without a stored answer, the status code falls back to the default of a fresh
        // QuestionBean, the same value genUiData leaves in questionListInfo.
        data.put("answerStatusCode", given != null ? given.getIntValue("r") : new ExerGroupBean.QuestionBean().answerStatusCode);
        data.put("doexam", JsonUtil.getJSONObject(unitData, "pages") == null ? null : unitData.getJSONObject("pages").getJSONObject("doexam"));
        JSONObject note = JsonUtil.getJSONObject(notes, question.getString("id"));
        // A question without notes gets an empty note with self, other and more, so data.note is
        // never null.
        data.put("note", note == null ? JSON.parseObject("{\"self\":{},\"other\":[],\"more\":false}") : note);
        // The parseman entry is chosen by the question's p.pm value.
        data.put("parseman", JsonUtil.getJSONObject(parseman, JsonUtil.getJsonData(question, "p.pm")));
        JSONObject item = new JSONObject();
        // Every item built here has type 3.
        item.put("type", 3);
        item.put("data", data);
        return item;
    }

    /**
     * Sub-question position inside the current page; it is 0 for pages of any other fragment type.
     */
    private int childPos() {
        Fragment fragment = pagerAdapter.getItem(curPagePos);
        return fragment instanceof ExamDoParentFragmentExer ? ((ExamDoParentFragmentExer) fragment).curChildPagerPos : 0;
    }

    private void refreshBtnNext() {
        if (uiData == null || uiData.isEmpty()) {
            return;
        }
        // The child index is clamped to the page's last item. nextPageType is 3 while later pages
        // exist and 0 on the last page, e.g. on a last page with two items, child 0 shows 下一题 and
        // child 1 shows the lastText value.
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        int child = Math.min(childPos(), uiList.size() - 1);
        JSONObject data = uiList.getJSONObject(child).getJSONObject("data");
        int nextPageType = curPagePos < uiData.size() - 1 ? 3 : 0;
        btnNext.setText(nextType2Or3(nextPageType, child, uiList, data.getString("cur_question_index"), data.getString("group_size")));
    }

    /**
     * 本页还有子题或后面还有页时"下一题"，否则"交卷"
     */
    public String lastQ2CalBtnText(String id, int nextPageType) {
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        // If no item matches id, index stays at the last item, so the text then depends only on
        // nextPageType.
        int index = uiList.size() - 1;
        for (int i = 0; i < uiList.size(); i++) {
            if (id.equals(JsonUtil.getJsonData(uiList.getJSONObject(i), "data.question.id"))) {
                index = i;
            }
        }
        return index < uiList.size() - 1 || nextPageType != 0 ? "下一题" : lastText();
    }

    /** 最后一题的按钮文字 */
    protected String lastText() {
        return "交卷";
    }

    /**
     * 考试中作答后不判题，按钮总是下一题或交卷(3)
     */
    public String nextType2Or3(int nextPageType, int childPos, JSONArray uiList, String curQuestionIndex, String maxSize) {
        // Each refresh resets nextType to 3, so the next onClick takes the next-question path.
        nextType = 3;
        return childPos < uiList.size() - 1 || nextPageType != 0 ? "下一题" : lastText();
    }

    @Override
    public void onClick(View view) {
        // Closing finishes the screen without opening the answer card.
        if (view.getId() == R.id.ll_topbar_Left) {
            finish();
        } else if (view.getId() == R.id.btn_next && pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(curPagePos);
            if (nextType == 1 && fragment instanceof ExamDoParentFragmentExer) {
                ((ExamDoParentFragmentExer) fragment).choose2complete();
            } else {
                btnNextEvent();
            }
        }
    }

    private void btnNextEvent() {
        Fragment fragment = pagerAdapter.getItem(curPagePos);
        // Order matters: first the next sub-question inside a merged page, then the next page, and
        // only after the last of both, the answer card.
        if (fragment instanceof ExamDoParentFragmentExer
                && childPos() < ((ExamDoParentFragmentExer) fragment).curChildPagerTotal - 1) {
            ((ExamDoParentFragmentExer) fragment).vpChildContent.setCurrentItem(childPos() + 1);
        } else if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            last();
        }
    }

    /** 最后一题之后：打开答题卡交卷 */
    protected void last() {
        // The elapsed count also covers time used before a continue, because startElapsed was
        // moved back.
        startActivityForResult(answerCard("submit", SystemClock.elapsedRealtime() - startElapsed), ExamAnswerCardActivity.REQUEST_CODE);
    }

    /** 答题卡（从底部打开），用时为毫秒 */
    protected Intent answerCard(String action, long useTime) {
        Intent intent = new Intent(this, ExamAnswerCardActivity.class);
        intent.putExtra("unitKey", unit.unitKey);
        intent.putExtra("action", action);
        intent.putExtra("openType", "bottom");
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("use_time", useTime);
        intent.putExtra("type", type);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("se_id", se_id);
        intent.putExtra("make_up", make_up);
        intent.putExtra("exam_time", exam_time);
        intent.putExtra("examSubmitTime", examSubmitTime);
        intent.putExtra("exercise_time", exercise_time);
        intent.putExtra("examGroup", examGroup);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        // The card gets the submit record's key rather than its contents, so it reads the same
        // record this screen writes.
        intent.putExtra("questionsData", JSON.toJSONString(questionsData));
        intent.putExtra("unit", unit);
        return intent;
    }

    /**
     * 答题卡按位置带回（结果2）时翻到该题。卡的位置在卷有分组（examGroup 不是"[]"）时把每个有组名的组前算作一页组封面，本页没有组封面，换算回来
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ExamAnswerCardActivity.RESULT_CODE && data != null) {
            int position = data.getIntExtra("position", 0);
            int cardPos = 0;
            int lastGroup = -1;
            // The loop is skipped when examGroup is "[]", and position is then used as given.
            // Otherwise each titled group adds a cover slot before its first page: with titled
            // groups of two pages and one page, card positions 1, 2 and 4 map to pages 0, 1 and 2,
            // while 0 and 3 are covers.
            for (int i = 0; i < uiData.size() && !"[]".equals(examGroup); i++) {
                // Each page's group is read from the cur_group_index of its first item.
                int group = JsonUtil.getJSONObject(JsonUtil.toJSONObject(uiData.get(i)).getJSONArray("uiList"), 0).getJSONObject("data").getIntValue("cur_group_index");
                if (group != lastGroup && !TextUtils.isEmpty(questionsData.get(group).groupTitle)) {
                    cardPos++;
                }
                lastGroup = group;
                // cardPos advances after the comparison, so the comparison sees page i's slot; a
                // cover position matches no page and is passed to the pager unchanged.
                if (cardPos++ == position) {
                    position = i;
                    break;
                }
            }
            vpContent.setCurrentItem(position);
        }
    }

    /**
     * 题目的答案和收藏 {answer, favorite}
     */
    public String getSubmitData(String qId) {
        JSONObject submitData = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        JSONObject data = new JSONObject();
        // answer is null when the question has no entry; favorite is false when the favorite map
        // or the id is missing.
        data.put("answer", JsonUtil.getJSONObject(JsonUtil.getJSONObject(submitData, "answer"), qId));
        data.put("favorite", JsonUtil.getJSONObject(submitData, "favorite") != null
                && submitData.getJSONObject("favorite").getBooleanValue(qId));
        return data.toJSONString();
    }

    /**
     * 记下题目的答案（null时不变）和收藏
     */
    public void setSubmitData(String qId, Object answer, boolean favorite, int wstatus) {
        // Each call reads the whole record, edits it and writes it back; a null answer keeps the
        // stored one, while favorite is always overwritten.
        JSONObject submitData = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        if (answer != null) {
            submitData.getJSONObject("answer").put(qId, answer);
        }
        submitData.getJSONObject("favorite").put(qId, favorite);
        Pdu.dp.set(curSubmitDataNotePath, submitData);
    }

    /**
     * Drops only the answer; the question's favorite flag stays.
     */
    public void deleteSubmitDataById(String qId) {
        JSONObject submitData = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        submitData.getJSONObject("answer").remove(qId);
        Pdu.dp.set(curSubmitDataNotePath, submitData);
    }

    @Override
    public void reload(String param) {
    }
}
