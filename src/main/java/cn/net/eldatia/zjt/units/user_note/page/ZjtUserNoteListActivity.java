/*
 * Shows one page after another of the user's notes for a filter made of type, class and optional
 * point, question-set and question keys. initData reads those keys and the notelist JSON
 * (list-click command, back command and icon, empty-list text) from the bundle. initView prepares
 * the list, its footers and its empty view. doBusiness loads the first page. Each request sends
 * the filters and the last_id cursor to "get_note_list". Every reply flattens each question's
 * notes into beans tagged with that question's id and text, and the cursor it returns is used for
 * the next page. Tapping a row runs a command built from the filters and the note's question id.
 */
package cn.net.eldatia.zjt.units.user_note.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_note.adapter.ZjtUserNoteListAdapter;
import cn.net.eldatia.zjt.units.user_note.model.UserNoteListBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZjtUserNoteListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    private String type;
    /**
     * Holds the bundle's "class" value. onItemClick uses it to choose the "noted" value.
     */
    private String clazzStr;
    private String point_key;
    private String qs_key;
    private String qv_key;
    /**
     * Paging cursor. When it is empty, the next reply starts a new list. Otherwise the reply's
     * rows are appended.
     */
    private String last_id;
    private String notelist;
    private String subject_key;
    private String noitem_text;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.se)
    View topbarUnderline;
    @BindView(R.id.erv_note_list)
    EasyRecyclerView ervNoteList;
    @BindView(R.id.activity_user_note_list)
    LinearLayout activityUserNoteList;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_middle_type_1)
    LinearLayout llMiddleType1;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type_2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    private ZjtUserNoteListAdapter userNoteListAdapter;
    /**
     * Command type and JSON parameter run when a row is tapped. The parameter is parsed again on
     * each tap before it is filled in.
     */
    private String cmd_listclick_cmdType;
    private String cmd_listclick_param;
    /**
     * Command run by both the left top-bar button and the hardware back key.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    private String back_url;

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntent();
        // Each value comes from the bundle passed in, and any key it lacks is left null. initView
        // reads back_url and noitem_text, so both must already be set when it runs.
        type = savedInstanceState.getString("type");
        clazzStr = savedInstanceState.getString("class");
        point_key = savedInstanceState.getString("point_key");
        qs_key = savedInstanceState.getString("qs_key");
        qv_key = savedInstanceState.getString("qv_key");
        last_id = savedInstanceState.getString("last_id");
        notelist = savedInstanceState.getString("notelist");
        subject_key = savedInstanceState.getString("subject_key");
        JSONObject notelistJsonObject = JsonUtil.toJSONObject(notelist);
        cmd_listclick_cmdType = JsonUtil.getJsonData(notelistJsonObject, "cmd_listclick.cmdType");
        cmd_listclick_param = JsonUtil.getJsonData(notelistJsonObject, "cmd_listclick.param");
        // The btn_left object is fetched as text and then parsed again, so that the cmd_click and
        // icon paths can be read relative to it.
        JSONObject topbarJsonObject = JsonUtil.toJSONObject(JsonUtil.getJsonData(notelistJsonObject, "topbar.btn_left"));
        btn_left_cmdType = JsonUtil.getJsonData(topbarJsonObject, "cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(topbarJsonObject, "cmd_click.param");
        back_url = JsonUtil.getJsonData(topbarJsonObject, "icon");
        back_url = SkbApp.style.iconStr(back_url);
        noitem_text = JsonUtil.getJsonData(notelistJsonObject, "noitem_text");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note_list_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        ervNoteList.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a 10 dp gray6 gap with no side insets, and there is no gap after
        // the last row.
        DividerDecoration dividerDecoration = new DividerDecoration(Style.gray6, DensityUtil.dp2px(this, 10), 0, 0);
        dividerDecoration.setDrawLastItem(false);
        ervNoteList.addItemDecoration(dividerDecoration);
        userNoteListAdapter = new ZjtUserNoteListAdapter(this);
        ervNoteList.setAdapter(userNoteListAdapter);
        // Reaching the load-more footer sends another request carrying the current last_id, so the
        // next page is appended.
        userNoteListAdapter.setMore(R.layout.view_more_zjt, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadUserNoteListData();
            }
        });
        userNoteListAdapter.setNoMore(R.layout.view_nomore_zjt);
        userNoteListAdapter.setOnItemClickListener(this);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserNoteList.setBackgroundColor(Style.gray6);
        barLayout.setBackgroundColor(Style.white1);
        // Shown in place of the list when it has no rows. Its text comes from the notelist JSON.
        View errView = View.inflate(this, R.layout.view_note_empty_zjt, null);
        ((TextView) errView.findViewById(R.id.tv_empty)).setText(noitem_text);
        ervNoteList.setEmptyView(errView);
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        loadUserNoteListData();
        passivecmd();
    }

    //e、获取笔记列表数据
    private void loadUserNoteListData() {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        param.put("class", clazzStr);
        // Blank filter keys are sent as null instead of as empty strings. The same rule is applied
        // to last_id, so the first page carries no cursor.
        param.put("point_key", TextUtils.isEmpty(point_key) ? null : point_key);
        param.put("qs_key", TextUtils.isEmpty(qs_key) ? null : qs_key);
        param.put("qv_key", TextUtils.isEmpty(qv_key) ? null : qv_key);
        param.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        String data = new JSONObject(param).toJSONString();
        Api api = new Api(unit.unitKey, "get_note_list", data, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean from_cache) {
                LogUtil.e("success_result=" + response);
                // The reply wraps its payload in rt. Rows are handled only when rt.s is true, and
                // the data itself is read from rt.d.
                JSONObject rt = JsonUtil.toJSONObject(response).getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    JSONObject d = rt.getJSONObject("d");
                    // The list is cleared only for a first-page reply, so the initial load and a
                    // reload replace the rows while load-more appends to them.
                    if (TextUtils.isEmpty(last_id)) {
                        userNoteListAdapter.clear();
                    }
                    // The returned cursor replaces the old one and is sent with the next load-more
                    // request.
                    last_id = d.getString("last_id");
                    String title = d.getString("title");
                    tvTopbarTitle.setText(title);
                    JSONArray list_data = d.getJSONArray("list_data");
                    List<UserNoteListBean> userNoteListBeans = new ArrayList<>();
                    // A missing list_data gives no rows. Every note becomes its own row, and each
                    // row repeats its parent question's id and text.
                    for (int i = 0; list_data != null && i < list_data.size(); i++) {
                        JSONObject listDataJSONObject = list_data.getJSONObject(i);
                        String qc = listDataJSONObject.getString("qc");
                        String qid = listDataJSONObject.getString("qid");
                        JSONArray notes = listDataJSONObject.getJSONArray("notes");
                        for (int j = 0; j < notes.size(); j++) {
                            JSONObject noteModel = notes.getJSONObject(j);
                            UserNoteListBean userNoteListBean = JsonUtil.toJSONObject(noteModel.toJSONString(), UserNoteListBean.class);
                            userNoteListBean.qid = qid;
                            // Inline image tags are removed from the question text. For example,
                            // "see [img=a.png] here" becomes "see  here". The pattern needs at
                            // least one character after "=", so "[img=]" is kept.
                            userNoteListBean.qc = qc.replaceAll("\\[img=..*?\\]", "");
                            userNoteListBeans.add(userNoteListBean);
                        }
                    }
                    userNoteListAdapter.addAll(userNoteListBeans);
                }
            }

            @Override
            public void onError(String error) {

            }
        }, this);
        api.request();
    }

    @Override
    public void reload(String taskKey) {
        // Clearing the cursor makes the next reply start the list again instead of appending to
        // it.
        last_id = null;
        loadUserNoteListData();
    }

    @Override
    public void onItemClick(int position) {
        UserNoteListBean userNoteListBean = userNoteListAdapter.getItem(position);
        JSONObject param_object = JsonUtil.toJSONObject(cmd_listclick_param);
        // The parameter's options.constructParam object is filled in place, and the whole
        // parameter is then serialized for the command.
        JSONObject params = param_object.getJSONObject("options").getJSONObject("constructParam");
        params.put("qid", userNoteListBean.qid);
        // "mynote" sends noted "1" and "updnote" sends noted "2". Any other class sends no noted
        // value.
        switch (clazzStr) {
            case "mynote":
                params.put("noted", "1");
                break;
            case "updnote":
                params.put("noted", "2");
                break;
            default:
                break;
        }
        // As in the list request, blank filter keys are passed as null. Here they go under the
        // names point, qsid and qvid.
        params.put("point", TextUtils.isEmpty(point_key) ? null : point_key);
        params.put("qsid", TextUtils.isEmpty(qs_key) ? null : qs_key);
        params.put("qvid", TextUtils.isEmpty(qv_key) ? null : qv_key);
        params.put("subject_key", subject_key);
        Pdu.cmd.run(this, cmd_listclick_cmdType, param_object.toJSONString());
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onBackPressed() {  //自动回调,物理返回键触发执行
        // The back key runs the same command as the left top-bar button. Since the superclass
        // method is not called, back press has no default finishing step.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isFirst, String taskKey) {

    }
}
