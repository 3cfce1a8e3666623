/*
 * Shows the notes of one question in a paged list: the user's own note, the top notes and the
 * latest notes, fetched from the "getMoreNote" API and appended to an ExerMoreNoteAdapter.
 * initData reads the question id, section label and subject key; initView styles the top bar and
 * sets up the adapter's load-more, no-more and error footers; doBusiness sends the first request.
 * Each response stores last_n_id, which the next load-more request sends to get the following
 * page. The right top-bar button opens WriteNoteActivity with the current own-note text, a
 * successful return clears and reloads the list from its first page, and leaving hands self back
 * to the caller.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerMoreNoteAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExerMoreNoteActivity extends BaseActivity {
    /**
     * Request code for WriteNoteActivity; only results carrying this code are handled in
     * onActivityResult.
     */
    private static final int REQUEST_WRITE_NOTE_CODE =7;
    /**
     * Result code WriteNoteActivity must return for the list to be reloaded.
     */
    private static final int WRITE_NOTE_OK =8;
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
    @BindView(R.id.erv_more_note)
    EasyRecyclerView ervMoreNote;
    @BindView(R.id.activity_exer_more_note)
    LinearLayout activityExerMoreNote;

    private String back_url;      //返回箭头
    private String writenote_url; //写笔记按钮
    /**
     * Set only from a WriteNoteActivity result and returned to the caller on exit; stays null if
     * no note was written here.
     */
    private String self;          //是否提交过笔记,是否需要重新拉取自己的笔记，
    /**
     * Starts as "" from the constructor and is replaced by the own note's text from the first
     * page, so the write screen opens with that text.
     */
    private String noteSelfContent;//笔记自己内容
    private ExerMoreNoteAdapter exerMoreNoteAdapter;
    /**
     * While false, the next response is handled as a first page with the own note and section
     * titles; onActivityResult sets it back to false for a full reload.
     */
    private boolean isFirstRequst = false;
    /**
     * Null for the first page; each response replaces it with the cursor for the following page.
     */
    private String last_n_id;  //获取下一页笔记的标识
    private String qId;  //q_id
    private String notearea_text_noselfnote;  //我的笔记
    private int sp36;
    private String subject_key;

    public ExerMoreNoteActivity() {
        noteSelfContent="";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Size and icon names are read here because initView uses them once the views are bound.
        sp36 = SkbApp.style.fontsize(36,false);
        back_url = SkbApp.style.icon("back");
        writenote_url=SkbApp.style.icon("writenote");
        // qId, notearea_text_noselfnote and subject_key all come from the Bundle passed in as
        // savedInstanceState and are used by the adapter and every request.
        qId = savedInstanceState.getString("qId");
        JsonUtil.toJSONObject(unit.constructParam);
        notearea_text_noselfnote = savedInstanceState.getString("notearea_text_noselfnote");
        subject_key = savedInstanceState.getString("subject_key");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_more_note_zjt;
    }


    @Override
    public void onConstructUnitData(String unitData, boolean succ, String msg) {

    }
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // ButterKnif.bind this
        ButterKnife.bind(this, view);
        // setModle data
        ervMoreNote.setLayoutManager(new LinearLayoutManager(this));

        //set style css
        tvTopbarTitle.setTextSize(sp36);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityExerMoreNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);

        // set icon color and shape
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
        // INVISIBLE hides the text but keeps its space, and the write-note icon takes the right
        // slot instead.
        tvTopbarRight.setVisibility(View.INVISIBLE);
        ivTopbarRight.setVisibility(View.VISIBLE);
        CommonUtil.bindImgWithColor(writenote_url, Style.green1,ivTopbarRight );
        tvTopbarTitle.setText("笔记");
        // The adapter must exist before setAdapter and before the footers below are attached to
        // it.
        exerMoreNoteAdapter = new ExerMoreNoteAdapter(this,qId,notearea_text_noselfnote,subject_key);
        ervMoreNote.setAdapter(exerMoreNoteAdapter);
        // When the list scrolls to its end the adapter calls onLoadMore, which requests the next
        // page using the current last_n_id.
        exerMoreNoteAdapter.setMore(R.layout.view_more_zjt, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNoteData();
            }
        });
        // The no-more footer is shown by the adapter once a load adds no items, which ends paging.
        exerMoreNoteAdapter.setNoMore(R.layout.view_nomore_zjt);
        // This view is shown after pauseMore in onError; tapping it calls resumeMore so the
        // adapter retries the load.
        TextView errorView = new TextView(this);
        errorView.setText("加载失败，点击重试");
        errorView.setPadding(0, 30, 0, 30);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exerMoreNoteAdapter.resumeMore();
            }
        });
        exerMoreNoteAdapter.setError(errorView);
    }

    @Override
    public void doBusiness() {
        loadNoteData();
    }

    /** 获取笔记 */
    private void loadNoteData() {
        Map<String, Object> param = new HashMap<>();
        param.put("q_id", qId);
        // fastjson leaves null values out of toJSONString by default, so the first request carries
        // no last_n_id key.
        param.put("last_n_id", last_n_id);
        param.put("subject_key", subject_key);
        String params = new JSONObject(param).toJSONString();
        new Api(unit.unitKey, "getMoreNote", params, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean fromCache) {
                LogUtil.i("更多笔记success_result=" + result);
                JSONObject jsonObject = JsonUtil.toJSONObject(result);
                // An unparsable response is dropped silently and nothing is added to the list.
                if (jsonObject==null){
                    return;
                }
                JSONObject rt = jsonObject.getJSONObject("rt");
                // "s" is the success flag; when it is false the list and cursor stay as they were.
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    JSONObject jsonObjectQ = rt.getJSONObject("d");
                    // Notes for this question sit under its own id inside "d".
                    JSONObject jsonObjectId = jsonObjectQ.getJSONObject(qId);
                    ArrayList<Object> data = new ArrayList<>();
                    if (!isFirstRequst) {
                        isFirstRequst = true;
                        //第一次请求处理
                        JSONObject self = jsonObjectId.getJSONObject("self");
                        if (self != null){
                            // String entries are section titles placed in the same list as
                            // NoteBean entries.
                            data.add("我的笔记");
                            NoteBean noteBean = JsonUtil.toJSONObject(self.toJSONString(), NoteBean.class);
                            noteBean.isSelf = true;
                            // The own note is a one-item section, so it is marked both as self and
                            // as the section's end.
                            noteBean.isEnd = true;
                            noteSelfContent = noteBean.c;
                            data.add(noteBean);
                        }
                        JSONArray topNoteBeans = jsonObjectId.getJSONArray("top");
                        if (topNoteBeans != null) {
                            for (int i = 0; i < topNoteBeans.size(); i++) {
                                // A title is added only when the array has at least one note; for
                                // three top notes data gets "精华笔记", note0, note1 and note2 with
                                // isEnd set.
                                if (i == 0) {
                                    data.add("精华笔记");
                                }
                                JSONObject jsonData = topNoteBeans.getJSONObject(i);
                                NoteBean noteBean = JsonUtil.toJSONObject(jsonData.toJSONString(), NoteBean.class);
                                if (i == topNoteBeans.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                data.add(noteBean);
                            }
                        }
                        // Latest notes follow the same pattern, so an empty or absent "other" adds
                        // no title.
                        final JSONArray jsonArrayData = jsonObjectId.getJSONArray("other");
                        if (jsonArrayData != null) {
                            for (int i = 0; i < jsonArrayData.size(); i++) {
                                if (i == 0) {
                                    data.add("最新笔记");
                                }
                                JSONObject jsonData = jsonArrayData.getJSONObject(i);
                                NoteBean noteBean = JsonUtil.toJSONObject(jsonData.toJSONString(), NoteBean.class);
                                if (i == jsonArrayData.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                data.add(noteBean);
                            }
                        }
                    } else {
                        //非第一次请求处理
                        JSONArray jsonArrayData = jsonObjectId.getJSONArray("other");
                        // Later pages only extend the latest-notes section, so no title is added
                        // and isEnd marks the last note of each page.
                        if (jsonArrayData != null) {
                            for (int i = 0; i < jsonArrayData.size(); i++) {
                                JSONObject jsonData = jsonArrayData.getJSONObject(i);
                                NoteBean noteBean = JsonUtil.toJSONObject(jsonData.toJSONString(), NoteBean.class);
                                if (i == jsonArrayData.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                data.add(noteBean);
                            }
                        }
                    }

                    // getString gives null when the key is absent, so the following request is
                    // sent without a cursor.
                    last_n_id = jsonObjectId.getString("last_n_id");
                    // Adding an empty list is what lets the adapter show the no-more footer.
                    exerMoreNoteAdapter.addAll(data);
                }
            }

            @Override
            public void onError(String msg) {
                // The message is shown and pauseMore switches the footer to the retry view set in
                // initView.
                Toast.makeText(ExerMoreNoteActivity.this, msg, Toast.LENGTH_SHORT).show();
                exerMoreNoteAdapter.pauseMore();
            }
        },this).request();
    }

    @Override
    public void reload(String unitkey) {

    }

    /**
     * Both top-bar containers are routed here by the view binding.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                //返回按钮
                Intent intent = getIntent();
                // self is whatever the last WriteNoteActivity result held, or null if none came
                // back.
                intent.putExtra("self",self);
                setResult(Config.EXER_MORE_NOTE_RESULT_CODE,intent);
                finish();
                break;
            case R.id.ll_topbar_right:
                //写笔记,笔记内容需要先赋值
                openWriteNoteActivity(qId, noteSelfContent);
                break;
        }
    }

    /**
     * Passes the unit, question id, current own-note text and subject key; the answer comes back
     * in onActivityResult.
     */
    private void openWriteNoteActivity(String q_id, String content) {
        Intent intent1 = new Intent(this, WriteNoteActivity.class);
        intent1.putExtra("unit",unit);
        intent1.putExtra("qId",q_id);
        intent1.putExtra("noteContent",content);
        intent1.putExtra("subject_key",subject_key);
        startActivityForResult(intent1,REQUEST_WRITE_NOTE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as leaving the write screen another way, leave the list untouched.
        if (requestCode == REQUEST_WRITE_NOTE_CODE && resultCode == WRITE_NOTE_OK){
            self = data.getStringExtra("self");
            // The first-page flag and cursor are reset and the list cleared before loadNoteData,
            // because its response reads both to rebuild the list with titles.
            isFirstRequst = false;
            last_n_id = null;
            exerMoreNoteAdapter.clear();
            loadNoteData();
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as the left arrow, so the caller gets self whichever way the screen is
        // closed.
        Intent intent = getIntent();
        intent.putExtra("self",self);
        setResult(Config.EXER_MORE_NOTE_RESULT_CODE,intent);
        finish();
    }

}
