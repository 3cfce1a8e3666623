/*
 * Shows the answer-review pages of an exam paper from a JSON string. Each entry of the paper's
 * uiList becomes one page in vpChildContent. Each page shows the question, its options with icons
 * marking the key and the saved answer, the explanation, knowledge labels and notes. An optional
 * qdInfo array adds material tabs above the pages, in a frame whose height the user can drag.
 * Pages are built lazily: two at first, then one more each time the pager settles on a new page.
 * The built views and their holders are kept in parallel lists, so font refreshes reach every
 * built page. Favourite and consolidate taps are written back through activity.setSubmitData.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.FeedbackBtnBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.zjt.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerParseActivity;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析等页面的布局填充父Fragment
 */
public class ExerParseDoexerciseParentFragment extends ExerParseBaseFragment<ExerParseActivity> {

    /**
     * Bundle keys written by newInstance and read in onCreate: the first carries the paper JSON,
     * the second the index of the page to open first.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read in onCreate and parsed in initData, which expects a uiList array and an optional qdInfo
     * array at its top level.
     */
    private String mParam1;//试卷题目的json

    /**
     * Root view inflated by getSuccessView; every other frame field is looked up from it.
     */
    private View mView;

    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    /**
     * Drag handle under the material area; its StackViewTouchListener changes the height of
     * fl_material_container instead of moving itself.
     */
    private LinearLayout buttom_tuodong;
    /**
     * Pager holding one built view per question; its selected index is mirrored into
     * curChildPagerPos by the listener set in initView.
     */
    public ExerChildViewPager vpChildContent;
    private WrapHeightViewPager material_viewpager;
    private TabLayout material_tablayout;
    private FrameLayout fl_material_container;//放置材料区域的框架,方便拖动材料区域改变其高度
    private View tablayout_underline;//放标签区域的下划线
    private FrameLayout tablayout_container;

    /**
     * Per-page objects from the paper JSON; each one is serialized back to a string and stored in
     * listChildData at the same index.
     */
    private JSONArray uiList;
    /**
     * One JSON string per question page, indexed like the pager, so genChildView can build page i
     * from element i whenever it is needed.
     */
    private List<String> listChildData;
    /**
     * Created once in initData; if it already exists, it gets the view list again through setData
     * instead of being replaced.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;
    //记录ChildViewPager的页面View
    private List<View> listChildView = new ArrayList<>();
    /**
     * Set in onPageSelected, and compared with tempChildPagePos when scrolling stops, to tell
     * whether the page really changed.
     */
    public int curChildPagerPos = 0;
    //材料区域初次布局后的高度
    private int flMaterialContainerInitHeight;
    /**
     * Page that was selected before the current one, copied from curChildPagerPos just before that
     * field is updated.
     */
    private int lastChildPagePos = 0;
    /**
     * Position for which the idle handler last built a page. Idle events that arrive without a
     * page change are skipped by comparing against it.
     */
    private int tempChildPagePos = 0;

    /**
     * One holder per built page, appended in the same order as listChildView, so index i of both
     * lists is the same page; refreshFontSize walks this list.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Text view of each material tab, kept so refreshFontSize can resize the material text along
     * with the question pages.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * Note adapter of each built page, in build order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();


    /**
     * Icon tables share one index scheme: 0 to 6 for options A to G, 7 for the "t" option and 8
     * for the "f" option. This one holds the unmarked single-choice icons.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c,
            R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f,
            R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};
    /**
     * Icons for the key option of a single-choice question, applied by showParse.
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3,
            R.drawable.r_4, R.drawable.r_5, R.drawable.r_6,
            R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};
    /**
     * Icons for a single-choice option the user picked when the saved result is wrong.
     */
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3,
            R.drawable.w_4, R.drawable.w_5, R.drawable.w_6,
            R.drawable.w_7, R.drawable.wpd_1, R.drawable.wpd_2};
    /**
     * Multiple-choice icons for options A to G that the user picked but that are not in the key.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3,
            R.drawable.dc_4, R.drawable.dc_5, R.drawable.dc_6,
            R.drawable.dc_7};
    /**
     * Multiple-choice icons for options A to G that the user picked and that are also in the key.
     */
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3,
            R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6,
            R.drawable.ddc_7};
    /**
     * Multiple-choice icons for options A to G in the key, drawn before the user's picks are
     * overlaid.
     */
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3,
            R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6,
            R.drawable.dr_7};
    /**
     * Unmarked multiple-choice icons for options A to G, set by initAnswerOptUI before any
     * marking.
     */
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3,
            R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6,
            R.drawable.dn_7};

    /**
     * Receives one new empty list each time a ChildPagerClick is constructed, so it grows by one
     * entry per built page.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * Text sizes copied from the activity in initView. The two dynamic sizes are read again in
     * refreshFontSize so a font change reaches built pages.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;
    private int sp30dynamic;
    private int sp28dynamic;

    /**
     * Consolidate button labels, taken from a page's header JSON only while they are still empty.
     * Once one page supplies them, every later page reuses them: text1 goes with wstatus 1 and
     * text2 with wstatus 3.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;
    /**
     * Picked by refreshFavoriteImg according to the favourite flag, then tinted after loading.
     */
    private String favoriteActiveUrl;//收藏亮
    private String favoriteUrl;//收藏灭
    private String questionUrl;//问题按钮
    private String writenoteUrl;//写笔记按钮
    /**
     * Upper limit for the material frame while it is dragged; for a 2000 px screen it is 1200.
     */
    private int screenHeightPercent6;//屏幕高度的*.6
    /**
     * Cap applied once to the material frame after its first layout; for a 2000 px screen it is
     * 800.
     */
    private int screenHeightPercent4;
    /**
     * Also the widest an inline image may be drawn by builderText when it lays out question and
     * material text.
     */
    private int screentWidthNoPadding;//去掉padding的宽度

    /**
     * Read from the arguments; initData builds pages up to one past it and then jumps there.
     */
    private int id_position = 0;//专门用来存开始做的题目是第几题

    /**
     * Set to true in onCreate once the arguments are read.
     */
    protected boolean isCreate = false;
    /**
     * Custom tab title views, one per material tab, recoloured by the material pager's scroll
     * listener.
     */
    private List<TextView> textViewList;


    /**
     * @param param1 试卷题目的json
     * @param param2 开始做的题目位置
     * @return A new instance of fragment ExerParseDoexerciseParentFragment.
     */
    public static ExerParseDoexerciseParentFragment newInstance(String param1, int param2) {
        // Passes both values through the arguments Bundle rather than fields, so they are read
        // back in onCreate.
        ExerParseDoexerciseParentFragment fragment = new ExerParseDoexerciseParentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ExerParseDoexerciseParentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 stays null and id_position stays 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // A missing start index falls back to page 0.
            id_position = getArguments().getInt(ARG_PARAM2, 0);
        }
        // Set after the arguments are read, so a true value means mParam1 and id_position hold
        // their final values.
        isCreate = true;
    }


    @Override
    protected View getSuccessView() {
        // Inflated without a parent; only styling happens here, and the pages themselves are
        // filled later by startBindData.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent_zjt, null);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);
        // Backgrounds and tab colours come from the shared Style palette, not from the layout XML.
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
     * Builds the pages only when the base-class flags allow it: the view exists, binding was
     * requested, it has not been done yet, and the fragment is attached. Each failing check
     * returns without doing anything, so the method can be called repeatedly.
     */
    @Override
    public void startBindData() {
        // initView and initData look up child views, so nothing can run before getSuccessView has
        // produced mView.
        if (!isViewInitiated) {//如果mView没有初始化
            return;
        }
        if (!isStartBindData) {//如果不需要加载
            return;
        }
        // isAdded guards the activity-dependent calls in initView and initData; isDataInitiated
        // makes the whole build happen once.
        if (!isDataInitiated && isAdded()) {
            // Content is hidden and the loading frame shown while the synchronous build runs, then
            // the two are swapped back.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            // Set only after both steps finish, so a later call does not build the pages a second
            // time.
            isDataInitiated = true;
        }
    }

    /**
     * 初始化控件的监听
     */
    private void initView() {
        // Text sizes and icon URLs must be copied before initData, because genChildView uses them
        // while building the first pages.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;
        // Page tracking happens in two phases: onPageSelected records positions during a swipe,
        // and the idle state triggers the actual work once the swipe ends.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Previous and current positions are updated together, so lastChildPagePos always
                // trails curChildPagerPos by one selection.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = pos;

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Only the idle state does work. Dragging and settling are just logged, so no page
                // is built in the middle of an animation.
                switch (i) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.i("viewpager空闲状态");
                        // Example: a swipe from page 0 to page 1 leaves curChildPagerPos 1 and
                        // tempChildPagePos 0, so temp becomes 1 and one more page is built. A
                        // later idle event on page 1 returns here.
                        if (tempChildPagePos == curChildPagerPos) {
                            return;
                        }else{
                            tempChildPagePos=curChildPagerPos;
                        }

                        // Adds at most one new page per settled swipe, keeping the next page ready
                        // before the user reaches it.
                        loadNextPage();

                        // The page just built receives the current dynamic sizes, which may differ
                        // from those used when it was inflated.
                        refreshFontSize();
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

        // Limits for the material frame: 60 % of the screen height while dragging, 40 % as the cap
        // after first layout.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // Example: a 1080 px wide screen at density 3 gives 1080 - 72 = 1008 px of usable width.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
        // A movement under 9 px from the touch-down point still counts as a tap on the handle.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // Linked before initData sets the material adapter, so the tabs are created from that
        // adapter once it arrives. The getTabAt calls in initData rely on this.
        material_tablayout.setupWithViewPager(material_viewpager);//与viewpager联动
        // Scrollable mode keeps many material tabs from being squeezed into the screen width.
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);//可滚动
    }


    /**
     * 载入下一页的内容
     */
    private void loadNextPage() {
        // Appends the view for the first index not yet built, and only that one. Example: with 2
        // of 5 pages built, it builds index 2. With every page built, it neither builds nor
        // notifies.
        final int listChildViewSize = listChildView.size();
        final int dataSize = listChildData.size();
        // Every built index is smaller than listChildView's size, because pages are only ever
        // appended in index order.
        if (listChildViewSize<dataSize) {
            int nextPageSize = 1;

            // nextPageSize is 1, so only the first index at or past the built count is inflated;
            // the loop passes over the rest.
            for (int i = 0; i < dataSize; i++) {
                //如果是没有被init过的位置,且还在下一页的数量之内
                if (i>=listChildViewSize&&nextPageSize>0) {
                    nextPageSize--;
                    View view = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                    listChildView.add(view);
                }
            }
            // The adapter receives the whole list again and is told to refresh, so the pager
            // learns the new page count.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化前的准备工作
     */
    private void initData() {
        // A fresh list on each call; the top-level JSON is parsed once for each array read below.
        listChildData = new ArrayList<>();
        // Each uiList element becomes one question page, in array order.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        // Without a qdInfo array, the material frame is hidden and no tabs are built.
        JSONArray qdInfoList = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        for (int i = 0; i < uiList.size(); i++) {
            String jsonString = uiList.getJSONObject(i).toJSONString();
            listChildData.add(jsonString);
        }
        // Material tabs: each qdInfo entry gives a tab label and a text that may contain inline
        // image tags.
        if (null != qdInfoList) {
            fl_material_container.setVisibility(View.VISIBLE);
            String[] tabName = new String[qdInfoList.size()];
            String[] titleContent = new String[qdInfoList.size()];
            for (int i = 0; i < qdInfoList.size(); i++) {
                JSONObject object = qdInfoList.getJSONObject(i);
                tabName[i] = object.getString("label");
                titleContent[i] = object.getString("text");
            }
            List<View> tabViewList = new ArrayList<>();
            for (int i = 0; i < titleContent.length; i++) {
                // Each material page is inflated on its own and its text view is kept, so
                // refreshFontSize can reach it later.
                View materialView = View.inflate(activity, R.layout.fragment_exer_material_zjt, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) materialView.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                tvMaterialContent.setContent(builderText(titleContent[i], screentWidthNoPadding));
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                // Starts at SkbApp's 30 size; refreshFontSize later replaces it with the
                // activity's dynamic size.
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                tabViewList.add(materialView);
            }
            // Tab labels come from tabName through the adapter's page titles, which the custom tab
            // views below read back.
            ExerMaterialPagerAdapter exerMaterialPagerAdapter = new ExerMaterialPagerAdapter(tabViewList, tabName);
            material_viewpager.setAdapter(exerMaterialPagerAdapter);
            // A spec value of 0 is MeasureSpec.UNSPECIFIED, so the pager is measured at its
            // content's natural size before the first layout.
            material_viewpager.measure(0,0);
            // Runs once after the first layout: it records the natural height of the material
            // frame and caps it at 40 % of the screen. Example: on a 2000 px screen, 1100 becomes
            // 800 and 600 stays 600.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so later layouts triggered by dragging do
                    // not reset the height.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // Only the first measured height is compared. Heights changed later by the
                    // drag handle follow the 100 px to 60 % limits of StackViewTouchListener.
                    if (flMaterialContainerInitHeight>screenHeightPercent4){
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height=screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });
            // Each tab gets its own TextView, so its colour and size can be set directly instead
            // of through the TabLayout's own text colours.
            textViewList = new ArrayList<>();
            for (int i = 0; i < exerMaterialPagerAdapter.getCount(); i++) {
                TextView deputyAutoTv = new TextView(activity);
                deputyAutoTv.setText(exerMaterialPagerAdapter.getPageTitle(i));
                deputyAutoTv.setTextSize(SkbApp.style.fontsize(32,false));
                deputyAutoTv.setGravity(Gravity.CENTER);
                // The first tab starts highlighted, to match the pager's starting page 0.
                if (i==0) {
                    deputyAutoTv.setTextColor(Style.themeA1);
                } else {
                    deputyAutoTv.setTextColor(Style.black1);
                }
                textViewList.add(deputyAutoTv);
                // getTabAt(i) relies on the tabs already created from the adapter through
                // setupWithViewPager, so the tab count equals getCount().
                material_tablayout.getTabAt(i).setCustomView(deputyAutoTv);
            }
            // The recolouring happens in onPageScrolled, not in onPageSelected, so it follows the
            // pager while a swipe is under way.
            material_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // The position argument is the page at the left of the scroll. The highlight
                    // therefore stays on the old tab until the new page reaches the left edge.
                    // Example: swiping from 0 to 1 keeps tab 0 themed until the offset returns to
                    // page 1.
                    for (int j = 0; j < textViewList.size(); j++) {
                        if (j==i) {
                            textViewList.get(j).setTextColor(Style.themeA1);
                        }else {
                            textViewList.get(j).setTextColor(Style.gray1);
                        }
                    }
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // GONE rather than INVISIBLE, so the question pager takes the space when there are no
            // materials.
            fl_material_container.setVisibility(View.GONE);
        }

        // Only indexes 0 and 1 are built up front; every later page comes from loadNextPage.
        for (int i = 0; i < listChildData.size(); i++) {
            if (i<2) {
                View view = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(view);
            }
        }
        // On the first run the adapter is created with the list; otherwise the existing adapter is
        // pointed at the same list again.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            // The list is passed again and a refresh requested, so the pager picks up the pages
            // appended above.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        // Builds pages up to one past the start position, then jumps without animation. ViewPager
        // clamps the jump target to the last built page.
        if (activity.qd_position >= 0) {
            // One page is built unconditionally, then the loop continues until the page after
            // id_position exists or every page is built. Example: id_position 5 with 7 pages grows
            // the list from 2 to 3, then to 7.
            loadNextPage();
            // For id_position 0, three pages already exceed index 1, so the loop body never runs.
            while (listChildView.size() <= id_position + 1 && listChildView.size() < listChildData.size()) {
                loadNextPage();
            }
            // Without animation the pager lands directly on the start page instead of scrolling
            // past every page before it.
            vpChildContent.setCurrentItem(id_position, false);
        }
    }

    /**
     * 生成题目的View
     * @param childViewHolder
     * @param data
     * @param itemPos
     * @return
     */
    private View genChildView(final ChildViewHolder childViewHolder, String data, final int itemPos) {
        // The holder is recorded before its views are found. The caller appends the returned view
        // right after, so both lists keep matching indexes.
        childViewHolderList.add(childViewHolder);
        // Every page is inflated from the same layout. Rows for options that a question does not
        // use keep the layout's visibility, because initAnswerOptUI only shows rows.
        View childView = View.inflate(activity, R.layout.fragment_exer_doexercise_zjt, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) childView.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llQvContainer = (LinearLayout) childView.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) childView.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) childView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) childView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) childView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) childView.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) childView.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) childView.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) childView.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = (FrameLayout) childView.findViewById(R.id.fl_favorite);
        childViewHolder.underline = childView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) childView.findViewById(R.id.iv_favorite);
        childViewHolder.answerA = (ImageView) childView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (DraweeTextView) childView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) childView.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = (ImageView) childView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (DraweeTextView) childView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) childView.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = (ImageView) childView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (DraweeTextView) childView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) childView.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = (ImageView) childView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (DraweeTextView) childView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) childView.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = (ImageView) childView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (DraweeTextView) childView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) childView.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = (ImageView) childView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (DraweeTextView) childView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) childView.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = (ImageView) childView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (DraweeTextView) childView.findViewById(R.id.answer_text_g);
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
        childViewHolder.tvParsemanContent = (DraweeTextView) childView.findViewById(R.id.tv_parseman_content);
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
        childViewHolder.llTitleContainer = (LinearLayout) childView.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) childView.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) childView.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) childView.findViewById(R.id.scroll_view);
        // Styling runs before content, so the image-click listeners and sizes are in place before
        // initChildData fills the texts.
        initChildView(childViewHolder);
        initChildData(childViewHolder, data, itemPos);
        return childView;
    }

    /**
     * 初始化子页面控件的设置
     * @param childViewHolder
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        //init TextSize
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        // Labels use the fixed sizes. The question, option and explanation texts use the dynamic
        // sizes, which refreshFontSize can change later.
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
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
        // Question and explanation text share sp30dynamic, matching what refreshFontSize applies
        // to them.
        childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
        childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);
        childViewHolder.tvNoteTitle.setTextSize(sp32);
        //init TextColor
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        //init underLine
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaced every paint flag with the underline flag, so anti-aliasing is switched
        // back on afterwards.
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
        // Tapping an inline image in an option opens it full size through ImageClickListener.
        childViewHolder.answerTextA.setOnImageClickListener(new ImageClickListener());
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setOnImageClickListener(new ImageClickListener());
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setOnImageClickListener(new ImageClickListener());
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setOnImageClickListener(new ImageClickListener());
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setOnImageClickListener(new ImageClickListener());
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setOnImageClickListener(new ImageClickListener());
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setOnImageClickListener(new ImageClickListener());
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);
        childViewHolder.answerLine.setBackgroundColor(Style.white1);
        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);
        //init background
        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);

        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);

        //init LayoutManager
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {

            // Returning false here stops the note list from scrolling by itself, so it scrolls
            // together with the page's ScrollView.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * 初始化页面上的数据
     * @param childViewHolder
     * @param data
     * @param itemPos
     */
    private void initChildData(final ChildViewHolder childViewHolder, String data, final int itemPos) {
        // Each page's string holds a "data" object carrying the page position, the group size, the
        // result code, the question and the display texts.
        final JSONObject uiObj = JsonUtil.toJSONObject(data).getJSONObject("data");
        // cur_question_index is zero-based; it is shown plus one below.
        final int cur_question_index = uiObj.getIntValue("cur_question_index");
        final int group_size = uiObj.getIntValue("group_size");
        final int answerStatusCode = uiObj.getIntValue("answerStatusCode");
        JSONObject question = uiObj.getJSONObject("question");
        String group_title = uiObj.getString("group_title");
        String question_type = uiObj.getString("question_type");
        final ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(question, ExerQuestionsBean.class);
        // Placeholder text for the user's own note, handed to the page's note adapter.
        String text_noselfnote = uiObj.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject note = uiObj.getJSONObject("note");
        JSONObject selfJson = note.getJSONObject("self");
        final NoteBean selfNote = JsonUtil.toJSONObject(selfJson, NoteBean.class);
        // Saved state for this question comes from the activity, not from the page JSON: the
        // consolidate status, the favourite flag and the user's answer.
        JSONObject jsonObject = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id));
        int wstatus = jsonObject.getIntValue("wstatus");
        boolean isFavorite = jsonObject.getBooleanValue("favorite");
        // Title background by result code: 0 white, 1 green, 2 red. Any other code leaves the
        // layout's background.
        switch (answerStatusCode) {
            case 0:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }

        // One listener serves every clickable view of the page and tells them apart by view id. It
        // keeps its own copies of wstatus and the favourite flag, so repeated taps toggle from the
        // last state. ChildPagerClick has no branch for the option row ids, so taps on those rows
        // do nothing.
        ChildPagerClick click = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, selfNote.c);
        childViewHolder.flFavorite.setOnClickListener(click);
        childViewHolder.flConsolidate.setOnClickListener(click);
        childViewHolder.linearAnswerA.setOnClickListener(click);
        childViewHolder.linearAnswerB.setOnClickListener(click);
        childViewHolder.linearAnswerC.setOnClickListener(click);
        childViewHolder.linearAnswerD.setOnClickListener(click);
        childViewHolder.linearAnswerE.setOnClickListener(click);
        childViewHolder.linearAnswerF.setOnClickListener(click);
        childViewHolder.linearAnswerG.setOnClickListener(click);
        childViewHolder.linearAnswerTrue.setOnClickListener(click);
        childViewHolder.linearAnswerFalse.setOnClickListener(click);
        childViewHolder.linearAnswerNo.setOnClickListener(click);
        childViewHolder.tvShoppingButton.setOnClickListener(click);
        childViewHolder.ivWriteNote.setOnClickListener(click);
        childViewHolder.ivQuestion.setOnClickListener(click);


        childViewHolder.tvGroup.setText(group_title);
        // Example: index 0 in a group of 10 shows "1" and "/10".
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);

        // Labels are fetched only while still empty, so the first page that supplies them fixes
        // them for every later page.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = uiObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = uiObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }
        // Shows or hides the consolidate button from the saved wstatus before any tap.
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.themeA1, childViewHolder.ivWriteNote);

        // Image tags in the stem become sized image spans; the images may take up the full usable
        // width.
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c, screentWidthNoPadding);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        // Must run before showParse, because showParse overwrites the neutral icons set here with
        // key and wrong-answer marks.
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        // A saved answer object gives the user's answer "a" and the result "r". r equal to 0 makes
        // showParse also mark the user's pick as wrong.
        JSONObject answerOnjc = jsonObject.getJSONObject("answer");
        if (null != answerOnjc) {
            String a = answerOnjc.getString("a");
            // r is stored as a string and parsed here.
            int r = Integer.parseInt(answerOnjc.getString("r"));
            showParse(a, r, childViewHolder, exerQuestionsBean, answerStatusCode);

        } else {
            // Without a saved answer, "?" matches no option, so only the key is marked. The "your
            // answer" text reads 未作答 or 不会 depending on the result code.
            showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
        }

        //填充答案区域
        JSONObject answerarea = uiObj.getJSONObject("doexercise").getJSONObject("answerarea");
        // Titles for the "correct answer" and "your answer" rows come from the page JSON.
        String text1 = answerarea.getString("text1");
        String text2 = answerarea.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(text1);
        childViewHolder.tvYourAnswerTitle.setText(text2);
        // Key text: "t" shows the first option's text, "?" shows 不会, "f" shows 错, and a
        // multiple-choice key "A,C" becomes "A、C". Any other key is shown as is.
        String answerKey = "t".equals(exerQuestionsBean.a.a) ? exerQuestionsBean.a.opt.get(0).c
                : "?".equals(exerQuestionsBean.a.a) ? "不会"
                : "f".equals(exerQuestionsBean.a.a) ? "错"
                : "multiple".equals(exerQuestionsBean.t) ? exerQuestionsBean.a.a.replace(",", "、") : exerQuestionsBean.a.a;
        childViewHolder.tvCorrectAnswer.setText(answerKey);
        JSONObject parseMan = uiObj.getJSONObject("parseman");
        String portrait = parseMan.getString("portrait");
        // The portrait URL is loaded asynchronously into the head image.
        Glide.with(SkbApp.getmContext()).load(portrait).into(childViewHolder.ivParsemanHead);
        String name = parseMan.getString("name");
        childViewHolder.tvParsemanName.setText(name);
        String title = parseMan.getString("title");
        childViewHolder.tvParsemanTitle.setText(title);
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        // The explanation is rebuilt as spans so its inline images are drawn, and taps on them
        // open the preview.
        SpannableStringBuilder builder1 = builderText(exerQuestionsBean.p.c, screentWidthNoPadding);
        childViewHolder.tvParsemanContent.setContent(builder1);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());


        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);
        // With parse permission the explanation is shown and the purchase link hidden; without it
        // the two are swapped.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }


        // Label list: one label per comma-separated name in p_n, then an optional group button
        // from config appended last.
        List<FeedbackBtnBean> feedbackBtnBeanList = new ArrayList<>();
        //设置知识及标签
        String[] promptNames = new String[0];
        // An empty p_n gives no labels. Example: two comma-separated names give two label buttons.
        if (!exerQuestionsBean.p_n.equals("")) {
            promptNames = exerQuestionsBean.p_n.split(",");
        }
        for (int i = 0; i < promptNames.length; i++) {
            FeedbackBtnBean feedbackBtnBean = new FeedbackBtnBean();
            feedbackBtnBean.type = "label";
            feedbackBtnBean.btn = promptNames[i];
            feedbackBtnBeanList.add(feedbackBtnBean);
        }
        // When present, the config object is converted straight into a FeedbackBtnBean, keeping
        // the type and data it carries.
        JSONObject qq_group = Pdu.dp.getJsonObject("u.exer_doexercise.data.config.qq_group");
        if (qq_group != null) {
            FeedbackBtnBean feedbackBtnBean = JsonUtil.toJSONObject(qq_group, FeedbackBtnBean.class);
            feedbackBtnBeanList.add(feedbackBtnBean);
        }
        // Label views are created by PointLabelAdapter, which styles the group button differently
        // from plain labels.
        PointLabelAdapter pointLabelAdapter = new PointLabelAdapter(feedbackBtnBeanList);
        childViewHolder.tflPointLabel.setAdapter(pointLabelAdapter);
        childViewHolder.tflPointLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only entries whose type contains "qq" do anything when tapped. Plain knowledge
                // labels are ignored, and the handler returns false.
                if (feedbackBtnBeanList.get(position).type.contains("qq")) {
                    joinQQGroup(feedbackBtnBeanList.get(position).data.androidkey);
                }
                return false;
            }
        });
        String text_notearea = uiObj.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(text_notearea);
        // Each page gets its own note adapter, keyed by question id and subject, kept in
        // noteAdapterList.
        ExerNoteAdapter adapter = new ExerNoteAdapter(activity,exerQuestionsBean.id,text_noselfnote,activity.subject_key);
        noteAdapterList.add(adapter);
        childViewHolder.ervNote.setAdapter(adapter);
        // The page string is parsed again to reach the note object holding "other" and "more".
        JSONObject note2 = JsonUtil.toJSONObject(data).getJSONObject("data").getJSONObject("note");
        List<NoteBean> noteBeanList = note2.getJSONArray("other").toJavaList(NoteBean.class);
        // The user's own note is flagged and put first, ahead of other users' notes.
        selfNote.isSelf = true;
        noteBeanList.add(0, selfNote);

        // A raw List lets the empty-string entry below sit after the NoteBean items in one list.
        List noteBeanList1 = new ArrayList<>();
        for (int i = 0; i < noteBeanList.size(); i++) {
            NoteBean noteBean = noteBeanList.get(i);
            // Only the last bean is flagged isEnd. If there are no other notes, the user's own
            // note is the last. Example: two other notes give [self, o1, o2] with o2 flagged.
            if (i == noteBeanList.size()-1) {
                noteBean.isEnd=true;
            }
            noteBeanList1.add(noteBean);

        }

        //还有更多笔记时追加一个空项
        if(note2.getBooleanValue("more")){
            // An empty string is appended after the notes when the "more" flag is set.
            noteBeanList1.add("");
        }
        // Items are added in list order: own note, other notes, then the optional empty entry.
        adapter.addAll(noteBeanList1);
    }

    //builder spanner
    @NonNull
    private SpannableStringBuilder builderText(String str, int screentWidthNoPadding) {
        // Splits the text into plain pieces and image tags, then rebuilds it. Plain pieces are
        // appended as they are. Each tag becomes a five-character "[img]" placeholder covered by a
        // DraweeSpan sized from the tag's (width,height).
        List<String> list = trimTextContent(str);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A 0 dp margin, so images are laid out with no extra vertical spacing.
        int weight = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i);
            // trimTextContent only returns image tags and the plain pieces between them, so this
            // prefix test tells the two apart.
            if (text.startsWith("[img")) {
                int s = builder.length();
                builder.append("[img]");

                // Strips the leading "[img=" and the closing "]". Example:
                // "[img=pic.png(300,150)]" becomes "pic.png(300,150)".
                text = text.substring(5, text.length() - 1);
                // Used when the tag has no (w,h) part, so images without a size are laid out as
                // 100 by 100.
                String spaceStr = "(100,100)";
                Pattern compile = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher matcher = compile.matcher(text);
                if (matcher.find()) {
                    spaceStr = matcher.group();
                }
                // The first (w,h) match is cut out of the tag and the remainder is used as the
                // image address.
                String url = text.replace(spaceStr, "");
                String widthHeight = spaceStr.substring(1, spaceStr.length() - 1);
                String[] split = widthHeight.split(",");
                int width = Integer.parseInt(split[0]);
                int height = Integer.parseInt(split[1]);
                // Width is doubled and capped at the given width; height keeps the aspect ratio.
                // Example: 300x150 gives 600x300, while 800x400 with a 1000 px cap gives 1000x500.
                float condition = width * 1.0f / height;
                int main = width * 2;
                // The cap is the width the caller passed in: the full usable width for stems, a
                // narrower width for option texts.
                if (main >= screentWidthNoPadding) {
                    main = screentWidthNoPadding;
                }
                // The span covers only the placeholder just appended, from s to the current end,
                // so neighbouring text keeps its plain styling.
                builder.setSpan(
                        new DraweeSpan.Builder(url, true)
                                .setLayout(main, (int) ((float) main / condition)) //宽度,高度
                                .setMargin(0, weight, 0)
                                .build(),
                        s, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(text);
            }
        }
        return builder;
    }

    //string to List
    private List<String> trimTextContent(String str) {
        // Produces text pieces and image tags in reading order. Every tag is matched first, then
        // the text is split on the same pattern, and the two are interleaved.
        List<String> list = new ArrayList<>();
        int count = 0;
        List<String> list2 = new ArrayList<>();
        // The tag must have at least one character after "="; the lazy "*?" stops at the first "]"
        // so adjacent tags stay separate.
        Pattern compile = Pattern.compile("\\[img=..*?\\]");
        Matcher matcher = compile.matcher(str);
        while (matcher.find()) {
            list2.add(matcher.group());
        }
        // The -1 limit keeps leading and trailing empty pieces, so n tags give n+1 pieces.
        // Example: "a[img=x]b" gives pieces "a" and "b" and one tag.
        String[] str_list = str.split("\\[img=..*?\\]", -1);
        for (int i = 0; i < str_list.length; i++) {
            String s = str_list[i];
            if (!TextUtils.isEmpty(s)) {
                char first = s.charAt(0);
                char last = s.charAt(s.length() - 1);
                int o = str_list.length - 1;
            }
            list.add(s);
            // After piece i, tag i is added if it exists. Example: "a[img=x]b" becomes "a",
            // "[img=x]", "b"; empty pieces are kept and append nothing later.
            if (list2.size() > 0 && list2.size() > i) {
                String s1 = list2.get(i);
                list.add(s1);
            }
        }

        // If the split gives an empty array, the tags are added here on their own.
        if (list2.size() > 0 && str_list.length == 0) {
            for (int l = 0; l < list2.size(); l++) {
                list.add(list2.get(l));
            }
        }

        // Returned in reading order, so builderText can rebuild the text front to back.
        return list;
    }

    /**
     * 更新巩固练习的显示word
     * @param wstatus
     * @param tvConsolidate
     * @param flConsolidate
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        // Status 1 shows text1 in gray and status 3 shows text2 in green. Any other status hides
        // the button, which ChildPagerClick toggles only between 1 and 3.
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

    /**
     * 显示用到的选项并设置答案的icon图标
     * @param exerQuestionsBean
     * @param childViewHolder
     */
    private void initAnswerOptUI(final ExerQuestionsBean exerQuestionsBean, final ChildViewHolder childViewHolder) {
        // The option text width is the usable width minus 52.5 dp taken by the icon and the gaps
        // beside it.
        int spaceWidth = DensityUtil.dp2px(activity, 24 + 12 + 16.5f);
        int textContentWidth = screentWidthNoPadding - spaceWidth;

        // Pressed-state drawables shared by every visible option row and by the "no answer" row.
        Drawable normal = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed = DrawableUtil.generateDrawable(Style.gray5, 1);


        // The "no answer" row always gets the press selector, whether or not the question uses it.
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal, pressed));
        // Only options listed in the question are made visible. Each gets a neutral icon, single
        // or multiple style by question type, and its text with images.
        for (int i1 = 0; i1 < exerQuestionsBean.a.opt.size(); i1++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i1);
            switch (optBean.k) {
                case "A":
                    // The question type picks the icon table: multiple-choice uses the
                    // square-style set, everything else the single-choice set.
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    SpannableStringBuilder builder = builderText(optBean.c, textContentWidth);
                    childViewHolder.answerTextA.setContent(builder);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal, pressed));
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    SpannableStringBuilder builder1 = builderText(optBean.c, textContentWidth);
                    childViewHolder.answerTextB.setContent(builder1);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal, pressed));
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    SpannableStringBuilder builder2 = builderText(optBean.c, textContentWidth);
                    childViewHolder.answerTextC.setContent(builder2);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal, pressed));
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    SpannableStringBuilder builder3 = builderText(optBean.c, textContentWidth);
                    childViewHolder.answerTextD.setContent(builder3);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal, pressed));
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    SpannableStringBuilder builder4 = builderText(optBean.c, textContentWidth);
                    childViewHolder.answerTextE.setContent(builder4);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal, pressed));
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    SpannableStringBuilder builder5 = builderText(optBean.c, textContentWidth);
                    childViewHolder.answerTextF.setContent(builder5);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal, pressed));
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    SpannableStringBuilder builder6 = builderText(optBean.c, textContentWidth);
                    childViewHolder.answerTextG.setContent(builder6);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal, pressed));
                    break;
                // The true and false options use plain text, with no image spans.
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    // The true option's label comes from the question data, not from a fixed
                    // string.
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal, pressed));
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal, pressed));
                    break;
            }
        }
    }

    /**
     * 打开纠错的activity
     * @param questionId
     */
    private void openErrorCorrectionActivity(String questionId) {
        // The correction page receives the unit, the question id, the activity's correction data
        // and the subject key.
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", questionId);
        intent.putExtra("correction",activity.correctionData);
        intent.putExtra("subject_key",activity. subject_key);
        activity.startActivity(intent);
    }




    private void openWriteNoteActivity(String questionId, String comment) {
        // The note editor receives the current own-note text, so it opens with it filled in.
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", questionId);
        intent.putExtra("noteContent", comment);
        intent.putExtra("subject_key",activity. subject_key);
        // Started through the activity with EXER_WRITE_NOTE_REQUEST_CODE, so the result goes to
        // the activity's onActivityResult rather than to this fragment.
        activity.startActivityForResult(intent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    /**
     * 记录收藏状态
     * @param favorite
     * @param questionId
     */
    private void changeFavoriteIcon(boolean favorite, String questionId) {
        // Passes a null answer and a status of 0 along with the favourite flag and question id.
        activity.setSubmitData(questionId, null, favorite, 0);
    }
    /**
     * Loads the lit or unlit icon as a bitmap and tints it yellow or gray. The image view only
     * changes when the load succeeds.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String url = isFavorite ? favoriteActiveUrl : favoriteUrl;
        // Loading is asynchronous, so the icon may update after the tap handler has already
        // returned.
        Glide.with(SkbApp.getmContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                // The same flag that chose the URL also chooses the tint, so icon and colour
                // always agree.
                int color = isFavorite ? Style.yellow1 : Style.gray2;
                Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, color);
                ivFavorite.setImageDrawable(tintDrawable);
            }
        });
    }
    /**
     * 记录巩固状态和收藏状态
     * @param wstatus
     * @param questionId
     * @param favorite
     */
    private void changeWstatus(int wstatus, String questionId, boolean favorite) {
        // Passes the current favourite flag together with the new status, so one call records both
        // for the question.
        activity.setSubmitData(questionId, null, favorite, wstatus);
    }

    /**
     * Example: "t" shows the text of the option keyed "t", "f" shows 错, and "A,C" shows "A、C".
     */
    private void setYourAnswerText(String answerKey, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        // The true answer shows the option's own label, searched by key among the question's
        // options.
        if ("t".equals(answerKey)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }

        } else if ("f".equals(answerKey)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(answerKey)) {
            // "?" with result code 0 reads 未作答; with any other code it reads 不会.
            if (answerStatusCode == 0) {
                tvYourAnswer.setText("未作答");
            } else {
                tvYourAnswer.setText("不会");
            }
        } else {
            // Multiple-choice answers are stored comma-separated and shown with the Chinese list
            // separator.
            tvYourAnswer.setText(answerKey.replace(",", "、"));
        }
    }

    /**
     * 展示解析页面
     * @param mine
     * @param r
     * @param childViewHolder
     * @param exerQuestionsBean
     * @param answerStatusCode
     */
    public void showParse(String mine, int r, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        // Puts a page into review mode: it writes the user's answer text, disables every option
        // row and shows the explanation and note sections. Then it marks the key, and when r is 0
        // it overlays the user's picks. The later marks replace the earlier icons on the same
        // option.
        setYourAnswerText(mine, childViewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);
        // Every option row is disabled, so taps on options have no effect in review mode.
        childViewHolder.linearAnswerA.setEnabled(false);
        childViewHolder.linearAnswerB.setEnabled(false);
        childViewHolder.linearAnswerC.setEnabled(false);
        childViewHolder.linearAnswerD.setEnabled(false);
        childViewHolder.linearAnswerE.setEnabled(false);
        childViewHolder.linearAnswerF.setEnabled(false);
        childViewHolder.linearAnswerG.setEnabled(false);
        childViewHolder.linearAnswerNo.setEnabled(false);
        childViewHolder.linearAnswerTrue.setEnabled(false);
        childViewHolder.linearAnswerFalse.setEnabled(false);
        // Explanation and note sections are revealed for every page, before the null check below.
        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);
        // Without question data only the answer text and visibility changes are applied.
        if (null == exerQuestionsBean) {
            return;
        }
        // Multiple choice marks every key letter. A key "A,C" sets the key icon on A and C.
        if ("multiple".equals(exerQuestionsBean.t)) {//多选题:标出所有正确答案
            String[] containKeys = exerQuestionsBean.a.a.split(",");
            for (int i1 = 0; i1 < containKeys.length; i1++) {
                String item = containKeys[i1];
                switch (item) {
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
            // Single choice marks only the option whose key equals the answer.
            switch (exerQuestionsBean.a.a) {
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
        // r of 0 means the saved answer is wrong, so the user's own picks are overlaid on the key
        // marks.
        if (0 == r) {
            if ("multiple".equals(exerQuestionsBean.t)) {//如果是多选题
                String[] containKeys = exerQuestionsBean.a.a.split(",");
                // Uses the saved answer of this page, such as "A,C".
                String[] optLabels = mine.split(",");
                // Each of the user's picks is checked against the key letters. A pick that is in
                // the key gets the combined icon, a pick outside it gets the wrong icon.
                for (int i = 0; i < optLabels.length; i++) {
                    String item2 = optLabels[i];
                    boolean include = false;
                    // Example: key "A,C" and picks "A,B" make A combined, B wrong, and leave C
                    // with its key icon.
                    for (int i1 = 0; i1 < containKeys.length; i1++) {
                        String item1 = containKeys[i1];
                        if (item2.equals(item1)) {
                            include = true;
                        }
                    }
                    // Letters not listed here, such as "?", match no case and change nothing.
                    switch (item2) {
                        case "A":
                            childViewHolder.answerA.setImageResource(include ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(include ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(include ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(include ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(include ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(include ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(include ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(include ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(include ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                            break;
                    }
                }
            } else {
                // For single choice the user's pick gets the wrong icon. A "?" answer matches no
                // case, so only the key stays marked.
                switch (mine) {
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
     * 刷新子页面的字体大小
     */
    public void refreshFontSize() {
        // Returns early until at least one page has been built. The activity must be present
        // because the sizes are read from it.
        if (activity == null || childViewHolderList.size() <= 0) {
            return;
        }
        // The dynamic sizes are read again, so a size changed in the activity reaches every built
        // page.
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        // Material texts and every built page are resized; pages not yet built get the new sizes
        // from initChildView when they are created.
        for (int i = 0; i < tvMaterialContentList.size(); i++) {
            DraweeTextView tvMaterialContent = tvMaterialContentList.get(i);
            tvMaterialContent.setTextSize(sp30dynamic);
        }
        for (int i = 0; i < childViewHolderList.size(); i++) {
            ChildViewHolder childViewHolder = childViewHolderList.get(i);
            childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
            childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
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
        }
    }

    /****
     * 发起添加群流程
     *
     * @param key 加群用的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // Builds a view intent whose URI ends with the given key and starts it from the fragment's
        // context.
        Intent intent = new Intent();
        // The key is appended as the last query value of the fixed URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the URI; the catch shows a message
        // and returns false.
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
     * Left empty: all loading happens in startBindData.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Click handler for one page. It holds that page's holder, question and note text, plus
     * mutable copies of the consolidate status and favourite flag that each tap updates.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private String noteContent;

        /**
         * The status and flag passed in are the saved values; later taps change only these copies
         * and the saved data.
         */
        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;
            // Each construction appends a new empty list to the fragment's shared list.
            List<String> picPathList = new ArrayList<>();
            multipleAnswerListOfList.add(picPathList);
        }

        @Override
        public void onClick(View v) {
            // The page's views are told apart by id, so one instance can serve all of them.
            int id = v.getId();
            if (id == R.id.iv_question) {
                openErrorCorrectionActivity(exerQuestionsBean.id);
            } else if (id == R.id.iv_write_note) {
                openWriteNoteActivity(exerQuestionsBean.id, noteContent);
            } else if (id == R.id.tv_shopping_button) {
                // The purchase button runs the command configured in the activity's common data,
                // and does nothing when none is configured.
                ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                if (cmd_click != null) {
                    String cmdType = cmd_click.cmdType;
                    String unitKey = cmd_click.param.unitKey;
                    String action = cmd_click.param.action;
                    String json = CommonUtil.genClickEventJson(unitKey, cmd_click.param.options, action);
                    Pdu.cmd.run(activity, cmdType, json);
                }
            } else if (id == R.id.fl_favorite) {
                // The flag is flipped first, so the icon and the saved value both use the new
                // state.
                isFavorite = !isFavorite;
                refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
            } else if (id == R.id.fl_consolidate) {
                // Toggles only between 1 and 3. Any other status stays as it is, and the button
                // stays hidden, though the status is still written below.
                if (wstatus == 1) {
                    wstatus = 3;
                } else if (wstatus == 3) {
                    wstatus = 1;
                }
                refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                // The current favourite flag is sent along, so changing the status keeps the
                // favourite state.
                changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
            }
        }
    }

    /**
     * 该类内在loadnextPage中被使用
     */
    class ChildViewHolder {
        /**
         * View references of one question page, filled once in genChildView and used by
         * initChildView, initChildData, showParse and refreshFontSize.
         */
        FrameLayout fragmentEoExercise;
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
        View underline;
        ImageView ivFavorite;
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
        LinearLayout llTitleContainer;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        ScrollView scroll_view;
    }

    /**
     * Opens the tapped inline image full size, passing only its address; the other callback
     * arguments are not used.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View view, String image, String[] image1, int position) {

            // Started from the fragment, unlike the note and correction pages, which start from
            // the activity.
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", image);
            startActivity(intent);

        }

    }

    /**
     * Builds one TextView per label. Entries whose type contains "qq" get a rounded theme-coloured
     * pill with white text; every other entry uses the tag_bg background with gray text.
     */
    public class PointLabelAdapter extends TagAdapter<FeedbackBtnBean> {

        public PointLabelAdapter(List<FeedbackBtnBean> dataList) {
            super(dataList);
        }

        @Override
        public View getView(FlowLayout parent, int position, FeedbackBtnBean btnBean) {
            // A new view is created for each position; there is no view reuse.
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            // The same "qq" type test decides the style here and the click action in
            // initChildData.
            if (btnBean.type.contains("qq")) {
                tv.setTextColor(Style.white1);
                tv.setPadding(20, 10, 20, 10);
                int color = Style.themeA1;
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                // The corner radius is in pixels, large enough to round the ends of the short
                // pill.
                gradientDrawable.setCornerRadius(60);
                tv.setBackground(gradientDrawable);
            } else {
                tv.setTextColor(Style.gray1);
                tv.setBackgroundResource(R.drawable.tag_bg);
            }
            tv.setText(btnBean.btn);
            return tv;
        }
    }

    /**
     * Lets the drag handle resize the material frame. While the finger stays within
     * clickLimitValue of the down point, the gesture counts as a tap. Once it moves further, each
     * move adds its vertical change to the frame height, kept between 100 px and 60 % of the
     * screen height.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private View stackView;
        private float dY = 0;
        private float downY = 0;
        private int lastY = 0;
        /**
         * The tap threshold in raw pixels; the fragment passes 9.
         */
        private int clickLimitValue;
        private boolean isClickState;

        /**
         * stackView is the handle itself, used only to read its position and to perform the click.
         */
        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used because the handle moves as the frame above it
            // grows.
            float rawY = event.getRawY();
            int y = (int) event.getRawY();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // Every gesture starts as a tap candidate, measured from the down position.
                    isClickState = true;
                    downY = rawY;
                    dY = stackView.getY() - event.getRawY();
                    lastY = y;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int dx = y - lastY;
                    // Once the threshold is passed, isClickState stays false for the rest of the
                    // gesture, even if the finger returns near the start.
                    if (Math.abs(rawY - downY) < clickLimitValue && isClickState) {
                        //移动距离未超过阈值,仍视为点击
                        isClickState = true;
                    } else {
                        // Resizing uses only the change since the last move. Example: a 500 px
                        // frame dragged down 30 px becomes 530 px.
                        isClickState = false;
                        ViewGroup.LayoutParams lay2 = fl_material_container.getLayoutParams();
                        // The new height is based on the frame's current laid-out height, not on
                        // its layout parameters.
                        int newHeight = fl_material_container.getHeight() + dx;
                        // Clamped to 100 px at the low end and 60 % of the screen at the high end.
                        // Example: 500 dragged up 450 becomes 100.
                        if (newHeight < 100) {
                            lay2.height = 100;
                        } else if (newHeight > screenHeightPercent6) {
                            lay2.height = screenHeightPercent6;
                        } else {
                            lay2.height = newHeight;
                        }
                        // Applying the new parameters triggers a relayout, which updates the
                        // height read on the next move.
                        fl_material_container.setLayoutParams(lay2);
                    }
                    // lastY is updated on every move, whether or not the frame resized, so the
                    // next change starts from here.
                    lastY = y;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that never passed the threshold is turned into a click on the
                    // handle.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;

                // Returning false leaves other actions unconsumed; down, move, up and cancel all
                // return true below.
                default:
                    return false;
            }
            // Consuming these actions keeps the rest of the gesture coming to this listener.
            return true;
        }
    }
}
