/*
 * Shows an exam's answer card: its question groups, each with a group score, in a list that never
 * scrolls itself. There are two modes. Submit mode (action "submit") runs a one-second timer and
 * submits the answers. Parse mode shows the total score, the ranking and the exam status. initData
 * parses the questionsData bundle string, stamps every question with the number of questions
 * before its group, and sums each group's score into listAnswerScore and group_score; initView
 * then styles the views and initUI picks the mode. examSubmit posts the answers, favorites, times
 * and scores, and on success clears the saved start-up node and reopens this activity in parse
 * mode.
 */
package cn.net.eldatia.zjt.units.exam_doexam.page.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import cn.net.eldatia.zjt.units.exam_doexam.adapter.ExamAnswerAdapter;
import cn.net.eldatia.zjt.units.exam_doexam.dialog.CommonDialog;
import cn.net.eldatia.zjt.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.SharedPreferencesHelper;
import cn.net.eldatia.zjt.utils.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 考试答题卡
 */

public class ExamAnswerCardActivity extends BaseActivity implements ExamAnswerViewHolder.GridItemOnClickListener, ExamAnswerViewHolder.WrongParseOnClickListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_score_bottom)
    ImageView ivScoreBottom;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.tv_my_score_label)
    TextView tvMyScoreLabel;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_my_score)
    TextView tvMyScore;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_exam_status)
    TextView tvExamStatus;


    /**
     * Created once in initUI; which third argument it gets decides how the cards behave for the
     * current mode.
     */
    private ExamAnswerAdapter examAdapter;

    private String unitKey;
    private String action;
    private String pb_unitData;
    private String btnBottom;
    private String iconClose;
    private String dialogDesc;
    private String iconBack;
    /**
     * One score string per entry of questionsData, in the same order; the adapter shows them and
     * initParseUI and examSubmit sum them.
     */
    private List<String> listAnswerScore = new ArrayList<>();
    /**
     * Holds the same per-group score strings as listAnswerScore, sent as "group_score" in the
     * submit payload.
     */
    private JSONArray group_score = new JSONArray();
    private String type;
    private String examGroup;
    private String curSubmitDataNotePath;
    private String qv_key;
    private String se_id;
    private String make_up;
    private String exam_time;

    /**
     * Kept in milliseconds: each timer tick adds 1000, and values sent as seconds are divided by
     * 1000.
     */
    private long use_time;//答题时间
    /**
     * One Timer per activity; once cancelled in openDialog, btnSubmit or onDestroy it cannot
     * schedule again.
     */
    private Timer timer = new Timer();
    private MyTimerTask timerTask;
    private List<ExerGroupBean.QuestionBean> questionListInfo;
    private String examTotalScore;
    private String myscoretext3;
    private String myscoretext4;
    private String rankingSum;
    private String myscoreicon;
    private String noRanking;
    /**
     * Reused as a running sum: per group in initData, then as the exam total in initParseUI and
     * examSubmit.
     */
    private float answerScore = 0;
    private DecimalFormat df;
    private JSONObject unitObj;
    public static final int REQUEST_CODE = 1;
    /**
     * Sent back by gridBack together with the flat "position" and "qdPosition" extras.
     */
    public static final int RESULT_CODE = 2;
    private String openType;
    private String exercise_time;
    private String examSubmitTime;
    private SharedPreferencesHelper sp;
    Long ServerTimeTemp = 0L;
    private String lookRanking;
    private String examing;
    /**
     * Set to 1 once a normal or make-up exam passes exam_time, and handed to CommonDialog when the
     * submit dialog opens.
     */
    private int timeColor = 0;
    /**
     * A String that is non-null only when the bundle carried this key; it switches the adapter to
     * an empty action, routes grid taps to gridBack and hides the bottom button.
     */
    private String ExamParseActivity;
    private List<ExerGroupBean> questionsData;

    @Override
    public void initData(Bundle bundle) {
        unitKey = bundle.getString("unitKey");
        action = bundle.getString("action");
        openType = bundle.getString("openType");
        pb_unitData = bundle.getString("pb_unitData");
        use_time = bundle.getLong("use_time", 0l);
        type = bundle.getString("type");
        curSubmitDataNotePath = bundle.getString("curSubmitDataNotePath");
        qv_key = bundle.getString("qv_key");
        se_id = bundle.getString("se_id");
        // These five values come from the launching Intent rather than the bundle and stay null
        // when absent; the timer and status checks test them for null before parsing.
        make_up = getIntent().getStringExtra("make_up");
        exam_time = getIntent().getStringExtra("exam_time");
        examSubmitTime = getIntent().getStringExtra("examSubmitTime");
        exercise_time = getIntent().getStringExtra("exercise_time");
        examGroup = getIntent().getStringExtra("examGroup");
        ExamParseActivity = bundle.getString("ExamParseActivity");

        // The loop below walks this list, so the bundle must carry a JSON array of groups.
        questionsData = JSON.parseArray(bundle.getString("questionsData"), ExerGroupBean.class);


        unitObj = JsonUtil.toJSONObject(pb_unitData);
        // Both icon names go through SkbApp.style.iconStr; initUI binds the close icon when
        // openType is "bottom" and the back icon otherwise.
        iconClose = JsonUtil.getJsonData(unitObj, "data.pages.answer_sheet.topbar.btn_left.icon");
        iconClose = SkbApp.style.iconStr(iconClose);
        iconBack = JsonUtil.getJsonData(unitObj, "data.pages.doexam.topbar.btn_left.icon");
        iconBack = SkbApp.style.iconStr(iconBack);

        // Note that myscoretext3 and myscoretext4 read the keys text2 and text3 under this prefix.
        String str = "data.pages.summary.myscore.";
        myscoretext3 = JsonUtil.getJsonData(unitObj, str + "text2");
        myscoretext4 = JsonUtil.getJsonData(unitObj, str + "text3");
        myscoreicon = JsonUtil.getJsonData(unitObj, str + "icon");
        myscoreicon = SkbApp.style.iconStr(myscoreicon);
        examing = JsonUtil.getJsonData(unitObj, str + "text4");
        lookRanking = JsonUtil.getJsonData(unitObj, str + "all_ranking" + ".text");
        noRanking = JsonUtil.getJsonData(unitObj, str + "text5");
        rankingSum = JsonUtil.getJsonData(unitObj, str + "text6");

        btnBottom = JsonUtil.getJsonData(unitObj, "data.pages.answer_sheet.btn_bottom.text");
        dialogDesc = JsonUtil.getJsonData(unitObj, "data.config.rest_confirm.text");

        // Group scores are formatted to two decimals before CommonUtil.subZeroAndDot turns them
        // into the stored string.
        df = new DecimalFormat("0.00");
        // Running count of the questions in all earlier groups. For example, groups of 3, 5 and 2
        // questions give startIndex 0, 3 and 8.
        int index = 0;
        for (int i = 0; i < questionsData.size(); i++) {
            // Reset for each group; only questions whose answerStatusCode is 1 add their
            // answerScore, so a group with none of them scores "0"-formatted.
            answerScore = 0;
            questionListInfo = questionsData.get(i).questionListInfo;
            if (i > 0) {
                index += questionsData.get(i - 1).questionListInfo.size();
            }
            for (int j = 0; j < questionListInfo.size(); j++) {
                questionListInfo.get(j).startIndex = index;
                if (questionListInfo.get(j).answerStatusCode == 1) {
                    answerScore += questionListInfo.get(j).answerScore;
                }
            }
            // For example, 2.5 plus 1.25 is formatted by df as "3.75" before subZeroAndDot.
            String score = CommonUtil.subZeroAndDot(df.format(answerScore));
            group_score.add(String.valueOf(score));
            listAnswerScore.add(String.valueOf(score));
        }


        // The exam's full mark is looked up in the data store under p.question_volume, keyed by
        // qv_key.
        JSONObject question_volume = Pdu.dp.getJsonObject("p.question_volume");
        JSONObject qvKeyInfo = JsonUtil.getJSONObject(question_volume, qv_key);
        examTotalScore = qvKeyInfo.getString("exam_score");


        sp = new SharedPreferencesHelper(this, "common");
        // A stored server time offset is read, falling back to the wall clock minus the device
        // uptime. It is later
        // added to SystemClock.elapsedRealtime() to get the server time that is compared with
        // examSubmitTime.
        ServerTimeTemp = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime());

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_answer_card_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        // 30dp of padding left and right on the score header, none at top or bottom.
        rlScore.setPadding(DensityUtil.dp2px(this, 30), 0, DensityUtil.dp2px(this, 30), DensityUtil.dp2px(this, 0));
        tvMyScoreLabel.setTextColor(Style.black1);
        tvMyScoreLabel.setTextSize(SkbApp.style.fontsize(72, false));

        tvMyScore.setTextColor(Style.themeA1);
        tvMyScore.setTextSize(SkbApp.style.fontsize(72, false));


        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(SkbApp.style.fontsize(36, false));
        btnNext.setBackgroundColor(Style.themeA1);
        initUI();
        passivecmd();
    }

    /**
     * Picks the submit or parse header texts, then builds the list. openType "bottom" also decides
     * the slide-out animation in slideFinish.
     */
    private void initUI() {
        if (action.equals("submit")) {
            initSubmitUI();
        } else {
            initParseUI();
        }
        if (openType.equals("bottom")) {
            CommonUtil.bindImgWithColor(iconClose, Style.gray2, ivLeft);
        } else {
            CommonUtil.bindImgWithColor(iconBack, Style.gray2, ivLeft);
        }

        // Vertical scrolling is switched off on the layout manager, so the list itself never
        // scrolls.
        ervGroup.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // White 10dp dividers, drawn after the last group as well.
        final DividerDecoration build1 = new DividerDecoration(Color.WHITE, DensityUtil.dp2px(this, 10), 0, 0);
        build1.setDrawLastItem(true);
        ervGroup.addItemDecoration(build1);


        if (examAdapter == null) {
            // In the result view opened from the parse screen, the adapter gets an empty action
            // instead of the current one.
            if (ExamParseActivity != null)
                examAdapter = new ExamAnswerAdapter(this, listAnswerScore, "");
            else
                examAdapter = new ExamAnswerAdapter(this, listAnswerScore, action);
            ervGroup.setAdapter(examAdapter);
            examAdapter.setGridItemOnClickListener(this);
            examAdapter.setWrongParseOnClickListener(this);
        } else {
            examAdapter.notifyDataSetChanged();
        }
        // Clearing before addAll keeps the groups from appearing twice if initUI runs again.
        examAdapter.clear();
        examAdapter.addAll(questionsData);
    }

    /**
     * In submit mode the score text area holds the rest_confirm text, and the answer timer starts
     * at once.
     */
    private void initSubmitUI() {
        tvMyScoreLabel.setText("答题卡");
        btnNext.setText(btnBottom);
        tvTotalScore.setText(dialogDesc);
        startTime();
    }

    /**
     * Builds the result header. With ExamParseActivity set, the button is hidden and only the
     * ranking text is prepared. Otherwise a non-normal exam gets a rounded status badge that is
     * filled from the server time.
     */
    private void initParseUI() {
        if (ExamParseActivity != null) {
            tvMyScoreLabel.setText("我的成绩");
            btnNext.setVisibility(View.GONE);
            // Normal exams show no ranking. Other exams look up the user's ranking; a value of "0"
            // keeps the text5 wording, and any other value replaces "-" in rankingSum, so "rank -"
            // with ranking "12" becomes "rank 12".
            if (type.equals("normal")) {
                noRanking = "";
            } else {
                JSONObject specialExam = Pdu.dp.getJsonObject("p.special_exam." + se_id);
                String id = specialExam.getString("id");
                JSONObject seKeyInfo = Pdu.dp.getJsonObject("p.user.process.exam.special_exam." + id);
                if (seKeyInfo != null) {
                    String ranking = seKeyInfo.getString("ranking");
                    if (!ranking.equals("0")) {
                        noRanking = rankingSum.replace("-", ranking);
                    }
                }
            }
        } else {
            tvMyScoreLabel.setText("我的成绩");
            btnNext.setText("查看解析");
            if (!type.equals("normal")) {
                tvExamStatus.setTextColor(Style.themeA1);
                tvExamStatus.setVisibility(View.VISIBLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Style.white1);
                drawable.setCornerRadius(60);
                drawable.setStroke(2, Style.themeA1);
                tvExamStatus.setBackground(drawable);

                // Estimated server time in milliseconds: the stored offset plus time since boot.
                Long serverTime = ServerTimeTemp + SystemClock.elapsedRealtime();

                // The submit time is parsed as milliseconds. If it is null or not yet reached, the
                // badge shows the examining text. A reached time of 0 also shows that text, and
                // any other reached time shows the ranking link text.
                if (examSubmitTime != null && serverTime >= Long.parseLong(examSubmitTime)) {
                    if (Long.parseLong(examSubmitTime) == 0) {
                        tvExamStatus.setText(examing);
                    } else {
                        tvExamStatus.setText(lookRanking);
                    }
                } else {
                    tvExamStatus.setText(examing);
                }
            }
        }

        CommonUtil.bindImgWithColor(myscoreicon, Style.themeA1, ivScoreBottom);
        // The total is rebuilt from the group strings, so "3.75" and "2" give 5.75, which is
        // formatted and parsed back into answerScore.
        answerScore = 0;
        for (int i = 0; i < listAnswerScore.size(); i++) {
            answerScore += Float.parseFloat(listAnswerScore.get(i));
        }
        String scoreLogStr = df.format(answerScore);
        String resultScore = CommonUtil.subZeroAndDot(scoreLogStr);
        answerScore = Float.parseFloat(resultScore);
        tvMyScore.setText("" + resultScore);
        // The summary joins the full-mark label, the elapsed time from use_time and the ranking
        // text, separated by double tabs.
        tvTotalScore.setText(myscoretext3 + examTotalScore + "\t\t" + myscoretext4 + TimeUtils.getStrDiff("" + use_time) + "\t\t" + noRanking);
    }

    /**
     * Delay 0 and period 1000, so the first tick runs immediately and already adds a second.
     */
    public void startTime() {
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 答题计时
     */
    class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer thread; the work is posted to the UI thread because it updates
         * use_time and the time view.
         */
        @Override
        public void run() {
            ExamAnswerCardActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    use_time = use_time + 1000;
                    TimeUtils.start_time(String.valueOf(use_time), tvTime);
                    // Normal and make-up exams only turn the clock red after exam_time seconds;
                    // they never open the submit dialog from here.
                    if (type.equals("normal") || make_up != null) {
                        if (exam_time != null) {
                            if (use_time / 1000 >= Long.parseLong(exam_time)) {
                                tvTime.setTextColor(Style.red1);
                                timeColor = 1;
                            }
                        }
                    } else {
                        // Other exams check the exercise_time limit first, then a non-zero submit
                        // deadline. For example, with exercise_time "3600", the tick that reaches
                        // 3,600,000 ms (3600 seconds) opens the dialog.
                        Long serverTime = ServerTimeTemp + SystemClock.elapsedRealtime();
                        if (exercise_time != null) {
                            if (use_time / 1000 >= Long.parseLong(exercise_time)) {
                                openDialog();
                            } else if (examSubmitTime != null) {
                                if (serverTime > Long.parseLong(examSubmitTime) && Long.parseLong(examSubmitTime)
                                        != 0) {
                                    openDialog();
                                }
                            }
                        } else if (examSubmitTime != null) {
                            if (serverTime > Long.parseLong(examSubmitTime) && Long.parseLong(examSubmitTime)
                                    != 0) {
                                openDialog();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Cancels the timer before showing the dialog so later ticks cannot open it again. Title, text
     * and the first button label come from submit_confirm, and confirming submits with finish
     * true.
     */
    private void openDialog() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }

        JSONObject unitObj = JsonUtil.toJSONObject(pb_unitData);
        String str = "data.config.submit_confirm.";
        String title = JsonUtil.getJsonData(unitObj, str + "title");
        String text = JsonUtil.getJsonData(unitObj, str + "text");
        JSONArray btns = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitObj, str + "btns"));
        JSONObject jsonObject = JsonUtil.getJSONObject(btns, 0);

        String label = jsonObject.getString("label");
        CommonDialog commonDialog = new CommonDialog(this, timeColor, R.style.AlertDialogStyle, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    examSubmit(true);
                }
            }
        }).setTitle(title).setDesc(text + TimeUtils.getStrDiff(String.valueOf(use_time))).setPositiveButton(label);
        commonDialog.show();
    }

    /**
     * Binds views against the activity window; initView binds them again to the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The left frame leaves through slideFinish. The bottom button submits in submit mode and
     * opens the parse screen in any other mode.
     */
    @OnClick({R.id.fl_left, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                slideFinish();
                break;
            case R.id.btn_next:
                if (action.equals("submit")) {
                    btnSubmit();
                } else {
                    btnParse();
                }
                break;
        }
    }

    /**
     * The timer is stopped first so use_time is frozen at the value that gets submitted.
     */
    private void btnSubmit() {
        if (timer != null) {
            timer.cancel();
            if (timerTask != null) {
                timerTask.cancel();

            }
        }
        examSubmit(true);
    }

    /**
     * Opens the parse screen in "answer" action with the elapsed time in seconds, unlike
     * openMyScore, which passes milliseconds.
     */
    private void btnParse() {
        Intent intent = new Intent(this, ExamParseActivity.class);
        intent.putExtra("make_up", make_up);
        intent.putExtra("type", type);
        intent.putExtra("action", "answer");
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("se_id", se_id);
        intent.putExtra("unit", unit);
        intent.putExtra("use_time", use_time / 1000);
        intent.putExtra("examGroup", examGroup);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);

        startActivity(intent);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void reload(String data) {

    }

    @Override
    public void onConstructUnitData(String data, boolean reload, String passivecmd) {

    }

    /**
     * position is the question within its group and index is the group. In parse mode without
     * ExamParseActivity, a tap opens the parse screen at that question; in every other case it
     * returns a flat position to the caller.
     */
    @Override
    public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int index) {
        if (action.equals("parse")) {
            if (ExamParseActivity == null)
                gridNext(position, index);
            else
                gridBack(position, index);
        } else {
            gridBack(position, index);
        }
    }

    /**
     * Walks the groups, counting pages in flag up to the tapped question, and returns that count
     * as "position". Untitled groups add one per question, so with untitled groups of 3 and 2 and
     * examGroup not "[]", tapping group 1, question 0 gives 3. Titled groups add the group number
     * plus one for headers. posNumber counts questions since the last change of qd in the group.
     */
    private void gridBack(int position, int index) {
        int flag = 0;
        int endPosition = 0;
        int posNumber = 0;
        boolean bl = false;
        EXIT:
        for (int i = 0; i < questionsData.size(); i++) {
            // An examGroup of "[]" takes one from the count at the start of every group.
            if (examGroup.equals("[]")) {
                flag = flag - 1;
            }
            questionListInfo = questionsData.get(i).questionListInfo;
            posNumber = 0;
            for (int j = 0; j < questionListInfo.size(); j++) {
                if (TextUtils.isEmpty(questionsData.get(i).groupTitle)) {
                    if (j == position && i == index) {
                        endPosition = flag;
                    }
                    flag += 1;
                } else {
                    List<ExerQuestionsBean> questionList = questionsData.get(i).questionList;
                    // On the tapped question of a titled group, the labelled break leaves both
                    // loops. posNumber is reset when its qd differs from the previous question's
                    // and kept otherwise.
                    if (j == position && i == index) {
                        endPosition = flag + 1 + i;

                        if (j > 0) {
                            String str1 = questionList.get(j).qd;
                            String str2 = questionList.get(j - 1).qd;
                            if (!str1.equals(str2)) {
                                bl = true;
                                posNumber = 0;
                                break EXIT;
                            } else {
                                bl = true;
                                break EXIT;
                            }
                        } else {
                            bl = true;
                            break EXIT;
                        }

                    }

                    // A question that starts a new non-"0" qd (the first in the group, or a change
                    // that is not the group's last question) subtracts one before the usual add,
                    // so it does not advance the count.
                    if (j == 0 && !questionList.get(j).qd.equals("0")) {
                        flag -= 1;
                        posNumber = 0;
                    } else if (j > 0 && (!questionList.get(j).qd.equals("0") && !questionList.get(j).qd.equals(questionList.get(j - 1).qd)) &&
                            j != questionListInfo.size() - 1) {
                        flag -= 1;
                        posNumber = 0;
                    }
                    posNumber += 1;
                    flag += 1;
                }

            }
            if (bl) {
                break;
            }
        }

        // The caller receives RESULT_CODE with both positions before this screen closes.
        Intent intent = new Intent();
        intent.putExtra("position", endPosition);
        intent.putExtra("qdPosition", posNumber);
        setResult(RESULT_CODE, intent);
        slideFinish();
    }


    /**
     * Opens the parse screen at the tapped question, marking it as coming from the grid with
     * nextPosition and nextIndex.
     */
    private void gridNext(int position, int index) {
        Intent intent = new Intent(this, ExamParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("make_up", make_up);
        intent.putExtra("action", "answer");
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("se_id", se_id);
        intent.putExtra("unit", unit);
        intent.putExtra("use_time", use_time / 1000);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        intent.putExtra("answerGrid", true);
        intent.putExtra("nextPosition", position);
        intent.putExtra("nextIndex", index);
        intent.putExtra("examGroup", examGroup);
        startActivity(intent);

    }

    /**
     * Submit mode just finishes, sliding down when opened from the bottom. Parse mode without
     * ExamParseActivity closes the whole unit through the "closeUnit" command. Action values other
     * than these two do nothing.
     */
    private void slideFinish() {
        switch (action) {
            case "submit":
                finish();
                if (openType.equals("bottom")) {
                    ExamAnswerCardActivity.this.overridePendingTransition(0, R.anim.slide_out_bottom);
                }
                break;
            case "parse":
                if (ExamParseActivity == null) {
                    Pdu.cmd.run(this, "closeUnit", null);
                } else {
                    finish();
                    if (openType.equals("bottom")) {
                        ExamAnswerCardActivity.this.overridePendingTransition(0, R.anim.slide_out_bottom);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        slideFinish();
    }

    /**
     * Stops the timer so no tick touches views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Recomputes the total from the group strings, then reads start_time, answer and favorite from
     * the data-store node at curSubmitDataNotePath. It sends them as {"finish": submit, "data":
     * {...}}, with used_time in seconds.
     */
    private void examSubmit(boolean submit) {
        answerScore = 0;
        for (int i = 0; i < listAnswerScore.size(); i++) {
            answerScore += Float.parseFloat(listAnswerScore.get(i));
        }
        String scoreLogStr = df.format(answerScore);
        String score = CommonUtil.subZeroAndDot(scoreLogStr);
        answerScore = Float.parseFloat(score);
        JSONObject curExamNotePath = Pdu.dp.getJsonObject(curSubmitDataNotePath);
        long start_time = curExamNotePath.getLong("start_time");
        JSONObject answer = curExamNotePath.getJSONObject("answer");
        JSONObject favorite = curExamNotePath.getJSONObject("favorite");

        JSONObject data = new JSONObject();
        data.put("answer", answer);
        data.put("favorite", favorite);
        data.put("used_time", use_time / 1000);
        data.put("start_time", start_time);
        data.put("score", answerScore);
        data.put("group_score", group_score);
        data.put("type", type);
        data.put("qv_no", qv_key);
        data.put("se_id", se_id);
        data.put("make_up", make_up);

        Map<String, Object> params = new HashMap<>();
        params.put("finish", submit);
        params.put("data", data);

        JSONObject jsonParam = new JSONObject(params);
        String scoreData = jsonParam.toJSONString();


        // The request goes out under the unit key with the "submit" action; the loading indicator
        // started below is closed by both callbacks.
        Api api = new Api(unit.unitKey, "submit",
                scoreData, new ApiCallBack() {
            @Override
            public void onResponse(String content, boolean encrypt) {
                loading.finish("s1");
                LogUtil.e("提交答案结果：" + content);

                JSONObject jsonObject = JsonUtil.toJSONObject(content);
                // An unparsable response shows a busy alert. rt.s true clears the saved node and
                // opens the result view; otherwise the message in rt.d.msg is shown.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    clearSubmitData();  //清除提交的数据

                    openMyScore();
                } else {
                    JSONObject data = rt.getJSONObject("d");
                    String msg = data.getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String errorRt) {
                Alert.open("提交失败");
                loading.finish("s1");
            }
        }, this);
        api.request();

        loading.start("s1", "试卷提交中");
    }

    /**
     * Removes the submitted exam's node from the s.startup JSON and writes the result back. The
     * node path is taken from curSubmitDataNotePath with its first ten characters dropped.
     */
    private void clearSubmitData() {
        String curExamNotePath = curSubmitDataNotePath;
        String startUp = Pdu.dp.get("s.startup");
        String s = curExamNotePath.substring(10);
        String str1 = JsonUtil.removeNode(startUp, s);
        Log.e("TAG", "createSubmitData: " + str1);
        Pdu.dp.set("s.startup", JsonUtil.toJSONObject(str1));
    }

    /**
     * Reopens this activity in parse mode with the serialized groups, use_time in milliseconds
     * (initData reads it with getLong) and openType "left". No ExamParseActivity key is passed, so
     * it shows the status badge and the parse button.
     */
    private void openMyScore() {
        Intent intent = new Intent(this, ExamAnswerCardActivity.class);
        intent.putExtra("action", "parse");
        intent.putExtra("questionsData", JSON.toJSONString(questionsData));
        intent.putExtra("unit", unit);
        intent.putExtra("type", type);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("se_id", se_id);
        intent.putExtra("use_time", use_time);
        intent.putExtra("openType", "left");
        intent.putExtra("make_up", make_up);
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("examGroup", examGroup);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Wrong-answer taps from the adapter are accepted but do nothing here.
     */
    @Override
    public void wrongParseOnClick(int index) {

    }


}
