/*
 * Shows a question set's detail page, with its header, school block, tabbed content pager, bottom
 * buy bar and a popup list of purchase cases, all filled from a page-config JSON plus locally held
 * data under "p.question_set.<no>", "p.school.<school>" and the user's favorites list. The flow
 * runs initData, then initView, then doBusiness. initData reads the set number and qualification.
 * initView styles views and builds the popup. doBusiness asks for unit data, which
 * onConstructUnitData turns into the page before it calls getSeeNum for the view count and score.
 * The buy bar's branch stores a command type and param that onClick runs later. Choosing a case in
 * the popup sets caseId and the price text that the buy command reads.
 */
package cn.net.eldatia.zjt.units.user_question_set.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.IntroBean;
import cn.net.eldatia.zjt.model.QVArrangeBean;
import cn.net.eldatia.zjt.model.ShoppingGuideCaseBean;
import cn.net.eldatia.zjt.pdu.utils.NotProguard;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_course.User_course;
import cn.net.eldatia.zjt.units.user_course.adapter.ShoppingGuideCaseAdapter;
import cn.net.eldatia.zjt.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.zjt.units.user_course.page.CourseSchoolActivity;
import cn.net.eldatia.zjt.units.user_question_set.adapter.QuestionSGPagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.EasyShapeUtils;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.RotateTransformation;
import cn.net.eldatia.zjt.widgets.StateButton;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;
import cn.net.eldatia.zjt.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserQuestionSetDetailsActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(2131689760)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.rl_school)
    RelativeLayout rl_school;
    @BindView(R.id.tv_sup_view)
    TextView tvView;
    @BindView(R.id.tv_scroe)
    TextView tvScore;
    @BindView(R.id.tv_view_num)
    TextView tvViewNum;
    @BindView(R.id.tv_sup_name)
    TextView tvSupName;
    @BindView(R.id.tv_sup_summary)
    TextView tvSupSummary;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.iv_right1)
    ImageView ivRight1;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_school_total)
    TextView tvSchoolTotal;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.activity_user_course_shopping_guide)
    LinearLayout activityUserCourseShoppingGuide;


    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.stl_label)
    SlidingTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPagerForScrollView vpContent;
    /**
     * Created on the first onConstructUnitData call and reused after it; it is filled with
     * case_list entries only in the unqualified, non-identity branch, and onItemClick reads its
     * data back.
     */
    private ShoppingGuideCaseAdapter caseAdapter;
    String school_no;
    /**
     * The px fields are pixel sizes converted from the sp font sizes; AbsoluteSizeSpan takes
     * pixels, so setAreaBuyInfo uses these rather than the sp values.
     */
    private int px22;
    private int px24;
    private String back_url;
    private int sp22;
    private int sp24;
    /**
     * The case list inside the popup; its height is set to half the screen in initView.
     */
    private EasyRecyclerView ervCase;
    private int sp32;
    private int sp36;
    /**
     * Built in initView; onClick, onItemClick and onDestroy call it without a null check, so
     * initView must run before any of them.
     */
    private PopupWindow popupWindow;
    private QuestionSGPagerAdapter pagerAdapter;
    /**
     * Question-set number from the unit's construct param; it keys the cached data lookups, the
     * favorites match and every API request here.
     */
    private String no;
    private int px36;
    /**
     * Currency prefix for the price text and the case adapter; it stays "" until the page config
     * has been read.
     */
    private String area_case_currency = "";
    /**
     * Command type/param pairs captured from the page config; the top-left pair is run by both the
     * top-left click and the back key, and the buy pair by the buy button.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * 是否可以用系统课程
     */
    private boolean isQualified;

    /**
     * Taken from the set's "associated_no"; when empty, the buy command gets null in its place.
     */
    private String productNo = "";
    /**
     * Id of the selected purchase case, written only by setAreaBuyInfo and sent as "case" in the
     * product purchase command.
     */
    private String caseId = "";

    /**
     * Mirrors whether no appears in the cached favorites; it is flipped only after a successful
     * collect request.
     */
    private boolean isCollect = false;//是否收藏

    /**
     * Read from the set's "usability"; the branches compare it against "free" and "identity".
     */
    private String usability;

    /**
     * Refreshed only when the user is qualified; when it is true, the buy button restarts this
     * activity instead of running a command.
     */
    private boolean isExistVirtualGoods;

    /**
     * Computes the font and pixel sizes before initView applies them, then reads the set number
     * and checks qualification for it.
     */
    @Override
    public void initData(Bundle bundle) {
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);
        back_url = SkbApp.style.icon("back");
        // The unit's construct param is a JSON string; "no" from it identifies the question set
        // for the rest of the activity.
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        no = JsonUtil.getJsonData(jsonObject, "no");
        isQualified = CommonUtil.checkQualification("question_set",no);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_shopping_guide_zjt;
    }


    /**
     * Applies style colours and sizes, loads the arrow icon, builds the case popup, wires the
     * pager and the top-right buttons, and starts with the buy bar hidden.
     */
    @Override
    public void initView(Bundle bundle, View view) {
        CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.gray2, ivRight1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("share"), Style.gray2, ivRight2);
        tvTopbarTitle.setTextSize(sp36);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCourseShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray3);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setTextUnselectColor(Style.gray2);
        stlLabel.setTextSelectColor(Style.themeA1);
        stlLabel.setIndicatorColor(Style.themeA1);
        stlLabel.setTabPadding(16);
        tvView.setTextColor(Style.gray2);
        tvView.setTextSize(sp24);
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        tvPrice.setTextColor(Style.themeA1);
        // Loads the back icon as a bitmap, rotates it 90 degrees and tints it gray to serve as the
        // arrow; this is asynchronous, so the arrow appears only once the load finishes.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(new RequestOptions().transform(new RotateTransformation(this, 90)))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivArrowT.setImageDrawable(drawable);
                    }
                });

        // The popup list is fixed at half the screen height, e.g. a 1920 px tall display gives a
        // 960 px list.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        View popupWindow_view = View.inflate(this, R.layout.view_case_list_zjt, null);
        ervCase = (EasyRecyclerView) popupWindow_view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 0.5 dp high with no side insets, and it is also drawn at the header and
        // footer.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);//color & height & 左边距 & 右边距
        itemDecoration.setDrawHeaderFooter(true);//是否绘制 header footer 处的 divider
        ervCase.addItemDecoration(itemDecoration);
        // Full width and content height; the translucent black background fills the area behind
        // the list.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));//background
        popupWindow.setFocusable(true);//focus
        popupWindow.setOutsideTouchable(true);//cancel when click at outside
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Restores full window opacity, undoing the 0.5 alpha dim that onClick applies when the
        // popup opens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1.0f;
                getWindow().setAttributes(wl);
            }
        });

        vpContent.setOffscreenPageLimit(5);//预加载五页
        EasyShapeUtils.setShapeCorner_Color(this.tv_school, Style.themeA1, new float[]{0, 0, 15, 15, 15, 15, 0, 0});
        // On every scroll step the pager is asked to reset its height for the current position, so
        // its height follows the page in view.
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                vpContent.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Passes the current favorite state so postCourseCollect sends "delete" when already
        // collected and "add" otherwise.
        ivRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCourseCollect(isCollect);
            }
        });
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        // The buy bar starts hidden; onConstructUnitData later sets only the visibility of its
        // inner left areas.
        llAreaBuy.setVisibility(View.GONE);
    }


    /**
     * Requests the unit's data; onConstructUnitData handles the string it yields.
     */
    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Builds the page from config JSON s: topbar, set details, school, case popup header, tab
     * pager, favorite icon and buy bar, and then fetches the view stats.
     */
    @Override
    public void onConstructUnitData(String s, boolean b, String key) {
        String topbar_area_info = s;
        JSONObject jsonObject = JsonUtil.toJSONObject(topbar_area_info);
        // The left button's command is stored here so that onClick and onBackPressed can run it
        // later.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_info.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_info.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_info.title");
        tvTopbarTitle.setText(title);
        String icon = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_info.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);

        // If the cached set JSON does not parse, the method stops here, leaving only the topbar
        // filled, and getSeeNum is not called.
        String question_set_info = Pdu.dp.get("p.question_set." + no);
        final JSONObject qsJsonObj = JsonUtil.toJSONObject(question_set_info);
        if (qsJsonObj == null) return;
        productNo = JsonUtil.getJsonData(qsJsonObj, "associated_no");
        String name = JsonUtil.getJsonData(qsJsonObj, "name");
        tvTitle.setText(name);
        String summary = JsonUtil.getJsonData(qsJsonObj, "summary");
        tvSubtitle.setText(summary);
        // An empty summary hides the subtitle line.
        if (summary.equals("")) {
            tvSubtitle.setVisibility(View.GONE);
        }
        String view_number = JsonUtil.getJsonData(qsJsonObj, "view_number");
        tvViewNum.setText(view_number);
        school_no = JsonUtil.getJsonData(qsJsonObj, "school");
        JSONObject school_node = Pdu.dp.getJsonObject("p.school." + school_no);
        JsonUtil.getJsonData(school_node, "icon");
        String name1 = JsonUtil.getJsonData(school_node, "name");
        tvSupName.setText(name1);
        String address = JsonUtil.getJsonData(school_node, "address");
        tvSupSummary.setText(address);
        // The school count is the size of the "schools" array; a missing or unparsable array
        // counts as 0.
        JSONArray schools_array = JSONArray.parseArray(JsonUtil.getJsonData(qsJsonObj, "schools"));
        int total = schools_array == null ? 0 : schools_array.size();
        tvSchoolTotal.setText(total + "");
        // Opens the school list with the raw "schools" JSON string; qsJsonObj is final so this
        // listener can read it.
        rl_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseSchoolActivity.class);
                intent.putExtra("unit", new User_course());
                intent.putExtra("schools", JsonUtil.getJsonData(qsJsonObj, "schools"));
                startActivity(intent);
            }
        });


        // Final because the header view created below reads it when it is inflated.
        final String area_case_title = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.title");
        String icon2 = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.icon");
        area_case_currency = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.currency");
        // The adapter is made once; later calls only notify it, so it keeps the icon and currency
        // it was created with.
        if (caseAdapter == null) {
            caseAdapter = new ShoppingGuideCaseAdapter(this, icon2, area_case_currency);
            ervCase.setAdapter(caseAdapter);
        } else {
            caseAdapter.notifyDataSetChanged();
        }
        caseAdapter.setOnItemClickListener(this);
        // Headers are cleared before adding so that repeated calls leave exactly one header.
        caseAdapter.removeAllHeader();
        caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(parent.getContext(), R.layout.view_header_case_zjt, null);
                TextView tv_head_title = (TextView) view.findViewById(R.id.tv_head_title);
                tv_head_title.setText(area_case_title);
                tv_head_title.setTextColor(Style.black1);
                tv_head_title.setTextSize(SkbApp.style.fontsize(36, false));
                return view;

            }

            @Override
            public void onBindView(View headerView) {
                ViewGroup parent = (ViewGroup) headerView;
                // Stops the header's parent views from intercepting its touch events.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        });


        // Tab content comes from the set's "area_list" (as CourseAreaBean) and "intro" (as
        // IntroBean).
        String area_list_str = JsonUtil.getJsonData(qsJsonObj, "area_list");
        List<CourseAreaBean> list = JsonUtil.toJSONArray(area_list_str).toJavaList(CourseAreaBean.class);
        JSONArray intros = qsJsonObj.getJSONArray("intro");
        List<IntroBean> intro_list = intros.toJavaList(IntroBean.class);
        String area_list = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_list");
        String area_exam_doexam = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_exam_doexam");
        // Both config sections are packed into one JSON string under "question_set" and
        // "exam_doexam" for the pager adapter.
        JSONObject json = new JSONObject();
        json.put("question_set", JsonUtil.toJSONObject(area_list));
        json.put("exam_doexam", JsonUtil.toJSONObject(area_exam_doexam));
        // The pager adapter is created once; on later calls only the area list is replaced, while
        // the intro list and config string from creation remain.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionSGPagerAdapter(getSupportFragmentManager(), intro_list, list, unit.unitKey, no, json.toJSONString(), "qs", vpContent);
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(list);
        }
        // Binds the tabs to the pager after its adapter is set, so the tabs are built from its
        // pages.
        stlLabel.setViewPager(vpContent);


        // Scans the favorites for no with a null-safe equality; e.g. favorites ["a","b"] and no
        // "b" stop at index 1 with isCollect true.
        JSONArray favoriteArray = Pdu.dp.getJsonArray("p.user.favorite.question_set");
        isCollect = false;
        if (favoriteArray != null && favoriteArray.size() > 0) {
            for (int i = 0; i < favoriteArray.size(); i++) {
                if (TextUtils.equals(favoriteArray.getString(i), no)) {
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

        // Parses the same cached set string again to read "usability" and "case_list".
        JSONObject course_node = JsonUtil.toJSONObject(question_set_info);
        usability = JsonUtil.getJsonData(course_node, "usability");
        String btn_right = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.btn_right");
        String text_left = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.text_left");

        JSONObject btn_right_node = JsonUtil.toJSONObject(btn_right);
        JSONObject text_left_node = JsonUtil.toJSONObject(text_left);

        String can_use_text1 = JsonUtil.getJsonData(text_left_node, "can_use.text1");
        String can_use_text2 = JsonUtil.getJsonData(text_left_node, "can_use.text2");
        String can_use_text3 = JsonUtil.getJsonData(text_left_node, "can_use.text3");
        // Four buy-bar cases. Qualified with virtual goods shows the "has_buy" label and sets no
        // buy command. Qualified without them uses "can_use". Unqualified with identity usability
        // uses "identity". Any other case uses "product" and fills the case list.
        if (isQualified) {
            isExistVirtualGoods = CommonUtil.checkVirtualGoods("question_set", no);
            if (isExistVirtualGoods) {
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                // With virtual goods, text3 is shown unless the set is free; a free set leaves the
                // info text as it was.
                if (!"free".equals(usability)) {
                    setAreaBuyInfo2(can_use_text3);
                }
                String left_title = JsonUtil.getJsonData(btn_right_node, "has_buy.label");
                btnBuy.setText(left_title);
            } else {
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                // Only "identity" and "free" set an info text; any other usability leaves it
                // unchanged.
                switch (usability) {
                    case "identity":
                        // The identity name is read from "p.identity.<productNo>.name" and text2
                        // is appended; e.g. productNo "p1" reads "p.identity.p1.name".
                        setAreaBuyInfo2(Pdu.dp.get("p.identity." + productNo + ".name") + can_use_text2);
                        break;
                    case "free":
                        setAreaBuyInfo2(can_use_text1);
                        break;
                }
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_right_node, "can_use.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_right_node, "can_use.cmd_click.param");
                String left_title = JsonUtil.getJsonData(btn_right_node, "can_use.label");
                btnBuy.setText(left_title);
            }
        } else {
            if ("identity".equals(usability)) {
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                setAreaBuyInfo2(Pdu.dp.get("p.identity." + productNo + ".name") + can_use_text2);
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_right_node, "identity.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_right_node, "identity.cmd_click.param");
                String left_title = JsonUtil.getJsonData(btn_right_node, "identity.label");
                btnBuy.setText(left_title);
            } else {
                llAreaBuyLeft.setVisibility(View.VISIBLE);

                llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                String case_list_str = JsonUtil.getJsonData(course_node, "case_list");
                // The fetched cases replace the adapter's contents, and setAreaBuyInfo runs for
                // each default case, so with several defaults the last one sets caseId and price;
                // with none, caseId keeps its earlier value.
                if (!TextUtils.isEmpty(case_list_str)) {
                    List<ShoppingGuideCaseBean> list2 = JsonUtil.toJSONArray(case_list_str).toJavaList(ShoppingGuideCaseBean.class);
                    caseAdapter.clear();
                    caseAdapter.addAll(list2);
                    for (ShoppingGuideCaseBean bean : list2) {
                        if (bean.defaultX) {
                            setAreaBuyInfo(bean);
                        }
                    }
                }
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_right_node, "product.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_right_node, "product.cmd_click.param");
                String left_title = JsonUtil.getJsonData(btn_right_node, "product.label");
                btnBuy.setText(left_title);
            }
        }
        // The view stats request runs only on the path that reaches the end of the method.
        getSeeNum();
    }

    /**
     * Closes the popup, then posts no with type "2" to user_course/see_num and shows the returned
     * view count and average score; each is left unchanged when empty.
     */
    private void getSeeNum() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject object = new JSONObject();
        object.put("no", no);
        object.put("type", "2");
        new Api("user_course", "see_num", object.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                JSONObject rt_node = JsonUtil.toJSONObject(response);
                if (rt_node != null) {
                    JSONObject rt = rt_node.getJSONObject("rt");
                    if (!TextUtils.isEmpty(rt.getString("view_num"))) {
                        tvView.setText(rt.getString("view_num") + "人浏览过");
                    }
                    if (!TextUtils.isEmpty(rt.getString("avg_score"))) {
                        tvScore.setText("课程评分：" + rt.getString("avg_score"));
                    }
                } else {
                    // A response that does not parse shows a busy alert, while a transport error
                    // shows the error text.
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String err) {
                Alert.open(err);
            }
        }, this).request();
    }

    /**
     * Handles the top-left button, the case-picker area, the buy button and the top-right share
     * area.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.ll_topbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                // Toggles the case popup; opening it at the bottom of the page dims the window to
                // alpha 0.5, which the dismiss listener reverts.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserCourseShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams wl = getWindow().getAttributes();
                    wl.alpha = 0.5f;
                    getWindow().setAttributes(wl);
                }
                break;
            case R.id.btn_buy:
                // Unqualified: rewrites options.constructParam in the stored param. Identity
                // usability sets "no" to productNo; otherwise it sets "product" to productNo and
                // "case" to caseId. An empty productNo becomes null, e.g. identity with productNo
                // "" gives "no": null.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    // A buy param that does not parse makes the click do nothing.
                    if (jsonObject == null) return;
                    JSONObject options = jsonObject.getJSONObject("options");
                    JSONObject constructParam = options.getJSONObject("constructParam");
                    if ("identity".equals(usability)) {
                        constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                    } else {
                        constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                        constructParam.put("case", caseId);
                    }
                    String param = jsonObject.toJSONString();
                    Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                } else if (isExistVirtualGoods) {
                    Intent intent = new Intent(this, UserQuestionSetDetailsActivity.class);
                    intent.putExtra("unit", unit);
                    JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
                    constructParam.put("type", isQualified);
                    unit.constructParam = constructParam.toJSONString();
                    startActivityForResult(intent, 1);
                } else {
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                }
                break;
            case R.id.ll_topbar_right:
                // Sharing runs only when a share config exists: "[title]" in its title is replaced
                // by the shown title, and the URL gets the client and set number before the
                // share_page widget opens.
                JSONObject object = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (object != null) {
                    String title = object.getString("title");
                    title = title.replace("[title]", tvTitle.getText().toString());
                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("title", title);
                    jsonObject1.put("description", object.getString("content"));
                    jsonObject1.put("thumbUrl", object.getString("img"));
                    String url = object.getString("url");
                    url = CommonUtil.spellShareUrl(this, url, no);
                    jsonObject1.put("shareUrl", url);

                    JSONObject json = new JSONObject();
                    json.put("widget", "share_page");
                    json.put("options", jsonObject1);

                    Pdu.cmd.run(this, "openWidget", json.toJSONString());
                }
                break;
        }
    }

    /**
     * 设置货币符号、金额和方案简称等信息
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        caseId = bean.id;
        SpannableStringBuilder strB = new SpannableStringBuilder();

        int start = strB.length();
        strB.append(area_case_currency);
        strB.setSpan(new AbsoluteSizeSpan(px24), start, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strB.setSpan(new ForegroundColorSpan(Style.red1), start, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The dot is escaped because split takes a regex; "12.50" gives ["12","50"], while "12"
        // gives a single part and no decimal text.
        String[] split = bean.amount.split("\\.");
        for (int i = 0; i < split.length; i++) {
            start = strB.length();
            if (i == 0) {
                strB.append(split[i]);
                strB.setSpan(new AbsoluteSizeSpan(px36), start, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                strB.setSpan(new ForegroundColorSpan(Style.red1), start, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                strB.append(".");
                strB.setSpan(new AbsoluteSizeSpan(px24), start, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                strB.setSpan(new ForegroundColorSpan(Style.red1), start, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = strB.length();
                strB.append(split[i]);
                strB.setSpan(new AbsoluteSizeSpan(px22), start, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                strB.setSpan(new ForegroundColorSpan(Style.red1), start, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvPrice.setText(strB);

        start = strB.length();
        strB.append("  " + bean.shortname);
        strB.setSpan(new AbsoluteSizeSpan(px24), start, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strB.setSpan(new ForegroundColorSpan(Style.gray2), start, strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyInfo.setText(strB);
    }


    /**
     * Re-checks qualification and rebuilds from local data. Then it restarts this activity with
     * "type": true when qualified and usability is not "identity", and otherwise runs passivecmd.
     */
    @Override
    public void reload(String action) {
        isQualified = CommonUtil.checkQualification("question_set",no);
        constructUnitData(LOCAL);
        if (isQualified && !"identity".equals(usability)) {
            Intent intent = new Intent(this, UserQuestionSetDetailsActivity.class);
            intent.putExtra("unit", unit);
            JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
            constructParam.put("type", isQualified);
            unit.constructParam = constructParam.toJSONString();
            startActivityForResult(intent, 1);
        } else {
            passivecmd();
        }
    }

    /**
     * A popup still showing is dismissed so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Single selection: clears every case's default flag, marks the tapped case, updates caseId
     * and the price, refreshes the list and closes the popup.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> list = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean bean : list) {
            bean.defaultX = false;
        }
        ShoppingGuideCaseBean bean = list.get(position);
        bean.defaultX = true;
        setAreaBuyInfo(bean);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    /**
     * The same text goes to both the secondary info line and the price field.
     */
    public void setAreaBuyInfo2(String can_use_text3) {
        tvBuyInfo2.setText(can_use_text3);
        tvPrice.setText(can_use_text3);
    }

    /**
     * 提交兑换虚拟商品
     */
    @NotProguard
    public void submit_user_virtual_goods(Activity activity) {
        final UserQuestionSetDetailsActivity shoppingGuideActivity = (UserQuestionSetDetailsActivity) activity;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("no", shoppingGuideActivity.no);
        String paramStr = new JSONObject(param).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", paramStr, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                shoppingGuideActivity.loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(s);
                // A response that does not parse shows a busy alert and skips the result handling.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                    return;
                }
                jsonObject = jsonObject.getJSONObject("rt");
                boolean success = jsonObject.getBooleanValue("s");
                if (success) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                    shoppingGuideActivity.passivecmd();
                } else {
                    JSONObject d = jsonObject.getJSONObject("d");
                    String msg = d.getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String s) {
                shoppingGuideActivity.loading.finish();
            }
        }, this);
        shoppingGuideActivity.loading.start();
        api.request();
    }

    /**
     * The back key runs the same configured command as the top-left button, without calling super,
     * so no default back handling happens.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    //    收藏
    private void postCourseCollect(final boolean isCollect) {
        loading.start();
        JSONObject obj = new JSONObject();
        obj.put("no", no);
        obj.put("type", isCollect ? "delete" : "add");
        new Api(unit.unitKey, "action_qs", obj.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                Log.e("qs_collect", response);
                loading.finish();
                JSONObject rt_node = JsonUtil.toJSONObject(response);
                if (rt_node != null) {
                    JSONObject rt = rt_node.getJSONObject("rt");
                    rt.getJSONObject("d").getString("msg");
                    boolean success = rt.getBooleanValue("s");
                    if (success) {
                        // The outer field is named explicitly because the parameter isCollect
                        // shadows it inside this method.
                        UserQuestionSetDetailsActivity.this.isCollect = !UserQuestionSetDetailsActivity.this.isCollect;
                        if (UserQuestionSetDetailsActivity.this.isCollect) {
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
            public void onError(String err) {
                loading.finish();
            }
        }, this).request();
    }

    /**
     * 显示分享
     */
    private void showShare() {
        JSONObject object = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
        String title = object.getString("title");
        title = title.replace("[title]", tvTitle.getText().toString().trim());
        String content = object.getString("content");
        String image = object.getString("img");
        String url = spellShareUrl(object.getString("url"), no);
        BottomShareDialog dialog = new BottomShareDialog(UserQuestionSetDetailsActivity.this.activity, R.style.bottom_dialog);
        dialog.setDes(title, content, image, url);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 拼接分享的链接
     */
    public String spellShareUrl(String url, String no) {
        return new StringBuilder(url).append("?appkey=zjt818.train&clientcode=" +
                CommonUtil.getclientcode(UserQuestionSetDetailsActivity.this) + "&ver=a_1.0.0.0&wb_no=" + no).toString();
    }

    /**
     * 获得 qv_arrange
     */
    public List<QVArrangeBean> getQVArrangeList(String no) {
        String user_process = Pdu.dp.get("p.user.process.exercise.set.volume");
        String question_set = Pdu.dp.get("p.question_set." + no);
        String question_volume = Pdu.dp.get("p.question_volume");

        JSONObject userObj = JsonUtil.toJSONObject(user_process);
        JSONObject qsObj = JsonUtil.toJSONObject(question_set);
        JSONObject qvObj = JsonUtil.toJSONObject(question_volume);
        List<QVArrangeBean> list = null;
        if (qsObj != null) {
            list = qsObj.getJSONArray("qv_arrange").toJavaList(QVArrangeBean.class);
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                QVArrangeBean qvArrangeBean = list.get(i);
                // Type 1 is a single volume filled directly; type 2 fills each child the same way
                // and adds it into the parent; any other type stays as parsed.
                switch (qvArrangeBean.type) {
                    case 1:
                        if (userObj != null) {
                            JSONObject userSonData = userObj.getJSONObject(qvArrangeBean.no);
                            if (userSonData != null) {
                                // getIntValue yields 0 for a missing key, so absent stats become
                                // zero rather than failing.
                                qvArrangeBean.consolidate = userSonData.getIntValue("consolidate");
                                qvArrangeBean.done = userSonData.getIntValue("done");
                                qvArrangeBean.favorited = userSonData.getIntValue("favorited");
                                qvArrangeBean.noted = userSonData.getIntValue("noted");
                                qvArrangeBean.updnoted = userSonData.getIntValue("updnoted");
                                qvArrangeBean.wrong = userSonData.getIntValue("wrong");
                            }
                        }
                        if (qvObj != null) {
                            JSONObject qvSonData = qvObj.getJSONObject(qvArrangeBean.no);
                            if (qvSonData != null) {
                                qvArrangeBean.questiontotal = qvSonData.getIntValue("questiontotal");
                            }
                        }
                        break;
                    case 2:
                        List<QVArrangeBean.ChildBean> child = qvArrangeBean.child;
                        if (child != null) {
                            for (int j = 0; j < child.size(); j++) {
                                QVArrangeBean.ChildBean childBean = child.get(j);
                                if (userObj != null) {
                                    JSONObject userSonData = userObj.getJSONObject(childBean.no);
                                    if (userSonData != null) {
                                        childBean.consolidate = userSonData.getIntValue("consolidate");
                                        childBean.done = userSonData.getIntValue("done");
                                        childBean.favorited = userSonData.getIntValue("favorited");
                                        childBean.noted = userSonData.getIntValue("noted");
                                        childBean.updnoted = userSonData.getIntValue("updnoted");
                                        childBean.wrong = userSonData.getIntValue("wrong");
                                    }
                                }
                                if (qvObj != null) {
                                    JSONObject qvSonData = qvObj.getJSONObject(childBean.no);
                                    if (qvSonData != null) {
                                        childBean.questiontotal = qvSonData.getIntValue("questiontotal");
                                    }
                                }
                                // Child counts add onto the parent's parsed values; e.g. children
                                // with done 3 and 5 raise a parent that parsed 0 to 8.
                                qvArrangeBean.consolidate += childBean.consolidate;
                                qvArrangeBean.done += childBean.done;
                                qvArrangeBean.favorited += childBean.favorited;
                                qvArrangeBean.noted += childBean.noted;
                                qvArrangeBean.updnoted += childBean.updnoted;
                                qvArrangeBean.wrong += childBean.wrong;
                                qvArrangeBean.questiontotal += childBean.questiontotal;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return list;
    }
}
