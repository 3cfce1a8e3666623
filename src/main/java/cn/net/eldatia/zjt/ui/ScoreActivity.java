/*
 * Shows a course and lets the user rate it, sending the rounded star value to the unit's
 * submit_score API. The intent supplies the display fields and, optionally, the course number and
 * unit key. submit() checks those, then the score, before making any request. The response handler
 * either finishes with RESULT_OK or shows the server's message.
 */
package cn.net.eldatia.zjt.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

/**
 * 课程评分：显示课程（extras logo、name、summary），提交1到5分；只有带着课程编号no和单元key
 * 打开时（课程学习页）才能提交，提交成功后以RESULT_OK关闭
 */
public class ScoreActivity extends AppCompatActivity {
    private RatingBar rbScore;
    private String no;
    private String unitKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_zjt);
        no = getIntent().getStringExtra("no");
        unitKey = getIntent().getStringExtra("key");
        CommonUtil.bindImg(getIntent().getStringExtra("logo"), (ImageView) findViewById(R.id.iv_logo));
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_summary)).setText(getIntent().getStringExtra("summary"));
        rbScore = findViewById(R.id.rb_score);
        findViewById(R.id.ll_topbar_Left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Without both no and key the page is display-only: the request needs key as its unit and
        // no as the course.
        if (TextUtils.isEmpty(no) || TextUtils.isEmpty(unitKey)) {
            Alert.open("购买添加后可以使用");
            return;
        }
        // Rounding turns half stars into whole points. For example, 2.5 becomes 3 and 0.4 becomes
        // 0, which the check below rejects.
        int score = Math.round(rbScore.getRating());
        if (score < 1) {
            Alert.open("请选择评分");
            return;
        }
        JSONObject param = new JSONObject();
        param.put("no", no);
        param.put("score", score);
        new Api(unitKey, "submit_score", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean success) {
                JSONObject rt = JsonUtil.toJSONObject(response).getJSONObject("rt");
                // The outcome is read from rt.s in the body, not from the success flag. A false s
                // shows rt.d.msg.
                if (rt.getBooleanValue("s")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                }
            }

            @Override
            public void onError(String error) {
                Alert.open(error);
            }
        }, this).request();
    }
}
