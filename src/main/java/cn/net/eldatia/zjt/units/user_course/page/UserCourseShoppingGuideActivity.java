/*
 * Builds a course purchase guide screen from two JSON sources: the page configuration passed to
 * onConstructUnitData, and the course object looked up by the no read from the unit's construct
 * parameter. The header, school block, tabbed intro pager and favorite icon are filled from these.
 * The bottom buy area takes one of several modes, chosen by the qualification check, the
 * virtual-goods check and usability. Each mode stores the command type and param that the buy
 * button later runs. In product mode, a popup list of price cases lets the user pick one, which
 * sets caseId for the buy command. Separate API calls record the visit, fetch view count and
 * score, toggle the favorite, and submit virtual goods.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import cn.net.eldatia.zjt.model.ShoppingGuideCaseBean;
import cn.net.eldatia.zjt.pdu.utils.NotProguard;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.ScoreActivity;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.school_detail.School_detail;
import cn.net.eldatia.zjt.units.school_detail.page.SchoolAppointmentActivity;
import cn.net.eldatia.zjt.units.user_course.User_course;
import cn.net.eldatia.zjt.units.user_course.adapter.ShoppingGuideCaseAdapter;
import cn.net.eldatia.zjt.units.user_course.adapter.ShoppingGuidePagerAdapter;
import cn.net.eldatia.zjt.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.EasyShapeUtils;
import cn.net.eldatia.zjt.utils.ImageLoad;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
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

public class UserCourseShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Set from the course object's school field; used as the key suffix for the school object
     * whose name and address fill the school block.
     */
    String school_no;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right1)
    ImageView ivRight1;
    @BindView(R.id.iv_topbar_right2)
    ImageView ivRight2;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_user_course_shopping_guide)
    LinearLayout activityUserCourseShoppingGuide;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.stl_label)
    SlidingTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPagerForScrollView vpContent;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.btn_advice)
    StateButton btnAdvice;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_view_num)
    TextView tvViewNum;
    @BindView(R.id.tv_school_total)
    TextView tvSchoolTotal;
    @BindView(R.id.rl_school)
    RelativeLayout rl_school;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_sup_name)
    TextView tvSupName;
    @BindView(R.id.tv_sup_summary)
    TextView tvSupSummary;
    /**
     * Lives inside the popup view rather than the activity layout, so it is reached only through
     * popupWindow.
     */
    private EasyRecyclerView ervCase;
    private ShoppingGuideCaseAdapter caseAdapter;
    private PopupWindow popupWindow;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * Left-button command pair taken from the page config; run both by the top-left button and by
     * onBackPressed.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Buy-button command pair; which config branch fills it (can_use, identity or product) depends
     * on the mode chosen in onConstructUnitData, and in the qualified virtual-goods mode it is not
     * set at all.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;

    private String productNo = ""; // 课程对应的产品编号
    private String caseId = ""; // 课程对应的案例编号

    private String back_url;
    /**
     * The sp fields hold configured font sizes; the px fields hold their pixel conversions, needed
     * because AbsoluteSizeSpan(int) takes pixels.
     */
    private int sp22;
    private int sp24;
    private int px24;
    private int px22;
    private int sp36;
    private int px36;

    /**
     * Compared against "free", "identity" and "share" to pick labels, texts and command params.
     */
    private String usability;

    private boolean isQualified; // 是否符合条件
    private boolean isExistVirtualGoods; // 是否存在虚拟商品

    /**
     * Read from the unit's construct parameter; used as the course key and sent as "no" in every
     * API request here.
     */
    private String no;
    private String logo;
    private String name;
    private String summary;
    private int sp32;
    /**
     * Prefix drawn before each case price in setAreaBuyInfo and also handed to the case adapter.
     */
    private String area_case_currency = "";
    /**
     * Reset and recomputed from the favorites array on every construction, then flipped only after
     * a successful collect request.
     */
    private boolean isCollect = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Computes sizes once; initView and setAreaBuyInfo read these fields, so this must run
        // before them.
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_shopping_guide_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Initial, uncollected icon; onConstructUnitData replaces it once the favorites list has
        // been checked.
        CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.gray2, ivRight1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("share"), Style.gray2, ivRight2);
        tvTopbarTitle.setTextSize(sp36);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCourseShoppingGuide.setBackgroundColor(Style.gray6);

        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(sp24);
        tvView.setTextColor(Style.gray2);
        tvView.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray3);
        areaBuyUnderline.setBackgroundColor(Style.gray4);

        llAreaBuy.setBackgroundColor(Style.white1);

        stlLabel.setTextUnselectColor(Style.gray2);
        stlLabel.setTextSelectColor(Style.themeA1);
        stlLabel.setIndicatorColor(Style.themeA1);
        stlLabel.setTabPadding(16f);
        // The same color is passed for all three states of each button.
        btnBuy.setStateBackgroundColor(Color.parseColor("#B81C22"), Color.parseColor("#B81C22"), Color.parseColor("#B81C22"));
        btnBuy.setStateTextColor(Style.white1, Style.white1, Style.white1);
        btnAdvice.setStateBackgroundColor(Color.parseColor("#07913B"), Color.parseColor("#07913B"), Color.parseColor("#07913B"));
        btnAdvice.setStateTextColor(Style.white1, Style.white1, Style.white1);
        btnAdvice.setText("预约咨询");
        tvPrice.setTextColor(Style.themeA1);

        // Loads the configured back icon, rotates it 90 degrees and tints it gray2 to serve as the
        // arrow beside the price area; the load uses the application context.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(new RequestOptions().transform(new RotateTransformation(this, 90)))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable mutate = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), Style.gray2);
                        ivArrowT.setImageDrawable(mutate);
                    }
                });

        //高度为屏幕高度的0.5倍
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // Inflated with a null parent, so the list's layout params are set explicitly below.
        @SuppressLint("InflateParams") View view = View.inflate(UserCourseShoppingGuideActivity.this
                , R.layout.view_case_list_zjt, null);
        ervCase = view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        // The popup list height is half the display height, e.g. a 1920-pixel tall display gives
        // 960 pixels.
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (0.5f * height)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // A 0.5dp divider in gray4 with no left or right padding; setDrawHeaderFooter also draws
        // it around the header added later.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(UserCourseShoppingGuideActivity.this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        // Height is WRAP_CONTENT, so the popup takes its height from ervCase's fixed half-screen
        // height.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 半透明黑色背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
        // which then fires the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Undoes the 0.5 window alpha set when the popup is opened from ll_area_buy_left,
                // on every dismissal path.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Keeps up to five pages on each side of the current one alive.
        vpContent.setOffscreenPageLimit(5);

        EasyShapeUtils.setShapeCorner_Color(tv_school, Style.themeA1, new float[]{0, 0, 15, 15, 15, 15, 0, 0});
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Passes the current page index to resetHeight on every scroll callback, so the
                // pager height follows the page being shown.
                vpContent.resetHeight(i);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        tvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rating screen with the course logo, name and summary loaded in
                // onConstructUnitData; these are null until that has run.
                startActivityForResult(
                        new Intent(UserCourseShoppingGuideActivity.this, ScoreActivity.class)
                                .putExtra("logo", logo)
                                .putExtra("name", name)
                                .putExtra("summary", summary)
                        , 100);
            }
        });
        ivRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state, so a collected course sends "delete" and an
                // uncollected one sends "add".
                postCourseCollect(isCollect);
            }
        });
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }


    @Override
    public void doBusiness() {
        constructUnitData();
    }

    JSONObject courseDataJsonObj = null;

    @SuppressLint("WrongConstant")
    @Override
    public void onConstructUnitData(String constructData, boolean isLocal, String unitKey) {
        // constructData is the page configuration; paths under data.pages.buy supply labels, icons
        // and command definitions.
        JSONObject jsonObject = JsonUtil.toJSONObject(constructData);

        // Stored so the back key can replay the same command.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.param");
        String topbarTitle = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(topbarTitle);

        String icon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);

        // The course object read here is kept in courseDataJsonObj so click handlers can read its
        // school and schools fields later.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        JSONObject jsonObject1 = JsonUtil.toJSONObject(Pdu.dp.get("p.course." + no));
        courseDataJsonObj = jsonObject1;
        // With no course data the whole header, school and buy-area setup is skipped, but the
        // browse record and view-count request below still run.
        if (jsonObject1 != null) {
            this.productNo = JsonUtil.getJsonData(jsonObject1, "associated_no");
            name = JsonUtil.getJsonData(jsonObject1, "name");
            tvTitle.setText(name);
            logo = JsonUtil.getJsonData(jsonObject1, "img");
            ImageLoad.load(context, ivLogo, logo);
            summary = JsonUtil.getJsonData(jsonObject1, "summary");
            tvSubtitle.setText(summary);
            // Hides the subtitle line when the course has no summary text.
            if (summary.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
            }
            String view_numbers = JsonUtil.getJsonData(jsonObject1, "view_number");
            tvViewNum.setText(view_numbers);
            school_no = JsonUtil.getJsonData(jsonObject1, "school");
            //机构数量
            JSONObject jsonObjectschool = Pdu.dp.getJsonObject("p.school." + school_no);
            String icon_school = JsonUtil.getJsonData(jsonObjectschool, "icon");
            // Counts the course's schools for the school total; a missing or empty schools field
            // counts as zero.
            JSONArray schoolsArray = JSONArray.parseArray(JsonUtil.getJsonData(jsonObject1, "schools"));
            int size = schoolsArray == null ? 0 : schoolsArray.size();

            tvSchoolTotal.setText(size + "");
            // Reads schools from courseDataJsonObj at click time, so it sends whatever the latest
            // construction stored.
            rl_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CourseSchoolActivity.class);
                    intent.putExtra("unit", new User_course());
                    intent.putExtra("schools", JsonUtil.getJsonData(courseDataJsonObj, "schools"));
                    startActivity(intent);
                }
            });
            String name_school = JsonUtil.getJsonData(jsonObjectschool, "name");
            tvSupName.setText(name_school);
            String school_address = JsonUtil.getJsonData(jsonObjectschool, "address");
            tvSupSummary.setText(school_address);


            String area_case_title_zj = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.title");
            String area_case_icon_zj = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.icon");
            area_case_currency = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.currency");

            /**
             * setShoppingGuideCaseAdapter
             */
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon_zj, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
            caseAdapter.setOnItemClickListener(this);
            // Removing all headers first keeps repeated constructions from stacking duplicate
            // header views.
            caseAdapter.removeAllHeader();
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @SuppressLint("ResourceAsColor")
                @Override
                public View onCreateView(ViewGroup parent) {
                    View view = View.inflate(parent.getContext(), R.layout.view_header_case_zjt, null);
                    TextView tvHeadTitle = view.findViewById(R.id.tv_head_title);
                    tvHeadTitle.setText(area_case_title_zj);
                    tvHeadTitle.setTextColor(Style.black1);
                    tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));

                    return view;
                }

                @Override
                public void onBindView(View headerView) {
                    ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                }
            });


            // Scans the favorites array for this course's no; e.g. ["a","b"] with no "b" sets
            // isCollect at the second entry and stops. An empty or missing array leaves it false.
            JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.favorite.course");
            isCollect = false;
            if (null != jsonArray && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (TextUtils.equals(jsonArray.getString(i),no)) {
                        isCollect = true;
                        break;
                    } else {
                        continue;
                    }
                }
            }
            //  判断是否收藏
            if(isCollect){
                CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite_active"), Style.themeA2, ivRight1);
            }else{
                CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.gray2, ivRight1);
            }
            JSONArray array = courseDataJsonObj.getJSONArray("intro");
            // Area list data is parsed on every call but reaches only a newly created pager
            // adapter.
            List<CourseAreaBean> courseAreaBeans = JsonUtil.toJSONArray(JsonUtil.getJsonData(courseDataJsonObj, "area_list")).toJavaList(CourseAreaBean.class);
            if (array != null) {
                List<IntroBean> introBeans = array.toJavaList(IntroBean.class);
                // The pager and tabs are set up only when intro has entries; later constructions
                // pass only the new intro list through setNewData.
                if (introBeans.size() > 0) {

                    /**
                     * setShoppingGuidePagerAdapter
                     */
                    if (guidePagerAdapter == null) {
                        String area_list = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_list");
                        guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeans,
                                courseAreaBeans, unit.unitKey, no, area_list, "cs", vpContent);
                        vpContent.setAdapter(guidePagerAdapter);
                    } else {
                        guidePagerAdapter.setNewData(introBeans);
                    }
                    // Rebinding keeps the tab titles in step with the pager's current adapter
                    // data.
                    stlLabel.setViewPager(vpContent);
                }
            }

            usability = JsonUtil.getJsonData(courseDataJsonObj, "usability");
            String btn_right = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.btn_right");
            String text_left = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.text_left");
            JSONObject btn_right_jsonObject = JsonUtil.toJSONObject(btn_right);
            JSONObject text_left_jsonObject = JsonUtil.toJSONObject(text_left);
            String can_use_text1 = JsonUtil.getJsonData(text_left_jsonObject, "can_use.text1");
            String can_use_text2 = JsonUtil.getJsonData(text_left_jsonObject, "can_use.text2");
            String can_use_text3 = JsonUtil.getJsonData(text_left_jsonObject, "can_use.text3");
            /**
             * 1.是否符合条件，不符合则走购买流程。
             * 2.符合条件时，是否存在虚拟商品，存在虚拟商品，直接进入课程进度流程，不进入左侧价格选择
             * 3.按用途进行处理
             */
            isQualified = CommonUtil.checkQualification("course", no); // 是否符合条件
            // Qualified with virtual goods: the left area shows text3 unless usability is free,
            // the button shows has_buy.label, and the buy click opens the detail screen instead of
            // running a command.
            if (isQualified) {
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("course", no); // 是否存在虚拟商品
                if (isExistVirtualGoods) { // 存在虚拟商品
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(can_use_text3);
                    }
                    String has_buy_label = JsonUtil.getJsonData(btn_right_jsonObject, "has_buy.label");
                    btnBuy.setText(has_buy_label);
                } else { // 不存在虚拟商品
                    // Qualified without virtual goods: the button runs the can_use command, and
                    // the shown text depends on usability.
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);

                    buy_btn_right_cmdType = JsonUtil.getJsonData(btn_right_jsonObject, "can_use.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btn_right_jsonObject, "can_use.cmd_click.param");
                    String can_use_label = JsonUtil.getJsonData(btn_right_jsonObject, "can_use.label");
                    btnBuy.setText(can_use_label);
                    // Only free and identity set texts here; any other usability value leaves the
                    // left texts and price unchanged.
                    switch (usability) {
                        case "free": {
                            setAreaBuyInfo2(can_use_text1);
                            tvPrice.setText(can_use_text1);
                            break;
                        }
                        case "identity":
                            String identity_name = Pdu.dp.get("p.identity." + productNo + ".name");// 身份名称
                            // The identity name is looked up by productNo and prefixed to
                            // can_use.text2.
                            String text2 = identity_name + can_use_text2;
                            setAreaBuyInfo2(text2);
                            tvPrice.setText(text2);
                            break;

                    }
                }
            } else {
                // Not qualified: identity courses show the identity text and use the identity
                // command; every other usability falls through to the product-case mode.
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);

                    String identity_name = Pdu.dp.get("p.identity." + productNo + ".name");// 身份名称
                    String text2 = identity_name + can_use_text2;
                    setAreaBuyInfo2(text2);
                    tvPrice.setText(text2);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btn_right_jsonObject, "identity.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btn_right_jsonObject, "identity.cmd_click.param");
                    String identity_label = JsonUtil.getJsonData(btn_right_jsonObject, "identity.label");
                    btnBuy.setText(identity_label);
                } else {
                    // Product mode is the only one that shows the case picker area; the popup
                    // opens from llAreaBuyLeft.
                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                    String case_list = JsonUtil.getJsonData(courseDataJsonObj, "case_list");
                    if (!TextUtils.isEmpty(case_list)) {
                        // Replaces the popup list with the course's case_list; an empty case_list
                        // leaves the previous list and caseId as they were.
                        List<ShoppingGuideCaseBean> caseBeans = JsonUtil.toJSONArray(case_list).toJavaList(ShoppingGuideCaseBean.class);
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeans);

                        // setAreaBuyInfo runs for each default case, so if several are marked
                        // default the last one sets the price and caseId.
                        for (ShoppingGuideCaseBean bean : caseBeans) {
                            if (bean.defaultX) {
                                setAreaBuyInfo(bean);
                            }
                        }
                    }
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btn_right_jsonObject, "product.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btn_right_jsonObject, "product.cmd_click.param");
                    String product_label = JsonUtil.getJsonData(btn_right_jsonObject, "product.label");
                    btnBuy.setText(product_label);
                }
            }
        }

        // Runs on every construction whether or not course data was found.
        postCourseBrowse();
        getSeeNum();
    }


    private void getSeeNum() {
        // Closes the case popup so it does not stay open over a rebuilt screen.
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("no", no);
        jsonObject.put("type", "1");
        // Requests view count and average score with type "1"; each text is updated only when its
        // value is non-empty, e.g. view_num "120" shows "120人浏览过".
        new Api(unit.unitKey, "see_num", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean fromCache) {

                JSONObject object = JsonUtil.toJSONObject(response);
                if (null != object) {
                    JSONObject rt = object.getJSONObject("rt");
                    if (!TextUtils.isEmpty(rt.getString("view_num"))) {
                        tvView.setText(rt.getString("view_num") + "人浏览过");

                    }
                    if (!TextUtils.isEmpty(rt.getString("avg_score"))) {
                        tvScore.setText("课程评分：" + rt.getString("avg_score"));

                    }
                } else {
                    Alert.open("服务器忙");
                }

            }

            @Override
            public void onError(String error) {
                Alert.open(error);
            }

        }, this).request();
    }

    @Override
    public void reload(String message) {
        // Rebuilds from local data first so isQualified and usability reflect the current state
        // before choosing what to do.
        constructUnitData(LOCAL);
        // Qualified non-identity courses go to the detail screen with request code 1; all other
        // cases call passivecmd.
        if (isQualified && !"identity".equals(usability)) {
            Intent intent = new Intent(this, UserCourseDetailActivity.class);
            intent.putExtra("unit", unit);
            JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
            jsonObject.put("type", isQualified);
            startActivityForResult(intent, 1);

        } else {
            passivecmd();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ll_topbar_Left, R.id.btn_buy, R.id.ll_area_buy_left, R.id.btn_advice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_advice: //在线咨询
                // No course data means no school id, so the consult screen is not opened.
                if (courseDataJsonObj == null) return;
                Intent intent = new Intent(context, SchoolAppointmentActivity.class);
                intent.putExtra("unit", new School_detail());
                intent.putExtra("type", "consult");
                intent.putExtra("school_id", JsonUtil.getJsonData(courseDataJsonObj, "school"));
                intent.putExtra("course_id", "");
                startActivity(intent);
                break;
            case R.id.ll_area_buy_left:
                // Toggles the case popup; opening dims the window to half alpha, and the dismiss
                // listener restores it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserCourseShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }
                break;
            case R.id.btn_buy:
                // 如果isQualified为true，则进入课程试用流程；否则直接走购买结业流程
                if (!isQualified) { // 如果符合条件为false，直接走购买结业流程
                    // Not qualified: copies productNo, and caseId in product mode, into
                    // options.constructParam of the stored param before running the command; an
                    // empty productNo is written as null.
                    JSONObject paramJsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (null != paramJsonObject) {
                        // The param must contain options.constructParam, because getJSONObject on
                        // a missing key returns null and the next put would fail.
                        JSONObject constructParamJsonObject = paramJsonObject.getJSONObject("options").getJSONObject("constructParam");
                        if ("identity".equals(usability)) {
                            constructParamJsonObject.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                        } else {
                            constructParamJsonObject.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                            constructParamJsonObject.put("case", caseId);
                        }
                        String param = paramJsonObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                    }
                } else { // 如果isQualified为true，则直接走课程试用流程；
                    // Qualified with virtual goods opens the detail screen with request code 1,
                    // the same path reload takes.
                    if (isExistVirtualGoods) { // 如果存在虚拟商品，直接进入进度流程
                        Intent detailIntent = new Intent(this, UserCourseDetailActivity.class);
                        detailIntent.putExtra("unit", unit);
                        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
                        jsonObject.put("type", isQualified);
                        startActivityForResult(detailIntent, 1);
                    } else {
                        if ("share".equals(usability)) { // 用途为share时，给参数增加no
                            // For share usability, no is added to the stored param through
                            // genNoParam; the result is saved back into buy_btn_right_param, so
                            // later clicks pass the updated value again.
                            buy_btn_right_param = CommonUtil.genNoParam(buy_btn_right_param, no);
                        }

                        Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Enforces single selection: clears defaultX on every case, marks the clicked one,
        // rerenders the price and closes the popup.
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean d : allData) {
            d.defaultX = false;
        }
        ShoppingGuideCaseBean caseBean = allData.get(position);
        caseBean.defaultX = true;
        setAreaBuyInfo(caseBean);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    /**
     * 设置左则产品的价格显示信息
     *
     * @param shoppingGuideCaseBean
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean shoppingGuideCaseBean) {
        // Stores the case id for the buy command, then builds a styled price: currency at px24,
        // integer part at px36, the dot at px24 and the fraction at px22, all in red1.
        LogUtil.e("读取信息：" + shoppingGuideCaseBean.toString());
        caseId = shoppingGuideCaseBean.id;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = builder.length();
        builder.append(this.area_case_currency);//货币字符串
        builder.setSpan(new AbsoluteSizeSpan(px24), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Style.red1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Splits on a literal dot; e.g. "199.50" gives ["199","50"] and renders currency, "199",
        // ".", "50", while "200" gives only the integer part.
        String[] split = shoppingGuideCaseBean.amount.split("\\.");// 金额字符串做拆分
        for (int i = 0; i < split.length; i++) {
            start = builder.length();
            if (i == 0) {
                builder.append(split[i]);// 金额整数部分
                builder.setSpan(new AbsoluteSizeSpan(px36), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Style.red1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(".");//拼接“.”
                builder.setSpan(new AbsoluteSizeSpan(px24), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Style.red1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = builder.length();
                builder.append(split[i]);// 金额小数部分
                builder.setSpan(new AbsoluteSizeSpan(px22), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Style.red1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // tvPrice gets the text built up to this point; the case name appended next is set on
        // tvBuyInfo together with the price.
        tvPrice.setText(builder);
        start = builder.length();
        // Two spaces separate the price from the case short name, which is drawn at px24 in gray2.
        builder.append("  " + shoppingGuideCaseBean.shortname);//案例名
        builder.setSpan(new AbsoluteSizeSpan(px24), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Style.gray2), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        LogUtil.e("信息：" + builder.toString());
        tvBuyInfo.setText(builder);
    }

    /**
     * Writes the same plain text to both the left info line and the price view.
     */
    public void setAreaBuyInfo2(String text) {
        tvBuyInfo2.setText(text);
        tvPrice.setText(text);
    }

    @SuppressLint("CheckResult")
    @NotProguard
    public void submit_user_virtual_goods(Activity activity){
        UserCourseShoppingGuideActivity shoppingGuideActivity = (UserCourseShoppingGuideActivity) activity;
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("no", shoppingGuideActivity.no);
        String param = new JSONObject(paramMap).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
            @Override
            public void onResponse(String res, boolean isFromCache) {
                // The loading indicator started before the request is finished on both response
                // and error.
                shoppingGuideActivity.loading.finish();
                JSONObject resJsonObject = JsonUtil.toJSONObject(res);
                JSONObject rt = resJsonObject.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                // On success the screen is rebuilt from local data and passivecmd runs; otherwise
                // the server message under rt.d.msg is shown.
                if (s) {
                    shoppingGuideActivity.constructUnitData(UserCourseShoppingGuideActivity.LOCAL);
                    shoppingGuideActivity.passivecmd();
                } else {
                    JSONObject data = rt.getJSONObject("d");
                    String msg = data.getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String error) {
                shoppingGuideActivity.loading.finish();
            }
        }, this);
        shoppingGuideActivity.loading.start();
        api.request();
    }

    @Override
    public void onBackPressed() {
        // Replays the top-left command instead of calling the default back behavior.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * 课程记录
     */
    private void postCourseBrowse() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("no", no);
        // Records the course visit; the response is only logged.
        new Api(unit.unitKey, "course_browse", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isFromCache) {
                Log.e("CourseGuide", response);
            }

            @Override
            public void onError(String error) {
                loading.finish();
            }

        }, this).request();
    }

    /**
     * 收藏或者取消
     */
    private void postCourseCollect(boolean collected) {
        // Loading is started here and finished in both callbacks.
        loading.start();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("no", no);
        jsonObject.put("type",collected?"delete":"add");
        new Api(unit.unitKey, "action_course", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isFromCache) {
                Log.e("CourseGuide", response);
                loading.finish();
                JSONObject object = JsonUtil.toJSONObject(response);
                if (null != object) {
                    JSONObject rt = object.getJSONObject("rt");
                    JSONObject d = rt.getJSONObject("d");
                    String msg_value = d.getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    // The icon and isCollect flip only when rt.s is true; passivecmd runs for any
                    // parsed response, success or not.
                    if (s) {
                        isCollect=!isCollect;
                        if(isCollect){
                            CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite_active"), Style.themeA2, ivRight1);
                        }else{
                            CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.gray2, ivRight1);
                        }
                    }

                    passivecmd();
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
            }

        }, this).request();
    }

    /**
     * 分享
     */
    private void showShare() {
        JSONObject jsonObject = Pdu.dp.getJsonObject("c.other.share_config.share_course");
        String title = jsonObject.getString("title");
        String content = jsonObject.getString("content");
        // Replaces the [title] placeholder in the shared content with the title currently shown.
        content = content.replace("[title]", tvTitle.getText().toString().trim());
        String img = jsonObject.getString("img");
        String url = jsonObject.getString("url");
        url = spellShareUrl(url, no);
        BottomShareDialog bottomShareDialog = new BottomShareDialog(activity, R.style.bottom_dialog);
        bottomShareDialog.setDes(title, content, img, url);
        bottomShareDialog.show();
        // Window size is set after show so the dialog spans the full width with wrapped height.
        Window win = bottomShareDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    /**
     * Appends a query string to url with a fixed appkey, this device's client code, a fixed ver
     * value and wb_no set to no; e.g. url "U" with no "7" ends in "&wb_no=7".
     */
    public String spellShareUrl(String url, String no) {
        StringBuilder spellUrl = new StringBuilder();
        spellUrl.append(url)
                .append("?appkey=zjt818.train")
                .append("&clientcode=" + CommonUtil.getclientcode(UserCourseShoppingGuideActivity.this))
                .append("&ver=a_1.0.0.0&wb_no=")
                .append(no);
        return spellUrl.toString();
    }
}
