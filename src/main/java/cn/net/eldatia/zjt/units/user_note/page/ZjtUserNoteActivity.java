/*
 * Shows the user's notes as a pager with one tab per subject. Every resume requests unit data, and
 * onConstructUnitData uses that JSON to fill the top bar and to set the subject-group title and
 * area label through setHomeTitle. It then rebuilds the pager adapter from the comma-separated
 * subject setting. The selected tab index lives in the ZJTManager singleton's
 * selectSubjectPosition: the page listener writes it, and the next rebuild reads it back unless
 * subjectIsUpdata is set, in which case the first tab is chosen and the flag is cleared. Tapping
 * the subject menu runs a command taken from the unit JSON, and the left top-bar button closes the
 * activity.
 */
package cn.net.eldatia.zjt.units.user_note.page;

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
import cn.net.eldatia.zjt.units.user_note.adapter.ZjtUserNotePagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class ZjtUserNoteActivity extends BaseActivity {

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
    @BindView(R.id.fl_progress)
    FrameLayout flProgress;
    /**
     * Raw JSON text found at data.notelist in the latest unit data. It is replaced on every
     * onConstructUnitData call.
     */
    public String notelist;
    private ZjtUserNotePagerAdapter adapter;
    /**
     * Command type and parameter for the subject-group button, both read from the unit JSON. They
     * stay unset until onConstructUnitData has run, and a tabMenu click passes them to
     * Pdu.cmd.run.
     */
    private String subgroupCmdType;
    private String subgroupParam;
    JSONObject unitObject;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note_zjt;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page in the shared manager so that the next rebuild of the pager can
                // return to the same tab.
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

        // Unit data is requested on every resume, not only the first. This lets the tabs and
        // titles be rebuilt from the current subject settings each time the screen returns to the
        // front.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isFirst, String taskKey) {

        unitObject = JsonUtil.toJSONObject(unitData);

        String iconStr = JsonUtil.getJsonData(unitObject, "data.topbar." + "btn_left.icon");
        CommonUtil.bindImg(SkbApp.style.iconStr(iconStr), ivTopbarLeft);
        tvTitle.setText(JsonUtil.getJsonData(unitObject, "data.topbar." + "title"));

        // The stored subject-group setting has two uses here: setHomeTitle uses it to find a
        // display name, and it is passed to the pager adapter.
        String subjectgroup = Pdu.dp.get("p.user.setting.subjectgroup");
        setHomeTitle(Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup"), subjectgroup);

        notelist = JsonUtil.getJsonData(unitObject, "data.notelist");

        String iconStrSG = JsonUtil.getJsonData(unitObject, "data.topbar.area_subjectgroup." + "btn.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconStrSG), Style.gray2, ivSelectSubject);

        subgroupCmdType = JsonUtil.getJsonData(unitObject, "data.topbar.area_subjectgroup.btn.cmd_click.cmdType");
        subgroupParam = JsonUtil.getJsonData(unitObject, "data.topbar.area_subjectgroup.btn.cmd_click.param");

        String subjects = Pdu.dp.get("p.user.setting.subject");
        // A setting of "a,b,c" gives three pages, and the offscreen limit of 3 keeps all of them
        // alive. An empty setting still splits into one empty element, so it gives one page.
        String[] split = subjects.split(",");
        viewPager.setOffscreenPageLimit(split.length);

        // Tab styling and the link between tabLayout and viewPager are set up only on the first
        // call, when no adapter exists yet.
        if (adapter == null) {
            tabLayout.setTextBold(2);
            tabLayout.setTextUnselectColor(Style.black1);
            tabLayout.setTextSelectColor(Style.themeA1);
            tabLayout.setIndicatorColor(Style.themeA1);
            adapter = new ZjtUserNotePagerAdapter("mynote", getSupportFragmentManager(), split, subjectgroup);
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
        }
        // A fresh adapter is installed on every call, so the pages always match the subject list
        // read above.
        adapter = new ZjtUserNotePagerAdapter("mynote", getSupportFragmentManager(), split, subjectgroup);
        viewPager.setAdapter(adapter);
        // Example: if selectSubjectPosition is 2 and subjectIsUpdata is false, tab 2 is restored.
        // If subjectIsUpdata is true, tab 0 is chosen and the flag is reset, so the next rebuild
        // restores the saved position again.
        int currentTab = 0;
        if (ZJTManager.getInstance().subjectIsUpdata) {
            ZJTManager.getInstance().subjectIsUpdata = false;
        } else {
            currentTab = ZJTManager.getInstance().selectSubjectPosition;
        }
        tabLayout.setCurrentTab(currentTab);
        // Makes the tab strip redraw its titles from the adapter that was just installed.
        tabLayout.notifyDataSetChanged();
    }

    @Override
    public void reload(String taskKey) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.tabMenu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.tabMenu:
                Pdu.cmd.run(context, subgroupCmdType, subgroupParam);
                break;
        }
    }

    /**
     * Sets the subject-group title and the area label from the shared settings. Only the first
     * matching entry of each is used. If nothing matches, the previous text is left in place.
     */
    private void setHomeTitle(JSONArray subjectGroupArray, String isSubjectgroup) {
        boolean isfindSubjectGroupName = false;
        for (int i = 0; i < subjectGroupArray.size(); i++) {
            JSONObject oj = subjectGroupArray.getJSONObject(i);
            if (oj != null) {
                JSONArray childs = oj.getJSONArray("child");
                for (int j = 0; j < childs.size(); j++) {
                    JSONObject child = childs.getJSONObject(j);
                    // This is a suffix match, not an equality test: a setting of "g1" matches a
                    // child whose key is "x.g1". Null children are skipped.
                    if (child != null && child.getString("key").endsWith(isSubjectgroup)) {
                        String name = child.getString("shortname");
                        // When the short name is empty, the full name is shown instead.
                        if (name.equals("")) {
                            name = child.getString("name");
                        }
                        tabTitle.setText(name);
                        isfindSubjectGroupName = true;
                        break;
                    }
                }
                // The inner break only ends the child loop, so this flag is what also stops the
                // search over groups.
                if (isfindSubjectGroupName) {
                    break;
                }
            }

        }
        //设置地区
        String isArea = Pdu.dp.get("p.user.setting.area");
        // Area keys must match the setting exactly. The "all" area hides both the label and its
        // separator line, and any other area shows them.
        JSONArray areaArray = Pdu.dp.getJsonArray("p.area.area");
        for (int i = 0; i < areaArray.size(); i++) {
            JSONObject areaObject = areaArray.getJSONObject(i);
            String key = areaObject.getString("key");
            if (!key.equals(isArea)) continue;
            String name = areaObject.getString("name");
            locationText.setText(name);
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
