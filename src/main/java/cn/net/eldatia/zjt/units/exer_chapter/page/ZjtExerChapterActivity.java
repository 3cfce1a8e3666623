/*
 * Runs the chapter-exercise screen with a top bar and tabs, one tab per selected subject. On every
 * resume, onResume calls constructUnitData, and onConstructUnitData takes the unit JSON as a
 * string. It fills the top bar from that JSON and from Pdu.dp, stores the tap commands, and sets a
 * fresh pager adapter. The selected tab index is kept in the ZJTManager singleton: the page
 * listener writes it, and each rebuild reads it back. reset_data posts a "reset_data" request for
 * the page at reset_index and reloads that page on success.
 */
package cn.net.eldatia.zjt.units.exer_chapter.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.NotProguard;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.exer_chapter.adapter.ZjtExerChapterPagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class ZjtExerChapterActivity extends BaseActivity {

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
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.home_image1)
    ImageView homeImage1;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    //布局文件对象
    public JSONObject unitObject;

    /**
     * Used by postRestData as an adapter position, so it must be below the current page count when
     * reset_data runs.
     */
    public int reset_index = 0; //正在准备要重置 的页面
    /**
     * Command type and parameter pairs are filled by onConstructUnitData and read by
     * onViewClicked; they stay null until the first construct.
     */
    private String subjectCmdType, subjectParam;
    private String subgroupCmdType, subgroupParam;
    private ZjtExerChapterPagerAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter_zjt;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saved in the singleton so the same tab can be selected again after the next
                // rebuild.
                ZJTManager.getInstance().selectSubjectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on each resume lets subject or group changes made on another screen show up
        // on return.
        constructUnitData();
    }

    /**
     * 重载 constructUnitData 并完成相关实现.
     */
    @Override
    public void onConstructUnitData(String rets, boolean isNet, String error) {

        unitObject = JsonUtil.toJSONObject(rets);
        String title = JsonUtil.getJsonData(unitObject, "data.topbar.title");
        tvTitle.setText(title);
        //选题--科目groupKey
        String subjectgroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        JSONArray subjectgroupArray = Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup");

        //给HomeTabTitle赋值
        setHomeTitle(subjectgroupArray, subjectgroupKey);

        String btnLeftIcon = JsonUtil.getJsonData(unitObject, "data.topbar.btn_left.icon");
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        CommonUtil.bindImg(btnLeftIcon, ivTopbarLeft);

        //显示选题图标
        String areaSubjectKey = "data.topbar.area_subjectgroup.";
        String subjectGroupIcon = JsonUtil.getJsonData(unitObject, areaSubjectKey + "btn.icon");
        subjectGroupIcon = SkbApp.style.iconStr(subjectGroupIcon);
        CommonUtil.bindImgWithColor(subjectGroupIcon, Style.gray2, ivSelectSubject);

        //存储选题的跳转数据
        subgroupCmdType = JsonUtil.getJsonData(unitObject, areaSubjectKey + "btn.cmd_click.cmdType");
        subgroupParam = JsonUtil.getJsonData(unitObject, areaSubjectKey + "btn.cmd_click.param");

        //科目选择图标
        String btnIcon = JsonUtil.getJsonData(unitObject, "data.topbar.subject.btn.icon");
        btnIcon = SkbApp.style.iconStr(btnIcon);

        CommonUtil.bindImg(btnIcon, homeImage1);

        //存储科目的跳转数据
        subjectCmdType = JsonUtil.getJsonData(unitObject, "data.topbar.subject.btn.cmd_click.cmdType");
        subjectParam = JsonUtil.getJsonData(unitObject, "data.topbar.subject.btn.cmd_click.param");

        //科目
        String subjectKey = "p.user.setting.subject";
        String subjectStr = Pdu.dp.get(subjectKey);

        // A comma list such as "a,b" gives ["a","b"]; an empty string gives one empty key, which
        // matches no stored subject.
        String[] subjects = subjectStr.split(",");
        // With the limit equal to the subject count, every page stays alive instead of being
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(subjects.length);
        // The tab styling and tabLayout.setViewPager run only on the first build.
        if (adapter == null) {
            //字体加粗
            tabLayout.setTextBold(2);
            //Tab字体间隔
            tabLayout.setTabPadding(16);
            //未选择的字体颜色
            tabLayout.setTextUnselectColor(Style.black1);
            //选中的字体颜色
            tabLayout.setTextSelectColor(Style.themeA1);
            //滑动选择item的时候，下方指示器的颜色
            tabLayout.setIndicatorColor(Style.themeA1);
            //ViewPage和tab适配
            adapter = new ZjtExerChapterPagerAdapter(getSupportFragmentManager(), subjects, subjectgroupKey);
            viewPager.setAdapter(adapter);
            //设置ViewPager
            tabLayout.setViewPager(viewPager);
        }
        // An adapter is built and set on every call, so the pages always reflect the current
        // subjects and group.
        adapter = new ZjtExerChapterPagerAdapter(getSupportFragmentManager(), subjects, subjectgroupKey);
        viewPager.setAdapter(adapter);
        int selectPosition;

        // When the subjects have changed, the first tab is chosen and the flag is cleared, so
        // later resumes restore the saved position instead.
        if (ZJTManager.getInstance().subjectIsUpdata) {
            selectPosition = 0;
            ZJTManager.getInstance().subjectIsUpdata = false;
        } else {
            selectPosition = ZJTManager.getInstance().selectSubjectPosition;
        }
        //默认选中
        tabLayout.setCurrentTab(selectPosition);
        //数据改变后一定要调用.
        tabLayout.notifyDataSetChanged();
    }

    /**
     * 给Title处赋值
     */
    private void setHomeTitle(JSONArray subjectgroupArray, String key) {

        // Set on the first match so the outer loop can stop too; only the first matching child
        // sets the title.
        boolean next = false;
        //给科目选择赋值
        for (int i = 0; i < subjectgroupArray.size(); i++) {
            JSONObject jsonObject = subjectgroupArray.getJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            JSONArray childArray = jsonObject.getJSONArray("child");
            for (int k = 0; k < childArray.size(); k++) {
                JSONObject childObject = childArray.getJSONObject(k);
                if (childObject == null) {
                    continue;
                }
                String keyField = childObject.getString("key");
                // The key is matched by suffix, so a child key "x.math" matches the setting
                // "math".
                if (!keyField.endsWith(key)) {
                    continue;
                }
                String shortName = childObject.getString("shortname");
                // An empty shortname falls back to the name, as in the adapter.
                if (shortName.equals("")) {
                    shortName = childObject.getString("name");
                }
                tabTitle.setText(shortName);
                next = true;
                break;
            }
            if (next) {
                break;
            }
        }

        //地域
        String areaKey = "p.user.setting.area";
        // Only the first area whose key equals the user's setting is used; if none matches, the
        // label keeps its previous text and visibility.
        String areaStr = Pdu.dp.get(areaKey);
        JSONArray areaArray = Pdu.dp.getJsonArray("p.area.area");

        //给地域选择赋值
        for (int j = 0; j < areaArray.size(); j++) {
            JSONObject jsonObject = areaArray.getJSONObject(j);
            String keyField = jsonObject.getString("key");
            if (!keyField.equals(areaStr)) {
                continue;
            }
            String name = jsonObject.getString("name");
            locationText.setText(name);
            // The "all" area hides both the location label and its divider.
            if (keyField.equals("all")) {
                locationText.setVisibility(View.GONE);
                homeTabmarkline.setVisibility(View.GONE);
            } else {
                locationText.setVisibility(View.VISIBLE);
                homeTabmarkline.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void reload(String rets) {
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tabMenu, R.id.home_image1})
    public void onViewClicked(View view) {
        // Each tap either closes the screen or runs the command pair stored during the last
        // construct.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                ZjtExerChapterActivity.this.finish();
                break;
            case R.id.tabMenu:
                //执行选题的跳转命令
                Pdu.cmd.run(activity, subgroupCmdType, subgroupParam);
                break;
            case R.id.home_image1:
                //执行科目的跳转命令
                Pdu.cmd.run(activity, subjectCmdType, subjectParam);
                break;
        }
    }

    /**
     * The passed activity is cast, so it must be a ZjtExerChapterActivity, and the reset runs on
     * that instance rather than necessarily on this one.
     */
    @NotProguard
    public void reset_data(Activity activity) {
        ZjtExerChapterActivity zjtExerChapterActivity = (ZjtExerChapterActivity) activity;
        zjtExerChapterActivity.postRestData();
    }

    private void postRestData() {
        // getItem throws if reset_index is out of range; the cast holds because the adapter only
        // creates ZjtExerChapterFragment pages.
        final ZjtExerChapterFragment fragment = (ZjtExerChapterFragment) adapter.getItem(reset_index);

        JSONObject param = new JSONObject();
        param.put("point", fragment.pointf);
        param.put("subject_key", fragment.subject_key);

        // The loading indicator is finished in both the response and the error callback.
        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String rets, boolean isNet) {
                loading.finish();

                JSONObject obj = JsonUtil.toJSONObject(rets);

                if (obj != null) {
                    // The response is expected as rt.s (success flag) and rt.d.msg; the message is
                    // shown whatever the flag says.
                    JSONObject d = obj.getJSONObject("rt");

                    String msg = d.getJSONObject("d").getString("msg");
                    boolean s = d.getBooleanValue("s");

                    Alert.open(msg);

                    // Only on success is the page reloaded and passivecmd run.
                    if (s) {
                        fragment.initData();
                        passivecmd();
                    }
                } else {
                    // A reply that does not parse to an object gets a generic busy message.
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();

                Alert.open(error);
            }
        }, this);
        api.request();
    }
}
