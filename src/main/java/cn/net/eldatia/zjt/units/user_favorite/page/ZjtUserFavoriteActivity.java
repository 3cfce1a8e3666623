/*
 * Shows the user's favorited items in one pager tab per subject, with a top bar, a subject-group
 * title and an area label above the tabs. Each time the screen resumes it asks for unit data
 * again. onConstructUnitData then reads icons, title and the subject-menu command from that JSON,
 * reads the user's settings from Pdu.dp, and rebuilds the pager adapter. The selected tab index
 * lives in the ZJTManager singleton: onPageSelected writes it and each rebuild reads it back,
 * unless the subject list was just changed, in which case the first tab is shown.
 */
package cn.net.eldatia.zjt.units.user_favorite.page;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_favorite.adapter.ZjtUserFavoPagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class ZjtUserFavoriteActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //位置标题
    @BindView(R.id.locationText)
    TextView locationText;
    //下划线
    @BindView(R.id.home_tabmarkline)
    TextView homeTabmarkline;
    //学科
    @BindView(R.id.tabTitle)
    TextView tabTitle;
    @BindView(R.id.iv_select_subject)
    ImageView ivSelectSubject;
    @BindView(R.id.tabMenu)
    LinearLayout tabMenu;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.fl_progress)
    FrameLayout flProgress;
    /**
     * Replaced with a new instance on every data rebuild, so fragments always get the current
     * subject list and group.
     */
    private ZjtUserFavoPagerAdapter adapter;

    /**
     * Command type and parameter run by a tap on the subject menu; they stay null until the first
     * onConstructUnitData has read them from the unit JSON.
     */
    private String subgroupCmdType;
    private String subgroupParam;
    /**
     * Passed to every adapter so that the pages list items in the favorited state.
     */
    private String favoriteType = "favorited";//favorited-已收藏


    /**
     * Parsed unit description from the last onConstructUnitData; its data.topbar paths drive the
     * top bar.
     */
    public JSONObject unitObject;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note_zjt;
    }

    @Override
    public void initView(Bundle save, View view) {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stored so that the next rebuild in onConstructUnitData can reopen the same tab.
                ZJTManager.getInstance().selectSubjectPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData(Bundle save) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes to subjects or area made elsewhere show
        // up here.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String key, boolean isReload, String param) {
        unitObject = JsonUtil.toJSONObject(key);

        // Prefix shared by all the JSON paths below; for example, it yields "data.topbar.title"
        // for the title.
        String pdu = "data.topbar.";

        String skin = pdu + "btn_left.icon";
        String styledata = JsonUtil.getJsonData(unitObject, skin);
        // The raw icon value from the JSON goes through the app style before it is bound as an
        // image path.
        String path = SkbApp.style.iconStr(styledata);
        CommonUtil.bindImg(path, ivTopbarLeft);
        String title = pdu + "title";
        tvTitle.setText(JsonUtil.getJsonData(unitObject, title));

        //设置学科
        String subject_group = Pdu.dp.get("p.user.setting.subjectgroup");
        JSONArray subjectgroup = Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup");
        // Fills the subject-group title and the area label from the stored settings before the
        // tabs are rebuilt.
        setHomeTitle(subjectgroup, subject_group);
        //左边切换
        String subject_select = pdu + "area_subjectgroup." + "btn.icon";
        String subject_selectdata = JsonUtil.getJsonData(unitObject, subject_select);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(subject_selectdata), Style.gray2, ivSelectSubject);
        //获取学科的对应的请求参数
        String subject_select_type = pdu + "area_subjectgroup." + "btn.cmd_click.cmdType";
        subgroupCmdType = JsonUtil.getJsonData(unitObject, subject_select_type);
        String subject_select_param = pdu + "area_subjectgroup." + "btn.cmd_click.param";
        subgroupParam = JsonUtil.getJsonData(unitObject, subject_select_param);
        String subject = Pdu.dp.get("p.user.setting.subject");
        String[] subjects = subject.split(",");
        // One page per subject stays alive; for "math,physics" the limit is 2, so neither page is
        // torn down when the user swipes.
        viewPager.setOffscreenPageLimit(subjects.length);
        // On the first build only, this styles the tab strip and links it to the pager; later
        // builds reuse that link and call notifyDataSetChanged.
        if (adapter == null) {
            tabLayout.setTextBold(2);
            tabLayout.setTextUnselectColor(Style.black1);
            tabLayout.setTextSelectColor(Style.themeA1);
            tabLayout.setIndicatorColor(Style.themeA1);
            adapter = new ZjtUserFavoPagerAdapter(favoriteType, getSupportFragmentManager(), subjects, subject_group);
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);

        }
        // Runs on every build, including the first, so the pager always holds an adapter made from
        // the current subjects.
        adapter = new ZjtUserFavoPagerAdapter(favoriteType, getSupportFragmentManager(), subjects, subject_group);
        viewPager.setAdapter(adapter);
        int position;
        //是否是刚更新过学科,如果是，就显示为第一个，否则显示之前选择的那一页
        if (ZJTManager.getInstance().subjectIsUpdata) {
            position = 0;
            ZJTManager.getInstance().subjectIsUpdata = false;
        } else {
            position = ZJTManager.getInstance().selectSubjectPosition;
        }
        tabLayout.setCurrentTab(position);
        // Refreshes the tab titles from the adapter that was just set.
        tabLayout.notifyDataSetChanged();
    }

    @Override
    public void reload(String key) {
        constructUnitData();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tabMenu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.tabMenu:
                // Hands the configured command to the Pdu command runner, which is what opens the
                // subject-group picker.
                Pdu.cmd.run(context, subgroupCmdType, subgroupParam);
                break;
        }
    }

    /**
     * Finds the child entry whose key ends with the stored group string and shows its short name,
     * or its full name if the short name is empty; the search stops at the first match in either
     * loop, and if nothing matches the title is left unchanged.
     */
    private void setHomeTitle(JSONArray array, String string) {
        boolean ishas = false;
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            if (object != null) {
                JSONArray array1 = object.getJSONArray("child");
                for (int j = 0; j < array1.size(); j++) {
                    JSONObject object1 = array1.getJSONObject(j);
                    if (object1 != null) {
                        if (object1.getString("key").endsWith(string)) {
                            String shortname = object1.getString("shortname");
                            if (shortname.equals("")) {
                                shortname = object1.getString("name");
                            }
                            tabTitle.setText(shortname);
                            ishas = true;
                            break;
                        }
                    }
                }
                // Leaves the outer loop once the inner loop has found a match.
                if (ishas) {
                    break;
                }

            }

        }


        //地区
        String area = Pdu.dp.get("p.user.setting.area");
        JSONArray areas = Pdu.dp.getJsonArray("p.area.area");
        // Looks up the stored area key in the area list. A match shows its name, and the key "all"
        // hides the label and its underline.
        for (int i = 0; i < areas.size(); i++) {
            JSONObject object = areas.getJSONObject(i);
            String key = object.getString("key");
            if (key.equals(area)) {

                area = object.getString("name");
                locationText.setText(area);
                if (key.equals("all")) {
                    locationText.setVisibility(View.GONE);
                    homeTabmarkline.setVisibility(View.GONE);
                } else {
                    locationText.setVisibility(View.VISIBLE);
                    homeTabmarkline.setVisibility(View.VISIBLE);
                }
                break;
            }

        }
    }
}
