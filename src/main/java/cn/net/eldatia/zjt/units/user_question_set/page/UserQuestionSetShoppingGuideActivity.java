/*
 * Shows the purchase guide for one question set and handles its buy, favorite, share and
 * case-selection actions. initData reads the set number no from the unit's constructParam and
 * checks qualification. initView styles the views and builds the case popup and the tab pager.
 * onConstructUnitData takes the page configuration rt and fills the page from it and from stored
 * set, school and favorite data, then puts the buy area into one of four states. Each state leaves
 * a command type and parameter in fields that onClick and onBackPressed later run through Pdu.cmd,
 * and reload and submit_user_virtual_goods rebuild the page from LOCAL once what the user holds
 * changes.
 */
package cn.net.eldatia.zjt.units.user_question_set.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_course.User_course;
import cn.net.eldatia.zjt.units.user_course.adapter.ShoppingGuideCaseAdapter;
import cn.net.eldatia.zjt.units.user_course.adapter.ShoppingGuidePagerAdapter;
import cn.net.eldatia.zjt.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.zjt.units.user_course.page.CourseSchoolActivity;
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

/**
 * Implements the adapter's item-click listener so that a pick in the case popup list reaches
 * onItemClick on this activity.
 */
public class UserQuestionSetShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_user_course_shopping_guide)
    LinearLayout activityUserCourseShoppingGuide;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_right1)
    ImageView ivRight1;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.stl_label)
    SlidingTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPagerForScrollView vpContent;

    /**
     * Created on the first onConstructUnitData call and reused on later ones; holds the purchase
     * cases shown in the popup list ervCase.
     */
    private ShoppingGuideCaseAdapter caseAdapter;
    /**
     * Filled from the set's associated_no. It starts as an empty string, not null, and is sent as
     * null in the buy parameters while it is still empty.
     */
    private String productNo = "";
    /**
     * Id of the selected case, written only by setAreaBuyInfo. It is sent as case in the product
     * purchase parameters, so it stays empty when no case is flagged default and the user has
     * picked none.
     */
    private String caseId = "";
    /**
     * Command type and parameter for the top-left button, read from
     * data.pages.buy.topbar.btn_left.cmd_click. onBackPressed runs the same pair.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Command for the buy button, chosen per buy-area state in onConstructUnitData. The qualified
     * state with virtual goods does not set it, because onClick opens the details page there
     * instead.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * Currency text from area_case.currency. It is passed to the case adapter and put in front of
     * every price built by setAreaBuyInfo.
     */
    private String area_case_currency = "";
    /**
     * List inside the case popup, with its height fixed at half the display height.
     */
    private EasyRecyclerView ervCase;
    /**
     * Case-selection popup. While it shows, the window alpha is 0.5, and its dismiss listener puts
     * it back to 1.0.
     */
    private PopupWindow popupWindow;
    private String back_url;
    /**
     * Question set number from the unit's constructParam. Every stored lookup and API call on this
     * page uses it as the key.
     */
    private String no;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * Raw usability value of the set; free and identity are the values the code branches on.
     */
    private String usability;
    /**
     * True when no appears in the stored favorite list. After that check it changes only when
     * action_qs reports success.
     */
    private boolean isCollect = false;
    /**
     * Result of CommonUtil.checkQualification for question_set and no. It is computed in initData
     * and computed again in reload.
     */
    private boolean isQualified;
    /**
     * Set only in the qualified branch of onConstructUnitData. It decides whether buy opens the
     * details page or runs the can_use command.
     */
    private boolean isExistVirtualGoods;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Base sizes 22, 24, 32 and 36 are scaled through the style. The sp values feed
        // setTextSize, and three are converted to pixels because an AbsoluteSizeSpan built from a
        // bare int measures pixels.
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);
        back_url = SkbApp.style.icon("back");

        // no comes from the unit's constructParam JSON. Every later lookup, API call and
        // qualification check uses it.
        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
        no = JsonUtil.getJsonData(constructParam, "no");

        // 判断资格
        isQualified = CommonUtil.checkQualification("question_set", no);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_shopping_guide_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        // Styles only the static views and builds the popup and pager. Server data is filled
        // later, in onConstructUnitData.
        CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.gray2, ivRight1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("share"), Style.gray2, ivRight2);
        tvView.setTextColor(Style.gray2);
        tvView.setTextSize(sp24);

        // 菜单栏
        tvTopbarTitle.setTextSize(sp36);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCourseShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);

        // 课程基本信息区
        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray3);

        // 购买指南模块
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);


        stlLabel.setTextUnselectColor(Style.gray2);
        stlLabel.setTextSelectColor(Style.themeA1);
        stlLabel.setIndicatorColor(Style.themeA1);
        stlLabel.setTabPadding(16);

        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        tvPrice.setTextColor(Style.themeA1);

        // Loads the back icon, rotates it 90 degrees and tints it gray2 to make the arrow beside
        // the case chooser.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(new RequestOptions().transform(new RotateTransformation(UserQuestionSetShoppingGuideActivity.this, 90)))
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(bitmap), Style.gray2);
                        ivArrowT.setImageDrawable(drawable);
                    }
                });
        // Example: a display 1920 pixels high gives a case list 960 pixels high.
        int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        View view = View.inflate(this, R.layout.view_case_list_zjt, null);
        ervCase = view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (displayHeight * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        // Dividers are also drawn around the header and footer, so the case header added in
        // onConstructUnitData is separated from the first case.
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 半透明黑色背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Focusable together with outside-touchable lets a tap outside the popup, or the back key,
        // dismiss it. Dismissal then runs the alpha-restoring listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0F;
                getWindow().setAttributes(lp);
            }
        });

        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        vpContent.setOffscreenPageLimit(5);
        EasyShapeUtils.setShapeCorner_Color(tv_school, Style.themeA1, new float[]{0, 0, 15, 15, 15, 15, 0, 0});
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // resetHeight runs with the current position on every scroll callback, not only
                // when a page is selected.
                vpContent.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 收藏课程
        ivRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state: true asks the server to delete the favorite, false
                // asks it to add one.
                postCourseCollect(isCollect);
            }
        });
        // 分享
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


    @Override
    public void onConstructUnitData(String rt, boolean success, String msg) {
        JSONObject jsonObject = JsonUtil.toJSONObject(rt);

        // Read before the early return below, so the back button and the back key still have a
        // command when the set data is missing.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.param");

        String topbarTitle = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(topbarTitle);

        String path3 = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(path3), Style.gray2, ivTopbarLeft);

        String data = Pdu.dp.get("p.question_set." + no);
        final JSONObject dataObject = JsonUtil.toJSONObject(data);
        // Without stored set data nothing below runs: no title, no case list, no buy state and no
        // view-count request.
        if (dataObject == null) return;

        productNo = JsonUtil.getJsonData(dataObject, "associated_no");
        String surveyName = JsonUtil.getJsonData(dataObject, "name");
        tvTitle.setText(surveyName);

        // 副标题
        String summary = JsonUtil.getJsonData(dataObject, "summary");
        tvSubtitle.setText(summary);
        // Hides the subtitle when the summary is empty so that it takes no space.
        if (summary.equals("")) {
            tvSubtitle.setVisibility(View.GONE);
        }

        // 浏览次数
        String viewNumber = JsonUtil.getJsonData(dataObject, "view_number");
        tvViewNum.setText(viewNumber);

        school_no = JsonUtil.getJsonData(dataObject, "school");
        // The school is looked up by the set's school number under p.school.<school>. Its name and
        // address fill the supplier area.
        JSONObject jsonObject2 = Pdu.dp.getJsonObject("p.school." + school_no);
        JsonUtil.getJsonData(jsonObject2, "icon");
        String schoolname = JsonUtil.getJsonData(jsonObject2, "name");
        tvSupName.setText(schoolname);
        final String address = JsonUtil.getJsonData(jsonObject2, "address");
        tvSupSummary.setText(address);

        // schools is parsed here only to count it, and a null or missing array gives a total of 0.
        // The school list page receives the raw string again when it is clicked.
        final JSONArray schools = JSONArray.parseArray(JsonUtil.getJsonData(dataObject, "schools"));
        int total = schools == null ? 0 : schools.size();
        tvSchoolTotal.setText(total + "");

        rl_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseSchoolActivity.class);
                intent.putExtra("unit", new User_course());
                intent.putExtra("schools", JsonUtil.getJsonData(dataObject, "schools"));
                startActivity(intent);
            }
        });

        final String area_case_title = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.title");
        String area_case_icon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.icon");
        area_case_currency = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.currency");

        // The adapter is created once, with the icon and currency from the first response. Later
        // calls only refresh it, so a changed icon or currency is not passed to it again.
        if (caseAdapter == null) {
            caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
            ervCase.setAdapter(caseAdapter);
        } else {
            caseAdapter.notifyDataSetChanged();
        }
        caseAdapter.setOnItemClickListener(this);

        // Removing the headers first keeps repeated calls from stacking one header per rebuild.
        caseAdapter.removeAllHeader();
        caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(parent.getContext(), R.layout.view_header_case_zjt, null);
                TextView tv_head_title = (TextView) view.findViewById(R.id.tv_head_title);
                tv_head_title.setText(area_case_title);
                // 头部标题
                tv_head_title.setTextColor(Style.black1);
                tv_head_title.setTextSize(SkbApp.style.fontsize(36, false));
                return view;
            }

            @Override
            public void onBindView(View headerView) {
                ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
            }
        });

        String area_list = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_list");
        // The area list and the intro tabs come from the set data. The area_list string from the
        // page config is passed next to them.
        List<CourseAreaBean> courseAreaBeans = JsonUtil.toJSONArray(JsonUtil.getJsonData(dataObject, "area_list")).toJavaList(CourseAreaBean.class);
        List<IntroBean> intro = dataObject.getJSONArray("intro").toJavaList(IntroBean.class);
        // The pager adapter is also created once. On later calls only the intro list is replaced,
        // and the area beans keep their first values.
        if (guidePagerAdapter == null) {
            guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), intro, courseAreaBeans, unit.unitKey, no, area_list, "qs", vpContent);
            vpContent.setAdapter(guidePagerAdapter);
        } else {
            guidePagerAdapter.setNewData(intro);
        }

        // The tab strip is bound to the pager again on each call.
        stlLabel.setViewPager(vpContent);

        // 收藏课程
        JSONArray courseJSONArray = Pdu.dp.getJsonArray("p.user.favorite.question_set");
        // Reset before the scan so that a set no longer in the favorite list shows as not
        // collected after a rebuild. Example: with the stored list ["a1","b2"] and no "b2", the
        // loop stops at index 1 and isCollect is true.
        isCollect = false;
        if (courseJSONArray != null && courseJSONArray.size() > 0) {
            for (int i = 0; i < courseJSONArray.size(); i++) {
                String courseId = courseJSONArray.getString(i);
                if (TextUtils.equals(courseId, no)) {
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

        JSONObject jsonObject1 = JsonUtil.toJSONObject(data);
        usability = JsonUtil.getJsonData(jsonObject1, "usability");
        String btn_right = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.btn_right");
        String text_left = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.text_left");
        JSONObject btn_rightObj = JsonUtil.toJSONObject(btn_right);
        JSONObject text_leftObj = JsonUtil.toJSONObject(text_left);
        String free_text = JsonUtil.getJsonData(text_leftObj, "can_use.text1");
        String identity_text = JsonUtil.getJsonData(text_leftObj, "can_use.text2");
        String context = JsonUtil.getJsonData(text_leftObj, "can_use.text3");
        final String case_list = JsonUtil.getJsonData(jsonObject1, "case_list");
        // Four buy-area states follow. Qualified with virtual goods: has_buy label, and buy opens
        // the details page. Qualified without: can_use texts and command. Not qualified with
        // identity usability: identity text and command. Otherwise: case list, default case price
        // and product command.
        if (isQualified) {
            isExistVirtualGoods = CommonUtil.checkVirtualGoods("question_set", no);
            // 判断虚拟物品   通过虚拟物品来判断是否有使用权
            if (isExistVirtualGoods) {
                // Both qualified branches hide the case chooser and show the plain text area in
                // its place.
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                // usability 为 free 时不设置文案
                if (!"free".equals(usability)) {
                    // can_use.text3 is shown for sets that are not free; free sets keep whatever
                    // text the area already had.
                    setAreaBuyInfo2(context);
                }

                String buyLabel = JsonUtil.getJsonData(btn_rightObj, "has_buy.label");
                btnBuy.setText(buyLabel);
            } else {
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                //根据usability设置tvBuyInfo2的信息
                switch (usability) {
                    case "free":
                        setAreaBuyInfo2(free_text);
                        break;
                    case "identity":
                        // The identity name is read by productNo, and the text becomes that name
                        // followed by can_use.text2.
                        String _name = (String) Pdu.dp.get("p.identity." + productNo + ".name");
                        setAreaBuyInfo2(_name + identity_text);
                        break;
                    default:
                        break;
                }

                // The can_use command is stored for the buy button to run as it stands.
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_rightObj, "can_use.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_rightObj, "can_use.cmd_click.param");
                String buyLabel = JsonUtil.getJsonData(btn_rightObj, "can_use.label");
                btnBuy.setText(buyLabel);
            }
        } else {
            if ("identity".equals(usability)) {
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                //不符合权限的审核条件设置tvBuyInfo2的信息
                String name = (String) Pdu.dp.get("p.identity." + productNo + ".name");
                // Shows the identity name read by productNo, followed by can_use.text2, the same
                // text the qualified identity case builds.
                setAreaBuyInfo2(name + identity_text);

                // The identity command is edited in onClick, which adds the product number as no
                // before running it.
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_rightObj, "identity.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_rightObj, "identity.cmd_click.param");
                String buyLabel = JsonUtil.getJsonData(btn_rightObj, "identity.label");
                btnBuy.setText(buyLabel);
            } else {
                llAreaBuyLeft.setVisibility(View.VISIBLE);
                llAreaBuyLeft2.setVisibility(View.INVISIBLE);

                // An empty case_list leaves the adapter as it was, with no case picked and caseId
                // unchanged.
                if (!TextUtils.isEmpty(case_list)) {
                    List<ShoppingGuideCaseBean> caseBeanArrayList = JsonUtil.toJSONArray(case_list).toJavaList(ShoppingGuideCaseBean.class);
                    // Clearing before addAll replaces the cases from an earlier call instead of
                    // appending to them.
                    caseAdapter.clear();
                    caseAdapter.addAll(caseBeanArrayList);
                    // Every bean flagged defaultX runs setAreaBuyInfo, so if several are flagged
                    // the last one sets both caseId and the shown price.
                    for (ShoppingGuideCaseBean bean : caseBeanArrayList) {
                        if (bean.defaultX) {
                            setAreaBuyInfo(bean);
                        }
                    }
                }

                // The product command is edited in onClick, which adds the product number and
                // caseId before running it.
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_rightObj, "product.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_rightObj, "product.cmd_click.param");
                String buyLabel = JsonUtil.getJsonData(btn_rightObj, "product.label");
                btnBuy.setText(buyLabel);
            }
        }
        // The view count is requested after every build, including the LOCAL rebuilds started by
        // reload and by the virtual-goods submission.
        getSeeNum();
    }


    private void getSeeNum() {
        // Dismisses the case popup first, then asks user_course see_num for this set with type 2.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("no", no);
        jsonParam.put("type", "2");
        new Api("user_course", "see_num", jsonParam.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isJSON) {
                JSONObject jsonObject = JsonUtil.toJSONObject(data);
                if (jsonObject != null) {
                    jsonObject = jsonObject.getJSONObject("rt");
                    // Each label is updated only when its value is present, and otherwise keeps
                    // its previous text.
                    if (!TextUtils.isEmpty(jsonObject.getString("view_num")))
                        tvView.setText(jsonObject.getString("view_num") + "人浏览过");
                    if (!TextUtils.isEmpty(jsonObject.getString("avg_score")))
                        tvScore.setText("课程评分：" + jsonObject.getString("avg_score"));
                } else {
                    // A reply that does not parse as a JSON object shows the server-busy alert
                    // instead.
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String msg) {
                Alert.open(msg);
            }
        }, this).request();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.ll_topbar_right})
    public void onClick(View view) {
        // The top-left button runs its stored command, the case area toggles the popup, buy runs
        // or opens according to the buy state, and the top-right area opens the share widget.
        switch (view.getId()) {
            case R.id.ll_topbar_Left: // 左上角图标
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left: // 选择案例
                // Toggles the popup. Showing it dims the window to half alpha, and dismissal
                // restores it through the listener set in initView.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserCourseShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5F;
                    getWindow().setAttributes(lp);
                }
                break;
            case R.id.btn_buy: // 购买
                // When not qualified, the stored parameter is parsed, its options.constructParam
                // is filled, and the edited JSON is run. Example: with usability identity and
                // productNo P1, no=P1 is added; otherwise product=P1 and case=caseId are added. An
                // empty productNo is sent as null.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject == null) return;
                    // Expects the parameter to hold options.constructParam. The return above skips
                    // only a parameter that is not a JSON object.
                    JSONObject options = jsonObject.getJSONObject("options");
                    JSONObject constructParam = options.getJSONObject("constructParam");
                    if ("identity".equals(usability))
                        constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                    else {
                        constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                        constructParam.put("case", caseId);
                    }
                    String param = jsonObject.toJSONString();
                    Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                }
                // 已有资格
                else {
                    // With virtual goods, type is set to true in constructParam and written back
                    // into the unit before the details page opens with request code 1.
                    if (isExistVirtualGoods) {
                        Intent intent = new Intent(this, UserQuestionSetDetailsActivity.class);
                        intent.putExtra("unit", unit);
                        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
                        constructParam.put("type", isQualified);
                        unit.constructParam = constructParam.toJSONString();
                        startActivityForResult(intent, 1);
                    } else {
                        // Qualified without virtual goods: the can_use command runs unchanged.
                        Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                    }
                }
                break;
            case R.id.ll_topbar_right:
                // When the config is missing the click does nothing. Otherwise [title] in the
                // title is replaced with the current title, and the share_page widget opens with
                // the URL from CommonUtil.spellShareUrl.
                JSONObject share_config = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (share_config != null) {
                    String title = share_config.getString("title");
                    title = title.replace("[title]",tvTitle.getText().toString());
                    JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
                    String wb_no = JsonUtil.getJsonData(constructParam, "no");
                    JSONObject options = new JSONObject();
                    options.put("title",title);
                    options.put("description",share_config.getString("content"));
                    options.put("thumbUrl",share_config.getString("img"));
                    options.put("shareUrl",CommonUtil.spellShareUrl(this,share_config.getString("url"),wb_no));
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("widget","share_page");
                    jsonObject.put("options",options);
                    String param = jsonObject.toJSONString();
                    Pdu.cmd.run(this,"openWidget",param);
                }
                break;
        }
    }

    // 显示所选方案的价格和简称
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        // Keeps the case id for the next product purchase.
        caseId = bean.id;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = builder.length();
        builder.append(area_case_currency);
        builder.setSpan(new AbsoluteSizeSpan(px24), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Style.red1), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The amount is split at dots. The integer part is drawn at px36, and each later part as a
        // px24 dot followed by px22 digits, all in red. Example: 19.90 gives currency small, 19
        // large, the dot small, 90 smaller; 20 has no dot and shows only the large part.
        String mount = bean.amount;
        String[] split = mount.split("\\.");
        for (int i = 0; i < split.length; i++) {
            int start1 = builder.length();
            if (i == 0) {
                builder.append(split[i]);
                builder.setSpan(new AbsoluteSizeSpan(px36), start1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Style.red1), start1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(".");
                builder.setSpan(new AbsoluteSizeSpan(px24), start1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Style.red1), start1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int start2 = builder.length();
                builder.append(split[i]);
                builder.setSpan(new AbsoluteSizeSpan(px22), start2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Style.red1), start2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The price label is set before the short name is appended. TextView keeps its own copy of
        // spanned text, so the appends below do not reach it.
        tvPrice.setText(builder);

        // Adds two spaces and the short name in gray2 at px24, so tvBuyInfo shows the price
        // followed by the case name.
        int start3 = builder.length();
        builder.append("  " + bean.shortname);
        builder.setSpan(new AbsoluteSizeSpan(px24), start3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Style.gray2), start3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBuyInfo.setText(builder);
    }

    @Override
    public void reload(String r) {
        // Checks qualification again and rebuilds from LOCAL. Sets that are not qualified, or have
        // identity usability, run passivecmd; otherwise the details page opens with type true and
        // request code 1, as the buy button does.
        isQualified = CommonUtil.checkQualification("question_set", no);
        constructUnitData(LOCAL);
        if (!isQualified || "identity".equals(usability)) {
            passivecmd();
        }
        // 购买成功
        else {
            Intent intent = new Intent(this, UserQuestionSetDetailsActivity.class);
            intent.putExtra("unit", unit);
            JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
            constructParam.put("type", isQualified);
            unit.constructParam = constructParam.toJSONString();
            startActivityForResult(intent, 1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup if it is still showing when the page is destroyed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Clears defaultX on all cases and sets it on the picked one, so only that case carries
        // the flag when the list is redrawn. The price and caseId follow the pick, and dismissing
        // the popup restores window alpha.
        List<ShoppingGuideCaseBean> data = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean bean : data) {
            bean.defaultX = false;
        }
        ShoppingGuideCaseBean caseBean = data.get(position);
        caseBean.defaultX = true;
        setAreaBuyInfo(caseBean);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    public void setAreaBuyInfo2(String info) {
        // Writes the same plain text to both the info label and the price label, replacing any
        // spanned price set by setAreaBuyInfo.
        tvBuyInfo2.setText(info);
        tvPrice.setText(info);
    }

    @NotProguard
    public void submit_user_virtual_goods(final Activity activity) {
        final UserQuestionSetShoppingGuideActivity shoppingGuideActivity = (UserQuestionSetShoppingGuideActivity) activity;
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("no", shoppingGuideActivity.no);

        String param = new JSONObject(jsonParams).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isJSON) {
                // Loading ends as soon as either callback starts, before the reply is parsed.
                shoppingGuideActivity.loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(data).getJSONObject("rt");
                if (jsonObject.getBooleanValue("s")) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                    shoppingGuideActivity.passivecmd();
                } else {
                    Alert.open(jsonObject.getJSONObject("d").getString("msg"));
                }

            }

            @Override
            public void onError(String msg) {
                shoppingGuideActivity.loading.finish();
            }
        }, this);
        // Loading starts before the request so that the finish call in each callback has a start
        // to pair with.
        shoppingGuideActivity.loading.start();
        api.request();
    }

    @Override
    public void onBackPressed() {
        // Runs the same command as the top-left button instead of the default back handling. super
        // is not called, so whether the page closes depends on that command.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * The parameter shadows the field: it chooses add or delete, while the callback flips the
     * field. Loading starts first and both callbacks finish it.
     */
    private void postCourseCollect(boolean isCollect) {
        loading.start();
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("no", no);
        jsonObject.put("type", isCollect ? "delete" : "add");//add delete

        Api api = new Api(unit.unitKey, "action_qs", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isJSON) {
                Log.e("devlog", data);
                loading.finish();
                JSONObject jsonObject1 = JsonUtil.toJSONObject(data);
                if (jsonObject1 != null) {
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("rt");
                    jsonObject2.getJSONObject("d").getString("msg");
                    boolean s = jsonObject2.getBooleanValue("s");
                    // Only a successful reply flips isCollect and swaps the icon. passivecmd runs
                    // for any reply that parses as JSON, whether or not it succeeded.
                    if (s) {
                        UserQuestionSetShoppingGuideActivity.this.isCollect = !UserQuestionSetShoppingGuideActivity.this.isCollect;
                        if (UserQuestionSetShoppingGuideActivity.this.isCollect) {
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
            public void onError(String msg) {
                loading.finish();
            }
        }, this);
        api.request();
    }

    private void showShare() {
        // Reads the share_questionset config and replaces [title] with the trimmed page title. It
        // adds query parameters through spellShareUrl, then shows a bottom dialog whose width and
        // height are set after show().
        JSONObject jsonObject = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
        String title = jsonObject.getString("title");
        title = title.replace("[title]", tvTitle.getText().toString().trim());
        String content = jsonObject.getString("content");
        String iconUrl = jsonObject.getString("img");
        String url = jsonObject.getString("url");
        url = spellShareUrl(url, no);

        BottomShareDialog shareDialog = new BottomShareDialog(activity, R.style.bottom_dialog);
        shareDialog.setDes(title, content, iconUrl, url);
        shareDialog.show();

        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public String spellShareUrl(String baseShareUrl, String wb_no) {
        // Adds appkey, clientcode, ver and wb_no in that order, joined by &, after a question
        // mark. Because a question mark is always added, the base URL must not already carry a
        // query string. Example: base B with wb_no 7 gives B?appkey=…&clientcode=…&ver=…&wb_no=7.
        StringBuilder sb = new StringBuilder(baseShareUrl);
        sb.append("?").append("appkey=YOUR_APP_KEY").append("&");//appkey
        sb.append("clientcode=" + CommonUtil.getclientcode(this)).append("&");//clientcode
        sb.append("ver=a_1.0.0.0").append("&");//ver
        sb.append("wb_no=" + wb_no);//wb_no
        return sb.toString();
    }

    /**
     * Scaled font sizes set in initData: the sp values feed setTextSize, and the px values feed
     * AbsoluteSizeSpan in setAreaBuyInfo.
     */
    private int sp22;
    private int sp24;
    private int sp32;
    private int sp36;
    private int px22;
    private int px24;
    private int px36;
    /**
     * Score and view labels are filled by getSeeNum; the view number, school and supplier labels
     * are filled by onConstructUnitData.
     */
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_view_num)
    TextView tvViewNum;
    @BindView(R.id.rl_school)
    RelativeLayout rl_school;
    @BindView(R.id.tv_school_total)
    TextView tvSchoolTotal;
    @BindView(R.id.tv_sup_name)
    TextView tvSupName;
    @BindView(R.id.tv_sup_summary)
    TextView tvSupSummary;
    @BindView(R.id.tv_school)
    TextView tv_school;
    /**
     * School number of the set, set in onConstructUnitData and used for the p.school lookup.
     */
    String school_no;
}
