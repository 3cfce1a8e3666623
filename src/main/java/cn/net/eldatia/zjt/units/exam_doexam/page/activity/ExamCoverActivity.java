/*
 * Shows the cover page of one exam before, during and after an attempt, and routes the user to
 * doing, continuing, reviewing or ranking it. The launch parameter gives a type of "normal" or
 * "special". initView loads the exam from cached question-volume and user-progress data into
 * dataArray. doBusiness then fetches the page configuration, and bindUnitData stores its labels in
 * fields before setDesc reads them. setDesc compares server time with the start, latest-start and
 * submit timestamps to pick labels, start CountDownTimers and set CoverStatus, which onViewClicked
 * later reads to decide what each button opens. Participant counts come from the get_participants
 * and participant API calls, and a switch adds or removes a calendar reminder.
 */
package cn.net.eldatia.zjt.units.exam_doexam.page.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.net.eldatia.zjt.units.exam_doexam.util.CalanderUtil;
import cn.net.eldatia.zjt.units.exam_doexam.util.ExamBlockUtil;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.SharedPreferencesHelper;
import cn.net.eldatia.zjt.utils.TimeUtils;
import cn.net.eldatia.zjt.widgets.TableView;
import cn.net.eldatia.zjt.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fields below hold three kinds of state: labels read from the page configuration in bindUnitData,
 * exam values copied out of dataArray in setDesc, and the current button state in CoverStatus and
 * countDownTimer.
 */
public class ExamCoverActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_exam_time)
    TextView tvExamTime;
    @BindView(R.id.table_view)
    TableView tableView;
    @BindView(R.id.ll_block)
    LinearLayout llBlock;
    @BindView(R.id.tv_block_label)
    TextView tvBlockLabel;
    @BindView(R.id.tv_block_desc)
    TextView tvBlockDesc;
    @BindView(R.id.iv_block)
    ImageView ivBlock;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.tv_left_bottom)
    TextView tvLeftBottom;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_right_bottom)
    TextView tvRightBottom;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tv_canyu_num)
    TextView tvCanyuNum;
    @BindView(R.id.tv_next_exam)
    TextView tvNextExam;

    /**
     * The raw construct parameter, kept as a string and parsed again each time a key ("type",
     * "qv_no", "se_id") is read from it.
     */
    String jsonData;
    private JSONArray groupArray;
    private String RankCmdType;
    private String RankParam;
    private SharedPreferencesHelper sp;

    private String detailDay;
    private String detailScore1;
    private String detailScore2;
    private String detailStatus2;
    private String detailStatus3;
    private String detailStatus4;
    private String detailStatus1;
    private String detailTime1;
    private String detailTime2;

    private String descriptionText1;

    private String title1;
    private String title2;

    private String dynamicCtText1;
    private String dynamicCtText2;


    private String resultslabel1;
    private String resultslabel2;

    private String dynamicResult1;
    private String dynamicResult2;
    /**
     * Stays "0" unless a make-up record exists for the special exam; setMakeUp picks its text from
     * it, and the next-exam click uses it to choose the "continues" extra.
     */
    private String make_up = "0";
    private String exercise_time;
    private String exam_time;

    private String dynamicLastText;
    private String dynamicCdText2;
    private String dynamicCdText1;
    private String continuelabel;
    private String countdownlabel2;
    private String countdownlabel1;
    private String latestlabel;
    private String not_donelabel;
    private String yicanyu;


    private String progressNotDone;
    private String progressLatest;
    private String progressResult;
    private String progressCD;
    private String progressCT;

    private String dynamicCdIcon;
    private String BackCmdType;
    private String againlabel;
    private JSONObject coverQuestionObj;


    /**
     * Calendar read and write permissions, checked and requested by the reminder switch with
     * request code 17.
     */
    String[] perms = {Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};
    private String se_id;
    private String leftIcon;
    private String rightIcon;
    private String type;
    private String qv_key;
    private JSONArray examGroup;
    private JSONArray myGroupArray;
    /**
     * List of area entries, each an object with a "key"; setAreasUIData handles only "desc".
     * getSpecialData clears it before adding, and getNormalData appends. If no entry is added,
     * setDesc never runs.
     */
    private JSONArray dataArray = new JSONArray();
    private JSONObject unitObject;
    private String use_exam_id;
    /**
     * Button state read by onViewClicked. The values set in this class are: -1 before the exam
     * starts (left button joins), 0 too late to start, 1 not started (right button begins), 2 in
     * progress (right button continues) and 3 results available. The default is 0.
     */
    private int CoverStatus = 0;
    /**
     * Progress status copied from the desc entry in setDesc. It is null when there is no progress
     * record; "0" shows progress with a continue button, and "1" shows results.
     */
    private String status;
    private String usedTime;
    private String examDone;
    private String examTotalQuestion;
    private String examTotalScore;
    private String examExplain;
    private String examName;
    private String examStartTime;
    private String examSubmitTime;
    private String examLastTime;

    @Override
    public void initData(Bundle bundle) {
        // initView reads jsonData and type, so it relies on this having run first.
        jsonData = unit.constructParam;
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "type");
        sp = new SharedPreferencesHelper(this, "common");
    }

    /**
     * Looks up the normal exam under key in the cached question volumes and builds one "desc"
     * entry with name, score, explanation and question count. No start, submit or latest times are
     * stored, so setDesc later takes its non-special path. exam_time is kept in a field because
     * setDesc falls back to it when exercise_time is null.
     */
    private void getNormalData(String key, JSONObject object) {
        JSONObject json = JsonUtil.getJSONObject(object, key);
        if (json != null) {
            examGroup = json.getJSONArray("exam_group");
            exam_time = json.getString("exam_time");
            JSONObject params = new JSONObject();
            params.put("key", "desc");
            params.put("examName", json.getString("name"));
            params.put("examTotalScore", json.getString("exam_score"));
            params.put("examExplain", json.getString("exam_explanation"));
            params.put("examTotalQuestion", json.getString("questiontotal"));
            // Progress for a normal exam is keyed by the same volume key. When it exists, status,
            // used time and answered count are added to the same entry.
            JSONObject exam_doneJson = JsonUtil.getJSONObject(Pdu.dp.getJsonObject("p.user.process.exam.volume"), key);
            if (exam_doneJson != null) {
                params.put("status", exam_doneJson.getString("status"));
                // Appending "000" turns the seconds value into milliseconds as text, e.g. "95"
                // becomes "95000", which TimeUtils.getStrDiff then formats in setDesc.
                params.put("usedTime", exam_doneJson.getString("used_time") + "000");
                params.put("examDone", exam_doneJson.getString("exam_done"));
                dataArray.add(params);
            } else {
                dataArray.add(params);
            }
        } else {
            // Nothing is added to dataArray in this case, so setDesc does not run and the cover
            // keeps only its styling.
            Alert.open("该测验已不存在");
        }

    }

    /**
     * For a special exam the key is se_id. The special-exam record names its question volume
     * through "qv_no", and both records must exist before anything is built. exercise_time from
     * the special record then sets the duration that setDesc and the calendar reminder use.
     */
    private void getSpecialData(String key, JSONObject object) {
        JSONObject json = Pdu.dp.getJsonObject("p.special_exam." + key);
        JSONObject examJson = json == null ? null : JsonUtil.getJSONObject(object, json.getString("qv_no"));
        if (json != null && examJson != null) {
            examGroup = examJson.getJSONArray("exam_group");
            exercise_time = json.getString("exercise_time");
            JSONObject params = new JSONObject();
            params.put("key", "desc");
            params.put("examName", json.getString("name"));
            // Each timestamp is turned from seconds to milliseconds by appending "000", e.g.
            // "1200" becomes "1200000". A stored 0 becomes "0000", which setDesc and time_quantum
            // compare against to mean "not set".
            params.put("examStartTime", json.getString("start_time") + "000");
            params.put("examSubmitTime", json.getString("submit_time") + "000");
            params.put("examLastTime", json.getString("latest_time") + "000");
            params.put("examTotalScore", examJson.getString("exam_score"));
            // The special record's explanation wins; the volume's explanation is used only when
            // the special record has none.
            if (json.getString("exam_explanation") == null) {
                params.put("examExplain", examJson.getString("exam_explanation"));
            } else {
                params.put("examExplain", json.getString("exam_explanation"));
            }
            params.put("examTotalQuestion", examJson.getString("questiontotal"));
            // The special record's id keys the progress and make-up lookups below, and is passed
            // on when continuing or taking the next exam.
            use_exam_id = json.getString("id");
            JSONObject exam_doneJson = Pdu.dp.getJsonObject("p.user.process.exam.special_exam." + use_exam_id);
            // Clearing first leaves this entry as the only one in dataArray.
            dataArray.clear();
            JSONObject makeupJson = Pdu.dp.getJsonObject("p.user.process.exam.make_up." + use_exam_id);
            if (makeupJson != null) {
                make_up = makeupJson.getString("make_up");
                params.put("make_up", make_up);

            }
            // With a progress record, the entry is added only for status "0" or "1"; any other
            // status leaves dataArray empty, so setDesc never runs. Without a record the entry is
            // added without a status, which setDesc reads as null.
            if (exam_doneJson != null) {
                String status = exam_doneJson.getString("status");
                params.put("status", status);
                if (status.equals("0") || status.equals("1")) {
                    params.put("usedTime", exam_doneJson.getString("used_time") + "000");
                    params.put("examDone", exam_doneJson.getString("exam_done"));
                    dataArray.add(params);
                }
            } else {
                dataArray.add(params);
            }

        } else {
            Alert.open("该测验已不存在");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_cover2_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before bindStyle and the loaders below touch them.
        ButterKnife.bind(this, contentView);

        bindStyle();

        qv_key = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "qv_no");
        se_id = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "se_id");
        coverQuestionObj = Pdu.dp.getJsonObject("p.question_volume");
        // "normal" hides the share area, whose click calls startShare. "special" shows it and the
        // progress row. A type matching neither loads no data.
        if (type.equals("normal")) {
            llTopbarRight.setVisibility(View.GONE);
            getNormalData(qv_key, coverQuestionObj);
        } else if (type.equals("special")) {
            llTopbarRight.setVisibility(View.VISIBLE);
            rlProgress.setVisibility(View.VISIBLE);

            getSpecialData(se_id, coverQuestionObj);
        }
        // Turning the switch on adds a calendar event from the start time to start plus
        // exercise_time seconds. Turning it off deletes the event by its title. The title is built
        // the same way in both branches, from the app name and the exam name in tvContent, so
        // deletion finds the event that was added.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                String title = tvContent.getText().toString();
                String appname = getResources().getString(R.string.app_name);
                String titleName = appname + "-" + title;
                if (checked) {
                    // 检查权限
                    if (EasyPermissions.hasPermissions(ExamCoverActivity.this, perms)) {
                        // 获取开始时间
                        long start = Long.parseLong(examStartTime);
                        // 获取结束时间
                        long end = start + (Long.parseLong(exercise_time) * 1000);
                        // examDns calls setChecked(true) for an exam already recorded, which fires
                        // this listener again; this check keeps a second event from being added.
                        if (!ExamBlockUtil.getInstance().isCheck(se_id)) {
                            // 添加日历
                            CalanderUtil.addCalendarEvent(ExamCoverActivity.this, titleName, title, start, end);
                            ExamBlockUtil.getInstance().add(se_id);
                        }
                    } else {
                        // Without permission, only the request is made; no event is added in this
                        // pass.
                        EasyPermissions.requestPermissions(ExamCoverActivity.this, "需要拿到日历权限为您创建日程提醒",
                                17, perms);
                    }

                } else {
                    // Both the recorded id and the calendar event are removed, so a later examDns
                    // shows the switch off.
                    ExamBlockUtil.getInstance().delete(se_id);
                    CalanderUtil.deleteCalendarEvent(ExamCoverActivity.this, titleName);
                }
            }
        });


    }

    @Override
    public void doBusiness() {
        // constructUnitData, from BaseActivity, delivers its result to onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String errorMsg) {
        // bindUnitData must run before the icon calls and setAreasUIData, because the icon names
        // and every label used by setDesc are fields it fills.
        unitObject = JsonUtil.toJSONObject(data);
        bindUnitData(unitObject);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(leftIcon), Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(rightIcon), Style.gray2, ivTopbarRight);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(dynamicCdIcon), Style.themeA1, ivBlock);
        setAreasUIData(0);//0-表示从第0条开始

    }

    /**
     * Dispatches each entry from position onward by its "key"; keys other than "desc" are ignored.
     */
    private void setAreasUIData(int position) {
        for (int i = position; i < dataArray.size(); i++) {
            JSONObject areaData = dataArray.getJSONObject(i);
            String key = areaData.getString("key");

            switch (key) {
                case "desc":
                    setDesc(areaData);
                    break;
            }
        }
    }


    /**
     * Fills the header, details table and explanation, then sets the buttons and progress text in
     * several passes. Later blocks can overwrite button texts, visibility and CoverStatus set by
     * earlier ones, so the order of these blocks decides the final state.
     */
    private void setDesc(JSONObject areaData) {
        examName = areaData.getString("examName");
        examExplain = areaData.getString("examExplain");
        examTotalScore = areaData.getString("examTotalScore");
        examStartTime = areaData.getString("examStartTime");
        examSubmitTime = areaData.getString("examSubmitTime");
        examLastTime = areaData.getString("examLastTime");
        status = areaData.getString("status");

        tvContent.setText(examName);
        long time;
        // Duration in minutes by integer division of seconds, e.g. 5400 gives 90 and 150 gives 2.
        // Special exams use exercise_time; normal exams leave it null and use exam_time.
        if (exercise_time == null) {
            time = Long.parseLong(exam_time) / 60;
        } else {
            time = Long.parseLong(exercise_time) / 60;
        }

        // Each "-" in the configured time text is replaced by the minute count.
        String tiemText = detailTime2.replace("-", time + "");
        // Normal exams show title1, no date line and always detailStatus3 in the status row.
        if (type.equals("normal")) {
            tvTopbarTitle.setText(title1);
            tvExamTime.setVisibility(View.GONE);
            tableView.clearTableContents()
                    .addContent(detailTime1, time_quantum(examStartTime, examSubmitTime, tiemText))
                    .addContent(detailScore1, examTotalScore + detailScore2)
                    .addContent(detailStatus1, detailStatus3)
                    .refreshTable();

        } else {
            tvTopbarTitle.setText(title2);
            // "0000" is a start time stored as 0 (see getSpecialData), so no date line is shown.
            if (examStartTime.equals("0000")) {
                tvExamTime.setVisibility(View.GONE);
            } else {
                // 时间戳转 月日
                String day = TimeUtils.getStrTimeFormat(examStartTime, "MM月dd日");
                String dataText = day + "(" + TimeUtils.getWeek(examStartTime) + ")"; // 星期
                String examTimeText = detailDay + dataText;
                tvExamTime.setText(examTimeText);
                tvExamTime.setVisibility(View.VISIBLE);
            }

            // For special exams the status row comes from checkStatus, which compares server time
            // with the start and submit times.
            tableView.clearTableContents()
                    .addContent(detailTime1, time_quantum(examStartTime, examSubmitTime, tiemText))
                    .addContent(detailScore1, examTotalScore + detailScore2)
                    .addContent(detailStatus1, checkStatus(examStartTime, examSubmitTime))
                    .refreshTable();
        }


        tvExplainTitle.setText(descriptionText1);
        tvExplainContent.setText(examExplain);
        tvBlockLabel.setText(dynamicCdText1);
        tvBlockDesc.setText(dynamicCdText2);

        // Status "0" is an attempt in progress: the answered count, total and used time are shown
        // with a right-hand button.
        if (status != null && status.equals("0")) {
            // 获取到的是做题进度
            examDone = areaData.getString("examDone");
            examTotalQuestion = areaData.getString("examTotalQuestion");
            usedTime = areaData.getString("usedTime");
            llSchedule.setVisibility(View.VISIBLE);
            tvSchedule.setText(dynamicCtText1 + examDone + "/" + examTotalQuestion);
            tvUseTime.setText(dynamicCtText2 + TimeUtils.getStrDiff(usedTime));
            tvRightBottom.setVisibility(View.VISIBLE);
            tvRightBottom.setBackgroundColor(Style.themeA1);

            if (!type.equals("normal")) {
                // 获取服务器当前时间
                Long sysTime = serverNow();
                // Positive allowance means the submit time has passed. With examSubmitTime "0000"
                // the difference is the whole server time, so it is positive, and the inner zero
                // check chooses continuelabel.
                Long allowance = sysTime - Long.parseLong(examSubmitTime);
                if (allowance > 0) {
                    if (Long.parseLong(examSubmitTime) != 0) {
                        tvRightBottom.setText(resultslabel1);
                    } else {
                        tvRightBottom.setText(continuelabel);
                    }

                } else {
                    tvRightBottom.setText(continuelabel);
                }
            } else {
                tvRightBottom.setText(continuelabel);

            }
            // Whatever label was chosen above, state 2 makes the right button continue the attempt
            // in onViewClicked.
            CoverStatus = 2;
        } else if (status != null && status.equals("1")) {
            // Status "1" is finished. Normal exams also get a gray left button to do the exam
            // again, which onViewClicked handles for state 3.
            if (type.equals("normal")) {
                tvLeftBottom.setVisibility(View.VISIBLE);
                tvLeftBottom.setText(againlabel);
                tvLeftBottom.setBackgroundColor(Style.gray2);
            }
            tvRightBottom.setVisibility(View.VISIBLE);
            tvRightBottom.setText(resultslabel1);
            tvRightBottom.setBackgroundColor(Style.themeA1);
            CoverStatus = 3;

        }

        // Normal exams, or special ones missing a time, only need the untouched case handled here:
        // with no status the right button starts the exam. Statuses "0" and "1" keep what the
        // blocks above set.
        if (TextUtils.isEmpty(examStartTime) || TextUtils.isEmpty(examSubmitTime) || !type.equals("special")) {
            if (status == null) {
                tvRightBottom.setText(not_donelabel);//nodone
                tvRightBottom.setBackgroundColor(Style.themeA1);
                tvRightBottom.setVisibility(View.VISIBLE);
                CoverStatus = 1;
            }
        } else {
            // 获取服务器当前时间
            Long time_system = serverNow();

            // Positive means the exam has started; a start of "0000" parses to 0, so it always
            // counts as started.
            Long allowance_exam = time_system - Long.parseLong(examStartTime);

            if (allowance_exam > 0) {
                // 测验开始了
                // 判断测验状态 做过or没做过
                if (status == null) {
                    // 没做过 开测验最后的时间倒计时
                    Long time_training = time_system - Long.parseLong(examLastTime);

                    if (time_training > 0) {
                        // 开测验超时
                        if (Long.parseLong(examLastTime) == 0) {

                            // 判断测验是否过期
                            long allowance = Long.parseLong(examSubmitTime);
                            if (time_system > allowance && allowance != 0) {
                                // 测验已过交卷时间
                                tvLastTime.setText(progressResult);
                                tvLeftBottom.setText(latestlabel);
                                tvLeftBottom.setBackgroundColor(Style.gray2);
                                tvLeftBottom.setVisibility(View.VISIBLE);
                                CoverStatus = 0;
                            } else {
                                setStartExamLabel();
                            }

                        } else {
                            // 如果不为空，设置做题状态
                            tvLastTime.setText(progressLatest);
                            tvLeftBottom.setText(latestlabel);
                            tvLeftBottom.setBackgroundColor(Style.gray2);
                            tvLeftBottom.setVisibility(View.VISIBLE);
                            CoverStatus = 0;
                        }
                    } else {
                        // 开测验正常
                        tvLastTime.setText(progressNotDone);
                        setStartExamLabel();
                        // 开始做题
                        startLastTimeDown();

                    }
                    // 判断交卷条时间
                    long allowance_submit = Long.parseLong(examSubmitTime);
                    if (allowance_submit != 0) {
                        if (time_system > allowance_submit) {

                            CoverStatus = 3;
                            tvLeftBottom.setVisibility(View.GONE);
                            tvRightBottom.setText(resultslabel1);
                            tvRightBottom.setBackgroundColor(Style.themeA1);
                            tvRightBottom.setVisibility(View.VISIBLE);
                            tvLastTime.setText(progressResult);
                            setMakeUp();

                        }

                    }

                } else {
                    // A progress status exists, so the exam was begun.
                    tvLastTime.setText(progressCT);
                    // 开始已做题
                    Long allowance_training = time_system - Long.parseLong(examSubmitTime);
                    // Before the submit time, a timer switches to results at the deadline.
                    // get_participants is called here and the method returns, so the call at the
                    // end does not run a second time.
                    if ((allowance_training) <= 0) {

                        // 开始查看结果倒计时

                        lastSubtimeTimer(time_system);
                        get_participants();

                        return;
                    } else {
                        // 已到交卷时间
                        if (Long.parseLong(examSubmitTime) == 0) {

                            if (!status.equals("0")) {
                                // 查看结果
                                if (status.equals("1")) {
                                    getRankingData();
                                    CoverStatus = 3;
                                    tvLeftBottom.setVisibility(View.VISIBLE);
                                    tvLeftBottom.setText(resultslabel2);
                                    tvLeftBottom.setBackgroundColor(Style.gray2);
                                    tvRightBottom.setText(resultslabel1);
                                    tvRightBottom.setBackgroundColor(Style.themeA1);
                                    tvRightBottom.setVisibility(View.VISIBLE);
                                    tvLastTime.setText(progressResult);
                                    setMakeUp();

                                }
                            }
                        } else {
                            // The submit time has passed while the attempt was in progress, so the
                            // status is treated as finished. Because server time is already past a
                            // nonzero submit time here, the inner check always passes.
                            if (!status.equals("1")) {
                                status = "1";
                                // 查看结果
                                getRankingData();
                                long allowance_submit = Long.parseLong(examSubmitTime);
                                if (allowance_submit != 0) {
                                    if (time_system > allowance_submit) {
                                        CoverStatus = 3;
                                        tvLeftBottom.setVisibility(View.VISIBLE);
                                        tvLeftBottom.setText(resultslabel2);
                                        tvLeftBottom.setBackgroundColor(Style.gray2);
                                        tvRightBottom.setText(resultslabel1);
                                        tvRightBottom.setBackgroundColor(Style.themeA1);
                                        tvRightBottom.setVisibility(View.VISIBLE);
                                        tvLastTime.setText(progressResult);


                                    }

                                }
                            } else {
                                getRankingData();
                                CoverStatus = 3;
                                tvLeftBottom.setVisibility(View.VISIBLE);
                                tvLeftBottom.setText(resultslabel2);
                                tvLeftBottom.setBackgroundColor(Style.gray2);
                                tvRightBottom.setText(resultslabel1);
                                tvRightBottom.setBackgroundColor(Style.themeA1);
                                tvRightBottom.setVisibility(View.VISIBLE);
                                tvLastTime.setText(progressResult);
                                setMakeUp();
                            }

                        }


                    }
                }

            } else {
                // 测验没有开始，不显示按钮的状态
                if (status == null) {
                    // 还没练习的处理
                    examDns(allowance_exam);

                }


            }
        }


        // Reached by every path except the early return above, so the participant count is
        // requested once per setDesc.
        get_participants();
    }

    /**
     * Shows the next-exam button for special exams only: dynamicResult1 when make_up is "0" and
     * dynamicResult2 otherwise. It is drawn as a white rounded box (1dp theme-colored outline, 9dp
     * corners).
     */
    private void setMakeUp() {
        if (make_up != null && !type.equals("normal")) {
            if (make_up.equals("0")) {
                tvNextExam.setText(dynamicResult1);
            } else {
                tvNextExam.setText(dynamicResult2);
            }
            tvNextExam.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(DensityUtil.dp2px(this, 1), Style.themeA1);
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(this, 9));
            gradientDrawable.setColor(Color.WHITE);
            tvNextExam.setBackground(gradientDrawable);
            tvNextExam.setTextColor(Style.themeA1);

        }
    }

    /**
     * Sets the results progress text and sends se_id to the get_ranking API under this unit's key.
     */
    private void getRankingData() {
        tvLastTime.setText(progressResult);
        Map<String, Object> params = new HashMap<>();
        params.put("se_id", se_id);
        String paramsString = new JSONObject(params).toJSONString();
        new Api(unit.unitKey, "get_ranking", paramsString, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean success) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        }, ExamCoverActivity.this).request();

    }

    /**
     * Puts the cover in the not-started state 1, where the right button launches the exam.
     */
    private void setStartExamLabel() {
        tvLastTime.setText(progressNotDone);
        tvRightBottom.setText(not_donelabel);
        tvRightBottom.setBackgroundColor(Style.themeA1);
        tvRightBottom.setVisibility(View.VISIBLE);
        CoverStatus = 1;
    }

    // 倒计时
    CountDownTimer countDownTimer;

    /**
     * Counts down to the submit time. The duration is submit minus the captured server time, e.g.
     * a submit 10,000 ms ahead gives 10,000. Only onFinish acts, switching the cover to results.
     */
    private void lastSubtimeTimer(Long time_system) {
        countDownTimer = new CountDownTimer(Long.parseLong(examSubmitTime) - time_system, 1000) {
            @Override
            public void onFinish() {
                // Marks the attempt finished so later logic and get_participants see a status.
                status = "1";
                Log.e("TAG", "onFinish: " + "开始刷新");
                getRankingData();
                long allowance_submit = Long.parseLong(examSubmitTime);
                if (allowance_submit != 0) {
                    // The current server time is read again here, because time_system was captured
                    // when the timer was created, before the deadline.
                    long now_system = serverNow();
                    if (now_system >= allowance_submit) {
                        CoverStatus = 3;
                        tvLeftBottom.setVisibility(View.VISIBLE);
                        tvLeftBottom.setText(resultslabel2);
                        tvLeftBottom.setBackgroundColor(Style.gray2);
                        tvRightBottom.setText(resultslabel1);
                        tvRightBottom.setBackgroundColor(Style.themeA1);
                        tvRightBottom.setVisibility(View.VISIBLE);
                        tvLastTime.setText(progressResult);

                    }

                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        };
        countDownTimer.start();
    }

    // 测验开始倒计时
    private void examDns(Long allowance_exam) {
        // allowance_exam is zero or negative before the start, so negating it gives the
        // milliseconds left, e.g. -90,000 becomes 90,000. The one-element array lets the anonymous
        // timer keep state across ticks. It makes onTick write the countdown text only on the
        // first tick, and later ticks leave that text as it is.
        final long[] tempMillisUntil = {-1};
        countDownTimer = new CountDownTimer(allowance_exam * -1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tempMillisUntil[0] == -1) {
                    tempMillisUntil[0] = millisUntilFinished;
                    // 创建倒计时
                    String result = TimeUtils.getStrDiffNoTv(String.valueOf(millisUntilFinished));
                    SpannableString countDown = new SpannableString(result);
                    // Both spans cover every character except the last, so the final character
                    // keeps the view's default color and size.
                    countDown.setSpan(new ForegroundColorSpan(Style.themeA1), 0, result.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDown.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(ExamCoverActivity.this, 15)), 0, result.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Appends to whatever text tvLastTime already holds rather than replacing it.
                    tvLastTime.append(progressCD);
                    tvLastTime.append(countDown);
                }
            }

            @Override
            public void onFinish() {
                // When the start time arrives, the cover moves to state 1, and startLastTimeDown
                // then watches the latest start time.
                tvLastTime.setText(progressNotDone);
                tvLeftBottom.setVisibility(View.GONE);
                tvRightBottom.setText(not_donelabel);
                tvRightBottom.setBackgroundColor(Style.themeA1);
                tvRightBottom.setVisibility(View.VISIBLE);
                CoverStatus = 1;
                Log.e("TAG", "onFinish: " + "开始时练习");
                startLastTimeDown();


            }

        };
        countDownTimer.start();
        llBlock.setVisibility(View.VISIBLE);
        // Restores the switch from the recorded ids. setChecked fires the listener, whose isCheck
        // guard keeps it from adding the event again.
        if (ExamBlockUtil.getInstance().isCheck(se_id)) {
            switchBtn.setChecked(true);
        } else {
            switchBtn.setChecked(false);
        }
        // Before the start, the left button joins the exam (state -1) and the right button is
        // hidden.
        tvLeftBottom.setText(countdownlabel1);
        tvLeftBottom.setBackgroundColor(Style.themeA1);
        tvLeftBottom.setVisibility(View.VISIBLE);
        tvRightBottom.setVisibility(View.GONE);
        CoverStatus = -1;
    }

    // 测验最晚时间倒计时
    private void startLastTimeDown() {
        // 获取服务器当前时间
        long time_system = serverNow();
        // 判断测验最晚完成时间
        long allowance = Long.parseLong(examLastTime);
        // Counts down to the latest start time, and on finish the cover moves to the too-late
        // state 0. The timer starts only when examLastTime is positive, so a latest time of 0
        // gives no countdown.
        countDownTimer = new CountDownTimer(allowance - time_system, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // countDownTimer holds whichever timer was created last; onDestroy and the
                // right-button click cancel that one.
                tvRightBottom.setVisibility(View.GONE);
                tvLeftBottom.setText(latestlabel);
                tvLeftBottom.setBackgroundColor(Style.gray2);
                tvLeftBottom.setVisibility(View.VISIBLE);
                CoverStatus = 0;
                Log.e("TAG", "onFinish: " + "超时");
                setLastTimeLable();
            }
        };
        if (allowance > 0) {
            countDownTimer.start();
        }

    }

    /**
     * Shows the latest-start label and gray left button. It leaves CoverStatus to the caller.
     */
    public void setLastTimeLable() {
        tvLastTime.setText(progressLatest);
        tvRightBottom.setVisibility(View.GONE);
        tvLeftBottom.setVisibility(View.VISIBLE);
        tvLeftBottom.setBackgroundColor(Style.gray2);
        tvLeftBottom.setText(latestlabel);
    }

    /**
     * Asks the get_participants API for the count and whether this user has joined. A "true" rt.s
     * updates the count and runs passivecmd; any other value shows rt.d.msg.
     */
    private void get_participants() {
        Map<String, Object> params = new HashMap<>();
        params.put("qv_no", qv_key);
        params.put("se_id", se_id);
        String paramsString = new JSONObject(params).toJSONString();
        new Api(unit.unitKey, "get_participants", paramsString, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean success) {
                final JSONObject json = JsonUtil.toJSONObject(data);
                if (Boolean.parseBoolean(JsonUtil.getJsonData(json, "rt.s"))) {
                    String participants = JsonUtil.getJsonData(json, "rt.d.participants");
                    String is_participant = JsonUtil.getJsonData(json, "rt.d.is_participant");

                    // A joined user with no progress sees the gray joined label only while the
                    // exam has not started. onViewClicked treats that label in state -1 as a
                    // no-op.
                    if (!is_participant.equals("0")) {
                        if (status == null) {
                            // 获取服务器当前时间
                            Long time_system = serverNow();
                            // 获取开始时间
                            Long starttime = Long.parseLong(examStartTime);
                            Long allowance_exam = time_system - starttime;

                            if (allowance_exam < 0) {
                                // 测验没开始，显示已参与
                                tvLeftBottom.setText(countdownlabel2);
                                tvLeftBottom.setBackgroundColor(Style.gray2);
                                tvLeftBottom.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    addFontColorSpan(tvCanyuNum, participants, yicanyu);
                    passivecmd();
                } else {
                    Alert.open(JsonUtil.getJsonData(json, "rt.d.msg"));
                }

            }

            @Override
            public void onError(String errorMsg) {
                Alert.open(errorMsg);
            }
        }, ExamCoverActivity.this).request();

    }


    /**
     * Joins the exam through the participant API. On success the left button shows the joined
     * label and the count is updated. rt.d.msg is shown and passivecmd runs on every response,
     * successful or not.
     */
    private void participant() {
        Map<String, Object> params = new HashMap<>();
        params.put("qv_no", qv_key);
        params.put("se_id", se_id);
        String paramsString = new JSONObject(params).toJSONString();
        new Api(unit.unitKey, "participant", paramsString, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean success) {
                final JSONObject json = JsonUtil.toJSONObject(data);
                if (Boolean.parseBoolean(JsonUtil.getJsonData(json, "rt.s"))) {
                    String participants = JsonUtil.getJsonData(json, "rt.d.participants");
                    String is_participant = JsonUtil.getJsonData(json, "rt.d.is_participant");
                    if (!is_participant.equals("0")) {
                        tvLeftBottom.setText(countdownlabel2);
                        tvLeftBottom.setBackgroundColor(Style.gray2);
                        tvLeftBottom.setVisibility(View.VISIBLE);
                    }

                    addFontColorSpan(tvCanyuNum, participants, yicanyu);
                }
                Alert.open(JsonUtil.getJsonData(json, "rt.d.msg"));
                passivecmd();

            }

            @Override
            public void onError(String errorMsg) {
                Alert.open(errorMsg);
            }
        }, ExamCoverActivity.this).request();

    }


    /**
     * Applies font sizes and colors from the shared Style to the views bound in initView; it needs
     * no configuration data.
     */
    private void bindStyle() {
        tvTopbarTitle.setTextSize(Style.getInstance().fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvContent.setTextSize(SkbApp.style.fontsize(46, false));
        tvContent.setTextColor(Style.black1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvSchedule.setTextColor(Style.themeA1);
        tvUseTime.setTextColor(Style.themeA1);

        tvExamTime.setTextSize(Style.getInstance().fontsize(28, false));
        tvExplainTitle.setTextSize(Style.getInstance().fontsize(36, false));

        tvExamTime.setTextColor(Style.gray1);
        tvBlockLabel.setTextColor(Style.black1);
        tvBlockDesc.setTextColor(Style.gray2);
        tvExplainTitle.setTextColor(Style.black1);
        tvExplainContent.setTextColor(Style.gray1);
    }

    /**
     * Reads every label, icon and command from the page configuration by dotted path under the
     * cover page. setDesc, the timers and the button handlers all read these fields afterwards.
     */
    private void bindUnitData(JSONObject jsonObject) {

        String area = "data.pages.cover.area_introduction.";
        String btn = "data.pages.cover.area_btn.";

        dynamicCdIcon = JsonUtil.getJsonData(jsonObject,area + "area_dynamic.countdown.icon"); // 动态区域icon
        dynamicCdText1 = JsonUtil.getJsonData(jsonObject,area + "area_dynamic.countdown.text1"); // 动态区域文案1
        dynamicCdText2 = JsonUtil.getJsonData(jsonObject,area + "area_dynamic.countdown.text2"); // 动态区域文案2

        dynamicLastText = JsonUtil.getJsonData(jsonObject,area + "area_dynamic.latest.text"); // 最近状态文案

        dynamicResult1 = JsonUtil.getJsonData(jsonObject,area + "area_dynamic.results.text1"); // 结果文案1
        dynamicResult2 = JsonUtil.getJsonData(jsonObject,area + "area_dynamic.results.text2"); // 结果文案2

        dynamicCtText1 = JsonUtil.getJsonData(jsonObject,area + "area_dynamic.continue.text1"); // 继续练习文案1
        dynamicCtText2 = JsonUtil.getJsonData(jsonObject,area + "area_dynamic.continue.text2"); // 继续练习文案2

        descriptionText1 = JsonUtil.getJsonData(jsonObject,area + "area_description.text1"); // 简介文案

        detailDay = JsonUtil.getJsonData(jsonObject,area + "area_details.day"); // 详情日期文案
        detailScore1 = JsonUtil.getJsonData(jsonObject,area + "area_details.score1"); // 总分文案1
        detailScore2 = JsonUtil.getJsonData(jsonObject,area + "area_details.score2"); // 总分文案2
        detailStatus1 = JsonUtil.getJsonData(jsonObject,area + "area_details.status1"); // 详情状态文案1
        detailStatus2 = JsonUtil.getJsonData(jsonObject,area + "area_details.status2"); // 详情状态文案2
        detailStatus3 = JsonUtil.getJsonData(jsonObject,area + "area_details.status3"); // 详情状态文案3
        detailStatus4 = JsonUtil.getJsonData(jsonObject,area + "area_details.status4"); // 详情状态文案4
        detailTime1 = JsonUtil.getJsonData(jsonObject,area + "area_details.time1"); // 详情练习时间文案1
        detailTime2 = JsonUtil.getJsonData(jsonObject,area + "area_details.time2"); // 详情练习时间文案2

        againlabel = JsonUtil.getJsonData(jsonObject,btn + "again.label");//again
        latestlabel = JsonUtil.getJsonData(jsonObject,btn + "latest.label"); //latest
        continuelabel = JsonUtil.getJsonData(jsonObject,btn + "continue.label"); //continue
        countdownlabel1 = JsonUtil.getJsonData(jsonObject,btn + "countdown.label1"); //countdown
        countdownlabel2 = JsonUtil.getJsonData(jsonObject,btn + "countdown.label2"); //alreadyParticipated
        not_donelabel = JsonUtil.getJsonData(jsonObject,btn + "not_done.label");//nodone

        resultslabel1 = JsonUtil.getJsonData(jsonObject,btn + "results.label1");//查看结果1
        resultslabel2 = JsonUtil.getJsonData(jsonObject,btn + "results.label2");//查看结果2

        // RankParam is sent to the ranking command after genParamSeid inserts se_id into it.
        RankCmdType = JsonUtil.getJsonData(jsonObject,btn + "results.all_ranking.cmd_click.cmdType"); // 排名cmd
        RankParam = JsonUtil.getJsonData(jsonObject,btn + "results.all_ranking.cmd_click.param"); // 排名param


        leftIcon = JsonUtil.getJsonData(jsonObject,"data.pages.cover.topbar." + "btn_left.icon");
        rightIcon = JsonUtil.getJsonData(jsonObject,"data.pages.cover.topbar." + "btn_right.icon");
        BackCmdType = JsonUtil.getJsonData(jsonObject,"data.pages.cover.topbar." + "btn_left.cmd_click.cmdType"); // 返回cmd
        title1 = JsonUtil.getJsonData(jsonObject,"data.pages.cover.topbar." + "btn_left.title1"); // 顶部文案1
        title2 = JsonUtil.getJsonData(jsonObject,"data.pages.cover.topbar." + "btn_left.title2"); // 顶部文案2


        progressNotDone = JsonUtil.getJsonData(jsonObject,"data.pages.cover.area_progress." + "text_left.not_done"); // 未做题进度文案
        progressLatest = JsonUtil.getJsonData(jsonObject,"data.pages.cover.area_progress." + "text_left.latest"); // 未交卷进度文案
        progressResult = JsonUtil.getJsonData(jsonObject,"data.pages.cover.area_progress." + "text_left.results"); // 已交卷进度文案
        progressCD = JsonUtil.getJsonData(jsonObject,"data.pages.cover.area_progress." + "text_left.countdown"); // 倒计时进度文案
        progressCT = JsonUtil.getJsonData(jsonObject,"data.pages.cover.area_progress." + "text_left.continue"); // 练习进度文案
        yicanyu = JsonUtil.getJsonData(jsonObject,"data.pages.cover.area_progress." + "text_right.text"); // 参与人数文案


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last timer so its onFinish does not update views after the activity is
        // destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // The back key runs the configured back command instead of the default back handling,
        // since super is not called.
        Pdu.cmd.run(this, BackCmdType, null);

    }

    @Override
    public void reload(String refParams) {

    }

    /**
     * Inserts seid after every "wb_no=" in param; e.g. "a=1&wb_no=" with seid "42" gives
     * "a=1&wb_no=42".
     */
    private String genParamSeid(String param, String seid) {
        String wb = "wb_no=";
        return param.replace(wb, wb + seid);
    }

    /**
     * Each button acts according to CoverStatus, so the labels setDesc and the timers show must
     * match the state they set.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_left_bottom, R.id.tv_right_bottom, R.id.ll_topbar_right, R.id.tv_next_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // 后退
                Pdu.cmd.run(this, BackCmdType, null);
                break;

            case R.id.tv_left_bottom:
                // In state -1, a left button that already shows the joined label does nothing;
                // otherwise it joins.
                if (CoverStatus == -1 && tvLeftBottom.getText().toString().equals(countdownlabel2)) {
                    return;
                } else if (CoverStatus == -1) {
                    // 参与
                    participant();
                } else {
                    // States 2 and 3 only. Normal exams start a new attempt with action "do"; in
                    // state 3 se_id is sent as "0". Special exams open the ranking command for
                    // this se_id.
                    if (CoverStatus >= 2) {
                        if (type.equals("normal")) {
                            Intent intent = new Intent(this, ExamDoexamActivity.class);
                            intent.putExtra("type", CoverStatus == 3 ? "normal" : type);
                            intent.putExtra("action", "do");
                            intent.putExtra("qv_key", qv_key);
                            intent.putExtra("se_id", CoverStatus == 3 ? "0" : se_id);
                            intent.putExtra("continues", "0");
                            intent.putExtra("unit", unit);
                            intent.putExtra("examSubmitTime", examSubmitTime);
                            intent.putExtra("exercise_time", exercise_time);
                            intent.putExtra("exam_time", exam_time);
                            intent.putExtra("examGroup", examGroup.toJSONString());
                            startActivity(intent);
                        } else {
                            // 到默认排行模式
                            String RankParam1 = genParamSeid(RankParam, se_id);
                            Pdu.cmd.run(this, RankCmdType, RankParam1);

                        }


                    }

                }
                break;

            case R.id.tv_right_bottom:

                // State 1 starts a fresh attempt, 2 continues it with use_exam_id and "continues"
                // set to "1", and 3 opens the results page. Other states launch nothing.
                if (CoverStatus == 1) {
                    // 未参与测验
                    // 做测验  cover-做测验
                    Intent intent = new Intent(this, ExamDoexamActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("action", "cover");
                    intent.putExtra("qv_key", qv_key);
                    intent.putExtra("se_id", se_id);
                    intent.putExtra("continues", "0");
                    intent.putExtra("unit", unit);
                    intent.putExtra("examSubmitTime", examSubmitTime);
                    intent.putExtra("exercise_time", exercise_time);
                    intent.putExtra("exam_time", exam_time);
                    intent.putExtra("examGroup", examGroup.toJSONString());
                    startActivity(intent);

                } else if (CoverStatus == 2) {
                    // 做测验  cover-继续做题
                    Intent intent = new Intent(this, ExamDoexamActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("action", "cover");
                    intent.putExtra("qv_key", qv_key);
                    intent.putExtra("se_id", se_id);
                    intent.putExtra("use_exam_id", use_exam_id);
                    intent.putExtra("continues", "1");
                    intent.putExtra("unit", unit);
                    intent.putExtra("examSubmitTime", examSubmitTime);
                    intent.putExtra("exercise_time", exercise_time);
                    intent.putExtra("exam_time", exam_time);
                    intent.putExtra("examGroup", examGroup.toJSONString());
                    startActivity(intent);
                } else if (CoverStatus == 3) {
                    // 做测验  cover-查看结果
                    Intent intent = new Intent(this, ExamParseActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("action", "cover");
                    intent.putExtra("qv_key", qv_key);
                    intent.putExtra("se_id", se_id);
                    intent.putExtra("continues", "0");
                    intent.putExtra("unit", unit);
                    intent.putExtra("examGroup", examGroup.toJSONString());
                    startActivity(intent);
                }

                // The timer is cancelled after this click whatever the state, so the cover stops
                // changing once the user leaves it.
                if (countDownTimer != null) countDownTimer.cancel();

                break;


            // Starts the make-up exam. "continues" is "1" only when make_up is "1", so an
            // unfinished make-up resumes and otherwise a new one starts.
            case R.id.tv_next_exam:
                //点下次测验
                Intent intent = new Intent(this, ExamDoexamActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("action", "do");
                intent.putExtra("qv_key", qv_key);
                intent.putExtra("se_id", se_id);
                intent.putExtra("make_up", "1");
                intent.putExtra("continues", make_up.equals("1") ? "1" : "0");
                intent.putExtra("unit", unit);
                intent.putExtra("use_exam_id", use_exam_id);
                intent.putExtra("examSubmitTime", examSubmitTime);
                intent.putExtra("exercise_time", exercise_time);
                intent.putExtra("exam_time", exam_time);
                intent.putExtra("examGroup", examGroup.toJSONString());
                startActivity(intent);
                break;
            case R.id.ll_topbar_right:
                //执行shareCmd
                startShare();

                break;
        }
    }


    /**
     * With both times set (not null and not "0000"), builds "start~end" in HH:mm, then two tabs
     * and the duration text in parentheses. Otherwise it returns the duration text alone.
     */
    public String time_quantum(String start_time, String end_time, String exercise_time_txt) {
        String start_end_time = "";
        String start_time_txt = "";
        if (start_time != null && end_time != null && !start_time.equals("0000") && !end_time.equals("0000")) {
            // 时间戳转 09:00 开始结束时间
            start_time_txt = TimeUtils.getStrTimeFormat(start_time, "HH:mm");
            // Keeps the last five characters, the length of an "HH:mm" value.
            start_time_txt = start_time_txt.substring(start_time_txt.length() - 5, start_time_txt.length());
            String end_time_txt = TimeUtils.getStrTimeFormat(end_time, "HH:mm");
            end_time_txt = end_time_txt.substring(end_time_txt.length() - 5, end_time_txt.length());
            start_end_time = start_time_txt + "~" + end_time_txt + "\t\t(" + exercise_time_txt + ")";
        } else {
            start_end_time = exercise_time_txt;
        }
        return start_end_time;
    }

    /**
     * Returns detailStatus2 before the start, detailStatus3 once started and not yet past
     * end_time, and detailStatus4 after it. A start of "0000" parses to 0, so it counts as started
     * and returns detailStatus3. A nonzero start with end "0000" returns detailStatus4 once
     * started, since any server time exceeds 0.
     */
    public String checkStatus(String start_time, String end_time) {
        // 获取服务器当前时间
        Long time_system = serverNow();
        Long starttime = Long.parseLong(start_time);
        Long toptime = Long.parseLong(end_time);
        Long allowance_exam = time_system - starttime;

        if (allowance_exam > 0) {
            // 已开始，判断是否已过期
            if (starttime == 0) {
                return detailStatus3;
            } else {
                long allowance_end = time_system - toptime;
                if (allowance_end > 0) {
                    // 测验已结束，已过期
                    return detailStatus4;
                } else {

                    return detailStatus3;

                }
            }

        } else {
            return detailStatus2;
        }


    }

    /**
     * 设置字体大小和颜色
     * 只用于取出的*人
     */
    private void addFontColorSpan(TextView target, String src, String temp) {
        // The text is cleared first so repeated calls replace the line rather than add to it. The
        // count plus "人" is drawn at 15dp in the theme color and temp follows unstyled, e.g. "12"
        // shows "12人" and then yicanyu.
        target.setText("");
        String show = src + "人";
        SpannableString spannableString = new SpannableString(show);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(this, 15)), 0, show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Style.themeA1), 0, show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.append(spannableString);
        target.append(temp);
    }


    /**
     * 显示分享框   share_exam
     */
    private void startShare() {
        // Runs only when a share configuration exists. The "[title]" placeholder in its content is
        // replaced by the exam name, and the data is passed to the share_page widget.
        JSONObject jsonObject = Pdu.dp.getJsonObject("c.other.share_config.share_exam");
        if (jsonObject != null) {
            String title = jsonObject.getString("title");
            String desc = jsonObject.getString("content");
            desc = desc.replace("[title]", examName);
            String imgUrl = jsonObject.getString("img");
            String url = jsonObject.getString("url");
            url = spellShareUrl(url);
            JSONObject params = new JSONObject();
            params.put("title", title);
            params.put("description", desc);
            params.put("thumbUrl", imgUrl);
            params.put("shareUrl", url);
            JSONObject openWidgetParams = new JSONObject();
            openWidgetParams.put("widget", "share_page");
            openWidgetParams.put("options", params);

            // 分享页面模块
            Pdu.cmd.run(this, "openWidget", openWidgetParams.toJSONString());
        }
    }


    /**
     * Appends the query with app key, client code, version and se_id to url; the url passed in is
     * expected to have no query of its own.
     */
    public String spellShareUrl(String url) {
        //url?appkey=zjt818.train&clientcode=cc&ver=a_1.0.0.0&se_id=se_id
        StringBuilder shareUrl = new StringBuilder(url);
        shareUrl.append("?appkey=zjt818.train&clientcode=" + CommonUtil.getclientcode(this) + "&ver=a_1.0.0.0&se_id=" + se_id);
        return shareUrl.toString();
    }

    /**
     * The server's current time: the stored offset (server time minus uptime) plus the uptime.
     * With no offset stored yet, this is the wall clock.
     */
    private long serverNow() {
        // elapsedRealtime is unaffected by changes to the device clock, so once an offset is
        // stored the result follows the server's clock.
        return (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime())
                + SystemClock.elapsedRealtime();
    }


}
