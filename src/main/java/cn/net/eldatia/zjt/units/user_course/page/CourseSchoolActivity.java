/*
 * Lists the schools whose ids arrive as a JSON array in the launching intent, and opens a school's
 * detail page when a row is tapped. initData parses the ids and creates the adapter, and initView
 * binds the views and attaches that adapter. onConstructUnitData needs both done first: it reads
 * the back icon from the unit JSON, then reads icon, name and address for each id through Pdu.dp
 * into a SchoolInfoBean row. reload calls passivecmd only when the payload reports a successful
 * refresh.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.school.model.SchoolInfoBean;
import cn.net.eldatia.zjt.units.user_course.adapter.CourseSchoolAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.RecyclerViewNoBugLinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;

public class CourseSchoolActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTopbarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView rv;
    /**
     * Holds the rows built in onConstructUnitData; the click listener reads the school id back
     * from it by position.
     */
    private CourseSchoolAdapter adapter;
    /**
     * Parsed form of the data passed to onConstructUnitData; the topbar settings are read from it
     * by dotted path.
     */
    public JSONObject unitObject;
    private String backParam;
    private String backCmd;
    private String backIcon;
    /**
     * School ids in intent order; never null after initData, so the loop in onConstructUnitData
     * needs no null check.
     */
    private JSONArray schoolArray;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects a JSON array string in the extra; a missing or empty extra gives no schools.
        schoolArray = JSONArray.parseArray(getIntent().getStringExtra("schools"));
        if (schoolArray == null) {
            schoolArray = new JSONArray();
        }
        // Logs the parsed ids, e.g. ["3","7"], at error level under the dev_user tag.
        Log.e("dev_user",schoolArray.toJSONString());
        // Created here so it exists before initView attaches it to the RecyclerView and before any
        // rows are added.
        adapter = new CourseSchoolAdapter(context);
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binds the annotated fields against the inflated content view, so rv and the topbar views
        // can be used from here on.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setText("开设校区");
        tvTopbarTitle.setTextColor(Style.black1);
        rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        rv.setAdapter(adapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_course_school;
    }

    @Override
    public void onConstructUnitData(String data, boolean cache, String style) {
        unitObject = JsonUtil.toJSONObject(data);
        Logger.e(data);
        // The topbar paths share the prefix data.pages.detail.topbar., so the icon path resolves
        // to data.pages.detail.topbar.btn_left.icon.
        backIcon = JsonUtil.getJsonData(unitObject, "data.pages.detail.topbar." + "btn_left.icon");
        // The raw icon value passes through the app style's iconStr before bindImg loads it into
        // the back button.
        backIcon = SkbApp.style.iconStr(backIcon);
        backCmd = JsonUtil.getJsonData(unitObject, "data.pages.detail.topbar." + "btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObject, "data.pages.detail.topbar." + "btn_left.cmd_click.param");
        CommonUtil.bindImg(backIcon, ivTopbarLeft);
        // Relies on initData having run, since schoolArray and adapter are both dereferenced here;
        // an empty array adds no rows but still refreshes and sets the listener.
        for (int i = 0; i < schoolArray.size(); i++) {
            // Each id is looked up under a key built by concatenation, so id 7 reads p.school.7;
            // the same id becomes the row's id.
            JSONObject jsonObject = Pdu.dp.getJsonObject("p.school."+schoolArray.get(i));
            String icon = JsonUtil.getJsonData(jsonObject,"icon");
            String name = JsonUtil.getJsonData(jsonObject,"name");
            String address = JsonUtil.getJsonData(jsonObject,"address");
            SchoolInfoBean infoBean = new SchoolInfoBean();
            // toString turns a numeric id into text, so 7 and "7" give the same row id passed to
            // the detail page.
            infoBean.setId(schoolArray.get(i).toString());
            infoBean.setImg(icon);
            infoBean.setAddress(address);
            infoBean.setName(name);
            adapter.add(infoBean);
        }
        adapter.notifyDataSetChanged();
        // A tap on a row opens the detail page for the id stored on that row.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ZJTManager.getInstance().openSchoolDetail(context,adapter.getItem(position).getId());
            }
        });
    }

    @Override
    public void reload(String data) {
        // A null parse, a missing refresh key or any value other than "success" leaves the page
        // unchanged; the constant-first equals keeps a missing key from failing.
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        if (jsonObject != null) {
            if ("success".equals(jsonObject.getString("refresh"))) {
                passivecmd();
            }
        }
    }

    @Override
    public void doBusiness() {
        doConstruct();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        // Tapping the left topbar area closes the page; the click reaches here through the binding
        // class's debounced listener.
        finish();
    }
}
