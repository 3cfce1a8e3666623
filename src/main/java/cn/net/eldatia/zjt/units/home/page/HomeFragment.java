/*
 * Hosts the home screen: a top bar with the subject-group title and two icon buttons, above a
 * tabbed ViewPager whose pages come from HomePagerAdapter. onResume, setUserVisibleHint and
 * selectSubItem all lead to doConstruct. doConstruct builds only when the view is bound and the
 * fragment is resumed and visible. If the ZJTManager update flag is still false, a background
 * thread waits for it and a Handler picks the build up again. onConstructUnitData fills the top
 * bar from the unit JSON, rebuilds the pager from the user's subjects, and then requests hot
 * content for the "all" page.
 */
package cn.net.eldatia.zjt.units.home.page;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.BaseUnitFragment;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.units.home.adapter.page.HomePagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.FixAppBarLayoutBehavior;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 首页
 */
public class HomeFragment extends BaseUnitFragment {
    private static final String TAG = "HomeFragment";

    @BindView(R.id.fl_progress)
    FrameLayout flProgress;
    @BindView(R.id.home_tabtitle)
    TextView homeTabtitle;
    @BindView(R.id.home_tabmenu)
    LinearLayout homeTabmenu;
    @BindView(R.id.home_tab)
    SlidingTabLayout homeTab;
    @BindView(R.id.home_image1)
    ImageView homeImage1;
    @BindView(R.id.iv_select_subject)
    ImageView ivSelectSubject;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.btn_select)
    StateButton btnSelect;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;

    private HomePagerAdapter homePagerAdapter;

    private View view;
    /**
     * Set once views are bound in onCreateView. doConstruct refuses to build before that, because
     * onConstructUnitData writes to the bound views.
     */
    private boolean uiBind;
    /**
     * Filled from the unit JSON in onConstructUnitData and run when the tab menu is tapped; they
     * are null until the first build.
     */
    private String subgroupCmdType;
    private String subgroupParam;
    /**
     * Filled from the unit JSON and run when the subject icon is tapped; they are null until the
     * first build.
     */
    private String subjectCmdType;
    private String subjectParam;
    private int curSelectPosition = 0;
    private String curSubjectGroup = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_zjt, null);
        ButterKnife.bind(this, view);
        uiBind = true;
        initData();
        initView();
        return view;
    }

    private void initView() {
        // The cast holds only while the app bar sits directly in a CoordinatorLayout. The
        // replacement behavior is set before any scrolling happens.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        layoutParams.setBehavior(new FixAppBarLayoutBehavior(getActivity()));
        homeTabmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(getActivity(), subgroupCmdType, subgroupParam);
            }
        });

        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the "all" page, so page n maps to subject index n-1. For example,
                // selecting page 3 stores 2, which onConstructUnitData turns back into tab 3.
                // Selecting page 0 leaves the stored index unchanged.
                if (position > 0) {
                    ZJTManager.getInstance().selectSubjectPosition = position - 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        homeImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(getActivity(), subjectCmdType, subjectParam);
            }
        });
        btnSelect.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnSelect.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a click-event JSON for the user_subjectgroup key and runs it as an
                // openUnit command.
                String param = CommonUtil.genClickEventJson("user_subjectgroup", null,null);
                Pdu.cmd.run(getActivity(),"openUnit",param);
            }
        });
    }

    /**
     * doConstruct still applies its checks, so a call while the fragment is hidden or not yet
     * bound only stores the position.
     */
    public void selectSubItem(int position) {
        curSelectPosition = position;
        doConstruct();
    }

    @Override
    public void onResume() {
        super.onResume();
        doConstruct();
    }

    public void doConstruct() {
        // Visibility is checked as well as isResumed for hosts that resume fragments which are not
        // on screen. uiBind covers setUserVisibleHint arriving before onCreateView.
        if (isResumed() && getUserVisibleHint() && uiBind) {
            if (!ZJTManager.getInstance().DP_UPDATA) {
                // Each call made while the flag is false starts its own waiting thread, and each
                // of those threads later triggers one build.
                new Thread(runnable).start();
                return;
            }
            constructUnitData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            doConstruct();
        }
    }

    // Waits until the data provider has finished updating, then builds the unit on the UI thread
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Re-reads the shared flag in a loop. The thread finishes only after the flag turns
            // true.
            boolean is = ZJTManager.getInstance().DP_UPDATA;
            while (!is) {
                is = ZJTManager.getInstance().DP_UPDATA;
            }
            // The message carries nothing; handleMessage ignores its contents and just builds.
            Message message = new Message();
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            constructUnitData();
        }
    };

    @Override
    public void reload(String param) {

    }

    @Override
    public void onConstructUnitData(String cacheData, boolean isRemote, String param) {

        // A pending command stored in ZJTManager takes priority. If one is set and its parameter
        // does not target the home unit, it runs once and is cleared so the next build does not
        // run it again, and home content is not built this time. A command aimed at the home unit
        // falls through and stays stored.
        if (!TextUtils.isEmpty(ZJTManager.getInstance().CMD_TYPE) &&
                !ZJTManager.getInstance().CMD_TYPE.equals("") &&
                !ZJTManager.getInstance().CMD_PARAM.contains("{\"unitKey\":\"home\"}")) {
            Pdu.cmd.run(getActivity(), ZJTManager.getInstance().CMD_TYPE,
                    ZJTManager.getInstance().CMD_PARAM);
            ZJTManager.getInstance().CMD_PARAM = "";
            ZJTManager.getInstance().CMD_TYPE = "";
            return;
        }

        JSONObject data = JsonUtil.toJSONObject(cacheData);
        // The user's chosen group key. An empty value means no group is chosen yet, and the title
        // then shows a prompt to choose a study plan.
        String subjectGroup = Pdu.dp.get("p.user.setting.subjectgroup");

        appbar.setVisibility(View.VISIBLE);
        // Icon names from the unit JSON are mapped through the app style before binding. The
        // subject-group icon is bound with Style.gray2 as its color, and the subject icon is bound
        // without one.
        String img = JsonUtil.getJsonData(data, "data.topbar.area_subjectgroup." +
                "btn.icon");
        img = SkbApp.style.iconStr(img);
        CommonUtil.bindImgWithColor(img, Style.gray2, ivSelectSubject);
        subgroupCmdType = JsonUtil.getJsonData(data, "data.topbar.area_subjectgroup." +
                "btn.cmd_click.cmdType");
        subgroupParam = JsonUtil.getJsonData(data, "data.topbar.area_subjectgroup." +
                "btn.cmd_click.param");

        img = JsonUtil.getJsonData(data, "data.topbar.subject.btn.icon");
        img = SkbApp.style.iconStr(img);
        CommonUtil.bindImg(img, homeImage1);
        subjectCmdType = JsonUtil.getJsonData(data, "data.topbar.subject.btn.cmd_click.cmdType");
        subjectParam = JsonUtil.getJsonData(data, "data.topbar.subject.btn.cmd_click.param");

        if (subjectGroup.equals("")) {
            homeTabtitle.setText("选择学习计划");
        } else {
            // The provider's group tree, searched by setHomeTitle for the chosen group's display
            // name.
            JSONArray array = Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup");

            setHomeTitle(array, subjectGroup);
        }

        // Comma-separated subject keys. For example, "a,b,c" gives three subject pages plus the
        // "all" page; an empty or missing value gives none.
        String subjects = Pdu.dp.get("p.user.setting.subject");

        String blocks_config = JsonUtil.getJsonData(data, "data.blocks_config");

        String[] kmLists = new String[0];

        if (!TextUtils.isEmpty(subjects)) {
            kmLists = subjects.split(",");
        }


        // Keeps every page alive: one per subject plus the "all" page, so 3 subjects give a limit
        // of 4.
        homeViewpager.setOffscreenPageLimit(kmLists.length + 1);

        // Tab styling and linking the tab strip to the pager happen only the first time an adapter
        // is made.
        if (homePagerAdapter == null) {
            homeTab.setTextBold(2);
            homeTab.setTextUnselectColor(Style.gray2);
            homeTab.setTextSelectColor(Style.themeA1);
            homeTab.setIndicatorColor(Style.themeA1);
            homeTab.setTabPadding(16);

            homePagerAdapter = new HomePagerAdapter(getChildFragmentManager(),
                    blocks_config, kmLists, subjectGroup);
            homeViewpager.setAdapter(homePagerAdapter);
            homeTab.setViewPager(homeViewpager);
        }
            // A new adapter replaces the pager's adapter on every build, so the pages follow the
            // current subject list, group and blocks config.
            homePagerAdapter = new HomePagerAdapter(getChildFragmentManager(),
                    blocks_config, kmLists, subjectGroup);
            homeViewpager.setAdapter(homePagerAdapter);


        // Tab 1 is the first subject page. After a subject change the selection resets to it and
        // the flag is cleared. Otherwise the index saved by onPageSelected is restored; a saved
        // index 2 selects tab 3.
        int position = 1;
        if (ZJTManager.getInstance().subjectIsUpdata) {
            position = 1;
            ZJTManager.getInstance().subjectIsUpdata = false;
        } else {
            position = 1 + ZJTManager.getInstance().selectSubjectPosition;
        }
        homeTab.setCurrentTab(position);
        homeTab.notifyDataSetChanged();

        // Runs after the pager is rebuilt, because the response is passed to the "all" page
        // through homePagerAdapter.setAllFragment.
        getHomeData();
        flProgress.setVisibility(View.GONE);
    }

    /**
     * Requests home/hot_content and takes recommend, active_recommend and hot_adv out of its rt
     * object. Each is read in its own try, so a failure leaves only that one null. If rt is
     * absent, data is null, all three reads throw and are caught, and all three reach
     * setAllFragment as null.
     */
    private void getHomeData() {
        Api api_HomeData = new Api("home", "hot_content",
                "", new ApiCallBack() {
            @Override
            public void onResponse(String rs, boolean isRemote) {
                JSONObject object = JsonUtil.toJSONObject(rs);
                if (object != null) {
                    JSONObject data = object.getJSONObject("rt");
                    JSONObject recommand = null, active = null, hot_adv = null;
                    try {
                        recommand = data.getJSONObject("recommend");
                    } catch (Exception e) {

                    }
                    try {
                        active = data.getJSONObject("active_recommend");
                    } catch (Exception e) {

                    }
                    try {
                        hot_adv = data.getJSONObject("hot_adv");
                    } catch (Exception e) {

                    }
                    homePagerAdapter.setAllFragment(recommand, active,hot_adv);
                }
                // Hidden whether or not the response parsed; a null parse skips setAllFragment.
                flProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError(String err) {
                // On error the overlay is hidden and the error text is shown to the user.
                flProgress.setVisibility(View.GONE);
                Alert.open(err);
            }
        }, getActivity());
        api_HomeData.request();
    }

    /**
     * Puts a drop-down arrow left of tab 1's title, using the theme color when position is 1 and
     * gray otherwise. It needs at least two tabs so that index 1 exists.
     */
    private void setHomeTabLeftIcon(int position) {
        int count = homeTab.getTabCount();
        if (count > 1) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_baseline_arrow_drop_down_24);
            int color = position == 1 ? Style.themeA1 : Style.gray2;
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            TextView textView = homeTab.getTitleView(1);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Walks each group's child list and shows the first child whose key ends with the chosen group
     * key, using shortname and falling back to name when shortname is empty. The flag stops the
     * outer loop after a match. If nothing matches, the title keeps its previous text.
     */
    private void setHomeTitle(JSONArray jsonArray, String subjectGroup) {
        boolean is = true;
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject group = jsonArray.getJSONObject(i);
            if (group != null) {
                JSONArray array = group.getJSONArray("child");
                for (int j = 0; j < array.size(); j++) {
                    JSONObject object = array.getJSONObject(j);
                    if (object != null) {
                        String key = object.getString("key");
                        if (key.endsWith(subjectGroup)) {
                            String subject = object.getString("shortname");
                            if (subject.equals("")) {
                                subject = object.getString("name");
                            }
                            homeTabtitle.setText(subject);
                            is = false;
                            break;
                        }
                    }
                }
                if (!is) {
                    break;
                }
            }
        }
    }

    private void initData() {

    }
}
