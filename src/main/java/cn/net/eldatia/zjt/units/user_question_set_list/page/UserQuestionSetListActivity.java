/*
 * Shows a paged list of question sets, one tab per subject, under a top bar whose icons, title,
 * labels and button commands come from a unit JSON payload. onConstructUnitData parses that
 * payload, fills the top bar and reads the user's subject group, area and subject settings from
 * the Pdu data store. It then rebuilds the pager adapter. The selected tab index lives in the
 * shared ZJTManager singleton: every page change writes it, and each rebuild reads it back unless
 * subjectIsUpdata is set. Button taps run stored command type and parameter pairs through Pdu.cmd.
 */
package cn.net.eldatia.zjt.units.user_question_set_list.page;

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
import cn.net.eldatia.zjt.units.user_question_set_list.adapter.QuestionSetListPagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class UserQuestionSetListActivity extends BaseActivity {

    /**
     * Parsed unit payload; all later lookups use dotted paths into it, under data.topbar and
     * data.area_list.
     */
    public JSONObject unitObject;

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.locationText) TextView locationText;
    @BindView(R.id.home_tabmarkline) TextView homeTabmarkline;
    @BindView(R.id.tabTitle) TextView tabTitle;
    @BindView(R.id.iv_select_subject) ImageView ivSelectSubject;
    @BindView(R.id.home_tabline) View homeTabline;
    @BindView(R.id.tabLayout) SlidingTabLayout tabLayout;
    @BindView(R.id.tv_my) TextView tvMy;
    @BindView(R.id.iv_all) ImageView ivAll;
    @BindView(R.id.iv_topbar_left) ImageView ivBack;
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.fl_progress) FrameLayout flProgress;

    private QuestionSetListPagerAdapter adapter;


    /**
     * Command pair for the subject group button, run when tabMenu is clicked; both stay null until
     * onConstructUnitData has run.
     */
    private String subgroupCmdType;//选择学科组按钮cmd
    private String subgroupParam;
    /**
     * Command pair for the my-course button tv_my, filled from data.topbar.subject.btn.cmd_click.
     */
    private String courseCenterCmd;//我的课按钮cmd
    private String courseCenterParam;

    @Override
    public int bindLayout() {
        return R.layout.coor_rv_zjt;
    }

    @Override
    public void initView(Bundle bundle, View view) {

        //监听ViewPager切换事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Kept in the singleton so the next rebuild of the pager can return to this tab.
                ZJTManager.getInstance().selectSubjectPosition=position;//记录科目的选择位置
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {}

    @Override
    public void onConstructUnitData(String data, boolean silent, String token) {
        // Every lookup below reads from this object, so it must be parsed before the top bar is
        // filled.
        unitObject= JsonUtil.toJSONObject(data);

        //设置“返回”图标
        String icon = JsonUtil.getJsonData(unitObject, "data.topbar." + "btn_left.icon");
        String s = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(s, Style.black1, ivBack);

        //设置标题
        String title = JsonUtil.getJsonData(unitObject, "data.topbar." + "title");
        tvTitle.setText(title);

        // Key of the user's chosen subject group; setHomeTitle uses it to pick the group title,
        // and the adapter receives it too.
        String subjectgroup_areakey = Pdu.dp.get("p.user.setting.subjectgroup");
        //设置科目组标题
        setHomeTitle(Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup"), subjectgroup_areakey);
        //设置选择学科组按钮图标
        String subgroup_btn_icon = JsonUtil.getJsonData(unitObject, "data.topbar.area_subjectgroup." + "btn.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(subgroup_btn_icon), Style.gray2, ivSelectSubject);
        //设置选择学科组按钮cmd数据
        subgroupCmdType = JsonUtil.getJsonData(unitObject, "data.topbar.area_subjectgroup." + "btn.cmd_click.cmdType");
        subgroupParam = JsonUtil.getJsonData(unitObject, "data.topbar.area_subjectgroup." + "btn.cmd_click.param");

        //设置我的课按钮颜色
        Drawable d2 = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.arrow_r, null), Style.themeA1);
        ivAll.setBackground(d2);
        tvMy.setTextColor(Style.themeA1);

        //设置我的课按钮的文字
        String text = JsonUtil.getJsonData(unitObject, "data.topbar." + "subject.btn.label");
        tvMy.setText(text);
        //设置我的课按钮cmd数据
        courseCenterCmd = JsonUtil.getJsonData(unitObject, "data.topbar." + "subject.btn.cmd_click.cmdType");
        courseCenterParam = JsonUtil.getJsonData(unitObject, "data.topbar." + "subject.btn.cmd_click.param");

        //得到科目值，拆分成各个选项卡
        String s1 = Pdu.dp.get("p.user.setting.subject");
        //得到area_list.data
        String data2 = JsonUtil.getJsonData(unitObject, "data.area_list");
        // The comma-separated subject setting becomes one tab per item, e.g. "a,b,c" gives three
        // tabs; a null setting would make split throw NullPointerException.
        String[] split = s1.split(",");

        // Keeps every subject page alive off screen, so switching tabs does not recreate them;
        // with three subjects the limit is 3.
        viewPager.setOffscreenPageLimit(split.length);

        // Only the first call styles the tab strip and links it to the pager; later calls keep
        // that link.
        if (adapter == null) {
            tabLayout.setTextBold(2);
            tabLayout.setTextUnselectColor(Style.black1);
            tabLayout.setTextSelectColor(Style.themeA1);
            tabLayout.setIndicatorColor(Style.themeA1);

            adapter = new QuestionSetListPagerAdapter(getSupportFragmentManager(), data2, split,subjectgroup_areakey);
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
        }
        // A new adapter is set on every call, so the latest payload and settings reach the pages;
        // notifyDataSetChanged below makes the tab strip redraw its tabs.
        adapter = new QuestionSetListPagerAdapter(getSupportFragmentManager(), data2,split,subjectgroup_areakey);
        viewPager.setAdapter(adapter);

        //页面切换时保持原选择的科目
        int selectSubjectPosition=0;
        // When the subject list has changed, the saved index may point past the new tabs, so the
        // flag is cleared and tab 0 is shown. Otherwise the index last written by onPageSelected
        // is restored.
        if(ZJTManager.getInstance().subjectIsUpdata){//科目已更新，回到第一个选项卡
            ZJTManager.getInstance().subjectIsUpdata=false;
            selectSubjectPosition=0;
        }else {
            //页面切换数据不清空
            selectSubjectPosition=ZJTManager.getInstance().selectSubjectPosition;
        }
        tabLayout.setCurrentTab(selectSubjectPosition);
        tabLayout.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        constructUnitData();
    }

    @Override
    public void reload(String reloadData) {

    }

    @Override
    public void doBusiness() {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_my, R.id.tabMenu})
    public void onViewClicked(View view) {
        // Each button runs its own command pair; the back area only closes the activity.
        switch (view.getId()) {
            case R.id.tabMenu://切换学科组
                Pdu.cmd.run(context, subgroupCmdType, subgroupParam);
                break;
            case R.id.tv_my://我的课按钮
                Pdu.cmd.run(context, courseCenterCmd, courseCenterParam);
                break;
            case R.id.ll_topbar_Left:
                finish();
                break;
        }
    }

    /**
     * 主页标题
     */
    private void setHomeTitle(JSONArray sta, String s) {
        // The loop takes the first child, in any group, whose key ends with s, e.g. key "g.k1"
        // matches s "k1". It shows that child's shortname, or its name when shortname is empty.
        // brk carries the match out of both loops; with no match tabTitle keeps its old text.
        for (int i = 0; i < sta.size(); i++) {
            JSONObject sjobj = sta.getJSONObject(i);
            if (sjobj != null) {
                JSONArray arr = sjobj.getJSONArray("child");
                boolean brk = false;
                for (int k = 0; k < arr.size(); k++) {
                    JSONObject objSta = arr.getJSONObject(k);
                    if ((objSta != null) && (objSta.getString("key").endsWith(s))) {
                        String sn = objSta.getString("shortname");
                        if (sn.equals("")) {
                            sn = objSta.getString("name");
                        }
                        tabTitle.setText(sn);
                        brk = true;
                        break;
                    }
                }
                if (brk) {
                    break;
                }
            }
        }

        // The loop shows the name of the area whose key equals the user's area setting. The key
        // "all" hides the name and its marker line, while any other key shows both; with no match
        // both views stay as they were.
        String area_areakey = Pdu.dp.get("p.user.setting.area");
        JSONArray areaArray = Pdu.dp.getJsonArray("p.area.area");
        for (int i = 0; i < areaArray.size(); i++) {
            JSONObject obj = areaArray.getJSONObject(i);
            String key = obj.getString("key");
            if (!key.equals(area_areakey)) {
                continue;
            }
            String name = obj.getString("name");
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
