/*
 * Loads the exam schedule from the server and shows it as a list. doBusiness and reload both
 * request server construction. onConstructUnitData checks the reply, styles the top bar from the
 * unit data, and hands ExamItemAdapter the sorted ExamBean list plus teacher, course and volume
 * data from Pdu.dp. exams() joins each special exam with the learner's progress entry of the same
 * id.
 */
package cn.net.eldatia.zjt.units.exam_item.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.exam_item.adapter.ExamItemAdapter;
import cn.net.eldatia.zjt.units.exam_item.model.ExamBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试安排：每次打开都向服务器构造（init 下发 u.exam_item、试卷 p.question_volume、专项考试 p.special_exam
 * 和学员的考试进度 p.user.process.exam），列出各场专项考试，按开始时间排。单元数据 data {topbar{title,
 * btn_left{icon}}, list{ExamItemAdapter的文案与命令}}。
 */
public class ExamItemActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    public RecyclerView rvExam;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_item_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ivTopbarLeft = view.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        rvExam = view.findViewById(R.id.rv_exam);
        rvExam.setLayoutManager(new LinearLayoutManager(this));
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
    }

    @Override
    public void doBusiness() {
        constructUnitData(SERVER);
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String serverJson) {
        // rt.s arrives as text; anything other than "true" (case ignored) counts as failure and
        // shows rt.d.msg without touching the list.
        if (!success || !Boolean.parseBoolean(JsonUtil.getJsonData(JsonUtil.toJSONObject(serverJson), "rt.s"))) {
            Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(serverJson), "rt.d.msg"));
            return;
        }
        JSONObject unitObject = JsonUtil.toJSONObject(data);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObject, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObject, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        ExamItemAdapter adapter = new ExamItemAdapter(this, exams(), JsonUtil.getJsonData(unitObject, "data.list"));
        // The adapter needs these data-pool nodes before it binds rows, so they are set before
        // setAdapter.
        adapter.setJsonObject(Pdu.dp.getJsonObject("p.teacher"), Pdu.dp.getJsonObject("p.course"), Pdu.dp.getJsonObject("p.question_volume"));
        rvExam.setAdapter(adapter);
    }

    /**
     * 专项考试连同学员的状态、得分、排名，按开始时间排
     */
    private List<ExamBean> exams() {
        JSONObject specialExam = Pdu.dp.getJsonObject("p.special_exam");
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exam.special_exam");
        List<ExamBean> list = new ArrayList<>();
        // A missing p.special_exam iterates an empty key set and yields an empty list.
        for (String key : specialExam == null ? new JSONObject().keySet() : specialExam.keySet()) {
            JSONObject exam = specialExam.getJSONObject(key);
            // Fields are mapped by name; seid is set separately from "id".
            ExamBean bean = exam.toJavaObject(ExamBean.class);
            bean.seid = exam.getString("id");
            // Progress entries are keyed by exam id; without one, status stays null, meaning not
            // attempted.
            JSONObject done = JsonUtil.getJSONObject(process, bean.seid);
            if (done != null) {
                bean.status = done.getString("status");
                bean.score = done.getString("score");
                bean.ranking = done.getString("ranking");
            }
            list.add(bean);
        }
        // Ascending by start_time; exams with equal times keep their key order because List.sort
        // is stable.
        list.sort((a, b) -> Long.compare(a.start_time, b.start_time));
        return list;
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, so any click closes the page.
        finish();
    }

    /**
     * 考完回来时重新取考试安排
     */
    @Override
    public void reload(String param) {
        // Rebuilds from the server so new status, score and ranking show up.
        constructUnitData(SERVER);
    }
}
