/*
 * Shows one course's detail page: a header, school info, tabbed content pages and a bottom popup
 * of actions for an exercise set. initView styles the views and builds the popup, and
 * onConstructUnitData fills them from two JSON sources. One is page configuration (topbar, popup
 * buttons, confirm dialog, exercise command). The other is course data read from Pdu.dp under
 * "p.course." plus the course number. That number, taken from unit.constructParam into the field
 * no, is the key for the view count, browse record, favorite toggle and share link. A tap on an
 * exercise list row stores qvNo, which the do-exercise command and the reset request then use.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.IntroBean;
import cn.net.eldatia.zjt.model.PopOptionsBtnBean;
import cn.net.eldatia.zjt.pdu.utils.NotProguard;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.pdu.widget.Confirm;
import cn.net.eldatia.zjt.ui.ScoreActivity;
import cn.net.eldatia.zjt.ui.adapter.PopOptionsAdapter;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_course.User_course;
import cn.net.eldatia.zjt.units.user_course.adapter.CourseDetailPagerAdapter;
import cn.net.eldatia.zjt.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.EasyShapeUtils;
import cn.net.eldatia.zjt.utils.ImageLoad;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.ScreenUtils;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;
import cn.net.eldatia.zjt.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registers itself both as the exercise list fragment's click listener and as the popup adapter's
 * item listener, so row taps and popup button taps both come back into this activity.
 */
public class UserCourseDetailActivity extends BaseActivity implements UserCourseExerListFragment.ExerListOnClickListener, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.stl_label)
    SlidingTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPagerForScrollView vpContent;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Built on the first load that has intro entries; later loads only swap its intro data.
     */
    private CourseDetailPagerAdapter pagerAdapter;
    private PopupWindow popupWindow;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Taken from pagerAdapter after it is built and null until then, so each use is null-checked.
     */
    private UserCourseExerListFragment courseExerListFragment;
    /**
     * Set by onExerListClick and sent as qvid by postRestData; it stays null until an exercise row
     * has been tapped.
     */
    private String qvNo;
    private TextView tvPopTitle;
    private int screenHeight;
    /**
     * Command and parameter JSON for the do-exercise button, read from page config; doexerParam
     * gets its qvid node rewritten on each row tap.
     */
    private String doexerCmdType;
    private String doexerParam;
    /**
     * Title and button array (kept as JSON text) for the confirm dialog shown before a reset; the
     * text is passed unchanged to Confirm.open.
     */
    private String confirmTitle;
    private String confirmBtns;
    String school_no;
    // 是否已收藏
    private boolean isCollect = false;

    /**
     * Command run by the topbar left button, filled only in the page-config branch of
     * onConstructUnitData.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Course number read from unit.constructParam; it keys the course record lookup, the favorite
     * check and every request this page sends.
     */
    private String no;

    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;

    @BindView(R.id.iv_right_1)
    ImageView ivRight1;
    @BindView(R.id.iv_right_2)
    ImageView ivRight2;

    @BindView(R.id.ll_cache)
    LinearLayout llCache;

    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    /**缓存打开对应口令参数**/
    private String btn_cache_cmdType;
    /**
     * Rewritten with the course number on each cache click before the command runs.
     */
    private String btn_cache_param;

    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_view_num)
    TextView tvViewNum;

    /**
     * name, logo and summary feed the header and are also handed to the score screen.
     */
    private String name;
    private String logo;
    @BindView(R.id.top_course_logo)
    View topbarUnderline;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_school)
    RelativeLayout rl_school;
    @BindView(R.id.tv_sup_name)
    TextView tvSupName;
    @BindView(R.id.tv_school_total)
    TextView tvSchoolTotal;
    @BindView(R.id.tv_sup_summary)
    TextView tvSupSummary;
    private String summary;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * 字体
     **/
    private int sp32;
    /**
     * Font sizes from SkbApp.style.fontsize, set in initData; initView applies them, so they would
     * still be 0 if initView ran before initData.
     */
    private int sp24;
    /**
     * 返回参数
     **/
    private String back_url;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_detail_zjt;
    }



    /**
     * Styles the static views, links tabs to pager and builds the action popup with its adapter;
     * content arrives later through onConstructUnitData.
     */
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // 图标
        CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.gray2, ivRight1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("share"), Style.gray2, ivRight2);
        topbarUnderline.setBackgroundColor(Style.gray4);
        // 上课时间
        tvTime.setTextColor(Style.themeA1);
        // 课程评分
        tvScore.setTextColor(Style.themeA1);

        llAreaInfo.setBackgroundColor(Style.white1);
        // 标题
        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.black1);
        // 副标题
        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray2);
        // 浏览人數
        tvView.setTextColor(Style.gray2);
        tvView.setTextSize(sp24);
        // 自定义TabBar
        stlLabel.setTextBold(2);
        stlLabel.setTextUnselectColor(Style.gray2);
        stlLabel.setTextSelectColor(Style.themeA1);
        stlLabel.setIndicatorColor(Style.themeA1);
        stlLabel.setTabPadding(16);
        // 课程评价
        tvEvaluate.setTextColor(Style.themeA1);
        tvEvaluate.setPadding(16, 0, 16, 0);
        // 绑定滑动
        stlLabel.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab selection moves the pager; the link in the other direction is made by
                // stlLabel.setViewPager once an adapter exists.
                vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Only onPageScrolled does work: on each scroll frame it passes the index of the leftmost
        // visible page to resetHeight.
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                vpContent.resetHeight(i);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Keeps up to five pages on each side of the current one alive, so the list fragments that
        // reload refreshes are not destroyed when the user changes tabs.
        vpContent.setOffscreenPageLimit(5);

        // topbar的按钮
        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs whatever command the page config supplied; before that config is applied
                // both values are null.
                Pdu.cmd.run(context, topbar_btn_left_cmdType, topbar_btn_left_param);
            }
        });
        // topbar的按钮
        ivRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state: true sends a delete request, false sends an add.
                postCourseCollect(isCollect);
            }
        });
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        // 切角
        EasyShapeUtils.setShapeCorner_Color(tv_school, Style.themeA1, new float[]{0, 0, 15, 15, 15, 15, 0, 0});


        screenHeight = ScreenUtils.getScreenHeight();
        // 设置弹框内容
        @SuppressLint("InflateParams") View popView = View.inflate(this, R.layout.view_pop_exer_options_zjt, null);
        LinearLayout llTitle = (LinearLayout) popView.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) popView.findViewById(R.id.tv_pop_title);

        EasyRecyclerView ervBtn = (EasyRecyclerView) popView.findViewById(R.id.erv_btn);
        llTitle.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The button list height is 15% of the screen height whatever the button count, e.g. 1920
        // px gives (int)(1920 * 0.15) = 288 px.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15F)));
        // One-pixel dividers in gray4, inset 44 dp on the left and not at all on the right.
        ervBtn.addItemDecoration(new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0));
        // The first call creates the adapter and attaches it to the list; a later call only
        // refreshes the existing adapter and does not attach it to the newly inflated list.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);
        // 初始化PopupWindow
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // A non-null background together with focusable and outside-touchable lets taps outside
        // the popup, or the back key, close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity after the dimming applied in showPopWin, however
                // the popup was closed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0F;
                getWindow().setAttributes(lp);
            }
        });
        /** 课程评分 **/
        tvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the course details and unit key to the score screen with request code 100.
                startActivityForResult(new Intent(UserCourseDetailActivity.this, ScoreActivity.class)
                        .putExtra("logo", logo)
                        .putExtra("no", no)
                        .putExtra("name", name)
                        .putExtra("key", unit.unitKey)
                        .putExtra("summary", summary), 100);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sizes come from the style's font scale for the design values 24 and 32.
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
    }

    @Override
    public void doBusiness() {
        constructUnitData(SERVER);
    }

    /**
     * Closes the popup, then fetches view count and average score for the course (type "1") and
     * shows them. A blank field leaves its text as it was; a response that is not JSON shows a
     * busy alert instead.
     */
    private void getSeeNum() {
        if (popupWindow != null) popupWindow.dismiss();
        JSONObject updateParams = new JSONObject();
        updateParams.put("no", no);
        updateParams.put("type", "1");
        new Api(unit.unitKey, "see_num", updateParams.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String rt, boolean success) {
                JSONObject resp = JsonUtil.toJSONObject(rt);
                if (null != resp) {
                    JSONObject data = resp.getJSONObject("rt");
                    if (!TextUtils.isEmpty(data.getString("view_num"))) {
                        tvView.setText(data.getString("view_num") + "人浏览过");
                    }
                    if (!TextUtils.isEmpty(data.getString("avg_score"))) {
                        tvScore.setText("课程评分：" + data.getString("avg_score"));
                    }
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String rt) {
                Alert.open(rt);
            }
        }, this).request();
    }

    /**
     * When format is true only fields from the server response in sourceData are applied (expiry
     * time and cache button); otherwise page config and stored course data fill the page. Both
     * paths end by recording a browse and refreshing view count and score.
     */
    @Override
    public void onConstructUnitData(String pageData, boolean format, String sourceData) {
        if (format) {
            JSONObject respJson = JsonUtil.toJSONObject(sourceData);
            // 选课时间和截止日期
            String time = JsonUtil.getJsonData(respJson, "rt.d.expiry");
            tvTime.setText(time);
            // 是否显示缓存图标
            String live_cache = JsonUtil.getJsonData(respJson, "rt.d.live_cache");
            String vod_cache = JsonUtil.getJsonData(respJson, "rt.d.vod_cache");
            // The cache button shows when either live_cache or vod_cache is "1"; any other value,
            // including a missing one, hides it.
            if (TextUtils.equals(live_cache, "1") || TextUtils.equals(vod_cache, "1")) {
                JSONObject pageDataJson = JsonUtil.toJSONObject(pageData);
                String btnCacheIcon = JsonUtil.getJsonData(pageDataJson, "data.pages.detail.area_info.btn_cache.icon");
                CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btnCacheIcon), Style.themeA1, ivCache);
                String btnCacheLabel = JsonUtil.getJsonData(pageDataJson, "data.pages.detail.area_info.btn_cache.label");
                tvCache.setText(btnCacheLabel);
                llCache.setVisibility(View.VISIBLE);
                btn_cache_cmdType = JsonUtil.getJsonData(pageDataJson, "data.pages.detail.area_info.btn_cache.cmd_click.cmdType");
                btn_cache_param = JsonUtil.getJsonData(pageDataJson, "data.pages.detail.area_info.btn_cache.cmd_click.param");
                llCache.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /** 点击缓存时传入课程编号 **/
                        btn_cache_param = Pdu.dp.updateNode(btn_cache_param,"options.constructParam.no",no);
                        Pdu.cmd.run(UserCourseDetailActivity.this, btn_cache_cmdType, btn_cache_param);
                    }
                });
            } else {
                llCache.setVisibility(View.GONE);
            }
        } else {
            JSONObject respJson = JsonUtil.toJSONObject(pageData);
            // Page-config branch: topbar command and title, then popup buttons, confirm dialog and
            // exercise command, then course, favorite and school data.
            topbar_btn_left_cmdType = JsonUtil.getJsonData(respJson, "data.pages.detail.topbar.btn_left.cmd_click.cmdType");
            topbar_btn_left_param = JsonUtil.getJsonData(respJson, "data.pages.detail.topbar.btn_left.cmd_click.param");
            String topbarTitle = JsonUtil.getJsonData(respJson, "data.pages.detail.topbar.title");
            tvTopbarTitle.setText(topbarTitle);
            tvTopbarTitle.setTextColor(Style.gray1);
            String btnLeftIcon = JsonUtil.getJsonData(respJson, "data.pages.detail.topbar.btn_left.icon");
            // 图标
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btnLeftIcon), Style.gray2, ivTopbarLeft);
            String questionBtnList = JsonUtil.getJsonData(respJson, "data.pages.detail.area_list.question_set");
            JSONObject questionBtnListJson = JsonUtil.toJSONObject(questionBtnList);
            // Without a question_set block the popup buttons, confirm dialog and exercise command
            // all keep their previous values.
            if (questionBtnListJson != null) {
                JSONObject area_left = questionBtnListJson.getJSONObject("area_left");
                JSONArray btnList = area_left.getJSONArray("btn_list");
                List<PopOptionsBtnBean> list = btnList.toJavaList(PopOptionsBtnBean.class);
                // Clearing first means a repeated load replaces the buttons instead of appending
                // to them.
                popOptionsAdapter.clear();
                popOptionsAdapter.addAll(list);
                // 确认弹框
                JSONObject confirmJson = questionBtnListJson.getJSONObject("confirm");
                // 标题
                confirmTitle = confirmJson.getString("title");
                // 弹出框按钮
                JSONArray btnsJson = confirmJson.getJSONArray("btns");
                // Kept as JSON text and passed unchanged to Confirm.open.
                confirmBtns = btnsJson.toJSONString();

                JSONObject area_right = questionBtnListJson.getJSONObject("area_right");
                JSONObject btn_doexercise = area_right.getJSONObject("btn_doexercise");
                // doexerCmdType keeps its old value when there is no do-exercise button, and
                // doexerParam also when there is no param object.
                if(btn_doexercise!=null){
                    JSONObject cmd_click = btn_doexercise.getJSONObject("cmd_click");
                    doexerCmdType = cmd_click.getString("cmdType");
                    JSONObject paramJson = cmd_click.getJSONObject("param");
                    if (paramJson != null) {
                        doexerParam = paramJson.toJSONString();
                    }
                }

            }
            JSONObject sourceJson = JsonUtil.toJSONObject(unit.constructParam);
            no = JsonUtil.getJsonData(sourceJson, "no");

            // Course record from the local data store, keyed by the course number; for no "12" the
            // path is p.course.12.
            String value = Pdu.dp.get("p.course."+no);
            Log.e("course_debug",value);
            JSONObject json = JsonUtil.toJSONObject(value);
            name = JsonUtil.getJsonData(json, "name");
            tvTitle.setText(name);
            logo = JsonUtil.getJsonData(json, "img");
            ImageLoad.load(context, ivLogo, logo);
            summary = JsonUtil.getJsonData(json, "summary");
            tvSubtitle.setText(summary);
            if(summary.equals("")){
                tvSubtitle.setVisibility(View.GONE);
            }

            String number = JsonUtil.getJsonData(json, "view_number");
            tvViewNum.setText(number);
            //是否已收藏课程
            JSONArray user_collect = Pdu.dp.getJsonArray("p.user.favorite.course");
            // Reset before the scan so a reload reflects removal from favorites; each stored entry
            // is compared as a string with no.
            isCollect = false;
            if (null != user_collect && user_collect.size() > 0) {
                for (int i = 0; i < user_collect.size(); i++) {
                    if (TextUtils.equals(user_collect.getString(i), no)) {
                        isCollect = true;
                        break;
                    }
                }
            }
            if (isCollect) {
                CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite_active"), Style.themeA2, ivRight1);
            } else {
                CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.gray2, ivRight1);
            }
			//托管机构信息
            school_no = JsonUtil.getJsonData(json, "school");
            // The course names its school by number; that school's name and address come from the
            // store under p.school. plus the number.
            JSONObject schoolobj = Pdu.dp.getJsonObject("p.school." + school_no);
            JsonUtil.getJsonData(schoolobj, "icon");
            String school_name = JsonUtil.getJsonData(schoolobj, "name");
            tvSupName.setText(school_name);
            // 托管机构地址
            String school_address = JsonUtil.getJsonData(schoolobj, "address");
            tvSupSummary.setText(school_address);
            JSONArray schools = JSONArray.parseArray(JsonUtil.getJsonData(json, "schools"));
            // A missing schools list shows a count of 0.
            int size = schools == null ? 0 : schools.size();
            tvSchoolTotal.setText(size + "");
            rl_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CourseSchoolActivity.class);
                    intent.putExtra("unit", new User_course());
                    // The raw schools JSON text is handed to the school screen.
                    intent.putExtra("schools", JsonUtil.getJsonData(json, "schools"));
                    startActivity(intent);
                }
            });
            // area_list entries become the course areas passed to the pager adapter along with the
            // intro tabs.
            List<CourseAreaBean> authList = JsonUtil.toJSONArray(JsonUtil.getJsonData(json, "area_list")).toJavaList(CourseAreaBean.class);
            JSONArray intro = json.getJSONArray("intro");
            if (intro != null) {
                List<IntroBean> introBeans = intro.toJavaList(IntroBean.class);
                // Tabs and pager are set up only when the course has at least one intro entry.
                if (introBeans.size() > 0) {
                    // The first load builds the adapter with the page's area_list config; later
                    // loads keep the same fragments and only replace intro data.
                    if (pagerAdapter == null) {
                        String areaData = JsonUtil.getJsonData(respJson, "data.pages.detail.area_list");
                        pagerAdapter = new CourseDetailPagerAdapter(getSupportFragmentManager(), introBeans, authList, unit.unitKey, no, areaData, "cs", vpContent);
                        vpContent.setAdapter(pagerAdapter);
                    } else {
                        pagerAdapter.setNewData(introBeans);
                    }
                    // Rebinding after each load keeps the tab titles in step with the adapter's
                    // pages.
                    stlLabel.setViewPager(vpContent);
                    courseExerListFragment = pagerAdapter.getCourseExerListFragment();
                    // Registers this activity so exercise row taps reach onExerListClick.
                    if (courseExerListFragment != null) {
                        courseExerListFragment.setExerListOnClickListener(this);
                    }

                }
            }

        }
        // Runs after either branch, so each call records a browse and refreshes the counts.
        postCourseBrowse();
        getSeeNum();
    }

    /**
     * Refreshes the live and vod lists from the adapter, then the exercise list, then runs
     * passivecmd; each list is skipped when its fragment is null.
     */
    @Override
    public void reload(String p_reloadTypes) {
        if (pagerAdapter != null) {

            UserCourseLiveListFragment userCourseLiveListFragment = pagerAdapter.getCourseLiveListFragment();
            if (userCourseLiveListFragment != null) {
                userCourseLiveListFragment.refreshList();
            }

            UserCourseVodListFragment userCourseVodListFragment = pagerAdapter.getCourseVodListFragment();
            if (userCourseVodListFragment != null) {
                userCourseVodListFragment.refreshList();
            }

        }
        if (courseExerListFragment != null) {
            courseExerListFragment.onRefresh();
        }
        passivecmd();
    }

    /**
     * The popup title is set before showing, and the qvid inside doexerParam is rewritten in the
     * same call, so it matches the tapped row before any popup button can be pressed.
     */
    @Override
    public void onExerListClick(String qvNo, String title) {
        this.qvNo = qvNo;
        tvPopTitle.setText(title);
        showPopWin();
        //qvid
        doexerParam = Pdu.dp.updateNode(doexerParam,"options.constructParam.qvid",qvNo);
    }

    /**
     * The button type picks the action: doexercise runs the stored command and closes the popup;
     * reset_data opens the confirm dialog and leaves the popup open; any other type does nothing.
     */
    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean popOptionsBtnBean = popOptionsAdapter.getItem(position);
        String btnType = popOptionsBtnBean.type;
        switch (btnType) {
            case "doexercise"://做题
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data"://重置，弹出对话框确认
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    /**
     * Takes the activity as a parameter, casts it to this class and starts the reset on that
     * instance, so the reset uses that instance's qvNo and exercise list.
     */
    @NotProguard
    public void reset_data(Activity activity) {
        UserCourseDetailActivity userCourseDetailActivity = (UserCourseDetailActivity) activity;
        userCourseDetailActivity.postRestData();
    }

    /**
     * Asks the server to clear answers for the exercise set in qvNo. The server message is shown
     * whenever a JSON response arrives; the exercise list refreshes only when rt.s is true, while
     * passivecmd runs either way.
     */
    private void postRestData() {
        if (popupWindow != null) popupWindow.dismiss();
        JSONObject updateParams = new JSONObject();
        updateParams.put("qvid", qvNo);
        loading.start();
        new Api(unit.unitKey, "reset_data", updateParams.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String rt, boolean success) {
                loading.finish();
                JSONObject resp = JsonUtil.toJSONObject(rt);
                if (null != resp) {
                    JSONObject data = resp.getJSONObject("rt");
                    JSONObject object = data.getJSONObject("d");
                    String logs = object.getString("msg");
                    boolean isSuccess = data.getBooleanValue("s");
                    //重置成功，刷新答题列表
                    Alert.open(logs);
                    if (isSuccess) {
                        if (courseExerListFragment != null) {
                            courseExerListFragment.onRefresh();
                        }
                    }
                    passivecmd();
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String rt) {
                loading.finish();
                Alert.open(rt);
            }
        }, this).request();
    }

    /**
     * Toggles the popup: a call while it is open closes it instead of showing it again.
     */
    private void showPopWin() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(llAreaInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dimming waits 300 ms, runs on the main thread and applies only if the popup is still
            // open; closing it sooner leaves alpha at 1.0 because onDismiss has already run.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // 延时后若弹框仍在显示，则调暗背景
                            if (popupWindow.isShowing()) {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.5F;
                                getWindow().setAttributes(lp);
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing so its window is not left attached to a finished
        // activity.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    /**
     * 课程浏览次数
     **/
    private void postCourseBrowse() {
        // Records one browse of the course; the response is only logged.
        JSONObject updateParams = new JSONObject();
        updateParams.put("no", no);
        new Api(unit.unitKey, "course_browse", updateParams.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String string, boolean b) {
                Log.e("course_debug", string);
            }

            @Override
            public void onError(String s) {
                loading.finish();
            }
        }, this).request();
    }

    /**
     * 收藏课程
     **/
    private void postCourseCollect(boolean isCollect) {
        // loading is finished in both callbacks. When rt.s is true the local flag flips and the
        // icon follows, e.g. false to true shows favorite_active in themeA2; otherwise state and
        // icon stay unchanged.
        loading.start();
        JSONObject updateParams = new JSONObject();
        updateParams.put("no", no);
        updateParams.put("type", isCollect ? "delete" : "add");
        new Api(unit.unitKey, "action_course", updateParams.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String string, boolean b) {
                Log.e("course_debug", string);
                loading.finish();
                JSONObject resp = JsonUtil.toJSONObject(string);
                if (null != resp) {
                    JSONObject data = resp.getJSONObject("rt");
                    JSONObject data2 = data.getJSONObject("d");
                    data2.getString("msg");
                    boolean isSuccess = data.getBooleanValue("s");
                    if (isSuccess) {
                        UserCourseDetailActivity.this.isCollect = !UserCourseDetailActivity.this.isCollect;
                        if (UserCourseDetailActivity.this.isCollect) {
                            CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite_active"), Style.themeA2, ivRight1);
                        } else {
                            CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.gray2, ivRight1);
                        }
                    }
                    passivecmd();
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String s) {
                loading.finish();
            }
        }, this).request();
    }

    // 分享
    private void showShare() {
        // Share text comes from the share_course config, with [title] in its content replaced by
        // the header title currently shown.
        JSONObject keyjson = Pdu.dp.getJsonObject("c.other.share_config.share_course");
        String title = keyjson.getString("title");
        String des = keyjson.getString("content").replace("[title]",tvTitle.getText().toString().trim());
        String logo = keyjson.getString("img");
        String url = keyjson.getString("url");
        // The course number is appended through spellShareUrl.
        url = spellShareUrl(url, no);
        /*详情名称+转换成Url链接*/
        BottomShareDialog shareDialog;
        shareDialog = new BottomShareDialog(activity, R.style.bottom_dialog);
        shareDialog.setDes(title, des, logo, url);
        shareDialog.show();
        // After the dialog is shown its window is widened to full screen width, with height
        // fitting its content.
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Appends a fixed query string to url: app key, client code from CommonUtil, app version and
     * wb_no set to the given number, e.g. url "U" and no "7" give "U?appkey=...&wb_no=7".
     */
    public String spellShareUrl(String url, String no) {
        String urlhead = url;
        String urlcontent = "?appkey=zjt818.train&clientcode=" + CommonUtil.getclientcode(this) + "&ver=a_1.0.0.0&wb_no=" + no;
        return new StringBuilder().append(urlhead).append(urlcontent).toString();
    }
}
