/*
 * Shows the result page after an exercise. It counts all questions and the correctly answered ones
 * from the shared question data, lists the question groups, and submits the answers through an Api
 * request. initData reads the bundle and parses the groups, initView styles the views, and
 * doBusiness calls bindData, which fills the texts from the summary section of pb_unitData and
 * starts the request. A successful response stores the first next-button command, which both back
 * buttons and the system back key then run; while none is stored they finish the page. Tapping a
 * grid item or a wrong-answer link opens ExerParseActivity with one group, either whole or
 * filtered to wrong answers.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerSummaryAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerDataUtil;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.units.exer_doexercise.viewholder.ExerSummaryViewHolder;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

/**
 * 答题结果
 */

public class ExerSummaryActivity extends BaseActivity implements ExerSummaryViewHolder.GridItemOnClickListener, ExerSummaryViewHolder.WrongParseOnClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;
    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;
    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_exer_summary)
    LinearLayout activityExerSummary;
    @BindView(R.id.tv_correct_num)
    TextView tvCorrectNum;
    @BindView(R.id.tv_question_sum)
    TextView tvQuestionSum;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.tv_special_practice)
    TextView tvSpecialPractice;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.space_block1)
    View spaceBlock1;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.space_block2)
    View spaceBlock2;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.underline6)
    View underline6;
    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.fl_sheet_container)
    FrameLayout flSheetContainer;
    @BindView(R.id.fl_nexttext_container)
    FrameLayout flNexttextContainer;
    @BindView(R.id.ll_back_container)
    LinearLayout llBackContainer;
    @BindView(R.id.underline7)
    View underline7;

    /**
     * unitKey, action and requestParam are passed straight to the Api request; requestParam is
     * also parsed as JSON later to read its "data" and "s" fields.
     */
    private String unitKey;
    private String action;
    private String requestParam;

    /**
     * Unit JSON whose data.pages.summary section feeds bindData; it is also forwarded unchanged to
     * the parse page.
     */
    private String pb_unitData;
    private String curSubmitDataNotePath;
    private ExerSummaryAdapter exerSummaryAdapter;

    /**
     * Stays null until a response arrives with rt.s true; while it is null, both back paths just
     * finish the activity.
     */
    private String nextbtns1cmdType;
    private String nextbtns1param;

    /**
     * Each group holds questionList and questionListInfo, which genParseList treats as parallel
     * lists with the same index per question.
     */
    private List<ExerGroupBean> questionsData;

    @Override
    public void initData(Bundle bundle) {
        this.unitKey = bundle.getString("unitKey");
        this.action = bundle.getString("action");
        this.requestParam = bundle.getString("requestParam");
        pb_unitData = bundle.getString("pb_unitData");
        curSubmitDataNotePath = bundle.getString("curSubmitDataNotePath");

        // bindData and the click handlers read this list, so it must be parsed before doBusiness
        // runs.
        questionsData = JSON.parseArray(ExerDataUtil.getInstance().getQuestionData(), ExerGroupBean.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_summary_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        // Turning off vertical scrolling keeps the group list from scrolling by itself.
        ervGroup.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Draws a 10dp white gap between groups, and setDrawLastItem adds one after the last group
        // too.
        DividerDecoration decoration = new DividerDecoration(Color.WHITE, DensityUtil.dp2px(this, 10), 0, 0);
        decoration.setDrawLastItem(true);
        ervGroup.addItemDecoration(decoration);

        barLayout.setBackgroundColor(Style.white1);
        flSheetContainer.setBackgroundColor(Style.white1);
        flNexttextContainer.setBackgroundColor(Style.white1);
        llBackContainer.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        llHeaderContainer.setBackgroundColor(Style.green2);
        tvSpecialPractice.setTextSize(SkbApp.style.fontsize(28, false));
        tvSpecialPractice.setTextColor(Style.gray1);
        tvQuestionSum.setTextSize(SkbApp.style.fontsize(28, false));
        tvQuestionSum.setTextColor(Style.gray1);
        tvCorrectNum.setTextSize(SkbApp.style.fontsize(150, false));
        tvCorrectNum.setTextColor(Style.themeA1);
        tvSheetTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvSheetTitle.setTextColor(Style.black1);
        tvNexttext.setTextSize(SkbApp.style.fontsize(32, false));
        tvNexttext.setTextColor(Style.black1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        underline5.setBackgroundColor(Style.gray4);
        underline6.setBackgroundColor(Style.gray4);
        underline7.setBackgroundColor(Style.gray4);

        spaceBlock1.setBackgroundColor(Style.gray5);
        spaceBlock2.setBackgroundColor(Style.gray5);

        tvBack.setTextSize(SkbApp.style.fontsize(28, false));
        tvBack.setTextColor(Style.gray1);
    }

    @Override
    public void doBusiness() {
        bindData();
    }

    private void bindData() {
        // Requires pb_unitData to contain data.pages.summary; if any level is missing, the chained
        // getJSONObject calls end in a NullPointerException.
        JSONObject pbData = JsonUtil.toJSONObject(pb_unitData);
        JSONObject summary = pbData.getJSONObject("data").getJSONObject("pages").getJSONObject("summary");

        JSONObject topbar = summary.getJSONObject("topbar");
        JSONObject btnLeft = topbar.getJSONObject("btn_left");
        String btnLeftIcon = btnLeft.getString("icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btnLeftIcon), Style.gray2, ivTopbarLeft);

        String title = topbar.getString("title");
        tvTopbarTitle.setText(title);

        // totalNum sums the size of questionListInfo in every group. For example, groups of 2 and
        // 3 questions give 5.
        int totalNum = 0;
        for (int i = 0; i < questionsData.size(); i++) {
            ExerGroupBean exerGroupBean = questionsData.get(i);
            int correctNum = exerGroupBean.answerCorrectNum;
            totalNum += exerGroupBean.questionListInfo.size();
        }
        // Only the total goes into this label; the correct count is shown on its own in
        // tvCorrectNum.
        tvQuestionSum.setText("道/" + totalNum + "道");

        String areaTitle = summary.getString("areatitle1");
        tvSheetTitle.setText(areaTitle);


        // The adapter and its two listeners are created only on the first call. A later call
        // reuses the adapter, and clear plus addAll replace its rows with the current groups.
        if (exerSummaryAdapter == null) {
            exerSummaryAdapter = new ExerSummaryAdapter(this);
            ervGroup.setAdapter(exerSummaryAdapter);

            exerSummaryAdapter.setGridItemOnClickListener(this);
            exerSummaryAdapter.setWrongParseOnClickListener(this);
        } else {
            exerSummaryAdapter.notifyDataSetChanged();
        }
        exerSummaryAdapter.clear();
        exerSummaryAdapter.addAll(questionsData);

        // status code 1 marks a correctly answered question
        int correctNumSum = 0;
        // Counts questions with status 1 across all groups. For example, statuses [1,2] and
        // [1,1,0] give 3 correct out of 5.
        for (int i = 0; i < questionsData.size(); i++) {
            for (int k = 0; k < questionsData.get(i).questionListInfo.size(); k++) {
                if (questionsData.get(i).questionListInfo.get(k).answerStatusCode == 1) {
                    correctNumSum++;
                }
            }
        }

        tvCorrectNum.setText(correctNumSum + "");

        String areatitle2 = summary.getString("areatitle2");
        tvNexttext.setText(areatitle2);

        // The callback runs after the request; loading is started just before request so the
        // progress indicator covers the whole call.
        Api api = new Api(unitKey, action, requestParam, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isFromCache) {
                try {
                    // A failure while closing the loading view is only logged, so the response is
                    // still handled.
                    loading.finish();
                } catch (Exception e) {
                    LogUtil.e("loading finish 失败");
                }

                LogUtil.e("提交答案结果：" + response);
                JSONObject root = JsonUtil.toJSONObject(response);
                if (root == null) {
                    Alert.open("服务器忙");
                    return;
                }

                // Only the first entry of rt.d.nextbtns is kept, and its param object is stored as
                // a JSON string for Pdu.cmd.run. When rt.s is false, the message at rt.d.msg is
                // shown instead.
                if (root.getJSONObject("rt").getBooleanValue("s")) {
                    JSONArray datas = root.getJSONObject("rt").getJSONObject("d").getJSONArray("nextbtns");
                    JSONObject dataObject = datas.getJSONObject(0);
                    nextbtns1cmdType = dataObject.getString("cmdType");
                    nextbtns1param = dataObject.getJSONObject("param").toJSONString();
                } else {
                    Alert.open(JsonUtil.getJsonData(root, "rt.d.msg"));
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                LogUtil.e("提交答案失败：" + error);
                Alert.open("服务器忙");
            }
        }, this);
        loading.start();
        api.request();

    }

    /**
     * The top-left button and the bottom back container share this handler.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_back_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
            case R.id.ll_back_container:
                if (nextbtns1cmdType == null) {
                    finish();
                    break;
                }
                // Runs the stored command and does not finish the activity here.
                Pdu.cmd.run(this, nextbtns1cmdType, nextbtns1param);
                break;
        }
    }

    @Override
    public void reload(String pbUnitData) {
    }

    @Override
    public void onBackPressed() {
        // The system back key runs the same command as the back buttons instead of finishing the
        // activity, unless no command was stored.
        if (nextbtns1cmdType == null) {
            finish();
            return;
        }
        Pdu.cmd.run(this, nextbtns1cmdType, nextbtns1param);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isCache, String nextOper) {

    }

    /**
     * Opens the full parse view (type 0) at the tapped position inside group groupPos.
     */
    @Override
    public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPos) {
        openParseActivity(0, position, groupPos);
    }

    /**
     * 打开解析页面
     *
     * @param type  0标识全部解析 1标识错题解析
     * @param curQuestionPosition 定位整体列表中的问题index
     * @param curGroupIndex 定位子列表在整体列表中的index
     */
    private void openParseActivity(int type, int curQuestionPosition, int curGroupIndex) {
        String parseData = genParseList(curGroupIndex, type);
        Intent intent = new Intent(this, ExerParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", curQuestionPosition);
        intent.putExtra("cur_group_index", curGroupIndex);
        // group_size is the unfiltered questionList size of the group, even for type 1, where the
        // parse list is shorter.
        intent.putExtra("group_size", questionsData.get(curGroupIndex).questionList.size());

        intent.putExtra("parseList", parseData);
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        // requestParam is parsed twice, once to read "data" and once to read "s".
        intent.putExtra("curSubmitDataNoteValue", JsonUtil.getJsonData(JsonUtil.toJSONObject(requestParam), "data"));
        intent.putExtra("subject_key", JsonUtil.getJsonData(JsonUtil.toJSONObject(requestParam), "s"));
        intent.putExtra("unit", unit);
        startActivity(intent);
        overridePendingTransition(R.anim.zjt_slide_in_bottom, 0);

    }

    /**
     * Builds the JSON handed to the parse page for one group. Type 0 returns the whole group; type
     * 1 keeps only wrong answers.
     */
    private String genParseList(int curGroupIndex, int type) {
        ExerGroupBean exerGroupBean = questionsData.get(curGroupIndex);
        // Serializing and parsing back gives a separate copy, so the removals below leave
        // questionsData and the adapter rows untouched.
        exerGroupBean = JsonUtil.toJSONObject(JSON.toJSONString(exerGroupBean), ExerGroupBean.class);
        // type 1 keeps only the questions with status code 2 (answered wrong)
        if (type == 1) {
            for (int i = 0; i < exerGroupBean.questionListInfo.size(); i++) {
                // Entries are removed at the same index from both lists, and i-- re-checks the
                // element that shifted into place. For example, statuses [1,2,0]: i=0 removes the
                // 1, i returns to 0, keeps the 2, then i=1 removes the 0, leaving [2].
                if (exerGroupBean.questionListInfo.get(i).answerStatusCode != 2) {
                    exerGroupBean.questionListInfo.remove(i);
                    exerGroupBean.questionList.remove(i);
                    i--;
                }
            }
        }
        return JSON.toJSONString(exerGroupBean);
    }

    /**
     * Wrong-answer parsing starts at the first question of the filtered group, so the position is
     * 0.
     */
    @Override
    public void wrongParseOnClick(int curGroupIndex) {
        openParseActivity(1, 0, curGroupIndex);
    }

}
