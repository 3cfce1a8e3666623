/*
 * Shows the analysis view for one group of exercise questions in a swipeable pager, then hands the
 * updated data back to the calling screen when closed. initData reads the launch bundle, the
 * runtime data held by ExerDataUtil and the user's font setting. initView wires up the pager, top
 * bar and settings popup. doBusiness then builds the page list off the main thread with trimData:
 * the common settings are parsed, each question becomes a JSON item in genUIList, and items
 * sharing a qd value are merged into one page in genQdUIList. loadPage binds the current page and
 * its neighbours after page changes, font changes and note edits, while answers, favourites and
 * statuses live as JSON at curSubmitDataNotePath in Pdu.dp.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerciseParsePagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerDoexerciseParentFragmentExer;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerGroupsummaryFragmentExer;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerParseBaseFragment;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerParseDoexerciseParentFragment;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerDataUtil;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.ScreenUtils;
import cn.net.eldatia.zjt.widgets.PullToRefreshViewPager;
import cn.net.eldatia.zjt.widgets.SettingPopWin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExerParseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ViewPager>{

    @BindView(R.id.activity_exer_parse)
    FrameLayout activityExerParse;
    @BindView(R.id.pull_to_refresh_viewpager)
    PullToRefreshViewPager mPullToRefreshViewPager;

    /**
     * The ViewPager inside mPullToRefreshViewPager. It is set in initView and used both to follow
     * page changes and to jump to the opened question's page.
     */
    public ViewPager vpContent;
    /**
     * curPagePos and lastPagePos are updated together in onPageSelected, so lastPagePos is the
     * page shown just before the current one.
     */
    public int curPagePos = 0;
    public int lastPagePos = 0;
    /**
     * Page position at the last idle state that was handled. If the pager goes idle again on the
     * same page, the reload work is skipped.
     */
    private int tempPagePos = 0;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.flLoading)
    FrameLayout flLoading;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_middle_type_1)
    LinearLayout llMiddleType1;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type_2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    /**
     * Created on the first result of doBusiness and reused after that. loadPage, reload and
     * refreshSelfNote all expect it to be set already.
     */
    private ExerciseParsePagerAdapter exercisePagerAdapter;
    Fragment frontFragment;
    ExerParseBaseFragment baseFrontFragment;


    /**
     * Unit JSON from the pb_unitData bundle entry. Its data object supplies config.question_type,
     * parseman and the pages entries doexercise and correction.
     */
    private JSONObject curUnitDataJsonObj;
    /**
     * Pdu.dp key under which this group's answers, favourites and statuses are stored;
     * getSubmitData and setSubmitData read and write it.
     */
    private String curSubmitDataNotePath;

    public String favoriteActiveUrl;
    public String favoriteUrl;
    public String questionUrl;
    public String writenoteUrl;
    /**
     * When not empty, this value is written to curSubmitDataNotePath at start, so later reads of
     * that path find it.
     */
    private String curSubmitDataNoteValue;
    public String subject_key;
    public String selctionBtnIconUrl;//多选图标
    private String btn_left1;

    private int cur_group_index;//当前大题的index
    private int group_size;//大的条数
    /**
     * Index into exerGroupBean.questionList of the question that was opened. genUIList calls
     * questionList.get(position), so it must be a valid index when the data is built.
     */
    private int position;
    /**
     * A value of 1 selects the wrong-answer title in initView; any other value selects the
     * whole-group title.
     */
    private int parseType;
    public int screenHeight;
    public int screentWidth;
    private int dynamicFontSize;

    /**
     * String form of the runtime data. refreshSelfNote updates notes in this string, not in
     * rtDataJsonObj, and MyBack writes this string back to ExerDataUtil.
     */
    private String rtData;
    /**
     * Parsed runtime data taken from ExerDataUtil. trimData reads rt.d.common, rt.d.note and
     * rt.d.qd from it.
     */
    private JSONObject rtDataJsonObj;

    private boolean isSmallToBig = true;
    private boolean isBigToSmall = false;
    private int lastValue = 0;
    private String settingsIconUrl;
    /**
     * Serialized data.pages.correction object, filled on the background thread in doBusiness.
     */
    public String correctionData;
    /**
     * isPermissions is the only place that sets this, and it only ever sets it to true.
     */
    public boolean isParsePermissions;

    public ExerCommonBean exerCommonBean;
    public ExerGroupBean exerGroupBean;
    /**
     * Each entry is one pager page: a JSON string holding a uiList array of question items and a
     * qdInfo value, as produced by genQdUIList.
     */
    public List<String> uiData;//经过布局处理之后的数据
    /**
     * genUIList clears this and then adds one key list, so it holds a single entry after each
     * build.
     */
    private List<List<String>> qdKeyListList = new ArrayList<>();//问题分组中的组合QD的list
    private List<String> qdKeyList;//问题分组QDkey的list
    /**
     * Running count of merged pages while genUIList walks the questions. It starts at -1, so the
     * first page counted is 0.
     */
    private int qd_index = -1;
    /**
     * Merged page index of the opened question. genUIList chooses it and doBusiness uses it to
     * pick the starting page.
     */
    public int qd_position = -1;
    /**
     * Questions that share the opened question's qd. id_position is the opened question's place in
     * this list and is passed to the pager adapter.
     */
    private List<ExerQuestionsBean> id_question_list = new ArrayList<>();
    private int id_position = 0;

    private SettingPopWin settingPopWin;
    /**
     * Font sizes from SkbApp.style, computed once in initData. Only sp30dynamic and sp28dynamic,
     * built with true, are recomputed when the font slider moves.
     */
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    public int sp36;
    public int sp38;
    public int sp48;
    public int sp60;
    public int sp72;
    public int sp30dynamic;
    public int sp28dynamic;

    @Override
    public void initData(Bundle savedInstanceState) {

        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);
        sp30dynamic = SkbApp.style.fontsize(30, true);
        sp28dynamic = SkbApp.style.fontsize(28, true);

        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        selctionBtnIconUrl = SkbApp.style.icon("selectbtnicon");
        btn_left1 = SkbApp.style.icon("close");

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenHeight = defaultDisplay.getHeight();
        screentWidth = defaultDisplay.getWidth();

        // Missing integer entries default to -1. With cur_group_index at -1, the title's
        // (cur_group_index + 1) would show 0.
        cur_group_index = savedInstanceState.getInt("cur_group_index", -1);
        group_size = savedInstanceState.getInt("group_size", -1);
        position = savedInstanceState.getInt("position", -1);
        curSubmitDataNotePath = savedInstanceState.getString("curSubmitDataNotePath");
        curSubmitDataNoteValue = savedInstanceState.getString("curSubmitDataNoteValue");
        subject_key = savedInstanceState.getString("subject_key");


        // The stored note value is restored only when one was passed, so an empty value leaves
        // Pdu.dp's current content at that path in place.
        if (!TextUtils.isEmpty(curSubmitDataNoteValue)){
            Pdu.dp.set(curSubmitDataNotePath,JsonUtil.toJSONObject(curSubmitDataNoteValue));
        }

        String parseList = savedInstanceState.getString("parseList");
        exerGroupBean = JsonUtil.toJSONObject(parseList, ExerGroupBean.class);
        String pb_unitData = savedInstanceState.getString("pb_unitData");
        curUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        // Runtime data arrives through the ExerDataUtil singleton. rtData keeps a string copy that
        // can later be edited and handed back.
        rtDataJsonObj = ExerDataUtil.getInstance().getRtData();
        if (rtDataJsonObj != null) {
            rtData = rtDataJsonObj.toJSONString();
        }

        parseType = savedInstanceState.getInt("type", -1);
        String user_settings_data = Pdu.dp.get("p.user.setting");
        JSONObject user_settings_json = JsonUtil.toJSONObject(user_settings_data);
        // getIntValue yields 0 when the setting has no dynamicfontsize entry. The value sets the
        // settings slider position.
        dynamicFontSize = user_settings_json.getIntValue("dynamicfontsize");
        settingsIconUrl = SkbApp.style.icon("settings");

        JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_parse_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the views, applies colours and sizes from Style, and installs the page listener
        // and the popup callbacks. It reads parseType, cur_group_index and dynamicFontSize, so
        // initData must have run first.
        ButterKnife.bind(this, view);
        mPullToRefreshViewPager.setOnRefreshListener(this);
        // The refreshable view is the ViewPager that carries every page; the pull-to-refresh
        // callback in this class does nothing.
        vpContent = mPullToRefreshViewPager.getRefreshableView();
        //定义各组件颜色style
        topbarUnderline.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(sp36);
        tvTopbarTitle.setTextSize(sp36);
        tvTopbarTitle.setTextColor(Style.gray1);
        btnNext.setText("关闭");

        // This title only holds until doBusiness replaces it with exerCommonBean.title.
        if (parseType==1){
            tvTopbarTitle.setText("错题解析：第" + (cur_group_index + 1) + "组");
        }else {
            tvTopbarTitle.setText("整组解析：第" + (cur_group_index + 1) + "组");
        }

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old value is saved first so the idle handler below can tell which page was
                // left.
                lastPagePos = curPagePos;
                curPagePos = position;
                LogUtil.e("当前page位置:" + position);
            }

            /**
             * 页面滑动完毕之后再执行代码。 刷新
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                // 0, 1 and 2 are ViewPager's idle, dragging and settling states. btnNext is
                // disabled while the pager is in motion.
                switch (state) {
                    case 1: //viewpager拖动状态
                        LogUtil.i("viewpager拖动状态");
                        btnNext.setEnabled(false);
                        break;
                    case 2: //viewpager沉降状态
                        LogUtil.i("viewpager沉降状态");
                        btnNext.setEnabled(false);
                        break;
                    case 0: //viewpager空闲状态
                        btnNext.setEnabled(true);
                        LogUtil.i("viewpager空闲状态");
                        // Idle is reported after every gesture, including a drag that snaps back.
                        // Comparing with tempPagePos avoids rebinding when the page did not
                        // change.
                        if (tempPagePos == curPagePos) {
                            return;
                        }
                        tempPagePos = curPagePos;

                        loadPage();
                        //更新整组总结页面
                        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
                        if (fragment != null && (fragment instanceof ExerGroupsummaryFragmentExer)) {
                            ((ExerGroupsummaryFragmentExer) fragment).update();
                        }

                        //上一页已作答时，显示其解析
                        Fragment lastFragment = exercisePagerAdapter.getItem(lastPagePos);
                        if (lastFragment != null && (lastFragment instanceof ExerDoexerciseParentFragmentExer)) {
                            // uiData holds merged pages, so the entry's uiList is indexed by the
                            // child page the fragment was showing. The analysis is shown only when
                            // that question has a non-empty userAnswer.
                            String lastUiData = uiData.get(lastPagePos);
                            JSONObject lastUiDataJsonObj = JsonUtil.toJSONObject(lastUiData);
                            JSONArray uiList = lastUiDataJsonObj.getJSONArray("uiList");
                            ExerDoexerciseParentFragmentExer anwserFragment = (ExerDoexerciseParentFragmentExer) lastFragment;
                            int curChildPagerPos = anwserFragment.curChildPagerPos;
                            JSONObject lastAnswerJsonObj = uiList.getJSONObject(curChildPagerPos);

                            String userAnswer = lastAnswerJsonObj.getJSONObject("data").getJSONObject("question").getString("userAnswer");
                            if (!TextUtils.isEmpty(userAnswer)) {
                                anwserFragment.showParse2ChildPage(lastPagePos, curChildPagerPos);
                            }
                        }
                        break;
                }
            }
        });

        CommonUtil.bindImgWithColor(btn_left1, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(settingsIconUrl, Style.gray2, ivTopbarRight);
        llTopbarRight.setVisibility(View.VISIBLE);

        // The popup reports slider releases and dark-mode switches. Its dismiss listener restores
        // the full window opacity that onClick lowers to 0.7 when the popup opens.
        settingPopWin = new SettingPopWin(this);
        settingPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lpr = getWindow().getAttributes();
                lpr.alpha = 1.f;
                getWindow().setAttributes(lpr);
            }
        });

        settingPopWin.setOnSettingPopWinListener(new SettingPopWin.OnSettingPopWinListener() {
            @Override
            public void onStopTrackingTouch(int progress) {
                // A new slider value updates the stored setting, refreshes the fonts of the
                // visible pages and records the size for submission. It passes null for the
                // colour, so an already stored colour is left unchanged.
                dynamicFontSize = progress;
                setAndRefreshQVFontSize(progress);
                setSettingSubmitData(null, dynamicFontSize);
            }

            @Override
            public void onDarkSelected(boolean selected) {
                ScreenUtils.setDarkMode(ExerParseActivity.this, selected);
            }
        });
        settingPopWin.setFontLineProgress(dynamicFontSize);//设置progress的位置
    }

    @Override
    public void doBusiness() {

        // Builds the page list on an io thread and applies it on the main thread. The main-thread
        // step creates the adapter or gives it the new list, picks the start page, hides the
        // loading cover and binds the visible pages.
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // This block runs on the io thread, so it only reads JSON and fills fields; all
                // view work waits for the main-thread callback.
                JSONObject pages = curUnitDataJsonObj.getJSONObject("data").getJSONObject("pages");
                JSONObject correctionJsonObj = pages.getJSONObject("correction");
                correctionData = correctionJsonObj.toJSONString();
                subscriber.onNext(trimData());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> UiDatas) {
                        tvTopbarTitle.setText(exerCommonBean.title);
                        uiData = UiDatas;
                        // Later calls hand the new list to the existing adapter instead of
                        // creating another one.
                        if (exercisePagerAdapter == null) {
                            exercisePagerAdapter = new ExerciseParsePagerAdapter(getSupportFragmentManager(), UiDatas,
                                    id_position);
                            vpContent.setAdapter(exercisePagerAdapter);
                        } else {
                            exercisePagerAdapter.setuiDataList(UiDatas, true,
                                    id_position);
                        }
                        // A positive qd_position jumps to that merged page. Zero leaves the pager
                        // on its first page. A negative value means the opened question was not
                        // found, so the raw question position is used.
                        if (qd_position > 0) {
                            // Example: for qd values 0, A, A, B and position 2, genUIList sets
                            // qd_position to 1, so the pager opens on the page that holds both A
                            // questions.
                            vpContent.setCurrentItem(qd_position, false);
                        } else if (qd_position == 0) {

                        } else {
                            vpContent.setCurrentItem(position, false);

                        }
                        /**
                         * 加载组内页面
                         */
                        flLoading.setVisibility(View.GONE);

                        // loadPage needs the uiData and adapter set above, so it cannot run before
                        // this callback.
                        loadPage();
                    }
                });


    }

    /**
     * Stores the slider value as the dynamic font setting, resets SkbApp.style, refreshes the two
     * dynamic sizes and rebinds the visible pages.
     */
    private void setAndRefreshQVFontSize(int progress) {
        Pdu.dp.set("p.user.setting.dynamicfontsize", progress);
        SkbApp.style.reset();
        // The fontsize calls come after the reset, so they are computed after the new setting has
        // been stored.
        sp30dynamic = SkbApp.style.fontsize(30, true);
        sp28dynamic = SkbApp.style.fontsize(28, true);
        loadPage();
    }


    @Override
    public void onConstructUnitData(String tag, boolean result, String unitData) {

    }

    private void refreshQVFontSize(int index) {
        // Only pages of type ExerParseDoexerciseParentFragment redraw their font here; other page
        // types are left unchanged.
        Fragment fragment = exercisePagerAdapter.getItem(index);
        if (fragment instanceof ExerParseDoexerciseParentFragment) {
            ExerParseDoexerciseParentFragment exerDoexerciseFragmentExer = (ExerParseDoexerciseParentFragment) fragment;
            exerDoexerciseFragmentExer.refreshFontSize();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {

    }

    @Override
    public void reload(String from) {

        // Re-evaluates the analysis permission and rebinds the existing uiData without rebuilding
        // it.
        isPermissions();
        exercisePagerAdapter.setuiDataList(uiData, true, id_position);
        loadPage();
    }

    public List<String> trimData() {
        // Runs on the io thread from doBusiness. complexData must run first because it fills
        // exerCommonBean, which the main-thread callback reads for the title.
        JSONObject rtDJsonObject = rtDataJsonObj.getJSONObject("rt").getJSONObject("d");
        complexData(rtDJsonObject);
        List<String> uiList = genUIList(exerGroupBean, curUnitDataJsonObj, rtDataJsonObj);
        return genQdUIList(uiList, rtDataJsonObj);
    }

    public void complexData(JSONObject dJsonObject) {
        // Parses rt.d.common into exerCommonBean, then evaluates the permission, which reads
        // exerCommonBean.parse.qualification.
        JSONObject commonJsonObj = dJsonObject.getJSONObject("common");
        exerCommonBean = JsonUtil.toJSONObject(commonJsonObj, ExerCommonBean.class);
        //判断解析权限
        isPermissions();
    }

    private void isPermissions() {
        //获取自己身份
        String p_user_identity = Pdu.dp.get("p.user.qualification.identity");
        JSONArray identityArray = JsonUtil.toJSONArray(p_user_identity);

        //判断权限，获取本题的获取answer的权限（identity是自己身份，存在p.user.qualification中。
        List<String> qualification = exerCommonBean.parse.qualification;
        if (qualification.size() != 0) {
            for (int i = 0; i < identityArray.size(); i++) {
                String identity = identityArray.getString(i);
                boolean contains = qualification.contains(identity);
                if (contains) {
                    isParsePermissions = true;
                    break;
                }
            }
        } else {
            // No branch sets the flag to false, so a grant from an earlier call stays in place.
            isParsePermissions = true;
        }
    }


    /**
     * 刷新组内数据
     */
    public List<String> genUIList(ExerGroupBean exerGroupBean, JSONObject curUnitDataJsonObj, JSONObject rtDataJsonObj) {
        // Turns each question of the group into a {type: 3, data: {...}} JSON string, in
        // questionList order. Along the way it records the qd groups, the opened question's merged
        // page, and its position within its group.
        List<String> uiData = new ArrayList<>();
        qdKeyListList.clear();
        JSONObject rtJsonObject = rtDataJsonObj.getJSONObject("rt");
        JSONObject rtdJsosonObject = rtJsonObject.getJSONObject("d");
        List<ExerQuestionsBean> questionList = exerGroupBean.questionList;
        // Receives each distinct non-"0" qd in order of first appearance; genQdUIList later groups
        // the items by these keys.
        qdKeyList = new ArrayList<>();
        JSONObject dataJsonObject = curUnitDataJsonObj.getJSONObject("data");
        id_question_list.clear();
        for (int i = 0; i < questionList.size(); i++) {
            ExerQuestionsBean exerQuestionsBean = questionList.get(i);
            // The opened question's qd decides which group becomes qd_position and which questions
            // join id_question_list.
            ExerQuestionsBean thisQuestion = questionList.get(position);

            String qd = exerQuestionsBean.qd;
            // A qd of "0" marks a question with no shared group. Every other qd is recorded once,
            // in order of first appearance, and qd_index counts the merged pages, one per "0"
            // question and one per group. For qd values 0, A, A, B, group A gets index 1 and B
            // gets index 2.
            if ("0".equals(qd)) {
                qd_index++;
                // A "0" question has no group to compare, so the opened one is matched by its
                // index.
                if (i == position) {
                    qd_position = qd_index;
                }
            } else if (!qdKeyList.contains(qd)) {
                qdKeyList.add(qd);
                qd_index++;

                // qd_position becomes the merged page index of the opened question's page,
                // counted from qd_index, which starts at -1.
                if (qd.equals(thisQuestion.qd)) {
                    qd_position = qd_index;
                }
            }

            // id_question_list gathers every question that shares the opened question's non-"0"
            // qd. id_position is later found inside this list, and stays 0 for a "0" question.
            if (!"0".equals(qd) && qd.equals(thisQuestion.qd)) {
                id_question_list.add(exerQuestionsBean);
            }


            Map<String, Object> map = new HashMap<>();
            map.put("cur_group_index", cur_group_index);
            map.put("group_size", group_size);
            map.put("group_title", "第" + (cur_group_index + 1) + "组");
            Object questionJsonObj = JSON.toJSON(exerQuestionsBean);
            map.put("question", questionJsonObj);
            // questionListInfo is read with the same index i, so it needs at least as many entries
            // as questionList.
            map.put("cur_question_index", exerGroupBean.questionListInfo.get(i).groupQuestionIndex);
            map.put("answerStatusCode", exerGroupBean.questionListInfo.get(i).answerStatusCode);
            String questionText = exerQuestionsBean.t;
            // The question's t value is the key into data.config.question_type, and its p.pm value
            // is the key into data.parseman.
            JSONObject question_type = dataJsonObject.getJSONObject("config").getJSONObject("question_type");
            String question_type_value = question_type.getString(questionText);
            map.put("question_type", question_type_value);
            String questionPmm = exerQuestionsBean.p.pm;
            JSONObject parseJsonObj = dataJsonObject.getJSONObject("parseman").getJSONObject(questionPmm);
            map.put("parseman", parseJsonObj);
            JSONObject pages = dataJsonObject.getJSONObject("pages");
            JSONObject doexercise = pages.getJSONObject("doexercise");
            map.put("doexercise", doexercise);
            String qId = exerQuestionsBean.id;
            // The note entry is added only when rt.d.note exists. A question without its own note
            // then gets a null value under note.
            JSONObject note = rtdJsosonObject.getJSONObject("note");
            if (note != null) {
                JSONObject qiIdObj = note.getJSONObject(qId);
                map.put("note", qiIdObj);
            }
            Map<String, Object> itemMap = new HashMap<>();
            itemMap.put("type", 3);
            JSONObject mapJSON = new JSONObject(map);
            itemMap.put("data", mapJSON);
            JSONObject ItemMapJSON = new JSONObject(itemMap);
            uiData.add(ItemMapJSON.toJSONString());
        }
        qdKeyListList.add(qdKeyList);

        // Example: with qd values 0, A, A, B and position 2, id_question_list holds questions 1
        // and 2, and id_position becomes 1 because question 2 is second in that list.
        for (int i = 0; i < id_question_list.size(); i++) {
            ExerQuestionsBean question = id_question_list.get(i);
            String id = question.id;
            if (id.equals(questionList.get(position).id)) {
                id_position = i;
            }
        }

        return uiData;
    }

    private List<String> genQdUIList(List<String> dataList, JSONObject rtJsonObj) {
        // Merges item strings into pager pages. Each "0" item and each item of another type
        // becomes its own page, and all items with one qd form a single page placed where that qd
        // first appears, with qdInfo from rt.d.qd. For qd values 0, A, A, B the result is three
        // pages: [q0], [q1, q2], [q3].
        List<String> result = new ArrayList<>();
        List result_iuList = new ArrayList<>();
        // The first pass maps each qd key to its items in dataList order. An item string identical
        // to one already collected is not added again.
        for (int i = 0; i < qdKeyListList.size(); i++) {
            Map<String, List<String>> qdMapList = new HashMap<>();
            List<String> qdkeys = qdKeyListList.get(i);
            for (int j = 0; j < qdkeys.size(); j++) {
                String key = qdkeys.get(j);
                List<String> orderList = new ArrayList<>();
                for (int k = 0; k < dataList.size(); k++) {
                    String itemStr = dataList.get(k);
                    JSONObject itemJson = JsonUtil.toJSONObject(itemStr);
                    int type = itemJson.getIntValue("type");
                    if (type == 3) {//只选question
                        String qd = itemJson.getJSONObject("data").getJSONObject("question").getString("qd");
                        if (key.equals(qd) && !orderList.contains(itemStr)) {
                            orderList.add(itemStr);
                        }
                    }
                }
                qdMapList.put(key, orderList);
            }
            result_iuList.add(qdMapList);
        }

        // When rt.d.qd is absent, grouped pages get a null qdInfo.
        JSONObject qd = rtJsonObj.getJSONObject("rt").getJSONObject("d").getJSONObject("qd");
        List qdKeyAddedList = new ArrayList();
        for (int i = 0; i < dataList.size(); i++) {

            List<JSONObject> uiList = new ArrayList<>();
            String itemStr = dataList.get(i);
            JSONObject itemJson = JsonUtil.toJSONObject(itemStr);
            int type = itemJson.getIntValue("type");
            if (type == 3) {//只选question
                String qdId = itemJson.getJSONObject("data").getJSONObject("question").getString("qd");
                if ("0".equals(qdId)) {
                    uiList.add(JsonUtil.toJSONObject(itemStr));
                    Map<String, Object> map = new HashMap<>();
                    map.put("uiList", uiList);
                    map.put("qdInfo", null);
                    JSONObject jsO = new JSONObject(map);
                    result.add(jsO.toJSONString());
                } else {
                    if (!qdKeyAddedList.contains(qdId)) {
                        // Only the first map is read, which matches genUIList adding a single key
                        // list per build.
                        Map<String, List<String>> stringListMap = (Map<String, List<String>>) result_iuList.get(0);
                        List<String> list = stringListMap.get(qdId);
                        for (int j = 0; j < list.size(); j++) {
                            JSONObject jsonObject = JsonUtil.toJSONObject(list.get(j));
                            uiList.add(jsonObject);
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("uiList", uiList);
                        JSONArray qdInfoArr = null;
                        if (qd != null) {
                            qdInfoArr = qd.getJSONArray(qdId);
                        }
                        map.put("qdInfo", qdInfoArr);
                        JSONObject jsO = new JSONObject(map);
                        result.add(jsO.toJSONString());
                        // Recording the qd stops later members of the same group from producing
                        // more pages.
                        qdKeyAddedList.add(qdId);
                    }
                }
            } else {
                uiList.add(JsonUtil.toJSONObject(itemStr));
                Map<String, Object> map = new HashMap<>();
                map.put("uiList", uiList);
                map.put("qdInfo", null);
                JSONObject jsO = new JSONObject(map);
                result.add(jsO.toJSONString());
            }
        }
        return result;
    }

    /**
     * 每次都刷新3个页面的数据
     */
    private void loadPage() {
        // Binds the current page and the pages just before and after it, skipping positions
        // outside 0 to uiData.size() - 1. Each item is cast to ExerParseBaseFragment, so every
        // page must be of that type.
        Fragment curFragment = exercisePagerAdapter.getItem(curPagePos);
        // If the current page's fragment is null, its neighbours are not bound either.
        if (curFragment != null) {
            ExerParseBaseFragment baseFragment = (ExerParseBaseFragment) curFragment;
            baseFragment.isStartBindData = true;
            baseFragment.startBindData();
            refreshQVFontSize(curPagePos);

            int upPagePos = curPagePos - 1;
            if (upPagePos >= 0) {
                curFragment = exercisePagerAdapter.getItem(upPagePos);
                if (curFragment != null) {
                    baseFragment = (ExerParseBaseFragment) curFragment;
                    baseFragment.isStartBindData = true;
                    baseFragment.startBindData();
                    refreshQVFontSize(upPagePos);
                }
            }

            int downPagePos = curPagePos + 1;

            if (downPagePos < uiData.size()) {
                curFragment = exercisePagerAdapter.getItem(downPagePos);
                if (curFragment != null) {
                    baseFragment = (ExerParseBaseFragment) curFragment;
                    baseFragment.isStartBindData = true;
                    baseFragment.startBindData();
                    refreshQVFontSize(downPagePos);
                }
            }
        }
    }

    private void setSettingSubmitData(String color, int dynamicfontsize) {
        // Keeps pending setting changes as JSON at s.startup.s1122. If nothing is stored, it
        // writes a new object with both values and action submit_settings, even when color is
        // null. Otherwise it merges, changing color only when non-empty and the size only when not
        // -1.
        String settingSubmitData = Pdu.dp.get("s.startup.s1122");
        if (TextUtils.isEmpty(settingSubmitData)) {
            JSONObject settingSubmitDataJson = new JSONObject();
            settingSubmitDataJson.put("color", color);
            settingSubmitDataJson.put("dynamicfontsize", dynamicfontsize);
            settingSubmitDataJson.put("action", "submit_settings");
            Pdu.dp.set("s.startup.s1122", settingSubmitDataJson);
        } else {
            JSONObject settingSubmitDataJson = JsonUtil.toJSONObject(settingSubmitData);
            if (!TextUtils.isEmpty(color)) {
                settingSubmitDataJson.put("color", color);
            }
            if (dynamicfontsize != -1) {
                settingSubmitDataJson.put("dynamicfontsize", dynamicfontsize);
            }
            Pdu.dp.set("s.startup.s1122", settingSubmitDataJson);
        }
    }

    /**
     * 获取题目答案，收藏，wstatus
     *
     * @param qId
     * @return
     */
    public String getSubmitData(String qId) {
        // Starts from defaults, so a question with no stored data reports no answer, not favourite
        // and status 0.
        JSONObject answer = null;
        boolean favorite = false;
        int wstatus = 0;

        Map<String, Object> trueNoteMap = new HashMap<>();
        trueNoteMap.put("answer", answer);
        trueNoteMap.put("favorite", favorite);
        trueNoteMap.put("wstatus", wstatus);
        JSONObject trueNote = new JSONObject(trueNoteMap);
        String trueNoteStr = trueNote.toJSONString();

        String curSubmitDataNoteValueTemp = Pdu.dp.get(curSubmitDataNotePath);
        // With nothing stored at the note path, the default JSON is returned unchanged.
        if (TextUtils.isEmpty(curSubmitDataNoteValueTemp))
            return trueNoteStr;

        // answer, favorite and wstatus are each objects keyed by question id. A missing object or
        // id keeps the default, since getBooleanValue and getIntValue give false and 0 for absent
        // keys.
        JSONObject curSubmitDataNoteValueJson = JsonUtil.toJSONObject(curSubmitDataNoteValueTemp);
        JSONObject answerJsonObj = curSubmitDataNoteValueJson.getJSONObject("answer");
        if (answerJsonObj != null) {
            answer = answerJsonObj.getJSONObject(qId);
        }
        JSONObject favoriteJsonObj = curSubmitDataNoteValueJson.getJSONObject("favorite");
        if (favoriteJsonObj != null) {
            favorite = favoriteJsonObj.getBooleanValue(qId);
        }
        JSONObject wstatusJsonObj = curSubmitDataNoteValueJson.getJSONObject("wstatus");
        if (wstatusJsonObj != null) {
            wstatus = wstatusJsonObj.getIntValue(qId);
        }
        Map<String, Object> noteMap = new HashMap<>();
        noteMap.put("answer", answer);
        noteMap.put("favorite", favorite);
        noteMap.put("wstatus", wstatus);
        JSONObject note = new JSONObject(noteMap);
        return note.toJSONString();
    }


    /**
     * 保存题目答案，收藏，wstatus
     *
     * @param qId
     * @param answer
     * @param favorite
     * @param wstatus
     */
    public void setSubmitData(String qId, Object answer, boolean favorite, int wstatus) {

        // Reads the stored note object, changes it in memory and writes the whole object back at
        // the end.
        JSONObject curSubmitDataNoteValueJson = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        //内存中存答案。保存答案
        if (answer != null) {
            JSONObject answerJsonObj = curSubmitDataNoteValueJson.getJSONObject("answer");
            if (answerJsonObj != null) {
                answerJsonObj.put(qId, answer);
            } else {
                Map map = new HashMap();
                map.put(qId, answer);
                JSONObject answerJson = new JSONObject(map);
                curSubmitDataNoteValueJson.put("answer", answerJson);
            }
        }

        // A status of 0 is never written. A non-zero status is stored with the same value in both
        // the wstatus and qzwstatus maps.
        if (wstatus != 0) {
            JSONObject wstatusJsonObj = curSubmitDataNoteValueJson.getJSONObject("wstatus");
            if (wstatusJsonObj != null) {
                wstatusJsonObj.put(qId, wstatus);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put(qId, wstatus);
                JSONObject wstatusJson = new JSONObject(map);
                curSubmitDataNoteValueJson.put("wstatus", wstatusJson);
            }

            JSONObject wstatusJsonObj2 = curSubmitDataNoteValueJson.getJSONObject("qzwstatus");
            if (wstatusJsonObj2 != null) {
                wstatusJsonObj2.put(qId, wstatus);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put(qId, wstatus);
                JSONObject wstatusJson = new JSONObject(map);
                curSubmitDataNoteValueJson.put("qzwstatus", wstatusJson);
            }
        }

        // The favourite flag is written on every call, so passing false clears an earlier true.
        JSONObject favoriteJsonObj = curSubmitDataNoteValueJson.getJSONObject("favorite");
        if (favoriteJsonObj != null) {
            favoriteJsonObj.put(qId, favorite);
        } else {
            Map map = new HashMap();
            map.put(qId, favorite);
            JSONObject favoriteJson = new JSONObject(map);
            curSubmitDataNoteValueJson.put("favorite", favoriteJson);
        }


        Pdu.dp.set(curSubmitDataNotePath, curSubmitDataNoteValueJson);

    }

    @Override
    public void onBackPressed() {

        MyBack();
    }

    private void MyBack() {
        // Packs uiData as a JSON array of page strings under parse_ui_data and sets
        // close_no_refresh to yes. rtData goes back through ExerDataUtil, not the intent, so note
        // edits made here reach the caller.
        Intent intent = new Intent();
        Map map = new HashMap();
        ExerDataUtil.getInstance().setRtData(rtData);
        map.put("parse_ui_data", JSON.toJSONString(uiData));
        JSONObject mapJSON = new JSONObject(map);
        intent.putExtra("parseData", mapJSON.toJSONString());
        intent.putExtra("close_no_refresh", "yes");
        setResult(Config.EXER_PARSE_RESULT_CODE, intent);
        finish();
        // Called after finish so the closing uses the slide-out animation.
        overridePendingTransition(0, R.anim.zjt_slide_out_bottom);
    }


    /**
     * 根据source的code来更新数据,通知
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both note screens return the edited note in the self extra, so each request code leads
        // to refreshSelfNote when its own result code comes back.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Config.EXER_WRITE_NOTE_REQUEST_CODE:
                if (resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE) {
                    refreshSelfNote(data);
                }
                break;
            case Config.EXER_MORE_NOTE_REQUEST_CODE:

                if (resultCode == Config.EXER_MORE_NOTE_RESULT_CODE) {
                    refreshSelfNote(data);
                }
                break;
        }
    }

    private void refreshSelfNote(Intent data) {
        // Copies a returned note into the current page's data, the rtData string and the adapter,
        // then rebinds. It acts only when the self extra is present and the current page is an
        // ExerParseDoexerciseParentFragment.
        String selfData = data.getStringExtra("self");
        if (TextUtils.isEmpty(selfData)) return;
        NoteBean noteValue = JsonUtil.toJSONObject(selfData, NoteBean.class);
        String uiDatum = uiData.get(curPagePos);

        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
        if (fragment == null) return;
        if (!(fragment instanceof ExerParseDoexerciseParentFragment)) return;

        ExerParseDoexerciseParentFragment myFragment = (ExerParseDoexerciseParentFragment) fragment;
        int curChildPagerPos = myFragment.curChildPagerPos;
        JSONObject curChildDataJson = JsonUtil.toJSONObject(uiDatum);
        // curChildPagerPos picks which question of a merged page is showing. That item's
        // data.note.self must exist, because it is edited in place.
        JSONObject dataJsonObject = curChildDataJson.getJSONArray("uiList").getJSONObject(curChildPagerPos).getJSONObject("data");
        JSONObject noteJsonObject = dataJsonObject.getJSONObject("note").getJSONObject("self");
        noteJsonObject.put("c", noteValue.c);
        noteJsonObject.put("id", noteValue.id);
        noteJsonObject.put("d", noteValue.d);
        noteJsonObject.put("up", noteValue.up);
        String questionId = dataJsonObject.getJSONObject("question").getString("id");
        // The path rt.d.note.<question id>.self points to the same note inside rtData, so MyBack
        // returns the edit to the caller.
        rtData = Pdu.dp.updateNode(rtData, "rt.d.note." + questionId + ".self", noteJsonObject);
        // uiData holds strings, so the edited JSON is serialized back into the current page's
        // entry.
        uiData.set(curPagePos, curChildDataJson.toJSONString());
        exercisePagerAdapter.setuiDataList(uiData, true, id_position);
        loadPage();
    }

    @SuppressLint("InvalidR2Usage")
    @OnClick({R.id.ll_topbar_Left, R.id.btn_next,R.id.ll_topbar_right})
    public void onClick(View view) {
        // The back arrow and the close button both exit through MyBack.
        int id = view.getId();
        switch (id) {
            case R.id.ll_topbar_Left://返回
                MyBack();
                break;
            case R.id.btn_next://关闭
                MyBack();
                break;
            case R.id.ll_topbar_right:
                if (settingPopWin.isShowing()) {
                    settingPopWin.dismiss();
                } else {
                    // The slider is reset to the current font size each time the popup opens.
                    settingPopWin.setFontLineProgress(dynamicFontSize);//设置progress的位置
                    settingPopWin.showAtLocation((View) findViewById(R.id.activity_exer_parse), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // After 200 ms the window is dimmed to 0.7, but only if the popup is still
                    // showing by then; the dismiss listener restores it to 1.
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    if (settingPopWin.isShowing()) {
                                        WindowManager.LayoutParams lpr = getWindow().getAttributes();
                                        lpr.alpha = 0.7f;
                                        getWindow().setAttributes(lpr);
                                    }
                                }
                            });

                }
                break;
        }
    }
}
