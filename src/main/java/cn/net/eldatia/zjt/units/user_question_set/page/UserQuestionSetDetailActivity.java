/*
 * Shows the detail page of one user question set: a coloured header with title, validity and
 * progress figures, a foldable notice, tabs backed by a pager, and a bottom pop-up of exercise
 * options. onConstructUnitData does most of the work. It parses the page config JSON and the
 * question-set packet keyed by no, fills the views, builds the pager once, then sums per-volume
 * progress on an io thread and shows it on the main thread. Clicking an exercise in the list
 * fragment stores its qvNo and opens the pop-up, whose items either run the do-exercise command
 * for that qvid or confirm a reset sent by postRestData. Scrolling blends the top bar from
 * transparent to solid colours over the header height; the favourite and share icons call the
 * server or open a share dialog.
 */
package cn.net.eldatia.zjt.units.user_question_set.page;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.IntroBean;
import cn.net.eldatia.zjt.model.PopOptionsBtnBean;
import cn.net.eldatia.zjt.model.QVArrangeBean;
import cn.net.eldatia.zjt.pdu.utils.NotProguard;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.pdu.widget.Confirm;
import cn.net.eldatia.zjt.ui.adapter.PopOptionsAdapter;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.zjt.units.user_question_set.adapter.QuestionSGPagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.RotateTransformation;
import cn.net.eldatia.zjt.utils.ScreenUtils;
import cn.net.eldatia.zjt.widgets.ObservableScrollView;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;
import cn.net.eldatia.zjt.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the scroll listener for the header fade, the item listener for the pop-up option list,
 * and the click listener for the exercise list fragment, so all three callbacks land on this
 * activity and share its fields.
 */
public class UserQuestionSetDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener,
        RecyclerArrayAdapter.OnItemClickListener, UserQuestionExerListFragment.ExerListOnClickListener {

    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.iv_right_2)
    ImageView ivRight2;
    @BindView(R.id.ll_label_right)
    LinearLayout llLabelRight;
    @BindView(R.id.tv_label_right_1)
    TextView tvLabelRight1;
    @BindView(R.id.tv_label_right_1_sub)
    TextView tvLabelRight1Sub;
    @BindView(R.id.tv_label_right_2)
    TextView tvLabelRight2;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.title_bar_underline)
    View title_bar_underline;
    @BindView(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.activity_question_set_detail)
    RelativeLayout activityQuestionSetDetail;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.iv_right_1)
    ImageView ivRight1;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_label_left_1)
    TextView tvLabelLeft1;
    @BindView(R.id.tv_label_left_2)
    TextView tvLabelLeft2;
    @BindView(R.id.tv_label_middle_1)
    TextView tvLabelMiddle1;
    @BindView(R.id.tv_label_middle_2)
    TextView tvLabelMiddle2;
    @BindView(R.id.tv_label_left_1_sub)
    TextView tvLabelLeft1Sub;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.tv_label_middle_1_sub)
    TextView tvLabelMiddle1Sub;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPagerForScrollView vpContent;
    /**
     * Blends two ARGB ints, alpha included, in onScrollChanged; built once in the constructor and
     * reused on every scroll event.
     */
    private ArgbEvaluator evaluator;
    /**
     * Measured height of the coloured header; stays 0 until the first global layout, and the
     * scroll listener is only attached after it is set.
     */
    private int headerHeight;
    /**
     * Title row inside the pop-up; onExerListClick writes the clicked exercise title here before
     * the pop-up is shown.
     */
    private TextView tvPopTitle;
    /**
     * Whether no is in the user's favourite list; chooses between "delete" and "add" in
     * postCourseCollect and is flipped only after the server reports success.
     */
    private boolean isCollect = false;
    /**
     * Bottom options pop-up built once in initView; showPopWin toggles it, and dismissing it
     * restores the window alpha to 1.
     */
    private PopupWindow popupWindow;
    /**
     * Created on the first successful onConstructUnitData and kept afterwards; later passes only
     * hand it new area beans, so the intro list is fixed at creation.
     */
    private QuestionSGPagerAdapter pagerAdapter;
    /**
     * Fetched from the pager adapter after every parse; may stay null, so each use is
     * null-checked.
     */
    private UserQuestionExerListFragment questionExerListFragment;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Command and param of the header's left button, read from area_info; used both by the left
     * button click and by onBackPressed.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Id of the exercise last clicked in the list; postRestData sends it as qvid, so a reset
     * always targets the most recent click.
     */
    private String qvNo;
    private String doexerCmdType;
    /**
     * JSON param of the do-exercise command; onExerListClick rewrites its
     * options.constructParam.qvid node with the clicked qvNo before the pop-up item can run it.
     */
    private String doexerParam;
    /**
     * Question-set number taken from the unit's constructParam; it keys the p.question_set packet,
     * the favourite check, the favourite request and the share URL.
     */
    private String no;
    /**
     * Icon URL reused for the notice arrow, which is always loaded rotated 90 degrees and tinted
     * gray2.
     */
    private String back_url;
    /**
     * Title and button JSON of the reset confirm dialog, taken from the detail page config so
     * onItemClick can open it without parsing again.
     */
    private String confirmTitle;
    private String confirmBtns;
    /**
     * Type and android key of the study group; the right header button only acts when the type is
     * "qq".
     */
    private String discussionGroupType;
    private String discussionGroupValue;
    /**
     * Command of the third process button, run when the right label area is clicked.
     */
    private String btn3_cmdType;
    private String btn3_param;
    /**
     * Totals over every arranged volume, written on the io thread in onConstructUnitData and read
     * by the main-thread subscriber that shows progress.
     */
    private int allConsolidate;
    private int allDone;
    private int allWrong;
    private int allQuestiontotal;
    /**
     * Screen height read in initData; initView sizes the pop-up list at 15% of it.
     */
    private int screenHeight;


    /**
     * Creates the evaluator here because the field is final in use and never reassigned; no view
     * work happens before initView.
     */
    public UserQuestionSetDetailActivity() {
        evaluator = new ArgbEvaluator();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resolves the shared back icon once; both the notice arrow load in initView and the
        // toggle in onClick read it.
        back_url = SkbApp.style.icon("back");
        // Must be set before initView, which multiplies it by 0.15 for the option list height.
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_detail_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds every @BindView field to the inflated layout; any view access below would fail
        // before this call.
        ButterKnife.bind(this, view);
        activityQuestionSetDetail.setBackgroundColor(Style.white1);
        // Starts with the plain favourite icon; onConstructUnitData switches it to the active one
        // if the set is already a favourite.
        CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.white1, ivRight1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("share"), Style.white1, ivRight2);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(28, false));
        // Validity text is drawn at 30% opacity; it only becomes visible once a non-empty expiry
        // arrives.
        tvValidity.setAlpha(0.3F);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(SkbApp.style.fontsize(28, false));
        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(SkbApp.style.fontsize(20, false));
        tvLabelLeft2.setTextColor(Style.white1);
        tvLabelLeft2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelMiddle2.setTextColor(Style.white1);
        tvLabelMiddle2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelRight2.setTextColor(Style.white1);
        tvLabelRight2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelLeft1.setTextColor(Style.white1);
        tvLabelLeft1Sub.setTextColor(Style.white1);
        tvLabelMiddle1.setTextColor(Style.white1);
        tvLabelMiddle1Sub.setTextColor(Style.white1);
        tvLabelRight1.setTextColor(Style.white1);
        tvLabelRight1Sub.setTextColor(Style.white1);
        tvNoticeTitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(SkbApp.style.fontsize(22, false));
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);
        tvLabelLeft1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelLeft1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelMiddle1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelMiddle1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelRight1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelRight1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        // The header height is 0 until laid out, so the height is read in the first global layout
        // pass.
        flHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first so the height is read and the scroll listener
                        // attached exactly once, not on every later layout.
                        flHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        headerHeight = flHeaderContainer.getHeight();
                        // Attaching the scroll listener only now guarantees onScrollChanged sees
                        // the real headerHeight rather than 0.
                        scrollview.setScrollViewListener(UserQuestionSetDetailActivity.this);
                    }
                });
        tv_head_title.setTextSize(SkbApp.style.fontsize(36, false));
        // 0xffffff has a zero alpha byte, so the title starts fully transparent and only fades in
        // as onScrollChanged blends toward gray2.
        tv_head_title.setTextColor(0xffffff);
        // Loads the back icon rotated 90 degrees and tinted gray2 as the notice expand arrow;
        // onClick reloads it the same way when the notice is toggled.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(new RequestOptions().transform(new RotateTransformation(UserQuestionSetDetailActivity.this, 90)))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable nDrawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivNoticeArrow.setImageDrawable(nDrawable);
                    }
                });

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text uses gray1 normally and themeA1 when selected, matching the indicator colour.
        ColorStateList colorList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorList);
        //pop-w
        View popView = View.inflate(this, R.layout.view_pop_exer_options_zjt, null);
        LinearLayout llTitleConainer = (LinearLayout) popView.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) popView.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) popView.findViewById(R.id.erv_btn);
        llTitleConainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // Fixes the option list at 15% of the screen height, so a 1920-pixel screen gives a
        // 288-pixel list that scrolls if the buttons overflow.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // Divider of 1 pixel in gray4, inset 44dp on the left and 0 on the right.
        ervBtn.addItemDecoration(new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0));
        // The adapter is null on the first call, so it is created and attached here;
        // onConstructUnitData later clears and refills it from area_left.btn_list.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        // Routes taps on pop-up options to onItemClick in this activity.
        popOptionsAdapter.setOnItemClickListener(this);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The semi-transparent black background is also what lets an outside touch dismiss the
        // pop-up on older platforms together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // showPopWin dims the whole window to alpha 0.5, so every dismissal path has to put it
        // back to fully opaque here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        vpContent.setOffscreenPageLimit(5);
        ivRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current favourite state, so a favourited set sends "delete" and any
                // other sends "add".
                postCourseCollect(isCollect);
            }
        });
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
    }

    @Override
    public void doBusiness() {
        // Starts unit construction; the parsed result arrives in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String dataString, boolean isValidity, String validityString) {
        // rt holds the detail page config: confirm dialog, area_info, area_list, area_exam_doexam
        // and the notice icon all live under data.pages.detail.
        JSONObject rt = JsonUtil.toJSONObject(dataString);
        if (rt != null) {
            JSONObject confirm = rt.getJSONObject("data").getJSONObject("pages").getJSONObject("detail").getJSONObject("confirm");
            confirmTitle = confirm.getString("title");
            // The buttons are kept as a JSON string because Confirm.open takes them in that form.
            confirmBtns = confirm.getJSONArray("btns").toJSONString();
        }
        //area_info解析
        String area_info = JsonUtil.getJsonData(rt, "data.pages.detail.area_info");
        JSONObject area_list = JsonUtil.toJSONObject(JsonUtil.getJsonData(rt, "data.pages.detail.area_list"));
        // area_left fills the pop-up option list; area_right only supplies the do-exercise command
        // and its param.
        if (area_list != null) {
            JSONObject area_left_obj = area_list.getJSONObject("area_left");
            JSONObject area_right_obj = area_list.getJSONObject("area_right");
            List<PopOptionsBtnBean> popOptionsBtnBeanList = area_left_obj.getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            // Clearing first keeps the options from doubling when this method runs again on
            // reload.
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(popOptionsBtnBeanList);
            JSONObject btn_doexercise = area_right_obj.getJSONObject("btn_doexercise");
            if (btn_doexercise != null) {
                JSONObject cmd_click = btn_doexercise.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                // doexerParam keeps its previous value when the config has no param object.
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }

        JSONObject jsonObject = JsonUtil.toJSONObject(area_info);
        //头部背景图颜色
        String color = JsonUtil.getJsonData(jsonObject, "color");
        // A non-empty color is first resolved through Pdu.dp.str; if that yields empty text the
        // theme colour is used for both status bar and header.
        if (!TextUtils.isEmpty(color)) {
            color = Pdu.dp.str(color);
        }
        if (!TextUtils.isEmpty(color)) {
            // The 0 passed as the last argument makes the status bar colour fully opaque, so it
            // matches the header.
            StatusBarUtil.setColor(this, Color.parseColor(color), 0);//状态栏颜色
            flHeaderContainer.setBackgroundColor(Color.parseColor(color));
        } else {
            StatusBarUtil.setColor(this, Style.themeA1, 0);//状态栏颜色
            flHeaderContainer.setBackgroundColor(Style.themeA1);
        }
        String background = JsonUtil.getJsonData(jsonObject, "background");
        background = SkbApp.style.iconStr(background);
        // The background bitmap is drawn over llHeaderContainer, so it covers the solid colour set
        // on the outer frame.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(background)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llHeaderContainer.setBackground(drawable);
                    }
                });
        //头部左按钮解析
        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "btn_left.cmd_click.param");
        String icon = JsonUtil.getJsonData(jsonObject, "btn_left.icon");
        icon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(icon, Style.white1, ivHeadLeft);
        //过期的时间解析
        String pre = JsonUtil.getJsonData(jsonObject, "area_expiry.text");
        // The expiry line is shown only when validity checking is on, the response's rt.s is true,
        // and rt.d.expiry is non-empty; it reads as the configured prefix followed by the expiry,
        // for example a prefix plus "2 days" gives prefix + "2 days".
        if (isValidity) {
            JSONObject validObj = JsonUtil.toJSONObject(validityString);
            JSONObject rtObj = validObj.getJSONObject("rt");
            boolean s = rtObj.getBooleanValue("s");
            if (s) {
                JSONObject dObj = rtObj.getJSONObject("d");
                if (dObj != null) {
                    String expiry = dObj.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(pre + expiry);
                    }
                }
            }
        }
        //学习流程解析
        String btn1_label = JsonUtil.getJsonData(jsonObject, "area_process.btn1.label");
        String btn2_label = JsonUtil.getJsonData(jsonObject, "area_process.btn2.label");
        String btn3_label = JsonUtil.getJsonData(jsonObject, "area_process.btn3.label");
        // Only the third process button is clickable; btn1 and btn2 supply labels only.
        btn3_cmdType = JsonUtil.getJsonData(jsonObject, "area_process.btn3.cmd_click.cmdType");
        btn3_param = JsonUtil.getJsonData(jsonObject, "area_process.btn3.cmd_click.param");
        tvLabelLeft2.setText(btn1_label);
        tvLabelMiddle2.setText(btn2_label);
        tvLabelRight2.setText(btn3_label);
        //获取标题，副标题
        JSONObject params = JsonUtil.toJSONObject(unit.constructParam);
        no = JsonUtil.getJsonData(params, "no");
        JSONObject setObj = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set." + no));
        String name = JsonUtil.getJsonData(setObj, "name");
        tvTitle.setText(name);
        // The same name goes to the big header title and to the top bar title that fades in while
        // scrolling.
        tv_head_title.setText(name);
        String subtitle = JsonUtil.getJsonData(setObj, "subtitle");
        tvSubtitle.setText(subtitle);
        //学习群解析
        String discussion_group = JsonUtil.getJsonData(setObj, "discussion_group");
        // The right header button is hidden with INVISIBLE, not GONE, so the top bar keeps its
        // layout whether or not a group exists.
        if (!TextUtils.isEmpty(discussion_group)) {
            ivHeadRight.setVisibility(View.VISIBLE);
            tvHeadRight.setVisibility(View.VISIBLE);
            JSONObject jsonObject1 = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(jsonObject1, "type");
            discussionGroupValue = JsonUtil.getJsonData(jsonObject1, "value.androidkey");
            String icon1 = "";
            // Only "qq" and "weixin" pick an icon; any other type leaves icon1 empty before it is
            // resolved.
            switch (discussionGroupType) {
                case "qq":
                    icon1 = JsonUtil.getJsonData(jsonObject, "btn_right.icon_qq");
                    break;
                case "weixin":
                    icon1 = JsonUtil.getJsonData(jsonObject, "btn_right.icon_weixin");
                    break;
            }
            icon1 = SkbApp.style.iconStr(icon1);
            CommonUtil.bindImgWithColor(icon1, Style.white1, ivHeadRight);
            String lable = JsonUtil.getJsonData(jsonObject, "btn_right.label");
            tvHeadRight.setText(lable);
            JsonUtil.getJsonData(jsonObject, "btn_right.type");
        } else {
            ivHeadRight.setVisibility(View.INVISIBLE);
            tvHeadRight.setVisibility(View.INVISIBLE);
        }
        //公告栏解析
        String notice = JsonUtil.getJsonData(setObj, "notice");
        // The notice row is removed entirely with GONE when the set has no notice.
        if (!TextUtils.isEmpty(notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeObj = JsonUtil.toJSONObject(notice);
            String notice_title = noticeObj.getString("title");
            String notice_content = noticeObj.getString("content");
            tvNoticeTitle.setText(notice_title);
            tvNoticeContent.setText(notice_content);
            String arrow = JsonUtil.getJsonData(rt, "data.pages.detail.area_notice.icon");
            arrow = SkbApp.style.iconStr(arrow);
            CommonUtil.bindImgWithColor(arrow, Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }
        //area_list解析
        String areaListJson = JsonUtil.getJsonData(setObj, "area_list");
        // The area beans become the pager's tab content on first build, or replace its data on
        // later calls.
        List<CourseAreaBean> courseAreaBeans = JsonUtil.toJSONArray(areaListJson).toJavaList(CourseAreaBean.class);
        String question_set = JsonUtil.getJsonData(rt, "data.pages.detail.area_list");
        String exam_doexam = JsonUtil.getJsonData(rt, "data.pages.detail.area_exam_doexam");
        // Bundles the list and exam page configs into one JSON string under "question_set" and
        // "exam_doexam" for the pager adapter.
        JSONObject areaJso = new JSONObject();
        areaJso.put("question_set", JsonUtil.toJSONObject(question_set));
        areaJso.put("exam_doexam", JsonUtil.toJSONObject(exam_doexam));
        if (pagerAdapter == null) {
            JSONObject jsonObject1 = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set." + no));
            // When the set packet is missing, the method stops here, so the tabs, progress
            // figures, favourite icon and passive commands are all left untouched.
            if (jsonObject1 == null) return;
            List<IntroBean> intro = jsonObject1.getJSONArray("intro").toJavaList(IntroBean.class);
            // "qs" and the pager view are handed to the adapter together with the unit key and set
            // number; this happens only on the first successful pass.
            pagerAdapter = new QuestionSGPagerAdapter(getSupportFragmentManager(), intro, courseAreaBeans, unit.unitKey, no, areaJso.toJSONString(), "qs", vpContent);
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeans);
        }
        // Rebinding the tab strip after every pass keeps its labels in step with the pager data.
        stlLabel.setViewPager(vpContent);
        questionExerListFragment = pagerAdapter.getQuestionExerListFragment();
        if (questionExerListFragment != null) {
            // Without this listener, exercise clicks would never reach onExerListClick and the
            // pop-up would never open.
            questionExerListFragment.setExerListOnClickListener(this);
        }
        //数据包解析
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> list;
                // An empty no or a null result both become an empty list, so the totals below
                // simply stay 0.
                if (!TextUtils.isEmpty(no)) {
                    list = getQVArrangeList(no);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                } else {
                    list = new ArrayList<>();
                }
                // Totals are reset before summing because this method runs again on reload and
                // would otherwise keep adding.
                allConsolidate = 0;
                allDone = 0;
                allWrong = 0;
                allQuestiontotal = 0;
                // Union volumes already hold their children's sums from getQVArrangeList, so each
                // top-level entry is added once.
                for (int i = 0; i < list.size(); i++) {
                    QVArrangeBean qvArrangeBean = list.get(i);
                    allConsolidate = allConsolidate + qvArrangeBean.consolidate;
                    allDone = allDone + qvArrangeBean.done;
                    allWrong = allWrong + qvArrangeBean.wrong;
                    allQuestiontotal = allQuestiontotal + qvArrangeBean.questiontotal;
                }
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeBeanList) {
                        // Rounds to the nearest whole percent: 37 done of 120 gives 30.83 + 0.5 =
                        // 31.33, shown as 31. With both totals 0 the division gives NaN, which the
                        // int cast turns into 0.
                        int progress = (int) ((allDone * 100.0 / allQuestiontotal) + 0.5);
                        tvLabelLeft1.setText(progress + "");
                        tvLabelLeft1Sub.setText("%");
                        tvLabelMiddle1.setText(allDone + "");
                        // Middle figure reads done/total, for example 37/120; the right figure
                        // reads consolidated/wrong.
                        tvLabelMiddle1Sub.setText("/" + allQuestiontotal);
                        tvLabelRight1.setText(allConsolidate + "");
                        tvLabelRight1Sub.setText("/" + allWrong);
                    }
                });
        //数据收藏解析
        JSONArray json = Pdu.dp.getJsonArray("p.user.favorite.question_set");
        isCollect = false;
        if (json != null && json.size() > 0) {
            for (int i = 0; i < json.size(); i++) {
                String no1 = json.getString(i);
                if (TextUtils.equals(no1, no)) {
                    isCollect = true;
                    break;
                }
            }
        }
        if (isCollect) {
            CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite_active"), Style.white1, ivRight1);
        } else {
            CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.white1, ivRight1);
        }
        //被动指令
        passivecmd();
    }

    @Override
    public void reload(String wd) {
        // Rebuilds from local data, then refreshes the exercise list so counts changed elsewhere
        // show up.
        constructUnitData(LOCAL);
        if (questionExerListFragment != null) {
            questionExerListFragment.refreshList();
        }
        passivecmd();
    }

    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_label_right, R.id.ll_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                // The left header button runs the configured command; onBackPressed runs the same
                // one.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_head_right:
                // Only the "qq" group type has a click action; other types show an icon and label
                // but do nothing here.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;
            case R.id.ll_label_right:
                Pdu.cmd.run(this, btn3_cmdType, btn3_param);
                break;
            case R.id.ll_notice:
                // isShown is true only when the content and all its ancestors are visible, so a
                // visible notice body folds and shows the underline, and a hidden one unfolds and
                // hides it.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(back_url)
                            .apply(new RequestOptions().transform(new RotateTransformation(UserQuestionSetDetailActivity.this, 90)))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable nDrawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(nDrawable);
                                }
                            });
                } else {
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(back_url)
                            .apply(new RequestOptions().transform(new RotateTransformation(UserQuestionSetDetailActivity.this, 90)))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable nDrawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(nDrawable);
                                }
                            });
                }
                break;
        }
    }

    /****************
     * 发起手Q加群流程
     *
     * @param key 加群用的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // Appends the raw key to the join URI without encoding and lets the system resolve an app
        // for it.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the URI; that case shows an alert and
        // returns false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back never closes the activity directly and always runs the
        // left-button command instead.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a pop-up still showing so its window is not left attached to a destroyed
        // activity.
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView,
                                int x, int y, int oldx, int oldy) {
        int argbT;
        int argbLeft;
        int argbBottom;
        int argbTitle;
        // At the top the bar background, underline and title use 0xffffff, whose alpha is 0, so
        // they are fully transparent while the icon stays white1.
        if (y <= 0) {   //顶部
            argbT = 0xffffff;
            argbLeft = Style.white1;
            argbBottom = 0xffffff;
            argbTitle = 0xffffff;
        } else if (y > headerHeight) {//滑动到banner下面
            argbT = Style.white1;
            argbLeft = Style.gray2;
            argbBottom = Style.gray4;
            argbTitle = Style.gray2;
        } else {
            // In between, the fraction y / headerHeight blends each pair; with headerHeight 400
            // and y 100 the fraction is 0.25, a quarter of the way from the top colours to the
            // solid ones, alpha included.
            argbT = (int) evaluator.evaluate((float) y / headerHeight, 0xffffff, Style.white1);
            argbLeft = (int) evaluator.evaluate((float) y / headerHeight, Style.white1, Style.gray2);
            argbBottom = (int) evaluator.evaluate((float) y / headerHeight, 0xffffff, Style.gray4);
            argbTitle = (int) evaluator.evaluate((float) y / headerHeight, 0xffffff, Style.gray2);
        }
        rlHeadTop.setBackgroundColor(argbT);
        // The left icon is loaded asynchronously, so it may still be null on early scroll events;
        // the tint is then skipped.
        Drawable drawable = ivHeadLeft.getDrawable();
        if (drawable != null) {
            Drawable nDrawable = DrawableUtil.tintDrawable(drawable, argbLeft);
            ivHeadLeft.setImageDrawable(nDrawable);
        }
        title_bar_underline.setBackgroundColor(argbBottom);
        tv_head_title.setTextColor(argbTitle);
    }

    @Override
    public void onExerListClick(String qvNo, String title) {
        // qvNo is stored before the pop-up opens, because both the reset and the do-exercise param
        // depend on the last clicked exercise.
        this.qvNo = qvNo;
        tvPopTitle.setText(title);
        showPopWin();
        // Rewrites the qvid inside the do-exercise param, so choosing "doexercise" in the pop-up
        // opens the exercise that was just clicked.
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", qvNo);
    }

    /**
     * Receives an Activity rather than using this; the cast throws ClassCastException for any
     * other activity type.
     */
    @NotProguard
    public void reset_data(Activity activity) {
        ((UserQuestionSetDetailActivity) activity).postRestData();
    }

    /**
     * Closes the pop-up first, then posts {"qvid": qvNo} to the unit's reset_data action with a
     * loading indicator shown.
     */
    private void postRestData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject data = new JSONObject();
        data.put("qvid", qvNo);
        loading.start();
        new Api(unit.unitKey, "reset_data", data.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isNative) {
                loading.finish();
                JSONObject dateJson = JsonUtil.toJSONObject(data);
                // Any parsed response shows rt.d.msg and runs passive commands; only rt.s true
                // refreshes the exercise list. An unparseable response shows a server-busy alert.
                if (dateJson != null) {
                    JSONObject rt = dateJson.getJSONObject("rt");
                    JSONObject d = rt.getJSONObject("d");
                    String msg = d.getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s) {
                        if (questionExerListFragment != null) {
                            questionExerListFragment.refreshList();
                        }
                    }
                    //passive
                    passivecmd();
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String error) {
                // Errors end the loading indicator and show the error text.
                loading.finish();
                Alert.open(error);
            }
        }, UserQuestionSetDetailActivity.this).request();
    }

    @Override
    public void onItemClick(int position) {
        // The option type chooses the action; types other than "doexercise" and "reset_data" do
        // nothing.
        PopOptionsBtnBean popOptionsBtnBean = popOptionsAdapter.getItem(position);
        switch (popOptionsBtnBean.type) {
            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                // Only the exercise path dismisses the pop-up here; the reset path leaves it open
                // until postRestData closes it.
                popupWindow.dismiss();
                break;
            case "reset_data":
                // The confirm dialog uses the title and buttons saved from the page config; an
                // empty string is passed as its message.
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    private void showPopWin() {
        // Acts as a toggle: a pop-up already showing is dismissed, and the dismiss listener
        // restores the window alpha.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(activityQuestionSetDetail,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The window is dimmed to 0.5 about 300 ms after showing, and only if the pop-up is
            // still open then, so a quick dismissal leaves it undimmed.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (popupWindow.isShowing()) {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.5f;
                                getWindow().setAttributes(lp);
                            }
                        }
                    });
        }
    }

    // 获取 QVArrange 数据链
    public List<QVArrangeBean> getQVArrangeList(String no) {
        //取出所有的包这样构建出一个QVArrangeBean链表
        List<QVArrangeBean> qvArrangeBeanList = null;
        // Progress per volume, the set packet and volume totals are read as separate packets; each
        // may be missing, and the matching fill step is then skipped.
        String processEp = Pdu.dp.get("p.user.process.exercise.set.volume");
        String qSetEp = Pdu.dp.get("p.question_set." + no);
        String qVolumeEp = Pdu.dp.get("p.question_volume");

        JSONObject wrapProcessObj = JsonUtil.toJSONObject(processEp);
        JSONObject wrapQSetObj = JsonUtil.toJSONObject(qSetEp);
        JSONObject wrapQVolumeObj = JsonUtil.toJSONObject(qVolumeEp);

        if (wrapQSetObj != null) {
            // qv_arrange lists the set's volumes in order; each entry is either a single volume or
            // a union of child volumes.
            qvArrangeBeanList = wrapQSetObj.getJSONArray("qv_arrange").toJavaList(QVArrangeBean.class);
        }
        // Returns null when the set entry is missing; the caller in onConstructUnitData treats
        // this null as an empty list.
        if (qvArrangeBeanList == null) {
            return qvArrangeBeanList;
        }
        for (int i = 0; i < qvArrangeBeanList.size(); i++) {
            QVArrangeBean qvArrange = qvArrangeBeanList.get(i);
            // Types other than 1 and 2 are kept in the list with whatever values qv_arrange gave
            // them.
            switch (qvArrange.type) {
                case 1: //single
                    if (wrapProcessObj != null) {
                        // Progress and totals are looked up by the volume's no; a volume with no
                        // entry keeps its parsed values.
                        JSONObject process = wrapProcessObj.getJSONObject(qvArrange.no);
                        if (process != null) {
                            qvArrange.consolidate = process.getIntValue("consolidate");
                            qvArrange.done = process.getIntValue("done");
                            qvArrange.favorited = process.getIntValue("favorited");
                            qvArrange.noted = process.getIntValue("noted");
                            qvArrange.updnoted = process.getIntValue("updnoted");
                            qvArrange.wrong = process.getIntValue("wrong");
                        }
                    }
                    if (wrapQVolumeObj != null) {
                        JSONObject qVolume = wrapQVolumeObj.getJSONObject(qvArrange.no);
                        if (qVolume != null) {
                            qvArrange.questiontotal = qVolume.getIntValue("questiontotal");
                        }
                    }

                    break;
                case 2: //union
                    // A union without children keeps its own values; with children, each child is
                    // filled the same way as a single volume.
                    List<QVArrangeBean.ChildBean> child = qvArrange.child;
                    if (child != null) {
                        for (int j = 0; j < child.size(); j++) {
                            QVArrangeBean.ChildBean childBean = child.get(j);
                            if (wrapProcessObj != null) {
                                JSONObject process = wrapProcessObj.getJSONObject(childBean.no);
                                if (process != null) {
                                    childBean.consolidate = process.getIntValue("consolidate");
                                    childBean.done = process.getIntValue("done");
                                    childBean.favorited = process.getIntValue("favorited");
                                    childBean.noted = process.getIntValue("noted");
                                    childBean.updnoted = process.getIntValue("updnoted");
                                    childBean.wrong = process.getIntValue("wrong");
                                }
                            }
                            if (wrapQVolumeObj != null) {
                                JSONObject qv = wrapQVolumeObj.getJSONObject(childBean.no);
                                if (qv != null) {
                                    childBean.questiontotal = qv.getIntValue("questiontotal");
                                }
                            }
                            //因为union需要把数据放在父节点必须进行累加
                            qvArrange.consolidate += childBean.consolidate;
                            qvArrange.done += childBean.done;
                            qvArrange.favorited += childBean.favorited;
                            qvArrange.noted += childBean.noted;
                            qvArrange.updnoted += childBean.updnoted;
                            qvArrange.wrong += childBean.wrong;
                            qvArrange.questiontotal += childBean.questiontotal;
                        }
                    }
                    break;
            }
        }
        // Returns the same bean objects that were filled in place, so the caller's totals read
        // these updated fields.
        return qvArrangeBeanList;
    }


    /**
     * Posts {"no": no, "type": "add" or "delete"} to the unit's action_qs action, with a loading
     * indicator shown.
     */
    private void postCourseCollect(boolean isCollect) {
        loading.start();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("no", no);
        jsonObject.put("type", isCollect ? "delete" : "add");
        new Api(unit.unitKey, "action_qs", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isNative) {
                Log.e("qs_detail", data);
                loading.finish();
                JSONObject dataObj = JsonUtil.toJSONObject(data);
                if (dataObj != null) {
                    JSONObject rt = dataObj.getJSONObject("rt");
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    // The field is flipped only on success, so a failed request leaves both the
                    // flag and the icon as they were.
                    if (s) {
                        UserQuestionSetDetailActivity.this.isCollect = !(UserQuestionSetDetailActivity.this.isCollect);
                        if (UserQuestionSetDetailActivity.this.isCollect) {
                            CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite_active"), Style.white1, ivRight1);
                        } else {
                            CommonUtil.bindImgWithColor(SkbApp.style.icon("favorite"), Style.white1, ivRight1);
                        }
                    }
                    //passive
                    passivecmd();
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String error) {
                // Errors only end the loading indicator; no message is shown.
                loading.finish();
            }
        }, this).request();
    }

    private void showShare() {
        JSONObject shareConfig = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
        // The share title is a template in which "[title]" is replaced by the trimmed set name
        // shown on the page.
        String title = shareConfig.getString("title").replace("[title]", tvTitle.getText().toString().trim());
        String content = shareConfig.getString("content");
        String imgUrl = shareConfig.getString("img");
        String url = shareConfig.getString("url");
        // The share link gets the client code and the set number appended before it is handed to
        // the dialog.
        url = spellShareUrl(url, no);
        BottomShareDialog shareDialog = new BottomShareDialog(activity, R.style.bottom_dialog);
        shareDialog.setDes(title, content, imgUrl, url);
        shareDialog.show();//显示dialog
        // The window size is set after show so the dialog spans the full width and wraps its
        // height.
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);

    }

    /**
     * Builds the link by plain concatenation, always adding "?", so url is expected to have no
     * query of its own; no and the client code are appended without encoding.
     */
    public String spellShareUrl(String url, String no) {
        return (url + "?appkey=YOUR_APP_KEY&clientcode="
                + CommonUtil.getclientcode(this) + "&ver=a_1.0.0.0&wb_no=" + no);
    }
}
