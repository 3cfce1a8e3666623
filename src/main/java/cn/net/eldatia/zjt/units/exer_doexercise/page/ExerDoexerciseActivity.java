/*
 * Runs one exercise session in a ViewPager. onConstructUnitData checks the init reply and maps
 * common, static and dynamic info to beans. It then works out parse permission, turns the groups
 * into a list of page JSON strings (uiData), and opens a fresh submit queue node in Pdu.dp holding
 * answers, favorites and the start time. The page listener binds the pages around the current one
 * and recomputes the bottom button, and nextType records what that button does. Fragments read and
 * write per-question state through getSubmitData and setSubmitData; past the last page,
 * openSummary hands the queue to ExerSummaryActivity.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExercisePagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerBaseFragment;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerDoexerciseParentFragmentExer;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerGroupsummaryFragmentExer;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerDataUtil;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerDynamicInfoBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerStaticInfoBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题：单元的init接口（构造参数 {point, subject_key}）返回练习 rt.d {common, static, dynamic, groups[{title, intro,
 * questions}], note, qd, favorite}，单元数据 data {config, parseman, pages}。页面依次为封面(1)、组封面(2)、
 * 试题(3，同一qd的材料题合为一页)、组小结(4)；答案、收藏、巩固状态记在提交队列 curSubmitDataNotePath，
 * 做完后交给ExerSummaryActivity提交。
 */
public class ExerDoexerciseActivity extends BaseActivity {
    FrameLayout flLoading;
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    FrameLayout activityExerDoexercise;

    public Button btnNext;
    public ViewPager vpContent;
    /**
     * Index of the page on screen. lastPagePos is the page before the latest switch, and
     * tempPagePos is the page last handled when scrolling stopped.
     */
    public int curPagePos = 0;
    private int lastPagePos = 0;
    private int tempPagePos = 0;
    /**
     * 底部按钮的动作：1 选择完成，2 查看解析，3 下一题/下一页
     */
    public int nextType;

    /**
     * Raw unit data and raw init reply, kept as strings; rtData also receives notes written on
     * other pages.
     */
    public String pb_unitData;
    public String rtData;
    /**
     * Pdu.dp path of this session's submit queue; every answer, favorite and wstatus is stored
     * there.
     */
    public String curSubmitDataNotePath;
    public String correctionData;
    public String subject_key;
    /**
     * Set by isPermissions before the pages are built.
     */
    public boolean isParsePermissions;

    public String favoriteActiveUrl;
    public String favoriteUrl;
    public String questionUrl;
    public String writenoteUrl;
    public String selctionBtnIconUrl;

    public ExerCommonBean exerCommonBean;
    public ExerStaticInfoBean exerStaticInfoBean;
    public ExerDynamicInfoBean exerDynamicInfoBean;
    /**
     * One ExerGroupBean per group with per-question info, passed to the summary as JSON.
     */
    public List<ExerGroupBean> questionsData;
    /**
     * One JSON string per pager page, each {uiList, qdInfo}; it is parsed again on every read.
     */
    public List<String> uiData;
    private ExercisePagerAdapter exercisePagerAdapter;

    public int screenHeight;
    public int screentWidth;
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    public int sp36;
    public int sp38;
    public int sp48;
    public int sp60;
    public int sp72;
    public int sp28dynamic;
    public int sp30dynamic;

    @Override
    public void initData(Bundle bundle) {
        // Scaled font sizes are computed once here and read by the page fragments, for example
        // activity.sp38 on cover pages.
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);
        sp30dynamic = SkbApp.style.fontsize(30, true);
        sp28dynamic = SkbApp.style.fontsize(28, true);

        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        selctionBtnIconUrl = SkbApp.style.icon("selectbtnicon");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screentWidth = metrics.widthPixels;
        // subject_key from the construct parameters is sent to the summary as "s".
        subject_key = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "subject_key");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        btnNext = view.findViewById(R.id.btn_next);
        vpContent = view.findViewById(R.id.vp_content);
        topbarUnderline.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(sp36);
        tvTopbarTitle.setTextSize(sp36);
        tvTopbarTitle.setTextColor(Style.gray1);
        llTopbarRight.setVisibility(View.GONE);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("close"), Style.gray2, ivTopbarLeft);

        // Selection and idle are separate events: onPageSelected only records positions, and the
        // work waits until scrolling stops.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                lastPagePos = curPagePos;
                curPagePos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停下且换了页才加载，拖回原页不算
                if (state != ViewPager.SCROLL_STATE_IDLE || tempPagePos == curPagePos) {
                    return;
                }
                // Marks this page as handled, so repeated idle events for it do nothing.
                tempPagePos = curPagePos;
                // Binds the new page and its neighbors before the summary and the button read
                // their state.
                loadPage();
                Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
                // A group summary page is refreshed each time it is reached.
                if (fragment instanceof ExerGroupsummaryFragmentExer) {
                    ((ExerGroupsummaryFragmentExer) fragment).update();
                }
                //上一页多选题已选未确认时，翻页后判题并显示解析
                Fragment last = exercisePagerAdapter.getItem(lastPagePos);
                if (last instanceof ExerDoexerciseParentFragmentExer) {
                    // Checks the child that was showing on the page just left, not the new page.
                    int child = ((ExerDoexerciseParentFragmentExer) last).curChildPagerPos;
                    if (!TextUtils.isEmpty(question(lastPagePos, child).getString("userAnswer"))) {
                        ((ExerDoexerciseParentFragmentExer) last).showParse2ChildPage(lastPagePos, child);
                    }
                }
                // Button text and nextType always follow the page now showing.
                refreshBtnNext();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String serverJson) {
        // rt is null when the request failed or the reply has no rt object.
        JSONObject rt = success ? JsonUtil.getJSONObject(JsonUtil.toJSONObject(serverJson), "rt") : null;
        if (rt == null || !rt.getBooleanValue("s")) {
            flLoading.setVisibility(View.GONE);
            // With no rt, the raw reply text is shown; otherwise the server's message is shown.
            Alert.open(rt == null ? serverJson : JsonUtil.getJsonData(rt, "d.msg"));
            return;
        }
        pb_unitData = data;
        rtData = serverJson;
        JSONObject d = rt.getJSONObject("d");
        // The unit's own config, parseman and pages live under data.
        JSONObject unitData = JsonUtil.toJSONObject(pb_unitData).getJSONObject("data");
        exerCommonBean = JsonUtil.toJSONObject(d.getJSONObject("common"), ExerCommonBean.class);
        exerStaticInfoBean = JsonUtil.toJSONObject(d.getJSONObject("static"), ExerStaticInfoBean.class);
        // dynamic is optional; exerDynamicInfoBean stays null when it is absent.
        if (d.getJSONObject("dynamic") != null) {
            exerDynamicInfoBean = JsonUtil.toJSONObject(d.getJSONObject("dynamic"), ExerDynamicInfoBean.class);
        }
        correctionData = unitData.getJSONObject("pages").getString("correction");
        // Needs exerCommonBean, so it must run after the beans are mapped.
        isPermissions();
        // Also rebuilds questionsData.
        uiData = genUiData(d, unitData);
        // Shares the reply with pages opened from here; onActivityResult reads it back after a
        // parse page returns.
        ExerDataUtil.getInstance().setRtData(rtData);

        // Starting queue content: no answers, favorites preset from the reply, and start_time in
        // epoch seconds.
        JSONObject submitData = new JSONObject();
        submitData.put("action", "submit");
        submitData.put("answer", new JSONObject());
        JSONObject favorite = d.getJSONObject("favorite");
        submitData.put("favorite", favorite == null ? new JSONObject() : favorite);
        submitData.put("start_time", System.currentTimeMillis() / 1000);
        // Each load opens a new queue node, so answers from an earlier load are not reused.
        curSubmitDataNotePath = Pdu.dp.newSubmitQueue(unit.unitKey);
        Pdu.dp.set(curSubmitDataNotePath, submitData);

        tvTopbarTitle.setText(exerCommonBean.title);
        exercisePagerAdapter = new ExercisePagerAdapter(getSupportFragmentManager(), uiData);
        vpContent.setAdapter(exercisePagerAdapter);
        flLoading.setVisibility(View.GONE);
        // With curPagePos 0, this binds pages 0 and 1.
        loadPage();
        refreshBtnNext();
    }

    /**
     * 试题页按身份判断解析权限：qualification为空时人人可看
     */
    private void isPermissions() {
        // Example: qualification ["a","b"] and identity ["c","b"] grant access at the second
        // identity, and the loop stops once access is found. A null identity grants access only
        // when qualification is empty.
        List<String> qualification = exerCommonBean.parse.qualification;
        JSONArray identity = JsonUtil.toJSONArray(Pdu.dp.get("p.user.qualification.identity"));
        isParsePermissions = qualification == null || qualification.isEmpty();
        for (int i = 0; !isParsePermissions && identity != null && i < identity.size(); i++) {
            isParsePermissions = qualification.contains(identity.getString(i));
        }
    }

    /**
     * Builds the pages in order: an optional cover, then for each group an optional group cover
     * (first group only), the question pages and a group summary. Each question item carries its
     * group and question indexes, the group size and title, the type label, a copy of the
     * question, the page config, the note and the parseman entry.
     */
    private List<String> genUiData(JSONObject d, JSONObject unitData) {
        JSONObject pages = unitData.getJSONObject("pages");
        JSONObject questionType = unitData.getJSONObject("config").getJSONObject("question_type");
        JSONObject parseman = unitData.getJSONObject("parseman");
        JSONObject notes = d.getJSONObject("note");
        JSONObject qd = d.getJSONObject("qd");
        JSONArray groups = d.getJSONArray("groups");
        List<String> result = new ArrayList<>();
        questionsData = new ArrayList<>();
        if (exerStaticInfoBean.show_cover) {
            JSONObject cover = new JSONObject();
            cover.put("title", exerCommonBean.title);
            cover.put("intro", JsonUtil.getJsonData(pages, "cover.intro"));
            result.add(page(1, cover, null));
        }
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            ExerGroupBean groupBean = new ExerGroupBean();
            groupBean.groupTitle = group.getString("title");
            groupBean.questionList = group.getJSONArray("questions").toJavaList(ExerQuestionsBean.class);
            groupBean.questionListInfo = new ArrayList<>();
            questionsData.add(groupBean);
            // Group covers only appear before the first group.
            if (exerStaticInfoBean.show_groupcover && g == 0) {
                result.add(page(2, group, null));
            }
            JSONArray items = new JSONArray();
            for (int i = 0; i < groupBean.questionList.size(); i++) {
                ExerQuestionsBean q = groupBean.questionList.get(i);
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                // Position within the group, used by the answer-card grid.
                info.groupQuestionIndex = i;
                info.answerScore = q.a.s;
                groupBean.questionListInfo.add(info);
                // Converts the bean back to JSON so a userAnswer key can be added for the page.
                JSONObject question = (JSONObject) JSON.toJSON(q);
                question.put("userAnswer", "");
                JSONObject item = new JSONObject();
                item.put("cur_group_index", g);
                item.put("cur_question_index", i);
                item.put("group_size", groupBean.questionList.size());
                item.put("group_title", groupBean.groupTitle);
                // The type label is looked up by the question's t code in the unit config.
                item.put("question_type", questionType.getString(q.t));
                item.put("question", question);
                item.put("doexercise", pages.getJSONObject("doexercise"));
                // Note and parseman entries are keyed by question id and by the question's p.pm
                // value; a missing key stores null.
                item.put("note", notes.getJSONObject(q.id));
                item.put("parseman", parseman.getJSONObject(q.p.pm));
                items.add(item);
            }
            //同一qd（材料）的试题合成一页，按首次出现的位置排
            List<String> added = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                String key = groupBean.questionList.get(i).qd;
                // qd "0" marks a standalone question that gets a page of its own.
                if ("0".equals(key)) {
                    result.add(page(3, items.getJSONObject(i), null));
                } else if (!added.contains(key)) {
                    added.add(key);
                    JSONArray uiList = new JSONArray();
                    // Starts at i because no earlier item can share a qd whose first occurrence is
                    // i.
                    for (int j = i; j < items.size(); j++) {
                        if (key.equals(groupBean.questionList.get(j).qd)) {
                            uiList.add(item(3, items.getJSONObject(j)));
                        }
                    }
                    JSONObject pageJson = new JSONObject();
                    pageJson.put("uiList", uiList);
                    // The material's content sits beside uiList; it is null when the reply has no
                    // qd map.
                    pageJson.put("qdInfo", qd == null ? null : qd.getJSONArray(key));
                    result.add(pageJson.toJSONString());
                }
            }
            JSONObject summary = new JSONObject();
            summary.put("cur_group_index", g);
            summary.put("group", group);
            summary.put("groupsummary", pages.getJSONObject("groupsummary"));
            // Null on the last group.
            summary.put("next_group", g + 1 < groups.size() ? groups.getJSONObject(g + 1) : null);
            // A summary page follows every group, including the last.
            result.add(page(4, summary, null));
        }
        return result;
    }

    private static JSONObject item(int type, JSONObject data) {
        JSONObject item = new JSONObject();
        item.put("type", type);
        item.put("data", data);
        return item;
    }

    /**
     * Wraps one item as a single-entry page; material pages are built separately above.
     */
    private static String page(int type, JSONObject data, JSONArray qdInfo) {
        JSONArray uiList = new JSONArray();
        uiList.add(item(type, data));
        JSONObject page = new JSONObject();
        page.put("uiList", uiList);
        page.put("qdInfo", qdInfo);
        return page.toJSONString();
    }

    /**
     * Re-parses the page string on each call, so a change to the returned object does not touch
     * uiData.
     */
    private JSONObject question(int pagePos, int child) {
        return JsonUtil.toJSONObject(uiData.get(pagePos)).getJSONArray("uiList").getJSONObject(child)
                .getJSONObject("data").getJSONObject("question");
    }

    private int pageType(int pagePos) {
        // A position past the end reads as 0, which the button logic treats as no next page.
        if (pagePos >= uiData.size()) {
            return 0;
        }
        return JsonUtil.toJSONObject(uiData.get(pagePos)).getJSONArray("uiList").getJSONObject(0).getIntValue("type");
    }

    private int childPos() {
        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
        // Non-question pages have no inner pager and count as child 0.
        return fragment instanceof ExerDoexerciseParentFragmentExer ? ((ExerDoexerciseParentFragmentExer) fragment).curChildPagerPos : 0;
    }

    /**
     * 当前页、前一页和后一页绑定数据
     */
    private void loadPage() {
        // Example: with curPagePos 5 of 6 pages, this binds pages 4 and 5, and positions outside
        // the adapter are skipped. Every page fragment must be an ExerBaseFragment for the cast.
        for (int pos = curPagePos - 1; pos <= curPagePos + 1; pos++) {
            if (pos >= 0 && pos < exercisePagerAdapter.getCount()) {
                ExerBaseFragment fragment = (ExerBaseFragment) exercisePagerAdapter.getItem(pos);
                // Set before startBindData so its guard lets the bind run once the view exists.
                fragment.isStartBindData = true;
                fragment.startBindData();
            }
        }
    }

    /**
     * 按当前页刷新底部按钮
     */
    private void refreshBtnNext() {
        int type = pageType(curPagePos);
        int nextPageType = pageType(curPagePos + 1);
        String text;
        // Question pages choose between confirm, view parse and next; other pages always advance
        // (nextType 3).
        if (type == 3) {
            JSONObject child = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").getJSONObject(childPos());
            JSONObject question = child.getJSONObject("data").getJSONObject("question");
            // A multiple-choice question with a selection on the page that is not yet confirmed
            // gets 选择完成.
            if ("multiple".equals(question.getString("t")) && !TextUtils.isEmpty(question.getString("userAnswer"))) {
                nextType = 1;
                text = "选择完成";
            } else {
                text = nextType2Or3(child, nextPageType);
            }
        } else {
            nextType = 3;
            // Cover and group cover show 开始做题. A summary shows 完成练习 when it is the last page,
            // otherwise 下一组.
            text = type != 4 ? "开始做题" : nextPageType == 0 ? "完成练习" : "下一组";
        }
        btnNext.setText(text);
    }

    /**
     * Labels by the next page's type; the default covers types 1 and 2.
     */
    private static String pageText(int nextPageType) {
        switch (nextPageType) {
            case 0:
                return "完成练习";
            case 3:
                return "下一题";
            case 4:
                return "本组小结";
            default:
                return "下一组";
        }
    }

    /**
     * 已作答的题：组内还有题时"下一题"，否则按下一页的类型
     */
    public String lastQ2CalBtnText(String id, JSONObject json, int nextPageType) {
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        // An id not found on the page counts as the last child, so the label then depends on the
        // next page.
        int index = uiList.size() - 1;
        for (int i = 0; i < uiList.size(); i++) {
            if (id.equals(JsonUtil.getJsonData(uiList.getJSONObject(i), "data.question.id"))) {
                index = i;
            }
        }
        // Example: with three questions on the page, an id at index 1 gives 下一题, and an id at
        // index 2 with a summary next gives 本组小结.
        return index < uiList.size() - 1 ? "下一题" : pageText(nextPageType);
    }

    /**
     * 未作答时为"查看解析"(2)，已作答时为下一题或下一页(3)
     */
    public String nextType2Or3(JSONObject json, int nextPageType) {
        String id = JsonUtil.getJsonData(json, "data.question.id");
        // Answered means the submit queue holds a non-empty answer for this id, not the page's
        // userAnswer.
        if (TextUtils.isEmpty(JsonUtil.toJSONObject(getSubmitData(id)).getString("answer"))) {
            nextType = 2;
            return "查看解析";
        }
        nextType = 3;
        return lastQ2CalBtnText(id, json, nextPageType);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_topbar_Left) {
            finish();
        } else if (id == R.id.btn_next && exercisePagerAdapter != null) {
            Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
            // nextType 1 and 2 are only set on question pages, so in those cases the current
            // fragment is a parent question fragment.
            if (nextType == 1) {
                ((ExerDoexerciseParentFragmentExer) fragment).choose2complete();
            } else if (nextType == 2) {
                ((ExerDoexerciseParentFragmentExer) fragment).checkParse();
            } else {
                btnNextEvent(childPos());
            }
        }
    }

    /**
     * 下一题、下一页，最后一页之后提交
     */
    public void btnNextEvent(int curChildPagerPos) {
        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
        // Moves within a material page first: with 3 children and child 1 showing, it goes to
        // child 2; at child 2, it moves to the next page.
        if (fragment instanceof ExerDoexerciseParentFragmentExer
                && curChildPagerPos < ((ExerDoexerciseParentFragmentExer) fragment).curChildPagerTotal - 1) {
            ((ExerDoexerciseParentFragmentExer) fragment).vpChildContent.setCurrentItem(curChildPagerPos + 1);
        } else if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            // Past the last page, the session opens the summary instead of moving.
            openSummary();
        }
    }

    private void openSummary() {
        // Group data travels through ExerDataUtil, not the intent.
        ExerDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
        JSONObject param = new JSONObject();
        // A snapshot of the queue at this moment; the queue path is passed as well.
        param.put("data", JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath)));
        param.put("s", subject_key);
        Intent intent = new Intent(this, ExerSummaryActivity.class);
        intent.putExtra("unitKey", unit.unitKey);
        intent.putExtra("action", "submit");
        intent.putExtra("requestParam", param.toJSONString());
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        intent.putExtra("unit", unit);
        startActivity(intent);
        overridePendingTransition(R.anim.zjt_slide_in_bottom, 0);
    }

    /**
     * 题目的答案、收藏、巩固状态 {answer, favorite, wstatus}
     */
    public String getSubmitData(String qId) {
        // Missing queue parts read as null through pick, so an untouched question gives favorite
        // false, wstatus 0 and no answer.
        JSONObject submitData = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        JSONObject data = new JSONObject();
        data.put("answer", pick(submitData, "answer", qId));
        // Only a stored Boolean true counts as favorite.
        data.put("favorite", Boolean.TRUE.equals(pick(submitData, "favorite", qId)));
        Object wstatus = pick(submitData, "wstatus", qId);
        data.put("wstatus", wstatus == null ? 0 : wstatus);
        return data.toJSONString();
    }

    private static Object pick(JSONObject submitData, String part, String qId) {
        JSONObject values = submitData == null ? null : submitData.getJSONObject(part);
        return values == null ? null : values.get(qId);
    }

    /**
     * 记下题目的答案（null时不变）、收藏和巩固状态（0时不变）
     */
    public void setSubmitData(String qId, Object answer, boolean favorite, int wstatus) {
        // Reads the whole queue node, changes it and writes it back; the node must already exist.
        JSONObject submitData = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        if (answer != null) {
            // null keeps the previous answer.
            part(submitData, "answer").put(qId, answer);
        }
        // 0 keeps the previous wstatus.
        if (wstatus != 0) {
            part(submitData, "wstatus").put(qId, wstatus);
        }
        // favorite is always written, so callers must pass the question's current flag to keep it.
        part(submitData, "favorite").put(qId, favorite);
        Pdu.dp.set(curSubmitDataNotePath, submitData);
    }

    private static JSONObject part(JSONObject submitData, String name) {
        // Creates and attaches the part on first use, so the caller's put lands in submitData.
        JSONObject values = submitData.getJSONObject(name);
        if (values == null) {
            values = new JSONObject();
            submitData.put(name, values);
        }
        return values;
    }

    /**
     * 题目是否已收藏
     */
    public boolean setIsfavorite(String qId) {
        // Reads only; returns false when nothing is stored for qId.
        return JsonUtil.toJSONObject(getSubmitData(qId)).getBooleanValue("favorite");
    }

    public String spellShareUrl(String url, String qid) {
        // Example: "s?x=1" gives "s?x=1&qid=7", and "s" gives "s?qid=7".
        return url + (url.contains("?") ? "&" : "?") + "qid=" + qid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Config.EXER_PARSE_REQUEST_CODE && resultCode == Config.EXER_PARSE_RESULT_CODE) {
            //解析页里写的笔记在rtData中
            JSONObject rt = ExerDataUtil.getInstance().getRtData();
            // Keeps the old rtData when the shared copy is null.
            if (rt != null) {
                rtData = rt.toJSONString();
            }
        } else if ((requestCode == Config.EXER_WRITE_NOTE_REQUEST_CODE && resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE) || (requestCode == Config.EXER_MORE_NOTE_REQUEST_CODE && resultCode == Config.EXER_MORE_NOTE_RESULT_CODE)) {
            // Both note pages return the saved note under the "self" extra.
            refreshSelfNote(data.getStringExtra("self"));
        }
    }

    /**
     * 把写好的笔记放进当前题的页面数据和rtData，再重建页面
     */
    private void refreshSelfNote(String self) {
        // Only question pages carry notes; an empty result leaves everything unchanged.
        if (TextUtils.isEmpty(self) || !(exercisePagerAdapter.getItem(curPagePos) instanceof ExerDoexerciseParentFragmentExer)) {
            return;
        }
        JSONObject page = JsonUtil.toJSONObject(uiData.get(curPagePos));
        JSONObject data = page.getJSONArray("uiList").getJSONObject(childPos()).getJSONObject("data");
        JSONObject note = JsonUtil.toJSONObject(self);
        // Updates both copies: the page data the fragment binds, and rtData under
        // rt.d.note.<question id>.self.
        data.getJSONObject("note").put("self", note);
        rtData = Pdu.dp.updateNode(rtData, "rt.d.note." + data.getJSONObject("question").getString("id") + ".self", note);
        // uiData holds strings, so the edited page is serialized back before the adapter gets the
        // list.
        uiData.set(curPagePos, page.toJSONString());
        exercisePagerAdapter.setuiDataList(uiData, true);
        // Calls startBindData again on the current page and its neighbors.
        loadPage();
    }

    @Override
    public void reload(String param) {
    }
}
