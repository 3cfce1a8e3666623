/*
 * Shows a screen of per-subject pages in a tabbed ViewPager, laid out from a unit JSON config.
 * onResume and reload both call constructUnitData. onConstructUnitData parses the returned string
 * into unitObject and calls configView, which fills the topbar, the subject-group title and the
 * area label, then rebuilds the pager from the comma-separated subject setting. The selected page
 * index is kept in ZJTManager.selectSubjectPosition across rebuilds, unless subjectIsUpdata is
 * set, which sends the pager back to the first tab. Tapping the tab menu runs the command type and
 * parameter read from the config.
 */
package cn.net.eldatia.zjt.units.user_wrongs.page;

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
import cn.net.eldatia.zjt.units.user_wrongs.adapter.ZjtUserWrongsPagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class UserWrongsActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.locationText)
    TextView locationText;
    @BindView(R.id.home_tabmarkline)
    TextView homeTabmarkline;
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
    /**
     * Parsed unit config; configView reads it only through dotted paths such as
     * "data.topbar.title", so it must be set before configView runs.
     */
    public JSONObject unitObject;


    @BindView(R.id.fl_progress)
    FrameLayout flProgress;

    private ZjtUserWrongsPagerAdapter adapter;
    /**
     * Passed unchanged to every pager adapter this activity creates; nothing here reassigns it.
     */
    private String wrongType = "wrong";
    /**
     * Filled by configView from the area_subjectgroup button config and consumed by the tabMenu
     * click, so a tap before the first configView passes null values.
     */
    private String subgroupCmdType;
    private String subgroupParam;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Stored in the shared ZJTManager so the next configView rebuild can reopen the
                // same tab.
                ZJTManager.getInstance().selectSubjectPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void doBusiness() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume rebuilds the pages, so subject or area settings changed on
        // another screen are picked up when the user returns.
        constructUnitData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void onConstructUnitData(String data, boolean isFromCache, String unitKey) {
        unitObject = JsonUtil.toJSONObject(data);
        configView();
    }

    @Override
    public void reload(String key) {
        constructUnitData();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tabMenu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                //返回
                finish();
                break;
            case R.id.tabMenu:
                // Runs whatever command the unit config names for the subject-group button, with
                // its configured parameter.
                Pdu.cmd.run(context, subgroupCmdType, subgroupParam);
                break;
        }


    }

    private void configView() {
        //topbar
        String leftBtMname = JsonUtil.getJsonData(unitObject, "data.topbar." + "btn_left.icon");
        String leftIcornStringStr = SkbApp.style.iconStr(leftBtMname);
        CommonUtil.bindImg(leftIcornStringStr, this.ivTopbarLeft);
        String title = JsonUtil.getJsonData(unitObject, "data.topbar." + "title");
        tvTitle.setText(title);

        // The same subgroup key drives both the title lookup in setHomeTitle and the adapter's
        // pages.
        String subgroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        JSONArray subjectGroupJarray = Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup");
        setHomeTitle(subjectGroupJarray, subgroupKey);


        //area_subjectgroup
        String areaIconStr = JsonUtil.getJsonData(unitObject, "data.topbar.area_subjectgroup." + "btn.icon");
        String areaIconString = SkbApp.style.iconStr(areaIconStr);
        CommonUtil.bindImgWithColor(areaIconString, Style.gray2, ivSelectSubject);

        subgroupCmdType = JsonUtil.getJsonData(unitObject, "data.topbar.area_subjectgroup." + "btn.cmd_click.cmdType");
        subgroupParam = JsonUtil.getJsonData(unitObject, "data.topbar.area_subjectgroup." + "btn.cmd_click.param");
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // The setting must be non-null because it is split directly; "a,b,c" gives three keys and
        // three tabs, and an empty string gives one empty key.
        String[] subjectkeyLists = subjectKey.split(",");

        // A limit equal to the tab count keeps every subject page alive instead of recreating it
        // when swiped away.
        viewPager.setOffscreenPageLimit(subjectkeyLists.length);
        //点击切换学科界面



        if (this.adapter == null) {

            tabLayout.setTextUnselectColor(Style.black1);
            tabLayout.setTextBold(2);
            tabLayout.setTextSelectColor(Style.themeA1);
            tabLayout.setIndicatorColor(Style.themeA1);
            this.adapter = new ZjtUserWrongsPagerAdapter(wrongType, this.getSupportFragmentManager(), subjectkeyLists, subgroupKey);

            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
        }

        // A fresh adapter is built and set on every call, so the pages always match the current
        // subject list; tabLayout stays linked to the same viewPager and is refreshed by
        // notifyDataSetChanged below.
        adapter = new ZjtUserWrongsPagerAdapter(wrongType, this.getSupportFragmentManager(), subjectkeyLists,   subgroupKey);

        viewPager.setAdapter(adapter);
        int subjectIndex = 0;
        // When subjectIsUpdata is set the index stays 0 and the flag is cleared, so only this one
        // rebuild resets the tab. Otherwise the stored position is reused: leaving from tab 2 and
        // returning with no change reopens tab 2.
        if (ZJTManager.getInstance().subjectIsUpdata) {
            ZJTManager.getInstance().subjectIsUpdata = false;
        } else {
            subjectIndex = ZJTManager.getInstance().selectSubjectPosition;
        }

        tabLayout.setCurrentTab(subjectIndex);
        tabLayout.notifyDataSetChanged();

    }


    /**
     * 设置标题 ，显示学科与区域
     */
    private void setHomeTitle(JSONArray jsonArray, String subgreoup) {
        // Scans each group's "child" array and stops at the first child whose key ends with the
        // subgroup key; if none matches, tabTitle keeps its previous text.
        boolean isFind = false;
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                JSONArray child = jsonObject.getJSONArray("child");
                for (int j = 0; j < child.size(); j++) {
                    JSONObject jsonObjectChild = child.getJSONObject(j);
                    if (jsonObjectChild != null) {
                        String key = jsonObjectChild.getString("key");
                        // This is a suffix match, not equality, so a child key "x.y" matches
                        // subgroup "y".
                        if (key.endsWith(subgreoup)) {
                            String shortName = jsonObjectChild.getString("shortname");
                            // An empty shortname falls back to the full name.
                            if (shortName.equals("")) {
                                shortName = jsonObjectChild.getString("name");
                            }
                            tabTitle.setText(shortName);
                            isFind = true;

                            break;
                        }
                    }

                }
                // isFind lets the inner match also end the outer loop over groups.
                if (isFind) {
                    break;
                }
            }
        }


        // 关于区域

        String areaKey = Pdu.dp.get("p.user.setting.area");
        JSONArray areaJsonArray = Pdu.dp.getJsonArray("p.area.area");
        // Unlike the subject search, area keys must match exactly; with no match the location
        // label and mark line are left as they were.
        for (int k = 0; k < areaJsonArray.size(); k++) {
            JSONObject jsonObject = areaJsonArray.getJSONObject(k);
            String key = jsonObject.getString("key");
            if (key.equals(areaKey)) {
                String keyName = jsonObject.getString("name");
                locationText.setText(keyName);
                // The "all" area hides both the location text and its separator line.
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
