/*
 * Shows a user's course list as one pager tab per subject, under a top bar whose icons, labels and
 * click commands are read from a unit JSON string. Each resume calls constructUnitData, and
 * onConstructUnitData parses the JSON, fills the top bar, and rebuilds the pager from the saved
 * subject setting and the JSON area list. The selected tab is shared through the ZJTManager
 * singleton: the page listener writes selectSubjectPosition, and each rebuild reads it back unless
 * subjectIsUpdata asks for a reset to the first tab. The command strings saved during a build are
 * what the tab-menu and "my" clicks run later.
 */
package cn.net.eldatia.zjt.units.user_course_list.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_course_list.page.adapter.CoursePagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class UserCourseListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.locationText)
    TextView locationText;
    // subjectgroup
    @BindView(R.id.home_tabmarkline)
    TextView homeTabmarkline;
    @BindView(R.id.tabTitle)
    TextView tabTitle;
    @BindView(R.id.iv_select_subject)
    ImageView ivSelectSubject;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.iv_topbar_left)
    ImageView ivBack;
    @BindView(R.id.home_tabline)
    View homeTabline;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.fl_progress)
    FrameLayout flProgress;


    /**
     * Parsed unit JSON from the latest onConstructUnitData call.
     */
    public JSONObject unitObject;
    /**
     * Command type and parameter run when tabMenu is clicked; null until onConstructUnitData has
     * run once.
     */
    private String subgroupCmdType;
    private String subgroupParam;
    /**
     * Command type and parameter run when tv_my is clicked, filled in the same build step.
     */
    private String courseCenterCmd;
    private String courseCenterParam;

    /**
     * Null only before the first build, which is how the one-time tab styling below is detected.
     */
    private CoursePagerAdapter adapter;


    @Override
    public int bindLayout() {
        return R.layout.coor_rv_zjt;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // Records each selected page in the singleton so the next rebuild can reopen the same tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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
    public void reload(String reload) {

    }

    @Override
    public void onConstructUnitData(String unitData, boolean reloadFlag, String extraData) {
        // Index of the tab shown after this rebuild; decided near the end of the method.
        int selectSubjectItem = 0;
        JSONObject jo = JsonUtil.toJSONObject(unitData);
        unitObject = jo;
        // The dotted path walks nested objects, here data, then topbar, then btn_left, then icon.
        String leftIcon = JsonUtil.getJsonData(jo, "data.topbar." + "btn_left.icon");
        CommonUtil.bindImg(SkbApp.style.iconStr(leftIcon) , ivBack);
        String title = JsonUtil.getJsonData(jo, "data.topbar." + "title");
        tvTitle.setText(title);
        // The saved subject key picks the group title shown in tabTitle; setHomeTitle also sets
        // the area text.
        String subject = Pdu.dp.get("p.user.setting.subjectgroup");
        JSONArray dp = Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup");
        setHomeTitle(dp , subject);
        // 科目分组图标
        String subgroupIcon = JsonUtil.getJsonData(jo, "data.topbar.area_subjectgroup." + "btn.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(subgroupIcon),Style.gray2,ivSelectSubject);
        // 科目分组点击事件
        subgroupCmdType = JsonUtil.getJsonData(jo, "data.topbar.area_subjectgroup." + "btn.cmd_click.cmdType");
        subgroupParam = JsonUtil.getJsonData(jo, "data.topbar.area_subjectgroup." + "btn.cmd_click.param");
        // The arrow is tinted with the same theme color as the tvMy text so the label and arrow
        // match.
        Drawable arrowR = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.arrow_r, null);
        Drawable drawable = DrawableUtil.tintDrawable(arrowR, Style.themeA1);
        ivAll.setBackground(drawable);
        tvMy.setTextColor(Style.themeA1);

        // 我的按钮
        String s2 = JsonUtil.getJsonData(jo, "data.topbar." + "subject.btn.label");
        tvMy.setText(s2);
        courseCenterCmd = JsonUtil.getJsonData(jo, "data.topbar." + "subject.btn.cmd_click.cmdType");
        courseCenterParam = JsonUtil.getJsonData(jo, "data.topbar." + "subject.btn.cmd_click.param");

        // 科目
        String subjects = Pdu.dp.get("p.user.setting.subject");
        String area_list = JsonUtil.getJsonData(jo, "data.area_list");

        // The setting is comma-separated, so "a,b,c" gives three entries and an offscreen limit of
        // 3, which keeps every page alive while swiping.
        String[] split = subjects.split(",");
        viewPager.setOffscreenPageLimit(split.length);
        // First build only: style the tab strip and attach it to the pager once.
        if (adapter == null) {
            tabLayout.setTextBold(2);
            tabLayout.setTextUnselectColor(Style.black1);
            tabLayout.setTextSelectColor(Style.themeA1);
            tabLayout.setIndicatorColor(Style.themeA1);

            adapter = new CoursePagerAdapter(getSupportFragmentManager(), area_list, split, subject);
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
        }
        // Every build, the first included, sets a fresh adapter made from the current area list
        // and subjects.
        adapter = new CoursePagerAdapter(getSupportFragmentManager(), area_list, split, subject);
        viewPager.setAdapter(adapter);

        // A set flag means the subject list was replaced, so the view starts at tab 0 and the flag
        // is cleared; otherwise the last position recorded by the page listener is restored.
        if (ZJTManager.getInstance().subjectIsUpdata) {
            selectSubjectItem = 0;
            ZJTManager.getInstance().subjectIsUpdata = false;
        } else {
            selectSubjectItem = ZJTManager.getInstance().selectSubjectPosition;
        }
        tabLayout.setCurrentTab(selectSubjectItem);
        // Rebuilds the tab strip from the pager's current adapter so the titles follow the new
        // subjects.
        tabLayout.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The whole page is rebuilt on every resume, not only on first start.
        constructUnitData();
    }

    @OnClick({R.id.tabMenu, R.id.tv_my, R.id.ll_topbar_Left})
    public void onViewClicked(View view) {
        // Both commands use the strings stored by the latest onConstructUnitData call.
        switch (view.getId()) {
            case R.id.tabMenu:
                Pdu.cmd.run(context, subgroupCmdType, subgroupParam);
                break;
            case R.id.tv_my:
                Pdu.cmd.run(context, courseCenterCmd, courseCenterParam);
                break;
            case R.id.ll_topbar_Left:
                finish();
                break;
        }
    }

    /**
     * Scans each group's child array for the first child whose key ends with selectKey and shows
     * its shortname, or its name when shortname is empty; for example, the key "g.math" matches
     * selectKey "math". It then finds the area whose key equals the saved area setting and shows
     * its name. When nothing matches, the texts keep their previous values.
     */
    private void setHomeTitle(JSONArray array, String selectKey) {

        // The inner break only leaves the child loop, so this flag stops the outer group loop as
        // well.
        boolean exit = false;
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            if (jsonObject != null) {
                JSONArray childArray = jsonObject.getJSONArray("child");
                for (int j = 0; j < childArray.size(); j++) {
                    JSONObject object1 = childArray.getJSONObject(j);
                    if (object1 != null) {
                        String key = object1.getString("key");
                        if (key.endsWith(selectKey)) {
                            String shortname = object1.getString("shortname");
                            if (shortname.equals("")) {
                                shortname = object1.getString("name");
                            }
                            tabTitle.setText(shortname);
                            exit = true;
                            break;
                        }
                    }
                }
            }

            if (exit) {
                break;
            }

        }

        String areaKey = Pdu.dp.get("p.user.setting.area");
        JSONArray areaArray = Pdu.dp.getJsonArray("p.area.area");
        for (int i = 0; i < areaArray.size(); i++) {
            JSONObject jsonObject = areaArray.getJSONObject(i);
            String key = jsonObject.getString("key");
            if (key.equals(areaKey)) {
                String name = jsonObject.getString("name");
                locationText.setText(name);
                // The "all" area hides the location text and its marker line; any other matched
                // area shows both.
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
