/*
 * Shows one outer exercise page as an optional tabbed material panel above a horizontal pager of
 * question pages, both built from the JSON string passed to newInstance. initView must run before
 * initData, because initData needs the screen widths and font sizes that initView copies from the
 * host activity. Question pages are built lazily: two at first, then one more each time the child
 * pager comes to rest on a new page. Each built page gets a ChildViewHolder and a ChildPagerClick,
 * added in build order, so childViewHolderList, multipleAnswerListOfList and listChildView share
 * the same index for the same page. Answering writes into state owned by the host activity
 * (uiData, questionsData, submit data, btnNext text and nextType) and reveals that page's analysis
 * and note sections.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.FeedbackBtnBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.zjt.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.DraweeSpan;
import cn.net.eldatia.zjt.widgets.DraweeTextView;
import cn.net.eldatia.zjt.widgets.ExerChildViewPager;
import cn.net.eldatia.zjt.widgets.WrapHeightViewPager;
import cn.net.eldatia.zjt.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields such as activity, isViewInitiated, isStartBindData and isDataInitiated are used here but
 * not declared in this class, so they come from ExerBaseFragment; the host activity also owns the
 * shared page data this fragment reads and rewrites.
 */
public class ExerDoexerciseParentFragmentExer extends ExerBaseFragment {

    /**
     * Argument key under which newInstance stores the page JSON and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Raw JSON for this outer page; initData parses its "uiList" (one entry per question page) and
     * optional "qdInfo" (material tabs).
     */
    private String mParam1;
    //数据
    private JSONArray uiList;

    private FrameLayout flContainer;
    private LinearLayout llPageContent;
    private FrameLayout flLoading;
    private LinearLayout buttom_tuodong;
    /**
     * The adapter of this pager lists only pages built so far, so its page count starts at two or
     * fewer and grows as loadNextPage appends views.
     */
    public ExerChildViewPager vpChildContent;

    /**
     * Tab strip linked to material_viewpager in initView; initData replaces each tab's view with a
     * custom TextView.
     */
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    /**
     * Container whose height the drag handle changes; its first laid-out height is capped at 40%
     * of the screen and a drag keeps it between 100 px and 60% of the screen.
     */
    private FrameLayout fl_material_container;
    private FrameLayout tablayout_container;
    private View tablayout_underline;

    /**
     * One JSON string per uiList entry, filled completely in initData; listChildView holds the
     * views built so far, always a prefix of this list in the same order.
     */
    private List<String> listChildData;
    private List<View> listChildView = new ArrayList<>();

    public int curChildPagerTotal = 0;//子项总数
    public int curChildPagerPos = 0;//当前子项位置

    /**
     * Position that was selected before the latest page change; the idle handler uses it to show
     * the analysis of the page the user just left.
     */
    private int lastChildPagePos = 0;
    /**
     * Last position the idle handler acted on, so repeated idle events on the same page do not
     * build or refresh again.
     */
    private int tempChildPagePos = 0;



    /**
     * startTime and endTime only time initChildData for the log line in genChildView.
     */
    private long startTime;
    private long endTime;

    //巩固文本
    private String btn_consolidate_text1;
    /**
     * Filled from the first built page whose header supplies it, then reused for every later page,
     * since each is read only while still empty.
     */
    private String btn_consolidate_text2;



    /**
     * Root view inflated in getSuccessView and returned to the base class.
     */
    private View mView;


    /**
     * These four icon URLs are copied from the activity in initView and used when each question
     * page is bound.
     */
    private String favoriteUrl;
    private String favoriteActiveUrl;
    private String questionUrl;
    private String writenoteUrl;

    /**
     * In every image table, indices 0 to 6 match option keys A to G; the three single-choice
     * tables add index 7 for key "t" and index 8 for key "f". Which table is used depends on the
     * question type and on whether the option is the correct key, the user's wrong pick, or
     * untouched.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c
            , R.drawable.answer_d, R.drawable.answer_e
            , R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3
            , R.drawable.r_4, R.drawable.r_5
            , R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3
            , R.drawable.w_4, R.drawable.w_5
            , R.drawable.w_6, R.drawable.w_7, R.drawable.wpd_1, R.drawable.wpd_2};

    /**
     * Multiple-choice icon sets: false is a wrong pick, tAndf a pick that is also correct, true a
     * correct key, default an untouched option. setMultipleAnswer swaps between default and true
     * as picks are toggled.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3
            , R.drawable.dc_4, R.drawable.dc_5
            , R.drawable.dc_6, R.drawable.dc_7};
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3
            , R.drawable.ddc_4, R.drawable.ddc_5
            , R.drawable.ddc_6, R.drawable.ddc_7};
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3
            , R.drawable.dr_4, R.drawable.dr_5
            , R.drawable.dr_6, R.drawable.dr_7};
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3
            , R.drawable.dn_4, R.drawable.dn_5
            , R.drawable.dn_6, R.drawable.dn_7};

    /**
     * Font sizes copied from the activity in initView; the two dynamic sizes are read again in
     * refreshFontSize so already built pages can follow a later size change.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp30dynamic;
    /**
     * Screen width minus 24 dp, used as the widest an inline image may be drawn in question and
     * material text.
     */
    private int screentWidthNoPadding;
    private int sp28dynamic;
    private int sp32;
    /**
     * Computed in initView from the activity's screen height; for a height of 2000 px these are
     * 1200 and 800.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Height of the material container measured on its first layout, before any cap or drag is
     * applied.
     */
    private int flMaterialContainerInitHeight;




    /**
     * param1 is the JSON of one outer page; it is kept in the fragment arguments and parsed later
     * in initData.
     */
    public static ExerDoexerciseParentFragmentExer newInstance(String param1) {
        ExerDoexerciseParentFragmentExer fragment = new ExerDoexerciseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the page JSON back from the arguments; if there are no arguments mParam1 stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Inflates the page layout, looks up every view used later and applies theme colours; nothing
     * is bound to data here, as that waits for startBindData.
     */
    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent_zjt, null);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    /**
     * Left empty because all data arrives through the argument string rather than being fetched.
     */
    @Override
    public void fetchData() {
    }

    /**
     * Binds at most once: the flags from the base class must show the view is ready, binding is
     * requested and the fragment is attached, and isDataInitiated is set at the end so later calls
     * do nothing. initView must come before initData, because initData sizes images with
     * screentWidthNoPadding and uses tabs that initView linked to the material pager.
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    /**
     * Copies font sizes and icon URLs from the activity, listens for question page changes,
     * computes the screen-based limits and links the drag handle and the material tabs.
     */
    private void initView() {
        /**
         * 初始化字体大小
         */
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;

        sp32 = activity.sp32;

        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        //监听子页切换，控制底部按钮的文字
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old position is saved before it is overwritten so the idle handler can still
                // tell which page was left.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                // The bottom button label depends on the newly selected page, so it is refreshed
                // on every selection.
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //state为viewPager滚动的状态
                switch (state) {
                    // Work is done only once paging has stopped, not while the user is still
                    // dragging or the pager is settling.
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.i("viewpager空闲状态");
                        if (tempChildPagePos == curChildPagerPos) {
                            break;
                        }
                        tempChildPagePos = curChildPagerPos;
                        // A new page is built first, then font sizes are applied again so the new
                        // page also gets the activity's current dynamic sizes.
                        loadNextPage();
                        refreshFontSize();

                        /**
                         *  上一子页已选择答案时，翻页后显示其解析
                         */
                        String pageData = activity.uiData.get(activity.curPagePos);
                        JSONArray uiArray = JsonUtil.toJSONObject(pageData).getJSONArray("uiList");
                        JSONObject lastPageJoson = uiArray.getJSONObject(lastChildPagePos);
                        String userAnswer = lastPageJoson.getJSONObject("data").getJSONObject("question")
                                .getString("userAnswer");
                        if (!TextUtils.isEmpty(userAnswer)) {
                            showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.i("viewpager沉降状态");
                        break;
                }

            }
        });

         // Truncated to int; for a 2000 px screen this gives 1200 and 800, and for 1920 px it
         // gives 1152 and 768.
         screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
         screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // Subtracts 24 dp converted to pixels; on a 1080 px wide screen at a density of 3 this is
        // 1080 - 72 = 1008.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24f);

        // A finger may move up to 9 px on the drag handle and the touch still counts as a click.
        StackViewTouchListener stackViewTouchListener =
                new StackViewTouchListener(buttom_tuodong, 9);
        buttom_tuodong.setOnTouchListener(stackViewTouchListener);

        // Tabs are created from the material pager's adapter, which initData sets later;
        // setupWithViewPager keeps the tabs updated when that adapter arrives.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * Picks the text of the activity's next button and sets activity.nextType for the question
     * page now selected. lookPageBtnType is the type of the first entry of the next outer page, or
     * 0 when this is the last outer page. Only pages whose first entry has type 3 are handled; any
     * other page leaves the button unchanged.
     */
    private void refreshParentBottomButton() {
        String btnNextText = null;
        JSONObject lookPageJson;
        int lookPageBtnType = 0;
        int curPagePos = activity.curPagePos;

        /**
         * activity刷新按钮
         */
        int curChildPagerPos = this.curChildPagerPos;
        String pageData = activity.uiData.get(curPagePos);

        // Stays 0 on the last outer page because there is no next page to read.
        if (curPagePos < activity.uiData.size() - 1) {
            lookPageJson = JsonUtil.toJSONObject(activity.uiData.get(curPagePos + 1));

            if (lookPageJson != null) {
                lookPageBtnType =
                        lookPageJson.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }

        JSONObject parentJson = JsonUtil.toJSONObject(pageData);
        JSONArray uiArray = parentJson.getJSONArray("uiList");
        // The type is taken from the first entry and stands for the whole page; the per-page
        // question is read below at curChildPagerPos.
        int childTYPE = uiArray.getJSONObject(0).getIntValue("type");

        /**
         *  nextType:
         *  1.选择完成
         *  2.查看解析
         *  3.下一题或下一页
         */

        //childTYPE == 3，代表是做题页面
        if (childTYPE != 3) {
            return;
        }

        JSONObject childPageJson = uiArray.getJSONObject(curChildPagerPos);

        JSONObject questionJson = childPageJson.getJSONObject("data").getJSONObject("question");

        // With no typed next page, the label depends only on whether the submit data for this
        // question already holds an answer.
        if (lookPageBtnType == 0) {
            //返回题的id给到获取答案文本那边
            String itemId = questionJson.getString("id");

            // getSubmitData returns a JSON string keyed by the question id; an empty or missing
            // "answer" means the question is still open.
            String s = JsonUtil.toJSONObject(activity.getSubmitData(itemId)).getString("answer");

            if (TextUtils.isEmpty(s)) {
                //show "查看解析"
                btnNextText = "查看解析";
                activity.nextType = 2;
            } else {
                //show "下一题" or "下一页"
                activity.nextType = 3;
                btnNextText = activity.lastQ2CalBtnText(itemId, childPageJson, lookPageBtnType);
            }
        } else {
            // With a next page, a multiple-choice question with pending picks shows 选择完成 and
            // nextType 1, while every other case takes its label from the activity's nextType2Or3.
            String text = questionJson.getString("t");
            if ("multiple".equals(text)) {//多选题
                String userAnswer = questionJson.getString("userAnswer");
                if (!TextUtils.isEmpty(userAnswer)) {
                    activity.nextType = 1;
                    btnNextText = "选择完成";
                } else {//说明是show "下一页" or "下一题"
                    btnNextText = activity.nextType2Or3(childPageJson, lookPageBtnType);
                }

            } else {
                //说明是show "下一页" or "下一题"
                btnNextText = activity.nextType2Or3(childPageJson, lookPageBtnType);

            }
        }
        activity.btnNext.setText(btnNextText);
    }

    /**
     * Builds at most one more page per call, taking the first index not yet built. Example: with 2
     * views built and 5 pages of data, only index 2 is built; the loop keeps running to 5 but
     * loadNum is already 0. Once all pages are built the adapter is not touched.
     */
    private void loadNextPage() {

        int count = listChildView.size();
        int count1 = listChildData.size();

        if (count < count1) {//预加载一页
            int loadNum = 1;
            for (int i = 0; i < count1; i ++) {
                if (i < count) {
                    continue;
                }
                if (loadNum > 0) {
                    loadNum --;
                    View view = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                    listChildView.add(view);
                }
            }

            // The new list is given to the adapter and then announced, so the pager's page count
            // takes in the added view.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Created once in initData; a second initData call reuses it through setData instead of
     * replacing the pager's adapter.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;

    /**
     * Parses the page JSON, fills listChildData, builds the material tabs when "qdInfo" is
     * present, builds the first two question pages and attaches them to the child pager.
     */
    private void initData() {
        listChildData = new ArrayList<>();

        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();

        // mParam1 is parsed again here; "qdInfo" is optional and decides whether the material
        // panel is shown at all.
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        for (int i = 0; i < uiList.size(); i++) {
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            // labels and texts are parallel arrays, index i giving the title and the body of tab
            // i.
            String[] labels = new String[qdInfo.size()];
            String[] texts = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject qdInfoJson = qdInfo.getJSONObject(i);
                labels[i] = qdInfoJson.getString("label");
                texts[i] = qdInfoJson.getString("text");
            }

            List<View> materialViewList = new ArrayList<>();

            for (int i = 0; i < texts.length; i++) {
                View materialView = View.inflate(activity, R.layout.fragment_exer_material_zjt, null);
                DraweeTextView textView = (DraweeTextView) materialView.findViewById(R.id.tv_material_content);
                // Kept so refreshFontSize can resize the material text later.
                tvMaterialContentList.add(textView);

                // Inline images in the material are limited to the padded screen width, so
                // initView must already have run.
                SpannableStringBuilder tvMaterialSpan = builderText(texts[i], screentWidthNoPadding);
                textView.setContent(tvMaterialSpan);

                textView.setOnImageClickListener(new ImageClickListener());
                textView.setTextSize(sp30dynamic);
                materialViewList.add(materialView);
            }
            ExerMaterialPagerAdapter materialPagerAdapter = new ExerMaterialPagerAdapter(materialViewList, labels);
            material_viewpager.setAdapter(materialPagerAdapter);
            // A measure with zero specs, which Android reads as unspecified, lets the wrapping
            // pager work out its content height before the container is laid out.
            material_viewpager.measure(0, 0);
            // Runs only once: the listener removes itself first, so the later layouts caused by
            // this change and by dragging do not reset the height. Example: screen 2000 px, so the
            // cap is 800; a first height of 1100 is cut to 800 and a height of 600 is left alone.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // Custom tab views let the code set each tab's colour by hand; tab 0 starts in the
            // theme colour and the rest in black1. getTabAt works here because setupWithViewPager
            // already made one tab per adapter page.
            textViewList = new ArrayList<>();
            for (int i = 0; i < materialPagerAdapter.getCount(); i ++) {
                TextView textView = new TextView(activity);
                textView.setText(materialPagerAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            // During a scroll, position is the page at the left edge; that tab is painted themeA1
            // and all others gray1, so the highlight follows the finger rather than waiting for
            // selection.
            material_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    for (int i = 0; i < textViewList.size(); i ++) {
                        if (i == position) {
                            textViewList.get(i).setTextColor(Style.themeA1);
                        } else {
                            textViewList.get(i).setTextColor(Style.gray1);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            fl_material_container.setVisibility(View.GONE);
        }
        // Builds the first two pages, or only one when the page list holds a single question.
        for (int i = 0; i < listChildData.size(); i ++) {
            if (i < 2) {//预加载
                View view = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(view);
            }
        }

        // Creates the adapter on the first run and afterwards only refreshes its data.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Every material text view created in initData, resized by refreshFontSize.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * Custom tab title views in tab order, recoloured while the material pager scrolls.
     */
    private List<TextView> textViewList;
    /**
     * One holder per built page in build order, so index i is the holder of question page i;
     * checkParse, choose2complete and showParse2ChildPage look holders up by page index.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();

    /**
     * Builds the view of question page i. The holder is added to childViewHolderList before
     * initChildData, whose ChildPagerClick adds the matching selection list, so both lists get
     * their entry at the same index. Styling in initChildView comes before data binding in
     * initChildData.
     */
    private View genChildView(ChildViewHolder childViewHolder, String s, int i) {
        this.childViewHolderList.add(childViewHolder);

        // Inflated without a parent; the child pager adapter adds the view to the pager later.
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exer_doexercise_zjt
                , null);
        childViewHolder.fragmentEoExercise = (FrameLayout) childView.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = (LinearLayout) childView.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = (LinearLayout) childView.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) childView.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) childView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) childView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent =  childView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) childView.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) childView.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) childView.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) childView.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = (FrameLayout) childView.findViewById(R.id.fl_favorite);
        childViewHolder.flShare = (FrameLayout) childView.findViewById(R.id.fl_share);
        childViewHolder.underline = childView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) childView.findViewById(R.id.iv_favorite);
        childViewHolder.ivShare = (ImageView) childView.findViewById(R.id.iv_share);
        childViewHolder.answerA = (ImageView) childView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA =  childView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) childView.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = (ImageView) childView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB =  childView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) childView.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = (ImageView) childView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC =  childView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) childView.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = (ImageView) childView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD =  childView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) childView.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = (ImageView) childView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE =  childView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) childView.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = (ImageView) childView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF =  childView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) childView.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = (ImageView) childView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG =  childView.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) childView.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = (ImageView) childView.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) childView.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) childView.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = (ImageView) childView.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) childView.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) childView.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = (TextView) childView.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) childView.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = (LinearLayout) childView.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) childView.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = childView.findViewById(R.id.underline2);
        childViewHolder.underline3 = childView.findViewById(R.id.underline3);
        childViewHolder.underline4 = childView.findViewById(R.id.underline4);
        childViewHolder.underline5 = childView.findViewById(R.id.underline5);
        childViewHolder.underline6 = childView.findViewById(R.id.underline6);
        childViewHolder.underline7 = childView.findViewById(R.id.underline7);
        childViewHolder.answerLine = childView.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = childView.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = childView.findViewById(R.id.bottom_white_space);
        childViewHolder.tvCorrectAnswerTitle = (TextView) childView.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) childView.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) childView.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) childView.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = (TextView) childView.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = (TextView) childView.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent =  childView.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = (TextView) childView.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = (LinearLayout) childView.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = (LinearLayout) childView.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = (ImageView) childView.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = (ImageView) childView.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = (ImageView) childView.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) childView.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) childView.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) childView.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) childView.findViewById(R.id.ll_shopping_link);
        childViewHolder.tvShoppingText = (TextView) childView.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) childView.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) childView.findViewById(R.id.scroll_view);
        initChildView(childViewHolder);

        // Only the time taken by initChildData is measured and logged.
        startTime = System.currentTimeMillis();
        initChildData(childViewHolder, s, i);
        endTime = System.currentTimeMillis();
        LogUtil.e("3=" + (endTime - startTime));


        return childView;
    }

    /**
     * Applies fixed styling to one page: hides the order row when the activity has dynamic info,
     * sets font sizes and colours, and gives each option row a white background that turns gray5
     * while pressed.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        if (activity.exerDynamicInfoBean != null) {
            childViewHolder.llOrder.setVisibility(View.GONE);
        }

        /**
         * 初始化字体大小
         */
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);//巩固按钮字符

        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);

        // Option and body text use the dynamic sizes that refreshFontSize can change later; the
        // titles use fixed sizes.
        childViewHolder.answerTextA.setTextSize(sp28dynamic);
        childViewHolder.answerTextB.setTextSize(sp28dynamic);
        childViewHolder.answerTextC.setTextSize(sp28dynamic);
        childViewHolder.answerTextD.setTextSize(sp28dynamic);
        childViewHolder.answerTextE.setTextSize(sp28dynamic);
        childViewHolder.answerTextF.setTextSize(sp28dynamic);
        childViewHolder.answerTextG.setTextSize(sp28dynamic);
        childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
        childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
        childViewHolder.answerTextNo.setTextSize(sp28dynamic);

        childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
        childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);

        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);

        childViewHolder.tvNoteTitle.setTextSize(sp32);


        /**
         * 设置字体颜色
         */
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);

        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);

        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces every paint flag, so anti-aliasing is switched on again on the next
        // line.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);


        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);
        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);

        childViewHolder.answerTextA.setTextColor(Style.gray2);
        // A transparent highlight colour keeps the option text from showing a coloured highlight
        // when tapped.
        childViewHolder.answerTextA.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);


        childViewHolder.answerLine.setBackgroundColor(Style.white1);
        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);


        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.llBottomNote.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        childViewHolder.llBottomParse.setBackgroundColor(Style.white1);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);

        // Each selector shows the white drawable normally and the gray5 drawable while pressed.
        Drawable drawable = DrawableUtil.generateDrawable(Style.white1, 1f);
        Drawable pressDrawable = DrawableUtil.generateDrawable(Style.gray5, 1f);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(drawable, pressDrawable));
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(drawable, pressDrawable));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(drawable, pressDrawable));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(drawable, pressDrawable));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(drawable, pressDrawable));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(drawable, pressDrawable));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(drawable, pressDrawable));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(drawable, pressDrawable));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(drawable, pressDrawable));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(drawable, pressDrawable));

        // The note list reports that it cannot scroll vertically, so it does not scroll on its own
        // inside the page.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        // Returning false leaves the touch unhandled, so the click listener set later on this row
        // still fires.
        childViewHolder.linearAnswerTrue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
    }

    /**
     * Binds one question page from its JSON string. It reads the group and question indices, the
     * question bean, the note data and the saved submit data, makes one click handler for every
     * control, fills the header, question, options, correct answer, analysis, feedback labels and
     * notes, and replays a saved answer so a revisited question opens already judged.
     */
    private void initChildData(ChildViewHolder childViewHolder, String s, int pagerIndex) {
        //String 转json
        JSONObject parentJson = JsonUtil.toJSONObject(s);
        JSONObject data = parentJson.getJSONObject("data");

        // Both indices are zero-based and point into activity.questionsData, which setAnswer
        // updates when this question is answered.
        int cur_group_index = data.getIntValue("cur_group_index");//sumGroup,分组索引
        int cur_question_index = data.getIntValue("cur_question_index");//sumQuestion,题目索引
        JSONObject questionJson = data.getJSONObject("question");
        //分组标题
        String group_title = data.getString("group_title");
        String question_type = data.getString("question_type");

        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJson, ExerQuestionsBean.class);

        //参与者笔记区域
        JSONObject noteAreaJson = data.getJSONObject("doexercise").getJSONObject("notearea");
        String noteContent = noteAreaJson.getString("text_noselfnote");
        //自己的笔记
        JSONObject note = data.getJSONObject("note");
        JSONObject selfNoteJson = note.getJSONObject("self");
        NoteBean selfNoteBean = JsonUtil.toJSONObject(selfNoteJson, NoteBean.class);

        // Submit data is stored per question id; fastjson's getIntValue and getBooleanValue return
        // 0 and false when a key is missing, so a question never submitted has wstatus 0, which
        // hides the consolidate button, and is not a favourite.
        String submitDataJsonStr = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJson = JsonUtil.toJSONObject(submitDataJsonStr);

        int wstatus = submitDataJson.getIntValue("wstatus");
        boolean favorite = submitDataJson.getBooleanValue("favorite");
        // Set again for every page built, so it holds the id of the most recently built page;
        // startShare puts it in the shared link.
        qid = exerQuestionsBean.id;

        // One handler serves every clickable view on the page and keeps its own copies of wstatus
        // and favourite, which it toggles on each tap.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, favorite
                , exerQuestionsBean, cur_group_index, cur_question_index, pagerIndex, selfNoteBean.c);

        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flShare.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.answerTextA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.answerTextB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.answerTextC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.answerTextD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.answerTextE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.answerTextF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.answerTextG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerNo.setOnClickListener(childPagerClick);
        childViewHolder.tvShoppingButton.setOnClickListener(childPagerClick);

        childViewHolder.ivWriteNote.setOnClickListener(childPagerClick);
        childViewHolder.ivQuestion.setOnClickListener(childPagerClick);


        childViewHolder.tvGroup.setText(group_title);
        // Shown one-based: question index 4 displays as "5", next to "/" plus the size of the
        // group's question list, such as "/12".
        childViewHolder.tvCurrentPos.setText((cur_question_index + 1) + "");
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        childViewHolder.tvQuestionType.setText(question_type);

        /**
         * 巩固按钮的文字
         */
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            JSONObject header = data.getJSONObject("doexercise").getJSONObject("header");
            btn_consolidate_text1 = header.getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            JSONObject header = data.getJSONObject("doexercise").getJSONObject("header");
            btn_consolidate_text2 = header.getJSONObject("btn_consolidate").getString("text2");
        }

        /**
         * 巩固的状态，为1的时候为灰色，为3的时候为绿色
         */
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);

        refreshFavoriteImg(favorite, childViewHolder.ivFavorite);

        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);//题目出错
        CommonUtil.bindImgWithColor(SkbApp.style.icon("share"), Style.gray2, childViewHolder.ivShare);//分享
        CommonUtil.bindImgWithColor(writenoteUrl, Style.themeA1, childViewHolder.ivWriteNote);//添加笔记

        //加载题目领域
        SpannableStringBuilder tvQuestionSpan = builderText(exerQuestionsBean.c.c, screentWidthNoPadding);
        childViewHolder.tvQuestionContent.setContent(tvQuestionSpan);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        //答案选择
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        /**
         * 处理已完成的答案
         */
        JSONObject answerJson = submitDataJson.getJSONObject("answer");
        // A saved answer is replayed: "a" is the user's answer and "r" is 1 for right or 0 for
        // wrong, the same map saveAnswerAndShowParse stores. showParse then disables the options
        // and reveals the analysis.
        if (answerJson != null) {
            String yourAnswer = answerJson.getString("a");
            int rightOrFalse = Integer.parseInt(answerJson.getString("r"));
            showParse(yourAnswer, rightOrFalse, childViewHolder, exerQuestionsBean);
        }

        JSONObject answerAreaJson = data.getJSONObject("doexercise").getJSONObject("answerarea");
        String correctTitleTitle = answerAreaJson.getString("text1");
        String yourAnswerTitle = answerAreaJson.getString("text2");

        childViewHolder.tvCorrectAnswerTitle.setText(correctTitleTitle);
        childViewHolder.tvYourAnswerTitle.setText(yourAnswerTitle);

        // The correct-answer text depends on the answer key: "t" shows the first option's text,
        // "?" shows 不会, "f" shows 错, a multiple-choice key such as "A,C" becomes "A、C", and a
        // single key such as "B" is shown as it is.
        String correctAnswer;
        if ("t".equals(exerQuestionsBean.a.a)) {
            correctAnswer = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {
            correctAnswer = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {
            correctAnswer = "错";
        } else if ("multiple".equals(exerQuestionsBean.t)) {
            correctAnswer = exerQuestionsBean.a.a.replace(",", "、");
        } else {
            correctAnswer = exerQuestionsBean.a.a;
        }
        childViewHolder.tvCorrectAnswer.setText(correctAnswer);

        //解析人的头像
        JSONObject parseman = data.getJSONObject("parseman");
        // The author block is optional; without "parseman" the avatar, name and title are left as
        // the layout has them.
        if (parseman != null) {
            String parsemanHeadUrl = parseman.getString("portrait");
            Glide.with(SkbApp.getmContext())
                    .load(parsemanHeadUrl)
                    .apply(new RequestOptions().transform(new GlideCircleTransform(getContext())))
                    .into(childViewHolder.ivParsemanHead);
            String parsemanName = parseman.getString("name");
            childViewHolder.tvParsemanName.setText(parsemanName);
            String parsemanTitle = parseman.getString("title");
            childViewHolder.tvParsemanTitle.setText(parsemanTitle);
        }
        //解析内容
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder ivParsemanSpan = builderText(exerQuestionsBean.p.c, screentWidthNoPadding);
        childViewHolder.tvParsemanContent.setContent(ivParsemanSpan);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        // With analysis permission the analysis text is shown; without it only the purchase prompt
        // is shown in its place.
        if (activity.isParsePermissions) {//权限
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        // Feedback tags come from the comma-separated p_n field, so "x,y" gives two label tags and
        // an empty or null value gives none. A group-join button from config is added last when
        // the config has one.
        List<FeedbackBtnBean> feedbackBtns = new ArrayList<>();

        String promptName = exerQuestionsBean.p_n;
        String[] split = new String[0];
        if (!TextUtils.isEmpty(promptName)) {
            split = promptName.split(",");
        }
        for (int i = 0; i< split.length; i++) {
            FeedbackBtnBean feedbackBtnLabelBean = new FeedbackBtnBean();
            feedbackBtnLabelBean.type = "label";
            feedbackBtnLabelBean.btn = split[i];
            feedbackBtns.add(feedbackBtnLabelBean);
        }

        JSONObject qqJson = Pdu.dp.getJsonObject("u.exer_doexercise.data.config.qq_group");
        if (qqJson != null) {
            FeedbackBtnBean feedbackBtnBean = JsonUtil.toJSONObject(qqJson, FeedbackBtnBean.class);
            feedbackBtns.add(feedbackBtnBean);
        }

        PointLabelAdapter pointAdapter = new PointLabelAdapter(feedbackBtns);
        childViewHolder.tflPointLabel.setAdapter(pointAdapter);

        childViewHolder.tflPointLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only a tag whose type contains "qq" does anything, calling joinQQGroup with its
                // key; returning false leaves the tag's selection state to TagFlowLayout.
                if(feedbackBtns.get(position).type.contains("qq")) {
                    joinQQGroup(feedbackBtns.get(position).data.androidkey);
                }
                return false;
            }
        });

        String noteTitle = data.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(noteTitle);

        // Adapters are kept in noteAdapterList for the fragment's lifetime.
        ExerNoteAdapter noteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteContent, activity.subject_key);
        noteAdapterList.add(noteAdapter);
        childViewHolder.ervNote.setAdapter(noteAdapter);

        // The user's own note goes first and is flagged isSelf, and the last note is flagged
        // isEnd. When "more" is true an empty string is added after the notes, which is why the
        // list holds Object; two other notes give [self, o1, o2 (isEnd), ""].
        JSONObject noteJson = JsonUtil.toJSONObject(s).getJSONObject("data").getJSONObject("note");
        JSONArray otherArray = noteJson.getJSONArray("other");
        List<NoteBean> noteBeans = otherArray.toJavaList(NoteBean.class);
        selfNoteBean.isSelf = true;
        noteBeans.add(0, selfNoteBean);
        List<Object> noteBeans1 = new ArrayList<>();
        for (int i = 0; i < noteBeans.size(); i ++) {
            NoteBean noteBean = noteBeans.get(i);
            if (i == noteBeans.size() - 1) {
                noteBean.isEnd = true;
            }
            noteBeans1.add(noteBean);
        }
        //还有更多笔记时追加一个空项
        if (noteJson.getBooleanValue("more")) {
            noteBeans1.add("");
        }
        noteAdapter.addAll(noteBeans1);
    }

    /**
     * Opens a group-join page through an intent whose URI is a fixed prefix followed by key. When
     * no installed app can handle the intent, startActivity throws, an alert is shown and false is
     * returned; true means the intent was started.
     */
    public  boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }

    }

    /**
     * Turns text with [img=...] tags into a span string in which every image is a DraweeSpan sized
     * from an optional "(w,h)" in the tag. The width is doubled and capped at maxWidth, and the
     * height follows from the original ratio. Example: "[img=u(200,100)]" with maxWidth 1000 gives
     * 400 by 200; with maxWidth 300 it gives 300 by 150.
     */
    @NonNull
    private SpannableStringBuilder builderText(String textContent, int maxWidth) {
        List<String> contents = trimTextContent(textContent);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        for (int i = 0; i < contents.size(); i++) {
            String content = contents.get(i);
            // Text pieces and image tags alternate as trimTextContent returns them; only pieces
            // that start with "[img" are handled as images.
            if (content.startsWith("[img")) {
                int length = spanBuilder.length();
                // Five placeholder characters give the span a range to cover, so the image is
                // drawn in place of that text.
                spanBuilder.append("[img]");
                // Strips the leading "[img=" and the closing "]", leaving the URL with any size
                // suffix still on it.
                String img = content.substring(5, content.length() - 1);
                String pattern = "\\(\\d+,\\d+\\)";//正则表达式
                Pattern p1 = Pattern.compile(pattern);//编译这个正则表达式
                Matcher m1 = p1.matcher(img);//对目标字符串进行模式匹配
                // Without a "(w,h)" suffix the image is treated as 100 by 100, so it is drawn at
                // 200 by 200 unless maxWidth is smaller.
                String imgSize = "(100,100)";
                if (m1.find()) {
                    imgSize = m1.group();
                }
                // The size text is cut out of the URL, then its brackets are removed so it can be
                // split on the comma.
                img = img.replace(imgSize, "");
                imgSize = imgSize.substring(1, imgSize.length() - 1);

                String whs[] = imgSize.split(",");
                int imgSizeW = Integer.parseInt(whs[0]);//设置的图片原本宽度
                int imgSizeH = Integer.parseInt(whs[1]);//设置的图片原本高度
                // The ratio is taken before the width changes, so the height keeps the original
                // proportions after doubling and capping.
                float scale = 1.0f * imgSizeW / imgSizeH;//宽高比
                imgSizeW *= 2;
                if (imgSizeW >= maxWidth) {
                    imgSizeW = maxWidth;
                }
                imgSizeH = (int) (imgSizeW / scale);//显示的宽和高
                spanBuilder.setSpan(new DraweeSpan.Builder(img, true)
                                .setLayout(imgSizeW, imgSizeH)
                                .setMargin(0)
                                .build(),
                        length, spanBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } else {
                spanBuilder.append(content);
            }
        }
        return spanBuilder;
    }

    /**
     * 将文字按 [img=...] 图片标签分割成文字与图片标签交替的字符串列表，
     * 以便在TextView中把图片当做文字显示
     *
     * @param textContent 文字
     * @return 分割文字图片字符串
     */
    private List<String> trimTextContent(String textContent) {
        // process content images
        List<String> contentTexts = new ArrayList<>();
        /**
         * 匹配到所有图片标签并存放到图片标签列表里面
         */
        List<String> imgTags = new ArrayList<>();
        // The non-greedy match ends each tag at its first "]", so two tags in one string are found
        // separately; "..*?" also needs at least one character after "=". textContent must not be
        // null, because the matcher is built on it.
        String imgUrlRegex = "\\[img="
                + "..*?"//匹到但不贪婪
                + "\\]";
        Pattern pattern = Pattern.compile(imgUrlRegex);//编译这个正则表达式
        Matcher m = pattern.matcher(textContent);//对目标字符串进行模式匹配
        // Tags are gathered in order of appearance so the one after text piece i is imgTags[i].
        while (m.find()) {
            String group = m.group();
            imgTags.add(group);
        }

        // Splitting on the same pattern gives the text between tags; "a[img=x]b" gives ["a","b"]
        // with tags ["[img=x]"], later joined as ["a","[img=x]","b"].
        String[] split = textContent.split(imgUrlRegex, -1);

        /**
         * 循环文本内容
         */
        for (int i = 0; i < split.length; i++) {
            String splitContent = split[i];
            /**
             * 文本不为空
             */
            if (!TextUtils.isEmpty(splitContent)) {
                char c1 = splitContent.charAt(0);
                char c2 = splitContent.charAt(splitContent.length() - 1);
                int lastIndex = split.length - 1;
            }
            contentTexts.add(splitContent);
            // The text pieces and image tags are interleaved: split[i] is followed by imgTags[i].
            // Trailing empty strings are kept by the split, so every trailing tag still lands after
            // its piece. When the text starts with a tag, split[0] is "" and is
            // kept, so the order still starts with text.
            if (imgTags.size() > 0 && imgTags.size() > i) contentTexts.add(imgTags.get(i));
        }
        // If split ever returns an empty array, the loop above adds nothing. This branch then adds
        // every tag in order.
        if (imgTags.size() > 0 && split.length == 0) {
            for (int i = 0; i < imgTags.size(); i++) {
                contentTexts.add(imgTags.get(i));
            }

        }
        // An empty input splits to one empty string, so the result is [""] and builderText appends
        // nothing.
        return contentTexts;
    }

    /**
     * wstatus 1 shows the first label in gray, 3 shows the second label in green, and any other
     * value, including the 0 of an unsubmitted question, hides the button.
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);
        } else if (wstatus == 3) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else {
            flConsolidate.setVisibility(View.GONE);
        }
    }

    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // Options are narrower than the question text: 21 + 30 + 1.5 dp are taken off the padded
        // width. At a density of 3 that is 157 px, so 1008 becomes 851.
        int maxWidth = screentWidthNoPadding - DensityUtil.dp2px(activity, 21f + 30f + 1.5f);
        // Only options present in the question's opt list are filled and made visible; keys
        // outside A to G, "t" and "f" match no case and are ignored.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            String key = optBean.k;//问题key值
            switch (key) {//每个选项根据key值进行赋值
                case "A"://是否为多选题
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    SpannableStringBuilder spanBuilder = builderText(optBean.c, maxWidth);
                    childViewHolder.answerTextA.setContent(spanBuilder);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    SpannableStringBuilder spanBuilderB = builderText(optBean.c, maxWidth);
                    childViewHolder.answerTextB.setContent(spanBuilderB);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    SpannableStringBuilder spanBuilderC = builderText(optBean.c, maxWidth);
                    childViewHolder.answerTextC.setContent(spanBuilderC);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    SpannableStringBuilder spanBuilderD = builderText(optBean.c, maxWidth);
                    childViewHolder.answerTextD.setContent(spanBuilderD);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    SpannableStringBuilder spanBuilderE = builderText(optBean.c, maxWidth);
                    childViewHolder.answerTextE.setContent(spanBuilderE);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    SpannableStringBuilder spanBuilderF = builderText(optBean.c, maxWidth);
                    childViewHolder.answerTextF.setContent(spanBuilderF);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    SpannableStringBuilder spanBuilderG = builderText(optBean.c, maxWidth);
                    childViewHolder.answerTextG.setContent(spanBuilderG);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    // True and false options are plain text, so they are not passed through
                    // builderText and cannot show images.
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);

                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
    /**
     * Opens the error report screen for one question, passing the unit, question id, the
     * activity's correction data and subject key.
     */
    private void openErrorCorrectionActivity(String itemId) {
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("unit",activity.unit);
        intent.putExtra("qId", itemId);
        intent.putExtra("correction", activity.correctionData);
        intent.putExtra("subject_key", activity.subject_key);
        activity.startActivity(intent);
    }

    /**
     * Started from the activity with a request code, so the result goes back to the host activity
     * rather than to this fragment.
     */
    private void openWriteNoteActivity(String itemId, String noteContent1) {
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit",activity.unit);
        intent.putExtra("qId", itemId);
        intent.putExtra("noteContent", noteContent1);
        intent.putExtra("subject_key", activity.subject_key);
        activity.startActivityForResult(intent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    /**
     * Saves the new favourite state through the activity's submit data with a null answer and
     * wstatus 0.
     */
    private void changeFavoriteIcon(boolean isFavorite, String itemId) {
        activity.setSubmitData(itemId, null, isFavorite, 0);
    }


    /**
     * Loads the icon as a bitmap from the favourite or normal URL and tints it yellow1 when
     * favourite, else gray2; the icon changes only when the load finishes.
     */
    private void refreshFavoriteImg(boolean isFavorite, ImageView ivFavorite) {
        String downIcon;
        if (isFavorite) {
            downIcon = favoriteActiveUrl;
        } else {
            downIcon = favoriteUrl;
        }

        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(downIcon)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource),
                                isFavorite ? Style.yellow1 : Style.gray2
                        );
                        ivFavorite.setImageDrawable(drawable);
                    }
                });
    }


    /**
     * Saves the toggled consolidate status with a null answer and the handler's current favourite
     * flag.
     */
    private void changeWstatus(int wstatus, String itemId
            , boolean isFavorite) {
        activity.setSubmitData(itemId, null, isFavorite, wstatus);
    }

    /**
     * Reads the share text, image and URL from config, adds the question id through the activity's
     * spellShareUrl and shows a bottom dialog. The window is widened to full width only after
     * show(), and setAttributes applies the change.
     */
    private void startShare() {
        JSONObject jsonData = Pdu.dp.getJsonObject("c.other.share_config.share_question");

        String shareTitle = jsonData.getString("title");
        String shareText = jsonData.getString("content");
        String imgUrl = jsonData.getString("img");
        String url = jsonData.getString("url");

        String androidUrl = activity.spellShareUrl(url, qid);

        BottomShareDialog dialog = new BottomShareDialog(activity, R.style.bottom_dialog);
        dialog.setDes(shareTitle, shareText, imgUrl, androidUrl);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Id of the most recently built page; read only by startShare.
     */
    private String qid;

    /**
     * View references for one question page, filled in genChildView; its position in
     * childViewHolderList is the page index.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llTitleContainer;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        TextView tvConsolidate;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        FrameLayout flShare;
        View underline;
        ImageView ivFavorite;
        ImageView ivShare;
        ImageView answerA;
        DraweeTextView answerTextA;
        LinearLayout linearAnswerA;
        ImageView answerB;
        DraweeTextView answerTextB;
        LinearLayout linearAnswerB;
        ImageView answerC;
        DraweeTextView answerTextC;
        LinearLayout linearAnswerC;
        ImageView answerD;
        DraweeTextView answerTextD;
        LinearLayout linearAnswerD;
        ImageView answerE;
        DraweeTextView answerTextE;
        LinearLayout linearAnswerE;
        ImageView answerF;
        DraweeTextView answerTextF;
        LinearLayout linearAnswerF;
        ImageView answerG;
        DraweeTextView answerTextG;
        LinearLayout linearAnswerG;
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View answerLine;
        View middleWhiteSpace;
        View bottomWhiteSpace;
        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        TextView tvParsemanTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        TextView tvNoteTitle;
        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;
        ImageView ivParsemanHead;
        ImageView ivQuestion;
        ImageView ivWriteNote;
        TagFlowLayout tflPointLabel;
        LinearLayout llBottomNote;
        EasyRecyclerView ervNote;
        LinearLayout llShoppingLink;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        TextView tvLookVideo;
        TextView tvLookVideo2;
        ScrollView scroll_view;
    }


    /**
     * Click handler for one question page; it owns that page's favourite and consolidate state and
     * sends option taps to the multiple-choice toggle or to setAnswer depending on the question
     * type.
     */
    public class ChildPagerClick implements View.OnClickListener {

        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite
                , ExerQuestionsBean exerQuestionsBean, int cur_group_index, int cur_question_index
                , int pagerIndex, String noteContent) {

            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            this.noteContent = noteContent;
            // A new empty selection list is added for each page built, keeping
            // multipleAnswerListOfList aligned with childViewHolderList by page index.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        /**
         * Matched by view id, so a row and its text view lead to the same action.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The icon is updated first, then the new state is saved.
            if (id == R.id.fl_favorite) {
                isFavorite = !isFavorite;
                refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
            } else if (id == R.id.iv_question) {
                openErrorCorrectionActivity(exerQuestionsBean.id);
            } else if (id == R.id.iv_write_note) {
                openWriteNoteActivity(exerQuestionsBean.id, noteContent);
            } else if (id == R.id.fl_share) {
                startShare();
            } else if (id == R.id.fl_consolidate) {
                // Toggles only between 1 and 3; any other status is kept, and for those the button
                // is hidden anyway.
                if (wstatus == 1) {
                    wstatus = 3;
                } else if (wstatus == 3) {
                    wstatus = 1;
                }
                refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
            } else if (id == R.id.linear_answer_a || id == R.id.answer_text_a) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                } else {
                    setAnswer("A", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                }
            } else if (id == R.id.linear_answer_b || id == R.id.answer_text_b) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                } else {
                    setAnswer("B", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                }
            } else if (id == R.id.linear_answer_c || id == R.id.answer_text_c) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                } else {
                    setAnswer("C", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                }
            } else if (id == R.id.linear_answer_d || id == R.id.answer_text_d) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                } else {
                    setAnswer("D", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                }
            } else if (id == R.id.linear_answer_e || id == R.id.answer_text_e) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                } else {
                    setAnswer("E", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                }
            } else if (id == R.id.linear_answer_f || id == R.id.answer_text_f) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                } else {
                    setAnswer("F", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                }
            } else if (id == R.id.linear_answer_g || id == R.id.answer_text_g) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                } else {
                    setAnswer("G", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                }
            } else if (id == R.id.linear_answer_true) {
                setAnswer("t", childViewHolder, cur_group_index, cur_question_index
                        , exerQuestionsBean, isFavorite);
            } else if (id == R.id.linear_answer_false) {
                setAnswer("f", childViewHolder, cur_group_index, cur_question_index
                        , exerQuestionsBean, isFavorite);
            } else if (id == R.id.linear_answer_no) {
                setAnswer("?", childViewHolder, cur_group_index, cur_question_index
                        , exerQuestionsBean, isFavorite);
            } else if (id == R.id.tv_shopping_button) {
                ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                if (cmd_click != null) {
                    String cmdType = cmd_click.cmdType;
                    String unitKey = cmd_click.param.unitKey;
                    String action = cmd_click.param.action;
                    String jsonStr = CommonUtil.genClickEventJson(unitKey,
                            cmd_click.param.options, action);
                    Pdu.cmd.run(activity, cmdType, jsonStr);
                }
            }
        }
    }

    /**
     * Pending multiple-choice picks per page in tap order, indexed like childViewHolderList.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();
    /**
     * Every note adapter created in initChildData, kept for the fragment's lifetime.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();

    /**
     * 多选题选择选项
     * @param positionAnswer 选项key
     * @param cimg_position 选项图片下标
     * @param imageView 选项图片
     * @param pagerIndex 子页下标
     */
    private void setMultipleAnswer(String positionAnswer, int cimg_position, ImageView imageView, int pagerIndex) {
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerIndex);
        // Tapping a picked key removes it and restores the default icon; tapping an unpicked key
        // adds it and shows the selected icon.
        if (multipleAnswerList.contains(positionAnswer)) {
            multipleAnswerList.remove(positionAnswer);
            imageView.setImageResource(image_duoxuan_default[cimg_position]);
        } else {
            multipleAnswerList.add(positionAnswer);
            imageView.setImageResource(image_duoxuan_true[cimg_position]);
        }
        // The label follows the selection: no picks shows 查看解析 with nextType 2, any pick shows
        // 选择完成 with nextType 1.
        if (multipleAnswerList.size() == 0) {
            activity.btnNext.setText("查看解析");
            activity.nextType = 2;
        } else {
            activity.btnNext.setText("选择完成");
            activity.nextType = 1;
        }

        /**
         *  更新uiData中的userAnswer
         */
        String pageData = activity.uiData.get(activity.curPagePos);
        JSONObject parentPageJson = JsonUtil.toJSONObject(pageData);
        JSONArray uiArray = parentPageJson.getJSONArray("uiList");
        JSONObject childPageJson = uiArray.getJSONObject(pagerIndex);
        StringBuilder answerData = new StringBuilder();


        // Joined in tap order, so tapping C then A gives "C,A"; tapping C again gives "A", and
        // removing every pick gives "".
        for (int i = 0; i < multipleAnswerList.size(); i ++) {
            String a = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                answerData.append(a);
            } else {
                answerData.append(a).append(",");
            }
        }

        childPageJson.getJSONObject("data").getJSONObject("question")
                .put("userAnswer", answerData.toString());

        activity.uiData.set(activity.curPagePos, parentPageJson.toJSONString());
    }



    //设置答案
    private void setAnswer(String position_answer, ChildViewHolder childViewHolder
            , int cur_group_index, int cur_question_index, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        // Judges a single answer key, a "?" for "don't know", or a sorted multiple-choice key. A
        // right answer moves forward on its own; a wrong or "don't know" answer stays on the page
        // and sets the next button from the activity. Each path sets the question's
        // answerStatusCode and stores the answer through saveAnswerAndShowParse.
        int nextPageBtnType = 0;
        //选择题点击"不会"
        if ("?".equals(position_answer)) {
            //设置当前题目不会点击状态
            activity.questionsData.get(cur_group_index).
                    questionListInfo.get(cur_question_index).answerStatusCode = 2;
            //显示解析
            saveAnswerAndShowParse(position_answer, 0, childViewHolder, exerQuestionsBean, isFavorite);

            // The button label is taken from the page at curChildPagerPos, the page the user is
            // now looking at.
            JSONObject curPageJson = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
            JSONArray uiArray = curPageJson.getJSONArray("uiList");
            /**
             * 刷新按钮状态
             */
            JSONObject lookPageJson = uiArray.getJSONObject(curChildPagerPos);

            //如果不是最后一页，获取下一页的按钮类型
            if (activity.curPagePos < activity.uiData.size() - 1) {
                JSONObject json = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos + 1));
                if (json != null) {
                    nextPageBtnType = json.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                }
            }
            String s = activity.lastQ2CalBtnText(exerQuestionsBean.id, lookPageJson, nextPageBtnType);
            activity.btnNext.setText(s);
            activity.nextType = 3;
        } else  if (position_answer.equals(exerQuestionsBean.a.a)) {//回答正确
            //答对了，查看子页是否滑到了末尾
            int vpHorDataCount = curChildPagerTotal - 1;
            int pictureIndex = curChildPagerPos;

            // Example: 5 pages give a last index of 4; from page 2 the child pager moves to page
            // 3, and from page 4 the outer pager is checked instead.
            if (vpHorDataCount > pictureIndex) {
                vpChildContent.setCurrentItem(pictureIndex + 1);
            } else {
                //查看外层viewPager是否已在最后一页
                int nextPagerPos = activity.vpContent.getCurrentItem();
                int total = activity.vpContent.getAdapter().getCount();

                // On the last outer page with dynamic info there is no page to move to, so the
                // activity's next-button event is run and the label is refreshed in place.
                if (activity.exerDynamicInfoBean != null && nextPagerPos == total - 1) {

                    activity.btnNextEvent(curChildPagerPos);

                    JSONObject curPageJson = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
                    JSONArray uiArray = curPageJson.getJSONArray("uiList");
                    /**
                     * 刷新按钮状态
                     */
                    JSONObject lookPageJson = uiArray.getJSONObject(curChildPagerPos);

                    //如果不是最后一页，获取下一页的按钮类型
                    if (activity.curPagePos < activity.uiData.size() - 1) {
                        JSONObject json = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos + 1));
                        if (json != null) {
                            nextPageBtnType = json.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                        }
                    }
                    String s = activity.lastQ2CalBtnText(exerQuestionsBean.id, lookPageJson, nextPageBtnType);
                    activity.btnNext.setText(s);
                    activity.nextType = 3;
                } else {
                    activity.vpContent.setCurrentItem(nextPagerPos + 1);
                }
            }
            //当前分组答对的题目数加一
            activity.questionsData.get(cur_group_index).answerCorrectNum++;
            //设置当前题目答对状态
            activity.questionsData.get(cur_group_index).
                    questionListInfo.get(cur_question_index).answerStatusCode = 1;
            saveAnswerAndShowParse(position_answer, 1, childViewHolder, exerQuestionsBean, isFavorite);

        } else {//回答错误
            //设置当前题目错误状态
            activity.questionsData.get(cur_group_index).
                    questionListInfo.get(cur_question_index).answerStatusCode = 2;
            saveAnswerAndShowParse(position_answer, 0, childViewHolder, exerQuestionsBean, isFavorite);

            JSONObject curPageJson = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
            JSONArray uiArray = curPageJson.getJSONArray("uiList");
            /**
             * 刷新按钮状态
             */
            JSONObject lookPageJson = uiArray.getJSONObject(curChildPagerPos);

            //如果不是最后一页，获取下一页的按钮类型
            if (activity.curPagePos < activity.uiData.size() - 1) {
                JSONObject json = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos + 1));
                if (json != null) {
                    nextPageBtnType = json.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                }
            }
            String s = activity.lastQ2CalBtnText(exerQuestionsBean.id, lookPageJson, nextPageBtnType);
            activity.btnNext.setText(s);
            activity.nextType = 3;
        }
    }

    /**
     * 根据选择的答案刷新您的答案文字
     * @param position_answer 用户答案
     * @param tvYourAnswer 显示答案的控件
     * @param exerciseItem 题目
     */
    private void setYourAnswerText(String position_answer, TextView tvYourAnswer, ExerQuestionsBean exerciseItem) {
        // "t" shows the text of the option keyed "t" and leaves the text unchanged when there is
        // none; "f" and "?" show fixed words; anything else shows its commas as 、, so "A,C"
        // becomes "A、C".
        if ("t".equals(position_answer)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerciseItem.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(position_answer)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(position_answer)) {
            tvYourAnswer.setText("不会");
        } else {
            tvYourAnswer.setText(position_answer.replace(",", "、"));
        }

    }

    /**
     * Updates the page display before saving; the answer is stored as {"a": answer, "r": 1 or 0}
     * with wstatus 0, the same map initChildData replays.
     */
    private void saveAnswerAndShowParse(String position_answer, int rightOrFalse
            , ChildViewHolder childViewHolder, ExerQuestionsBean exerciseItem, boolean isFavorite) {
        //显示解析界面
        showParse(position_answer, rightOrFalse, childViewHolder, exerciseItem);
        Map<String, Object> answerMap = new HashMap<>();
        answerMap.put("a", position_answer);//用户答案
        answerMap.put("r", rightOrFalse);//正确或错误
        activity.setSubmitData(
                exerciseItem.id, new JSONObject(answerMap), isFavorite,0);
    }


    /**
     * Locks the options, shows the analysis and notes, marks the correct keys and, for a wrong
     * answer, marks what the user picked. It runs both for a live answer and when initChildData
     * replays a saved one.
     */
    public void showParse(String position_answer, int rightOrFalse
            , ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean) {
        //正确答案下面的“您的答案”
        setYourAnswerText(position_answer, childViewHolder.tvYourAnswer, exerQuestionsBean);
        //禁止所有选项的点击功能

        childViewHolder.linearAnswerA.setEnabled(false);
        childViewHolder.answerTextA.setEnabled(false);
        childViewHolder.linearAnswerB.setEnabled(false);
        childViewHolder.answerTextB.setEnabled(false);
        childViewHolder.linearAnswerC.setEnabled(false);
        childViewHolder.answerTextC.setEnabled(false);
        childViewHolder.linearAnswerD.setEnabled(false);
        childViewHolder.answerTextD.setEnabled(false);
        childViewHolder.linearAnswerE.setEnabled(false);
        childViewHolder.answerTextE.setEnabled(false);
        childViewHolder.linearAnswerF.setEnabled(false);
        childViewHolder.answerTextF.setEnabled(false);
        childViewHolder.linearAnswerG.setEnabled(false);
        childViewHolder.answerTextG.setEnabled(false);
        childViewHolder.linearAnswerNo.setEnabled(false);
        childViewHolder.linearAnswerTrue.setEnabled(false);
        childViewHolder.linearAnswerFalse.setEnabled(false);

        //显示解析和笔记区域
        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);

        // Options are locked and sections shown even when no question bean is given; only the
        // colouring needs it.
        if (exerQuestionsBean == null) {
            return;
        }
        String answerKey;
        String[] answerKeys;
        if ("multiple".equals(exerQuestionsBean.t)) {
            // A multiple-choice key such as "A,C" is split so each correct option gets the
            // selected-correct icon.
            answerKeys = exerQuestionsBean.a.a.split(",");
            for (int i = 0; i < answerKeys.length; i ++) {
                answerKey = answerKeys[i];
                switch (answerKey) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            //根据答案显色
            answerKey = exerQuestionsBean.a.a;//获取答案key
            switch (answerKey) {
                case "A":
                    childViewHolder.answerA.setImageResource(image_true[0]);
                    break;
                case "B":
                    childViewHolder.answerB.setImageResource(image_true[1]);
                    break;
                case "C":
                    childViewHolder.answerC.setImageResource(image_true[2]);
                    break;
                case "D":
                    childViewHolder.answerD.setImageResource(image_true[3]);
                    break;
                case "E":
                    childViewHolder.answerE.setImageResource(image_true[4]);
                    break;
                case "F":
                    childViewHolder.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    childViewHolder.answerG.setImageResource(image_true[6]);
                    break;
                case "t":
                    childViewHolder.answerTrue.setImageResource(image_true[7]);
                    break;
                case "f":
                    childViewHolder.answerFalse.setImageResource(image_true[8]);
                    break;
            }
        }

        //根据用户答案显色
        if (rightOrFalse == 0) {//为0说明回答错误
            if ("multiple".equals(exerQuestionsBean.t)) {
                answerKeys = exerQuestionsBean.a.a.split(",");
                // The user's picks are read from the selection list of the page that owns this
                // holder. Each pick that is also a correct key gets the tAndf icon, otherwise the
                // false icon.
                List<String> multipleAnswerList = multipleAnswerListOfList.get(childViewHolderList.indexOf(childViewHolder));
                for (int i = 0; i < multipleAnswerList.size(); i ++) {
                    String skey = multipleAnswerList.get(i);
                    boolean isTrue = false;
                    for (int j = 0; j < answerKeys.length; j ++) {
                        if (skey.equals(answerKeys[j])) {
                            isTrue = true;
                        }
                    }

                    switch (skey) {
                        case "A":
                            childViewHolder.answerA.setImageResource(
                                    isTrue ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(
                                    isTrue ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(
                                    isTrue ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(
                                    isTrue ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(
                                    isTrue ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(
                                    isTrue ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(
                                    isTrue ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(
                                    isTrue ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(
                                    isTrue ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                            break;
                    }
                }
            } else {
                switch (position_answer) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_false[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_false[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_false[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_false[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_false[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_false[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_false[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_false[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_false[8]);
                        break;
                }
            }
        }
    }

    /**
     * 查看当前子页的解析（按"不会"作答）
     */
    public void checkParse() {
        // Answers the selected page with "?"; that page is on screen, so its holder has already
        // been built at this index.
        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);
        String s = listChildData.get(curChildPagerPos);
        //String 转json
        JSONObject parentJson = JsonUtil.toJSONObject(s);
        JSONObject data = parentJson.getJSONObject("data");

        int cur_group_index = data.getIntValue("cur_group_index");//sumGroup,分组索引
        int cur_question_index = data.getIntValue("cur_question_index");//sumQuestion,题目索引

        String itemId = JsonUtil.getJsonData(data, "question.id");
        LogUtil.e(" exerid " + itemId);
        // The favourite flag passed on comes from the activity's setIsfavorite for this question
        // id.
        boolean isFavorite = activity.setIsfavorite(itemId);

        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(data.getJSONObject("question"), ExerQuestionsBean.class);
        setAnswer("?", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
    }
    /**
     * 选择完成
     */
    public void choose2complete() {
        // Submits the pending multiple-choice picks of the selected page. They are sorted before
        // judging so tap order does not matter: "C,A" splits to ["C","A"], sorts to ["A","C"] and
        // is sent as "A,C". An empty userAnswer splits to [""] and is sent as "".
        JSONObject curPageJson = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONArray uiArray1 = curPageJson.getJSONArray("uiList");
        JSONObject lookPageJson1 = uiArray1.getJSONObject(curChildPagerPos);
        JSONObject question = lookPageJson1.getJSONObject("data").getJSONObject("question");
        String userAnswer = question.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);
        StringBuilder newUserAnswer = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                newUserAnswer.append(split[i]);
            } else {
                newUserAnswer.append(split[i]).append(",");
            }
        }

        // The pending picks are cleared in the activity's page data before judging, so the idle
        // handler will not submit them a second time after a page change.
        question.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, curPageJson.toJSONString());

        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);
        String s = listChildData.get(curChildPagerPos);
        //String 转json
        JSONObject parentJson = JsonUtil.toJSONObject(s);
        JSONObject data = parentJson.getJSONObject("data");

        int cur_group_index = data.getIntValue("cur_group_index");//sumGroup,分组索引
        int cur_question_index = data.getIntValue("cur_question_index");//sumQuestion,题目索引
        JSONObject questionJson = data.getJSONObject("question");
        boolean favorite = activity.setIsfavorite(questionJson.getString("id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJson, ExerQuestionsBean.class);
        // Sent through setAnswer, so a right answer also moves forward and a wrong one sets the
        // next button.
        setAnswer(newUserAnswer.toString(), childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, favorite);
    }


    /**
     * 提交多选子页已选的答案并显示解析
     * @param curPagePos 页位置
     * @param childPos 子页位置
     */
    public void showParse2ChildPage(int curPagePos, int childPos) {
        // Same sort, clear and judge as choose2complete, but for a given page that is no longer
        // selected. It does not move any pager or change the next button, and on a wrong answer it
        // marks the picks again from that page's selection list.
        JSONObject curPageJson = JsonUtil.toJSONObject(activity.uiData.get(curPagePos));
        JSONArray uiArray1 = curPageJson.getJSONArray("uiList");
        JSONObject lookPageJson1 = uiArray1.getJSONObject(childPos);
        JSONObject question = lookPageJson1.getJSONObject("data").getJSONObject("question");
        String userAnswer = question.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);
        StringBuilder newUserAnswer = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                newUserAnswer.append(split[i]);
            } else {
                newUserAnswer.append(split[i]).append(",");
            }
        }

        // Cleared before judging so a later idle event does not find these picks again.
        question.put("userAnswer", "");
        activity.uiData.set(curPagePos, curPageJson.toJSONString());

        JSONObject data;
        String in_userAnswer = newUserAnswer.toString();
        ChildViewHolder childViewHolder = childViewHolderList.get(childPos);
        String s = listChildData.get(childPos);
        //String 转json
        JSONObject parentJson = JsonUtil.toJSONObject(s);
        data = parentJson.getJSONObject("data");

        int cur_group_index = data.getIntValue("cur_group_index");//sumGroup,分组索引
        int cur_question_index = data.getIntValue("cur_question_index");//sumQuestion,题目索引
        boolean isFavorite = activity.setIsfavorite(JsonUtil.getJsonData(data, "question.id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(data.getJSONObject("question"), ExerQuestionsBean.class);
        // Right only when the sorted string equals the stored key exactly; a right answer also
        // adds one to the group's correct count.
        if (in_userAnswer.equals(exerQuestionsBean.a.a)) {
            activity.questionsData.get(cur_group_index).answerCorrectNum++;
            //设置当前题目答对状态
            activity.questionsData.get(cur_group_index).
                    questionListInfo.get(cur_question_index).answerStatusCode = 1;
            saveAnswerAndShowParse(in_userAnswer, 1, childViewHolder, exerQuestionsBean, isFavorite);
        } else {
            //设置当前题目错误状态
            activity.questionsData.get(cur_group_index).
                    questionListInfo.get(cur_question_index).answerStatusCode = 2;
            saveAnswerAndShowParse(in_userAnswer, 0, childViewHolder, exerQuestionsBean, isFavorite);

            String[] answerKeys = exerQuestionsBean.a.a.split(",");
            List<String> multipleAnswerList = multipleAnswerListOfList.get(childPos);
            for (int i = 0; i < multipleAnswerList.size(); i ++) {
                String skey = multipleAnswerList.get(i);
                boolean isTrue = false;
                for (int j = 0; j < answerKeys.length; j ++) {
                    if (skey.equals(answerKeys[j])) {
                        isTrue = true;
                    }
                }

                switch (skey) {
                    case "A":
                        childViewHolder.answerA.setImageResource(
                                isTrue ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(
                                isTrue ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(
                                isTrue ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(
                                isTrue ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(
                                isTrue ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(
                                isTrue ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(
                                isTrue ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(
                                isTrue ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(
                                isTrue ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                        break;
                }
            }
        }
    }

    /**
     * 刷新字体大小
     */
    public void refreshFontSize() {
        // Nothing to resize before the activity is set or any page is built.
        if (activity == null || childViewHolderList.size() <= 0) {
            return;
        }
        // The dynamic sizes are read again from the activity, then applied to every material text
        // and every built page, not only the visible one.
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        for (int i = 0; i < tvMaterialContentList.size(); i ++) {
            DraweeTextView textView = tvMaterialContentList.get(i);
            textView.setTextSize(sp30dynamic);
        }
        for (int i = 0; i < childViewHolderList.size(); i ++) {
            ChildViewHolder holder = childViewHolderList.get(i);
            holder.tvQuestionContent.setTextSize(sp30dynamic);
            holder.tvParsemanContent.setTextSize(sp30dynamic);

            holder.answerTextA.setTextSize(sp28dynamic);
            holder.answerTextB.setTextSize(sp28dynamic);
            holder.answerTextC.setTextSize(sp28dynamic);
            holder.answerTextD.setTextSize(sp28dynamic);
            holder.answerTextE.setTextSize(sp28dynamic);
            holder.answerTextF.setTextSize(sp28dynamic);
            holder.answerTextG.setTextSize(sp28dynamic);
            holder.answerTextTrue.setTextSize(sp28dynamic);
            holder.answerTextFalse.setTextSize(sp28dynamic);
            holder.answerTextNo.setTextSize(sp28dynamic);
        }
    }

    /**
     * Opens the image preview screen with the URL of the tapped image only.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View v, String url, String[] urls, int pos) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    /**
     * Draws each feedback tag: a tag whose type contains "qq" gets white text on a rounded themeA1
     * background with 20 by 10 px padding, and other tags get gray text on the tag_bg drawable.
     */
    public class PointLabelAdapter extends TagAdapter<FeedbackBtnBean> {


        public PointLabelAdapter(List<FeedbackBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FeedbackBtnBean feedbackBtnBean) {
            TextView view = new TextView(activity);
            view.setTextSize(SkbApp.style.fontsize(24, false));
            if (feedbackBtnBean.type.contains("qq")) {
                view.setTextColor(Style.white1);
                view.setPadding(20, 10, 20, 10);
                int themeColor = Style.themeA1;
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(themeColor);
                drawable.setCornerRadius(60f);
                view.setBackground(drawable);
            } else {
                view.setTextColor(Style.gray1);
                view.setBackgroundResource(R.drawable.tag_bg);
            }
            view.setText(feedbackBtnBean.btn);
            return view;
        }
    }

    /**
     * 触摸滑动listener
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        /**
         * Handles the drag bar below the material panel: a short touch counts as a click, a longer
         * vertical drag resizes the material container.
         */
        private View stackView;
        private float dY = 0;
        private boolean isClickState;
        private float downY = 0F;
        private int lastY = 0;
        /**
         * Vertical travel from the first touch, in pixels, below which the gesture still counts as
         * a click; initView passes 9.
         */
        private int clickLimitValue;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float eventY = event.getRawY();
            int eventY1 = (int) event.getRawY();
            switch (event.getAction()) {
                // Records where the touch started and starts the gesture in click state.
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = eventY;
                    dY = stackView.getY() - event.getRawY();
                    lastY = eventY1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int detlaY = eventY1 - lastY;
                    // Once the finger has moved clickLimitValue or more from the first touch, the
                    // gesture stops being a click for the rest of the touch and every later move
                    // resizes the panel.
                    if (Math.abs(eventY - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;

                        ViewGroup.LayoutParams layoutParams =
                                fl_material_container.getLayoutParams();

                        // Each step adds only the movement since the last event, clamped to
                        // between 100 px and 60% of the screen. Example: down at 400, move to 405
                        // (still a click), then to 412; the panel grows by 412 - 405 = 7 px.
                        int height = fl_material_container.getHeight() + detlaY;

                        if (height < 100) {
                            layoutParams.height = 100;
                        } else if (height > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = height;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    // lastY is updated even while still in click state, so the first resize step
                    // does not include movement made before the threshold was crossed.
                    lastY = eventY1;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a touch that never passed the threshold is turned into a click on the
                    // drag bar.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                // Other actions are not consumed; the handled ones return true so the drag bar
                // keeps getting the rest of the gesture.
                default:
                    return false;
            }
            return true;
        }
    }
}
