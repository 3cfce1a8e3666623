/*
 * Lets the user write or edit the note for one question and post it to the current unit. initData
 * reads the question id, any existing note text and subject_key from the launch bundle, and
 * initView prefills the editor and wires the top bar. Tapping publish validates the text, sends
 * submit_note and starts the loading indicator. The reply reaches onResponse or onError, which
 * both stop the indicator; on success the activity finishes and hands the returned "self" value
 * back to its caller.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 写笔记：提交到单元的submit_note {q_id, content, subject_key}，成功后以结果码8带回自己的笔记"self"(NoteBean)
 */
public class WriteNoteActivity extends BaseActivity implements View.OnClickListener, ApiCallBack {
    private String qId;
    private String noteContent;
    private String subject_key;
    private EditText etNote;

    @Override
    public void initData(Bundle bundle) {
        // These keys must match the ones the launching screen puts in the bundle; a missing key
        // leaves the field null.
        qId = bundle.getString("qId");
        noteContent = bundle.getString("noteContent");
        subject_key = bundle.getString("subject_key");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_write_note_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        etNote = view.findViewById(R.id.et_note);
        etNote.setText(noteContent);
        etNote.setTextColor(Style.gray1);
        TextView title = view.findViewById(R.id.tv_topbar_title);
        title.setText("写笔记");
        title.setTextSize(SkbApp.style.fontsize(36, false));
        TextView submit = view.findViewById(R.id.tv_topbar_right);
        submit.setText("发布");
        submit.setTextColor(Style.themeA1);
        view.findViewById(R.id.iv_topbar_right).setVisibility(View.GONE);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (ImageView) view.findViewById(R.id.iv_topbar_left));
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        view.findViewById(R.id.ll_topbar_right).setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
    }

    /**
     * Only the top bar's left and right areas register this listener, so any click that is not the
     * back area is treated as publish.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_topbar_Left) {
            finish();
            return;
        }
        // Trimming makes whitespace-only input count as empty, so it is rejected before any
        // request is made.
        String content = etNote.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Alert.open("请输入笔记内容");
            return;
        }
        JSONObject param = new JSONObject();
        param.put("q_id", qId);
        param.put("content", content);
        param.put("subject_key", subject_key);
        loading.start();
        // The activity is passed both as context and as callback, so the server reply comes back
        // to onResponse or onError below.
        new Api(unit.unitKey, "submit_note", param.toJSONString(), this, this).request();
    }

    @Override
    public void onResponse(String data, boolean success) {
        loading.finish();
        // The reply must hold an "rt" object whose boolean "s" marks success and whose "d" carries
        // either the payload or an error "msg".
        JSONObject rt = JsonUtil.toJSONObject(data).getJSONObject("rt");
        if (rt.getBooleanValue("s")) {
            // EXER_WRITE_NOTE_RESULT_CODE tells the calling screen that the "self" extra carries
            // the saved note as a string.
            setResult(Config.EXER_WRITE_NOTE_RESULT_CODE, new Intent().putExtra("self", rt.getJSONObject("d").getString("self")));
            finish();
        } else {
            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
        }
    }

    @Override
    public void onError(String error) {
        loading.finish();
        Alert.open(error);
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String serverJson) {
    }

    @Override
    public void reload(String param) {
    }
}
