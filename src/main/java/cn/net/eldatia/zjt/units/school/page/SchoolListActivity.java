/*
 * Hosts the school screen: a top bar, a sliding tab strip, and a ViewPager with one SchoolFragment
 * per school group. initView styles the bar and tabs, and doBusiness starts the unit construct.
 * onConstructUnitData receives the unit JSON and stores it in unitObject for the fragments. It
 * then fills the title and back button, builds the pager from "p.school_group", and hides the
 * progress frame. The back button runs the command read from the same data, and reload calls
 * passivecmd when told to refresh.
 */
package cn.net.eldatia.zjt.units.school.page;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.school.adapter.SchoolPagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;

public class SchoolListActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTopbarTitle;
    @BindView(R.id.stl_label)
    SlidingTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @BindView(R.id.fl_progress)
    FrameLayout flProgress;

    /**
     * SchoolFragment reads this field in initData and in its click handler. It is null until
     * onConstructUnitData runs, and the pager is created there only after it is assigned.
     */
    public JSONObject unitObject;

    private String backIcon;
    private String backCmd;
    private String backParam;

    SchoolPagerAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_coupon_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // This title is replaced by data.topbar.title once onConstructUnitData runs.
        tvTopbarTitle.setText("校区展示");
        tvTopbarTitle.setTextColor(Style.black1);

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setTextBold(2);
        stlLabel.setTextUnselectColor(Style.black1);
        stlLabel.setTextSelectColor(Style.themeA1);
        stlLabel.setIndicatorColor(Style.themeA1);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onConstructUnitData(String s, boolean b, String s1) {
        unitObject = JsonUtil.toJSONObject(s);
        Log.e("loper7", s);

        String jsonData = JsonUtil.getJsonData(unitObject, "data." + "topbar" + "." + "title");
        backIcon = JsonUtil.getJsonData(unitObject, "data." + "topbar" + "." + "btn_left" + ".icon");
        // The icon string from the data goes through the app style's iconStr before it is bound to
        // the image view.
        backIcon = SkbApp.style.iconStr(backIcon);
        backCmd = JsonUtil.getJsonData(unitObject, "data." + "topbar" + "." + "btn_left" + ".cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObject, "data." + "topbar" + "." + "btn_left" + ".cmd_click.param");

        tvTopbarTitle.setText(jsonData);
        CommonUtil.bindImg(backIcon, ivTopbarLeft);
        // Each element of the group array needs "sids", for the fragment's id list, and "name",
        // for the tab title.
        adapter = new SchoolPagerAdapter(getSupportFragmentManager(), Pdu.dp.getJsonArray("p.school_group"));
        vpContent.setAdapter(adapter);
        stlLabel.setViewPager(vpContent);


        // The progress frame is hidden only after the pager is in place, so it stays visible until
        // unit data arrives.
        flProgress.setVisibility(View.GONE);


    }

    @Override
    public void reload(String data) {
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        if (jsonObject != null) {
            // A reload without a "refresh" key is skipped; only "success" triggers passivecmd.
            if ("success".equals(jsonObject.getString("refresh"))) {
                passivecmd();
            }
        }

    }

    @Override
    public void doBusiness() {
        doConstruct();
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        // Runs the back command that onConstructUnitData read from data.topbar.btn_left.cmd_click.
        Pdu.cmd.run(this, backCmd, backParam);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        ButterKnife.bind(this);
    }
}
