/*
 * Shows the review screen for one parent exam page: it parses the JSON passed through newInstance,
 * builds one child view per "uiList" entry inside a child ViewPager, and, when "qdInfo" is
 * present, adds a tabbed material panel above it that can be resized by dragging. Each child view
 * combines the question JSON with the host activity's submitted answer data to mark the correct
 * and chosen options, fill in the answers and analysis, and show knowledge-point tags and notes.
 * The host activity supplies font sizes, icon URLs, screen size, submit data and the next button;
 * this fragment writes the button text on every child page change and writes favorite toggles back
 * through setSubmitData. The calls run in this order: newInstance stores the argument, onCreate
 * reads it, getSuccessView inflates the layout, then startBindData runs initView before initData,
 * once. A setCurrent call made before the pager exists is kept in qdposition and applied at the
 * end of initData.
 */
package cn.net.eldatia.zjt.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import cn.net.eldatia.zjt.model.KonwledgeModel;
import cn.net.eldatia.zjt.model.PointBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exam_doexam.page.activity.ExamParseActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerParseBaseFragment;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.zjt.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Use the {@link ExamParseParentFragmentExer#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExamParseParentFragmentExer extends ExerParseBaseFragment<ExamParseActivity> {
    /**
     * Bundle key under which newInstance stores the page JSON and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Icon URLs copied from the host activity in initView; the two favorite URLs feed
     * refreshFavoriteImg, the other two are tinted onto each child's correction and write-note
     * icons.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;

    /**
     * JSON text for this parent page; initData parses its "uiList" for the child pages and its
     * optional "qdInfo" for the material tabs.
     */
    private String mParam1;

    private FrameLayout flContainer;
    private LinearLayout llPageContent;
    public ExerChildViewPager vpChildContent;
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Child views in page order: index i here matches index i of listChildData, of the pager
     * adapter and of childViewHolderList.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * Each entry is one "uiList" item re-serialized to a JSON string, and genChildView parses it
     * again.
     */
    private List<String> listChildData;
    private View mView;
    /**
     * Drag handle; its StackViewTouchListener changes the height of fl_material_container as the
     * finger moves.
     */
    private LinearLayout buttom_tuodong;

    /**
     * Text sizes copied from the activity in initView; they must be set before genChildView runs,
     * because initChildView applies them to every child.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;

    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;

    //图片
    private int[] image_default = new int[]{R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};
    /**
     * The nine-entry icon arrays use indexes 0–6 for options A–G and 7 and 8 for the "t" and "f"
     * options; image_true marks the correct option and image_false marks the user's choice.
     */
    private int[] image_true = new int[]{R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4, R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};
    private int[] image_false = new int[]{R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4, R.drawable.w_5, R.drawable.w_6, R.drawable.w_7, R.drawable.wpd_1, R.drawable.wpd_2};
    //多选 - 点了不该点的
    private int[] image_duoxuan_false = new int[]{R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4, R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7};
    //多选 - 点了且属于正确答案
    private int[] image_duoxuan_tAndf = new int[]{R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3, R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7};
    //多选 对了
    private int[] image_duoxuan_true = new int[]{R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};
    //多选-正常展示状态
    private int[] image_duoxuan_default = new int[]{R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};

    /**
     * Loading overlay that startBindData shows while views are being built and hides again at the
     * end of the same call.
     */
    private FrameLayout flLoading;
    private FrameLayout tablayout_container;
    private View tablayout_underline;
    /**
     * Custom tab labels; index i is the view set on tab i and recolored by the material pager
     * listener.
     */
    private List<TextView> textViewList;

    /**
     * 此处是当前显示的childViewPager的总个数
     * curChildPagerTotal
     */
    public int curChildPagerTotal = 0;
    /**
     * Position of the visible child page, updated by the child pager listener;
     * refreshParentBottomButton and showParse both read it.
     */
    public int curChildPagerPos = 0;
    /**
     * Holds the position that was current before the last onPageSelected.
     */
    private int lastChildPagePos = 0; // 上次childPageSelect事件，所对应的childPagerPos
    /**
     * Position for which loadNextPage last ran on an idle scroll state, so settling again on the
     * same page does not load once more.
     */
    private int tempChildPagePos = 0;

    /**
     * One holder per generated child view, appended by genChildView in creation order.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<ChildViewHolder>();

    // 资料内容tv
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<DraweeTextView>();

    /**
     * One note adapter per child, appended by initChildData in creation order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();

    //数据
    private JSONArray uiList;
    /**
     * Height of the material container after its first layout pass, recorded by the global layout
     * listener in initData.
     */
    private int flMaterialContainerInitHeight; //fl_material_container初始高度
    /**
     * Upper limit for dragging the material container; initView computes it from the activity's
     * screen height.
     */
    private int screenHeightPercent6;//屏幕高度0.6
    /**
     * Limit applied to the material container's first layout height.
     */
    private int screenHeightPercent4;//屏幕高度0.4
    /**
     * Largest width, in pixels, that builderText allows an inline image to take.
     */
    private int screentWidthNoPadding; //不带padding的屏幕宽度


    // 待跳转的子页位置
    int qdposition=0;


    /**
     * Arguments are supplied through newInstance rather than through constructor parameters.
     */
    public ExamParseParentFragmentExer() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ExamParseParentFragmentExer.
     */
    public static ExamParseParentFragmentExer newInstance(String param1) {
        // Puts the page JSON into the arguments Bundle so the fragment can read it again in
        // onCreate.
        ExamParseParentFragmentExer fragment = new ExamParseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment was created without arguments, mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected View getSuccessView() {
        // Inflated without a parent; the returned root is what the base fragment shows as the
        // success view.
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

        // Colors come from the shared Style palette rather than from the layout.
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

    @Override
    public void startBindData() {
        // Runs only once: the view must exist, binding must have been requested, the data must not
        // be built yet and the fragment must be attached; isDataInitiated, set at the end, blocks
        // later calls.
        if (!(isViewInitiated && isStartBindData && !isDataInitiated && isAdded()))
            return;
        // 加载数据
        llPageContent.setVisibility(View.INVISIBLE);
        flLoading.setVisibility(View.VISIBLE);

        // initView must come first: it copies the sizes, icon URLs and screen widths that
        // genChildView and builderText read during initData.
        initView();
        initData();

        flLoading.setVisibility(View.INVISIBLE);
        llPageContent.setVisibility(View.VISIBLE);
        isDataInitiated = true;
    }

    @Override
    public void fetchData() {

    }


    /**
     * Copies per-activity settings into fields, registers the child pager listener, derives the
     * screen-based height limits and connects the material tabs to their pager.
     */
    private void initView() {

        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;

        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        // The child pager listener keeps the position fields up to date, refreshes the activity's
        // next button on each selection and triggers lazy loading when scrolling stops.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The previous position is saved before being overwritten, so lastChildPagePos
                // always trails curChildPagerPos by one selection.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;

                // Recomputes the next-button text for the newly selected child.
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {

                    case ViewPager.SCROLL_STATE_IDLE:
                        // Idle states reached without a page change, such as a drag that springs
                        // back, skip loading.
                        if (tempChildPagePos == curChildPagerPos) {
                            break;
                        }
                        tempChildPagePos = curChildPagerPos;

                        // Called after tempChildPagePos is updated, so each new page triggers at
                        // most one load.
                        loadNextPage();
                        break;
                }
            }
        });

        // Example: with screenHeight 2000 these give 1200 and 800 pixels.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // Subtracts 24dp of horizontal padding; at density 3.0 a 1080-pixel screen gives 1080 - 72
        // = 1008.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);

        // A move of fewer than 9 pixels from the touch-down point still counts as a click rather
        // than a drag.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // The material pager has no adapter yet; its tabs are created when initData sets the
        // adapter, which the tab loop in initData relies on.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 刷新右下按钮UI
     */
    private void refreshParentBottomButton() {
        // Reads the parent position and page list from the activity, so this depends on
        // activity.curPagePos already pointing at this fragment's page.
        int parentPagePos = activity.curPagePos;
        int childPagePos = curChildPagerPos;
        String text;

        // 当前页的数据
        String parentData = activity.uiData.get(parentPagePos);
        JSONObject tempJSONObject = null;

        // 下一页的题类型
        int nextQuestionType = 0;
        // Looks ahead only when a parent page follows; on the last page nextQuestionType stays 0
        // and the last-question branch below is used.
        if (parentPagePos < activity.uiData.size() - 1) {
            // The next page's type is taken from the first entry of that page's "uiList".
            tempJSONObject = JsonUtil.toJSONObject(activity.uiData.get(parentPagePos + 1));
            if (tempJSONObject != null) {
                nextQuestionType = tempJSONObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }

        JSONObject parentPageJSONObject = JsonUtil.toJSONObject(parentData);
        JSONArray uiList = parentPageJSONObject.getJSONArray("uiList");

        // Pages whose first child has a type other than 3 return here and leave the button text
        // unchanged.
        if (uiList.getJSONObject(0).getIntValue("type") != 3) {
            return;
        }
        // Indexing by the child position works because initData builds one child page per "uiList"
        // entry, in the same order.
        JSONObject childData = uiList.getJSONObject(childPagePos);
        // Both values are read through dotted paths into the child's "data" object.
        String dataIndex = JsonUtil.getJsonData(childData, "data.cur_question_index");
        String groupSize = JsonUtil.getJsonData(childData, "data.max_size");
        JSONObject question = childData.getJSONObject("data").getJSONObject("question");


        // 没有下一页的题类型时，按钮文字由最后一题计算
        if (nextQuestionType == 0) {
            String qid = question.getString("id");
            activity.nextType = 3;
            text = activity.lastQ2CalBtnText(qid, nextQuestionType);
        } else if ("multiple".equals(question.getString("t"))) {
            String yourAnswer = question.getString("userAnswer");
            // 多选题没有选择答案
            if (TextUtils.isEmpty(yourAnswer)) {
                text = activity.nextType2Or3(nextQuestionType, childPagePos, uiList, dataIndex, groupSize);
            } else {
                // 多选题已选答案，显示选择完成
                activity.nextType = 1;
                text = "选择完成";
            }
        } else {
            text = activity.nextType2Or3(nextQuestionType, childPagePos, uiList, dataIndex, groupSize);
        }
        // The text is written to the activity's shared button, so only the fragment whose child
        // page changed last decides it.
        activity.btnNext.setText(text);
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPage() {
        // Appends at most one child view: loadNextPageNum starts at 1, so only the first index at
        // or beyond the current view count is built. Example: 3 views and 5 data entries build the
        // view for index 3 only.
        int viewSize = listChildView.size();
        int dataSize = listChildData.size();

        if (viewSize < dataSize) {
            int loadNextPageNum = 1;
            for (int i = 0; i < dataSize; i++) {
                if (i >= viewSize) {
                    if (loadNextPageNum > 0) {
                        loadNextPageNum--;
                        View view = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                        listChildView.add(view);
                    }
                }
            }
            // The adapter is given the whole list again, then notified so the pager picks up the
            // new count.
            childPagerAdapter.setData(listChildView);// 更新viewlist
            childPagerAdapter.notifyDataSetChanged(); // 更新viewpager
        }

    }

    /**
     * 多选题,用户选择了哪些选项，这些选项是字符串形式组成的List
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<List<String>>();

    /**
     * Parses the page JSON, builds the material tabs when "qdInfo" exists, builds every child
     * view, attaches the child adapter and applies any pending qdposition jump.
     */
    private void initData() {

        listChildData = new ArrayList<>();

        // 包含(题目内容数据,作答情况数据)
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");

        // Total number of child pages, which equals the number of "uiList" entries.
        curChildPagerTotal = uiList.size();
        // 资料数据
        JSONArray qdArr = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        // Each child entry is stored as a JSON string, because genChildView and initChildData take
        // a string and parse it themselves.
        for (int i = 0; i < uiList.size(); i++) {
            String childData = uiList.getJSONObject(i).toJSONString();
            listChildData.add(childData);
        }
        // 确定资料部分是否存在
        if (qdArr != null) {
            //资料部分存在 fl_material_container（资料container）进行显示
            fl_material_container.setVisibility(View.VISIBLE);
            // labels and texts are parallel arrays with one slot per "qdInfo" entry: labels become
            // tab titles and texts the page bodies.
            String[] labels = new String[qdArr.size()];
            String[] texts = new String[qdArr.size()];
            for (int i = 0; i < qdArr.size(); i++) {
                JSONObject resJSONObject = qdArr.getJSONObject(i);
                labels[i] = resJSONObject.getString("label");
                texts[i] = resJSONObject.getString("text");
            }
            // One inflated material page per text, in the same order as labels.
            List<View> listViews = new ArrayList<>();
            for (int i = 0; i < texts.length; i++) {
                // Each page's text view is kept in tvMaterialContentList as well as being added to
                // the page list.
                View view = View.inflate(activity, R.layout.fragment_exer_material_zjt, null);
                DraweeTextView material_content = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(material_content);
                // builderText turns "[img=...]" codes inside the text into image spans.
                material_content.setContent(builderText(texts[i]));
                material_content.setOnImageClickListener(new ImageClickListener());
                // fontsize(30, false) supplies the size from the app style instead of the
                // activity's sp30 field used for question text.
                material_content.setTextSize(SkbApp.style.fontsize(30,false));
                listViews.add(view);
            }

            // Setting this adapter makes the connected TabLayout create one tab per title.
            ExerMaterialPagerAdapter adapter = new ExerMaterialPagerAdapter(listViews, labels);
            material_viewpager.setAdapter(adapter);
            // 由外往里测量
            material_viewpager.measure(0, 0);

            // 布局完成后记录fl_material_container初始高度，超过屏幕高度0.4时限制为0.4
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first, so only the first layout pass is recorded; otherwise
                    // the setLayoutParams below would trigger another layout and run it again.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();

                    // Caps only the first height. Example: with screenHeight 2000 the cap is 800;
                    // a container measured at 1100 is set to 800, while one at 600 keeps its
                    // measured height.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams materialContainerParams = fl_material_container.getLayoutParams();
                        materialContainerParams.height = screenHeightPercent4; // 设置高度为所需的最大值
                        fl_material_container.setLayoutParams(materialContainerParams);
                    }
                }
            });

            // material_tablayout的每个tab使用自定义的TextView
            textViewList = new ArrayList<>();
            // getTabAt(i) depends on the tabs created when the adapter was set above; one custom
            // TextView per tab replaces the default label.
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(adapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32,false));
                textView.setGravity(Gravity.CENTER);
                // The first tab starts highlighted because the pager starts on page 0.
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                TabLayout.Tab tabAt = material_tablayout.getTabAt(i);
                tabAt.setCustomView(textView);
            }


            // Tab colors are updated while scrolling rather than only on selection.
            material_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled reports the page on the left of the scroll, so that tab gets
                    // themeA1 and every other tab gray1 during a drag; the gray1 replaces the
                    // black1 set at creation.
                    for (int i = 0; i < textViewList.size(); i++) {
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
            //资料不存在 fl_material_container进行隐藏
            fl_material_container.setVisibility(View.GONE);
        }

        //资料部分结束

        for (int i = 0; i < listChildData.size(); i++) {
            // Every child view is built at once here, so loadNextPage later finds the view count
            // equal to the data count.
            View view = genChildView(new ChildViewHolder(), listChildData.get(i), i);
            listChildView.add(view);
        }
        // The adapter is created on the first run; otherwise the existing one is given the list
        // again and notified.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        // 跳转到指定子页，不带滚动效果
        if (qdposition > 0) {
            // Jumps without animation to a page requested through setCurrent before the pager was
            // ready; 0 is skipped because it is already the current page.
            vpChildContent.setCurrentItem(qdposition, false);
        }

    }

    /**
     * 图片点击事件
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        /**
         * Only the tapped URL is passed to the preview; the full URL list and the position are not
         * sent.
         */
        @Override
        public void onImageClick(View view, String url, String[] urls, int position) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    /**
     * 切换childPage
     */
    public void setCurrent(int current) {
        // Before getSuccessView runs, vpChildContent is null: the NullPointerException is caught
        // and the target is stored in qdposition so initData can jump there later.
        try {
        vpChildContent.setCurrentItem(current, false);
        }catch (NullPointerException e){
            qdposition=current;
        }
    }

    /**
     * 生成childView
     */
    private View genChildView(ChildViewHolder childViewHolder, String childData, int position) {
        // Holders are recorded before their views are bound, so the list order matches child
        // positions.
        childViewHolderList.add(childViewHolder);

        // Each child page is a separate, parentless inflation of the exercise layout; the pager
        // adapter attaches it.
        View childView = View.inflate(activity, R.layout.fragment_exer_doexercise_zjt, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) childView.findViewById(R.id.fragment_do_exercise);
        // 题头布局
        childViewHolder.llQvContainer = (LinearLayout) childView.findViewById(R.id.ll_qv_container);

        // 题组目
        childViewHolder.tvGroup = (TextView) childView.findViewById(R.id.tv_group);
        // 现在第几题
        childViewHolder.tvCurrentPos = (TextView) childView.findViewById(R.id.tv_current_pos);
        // 总共几题
        childViewHolder.tvSumPos = (TextView) childView.findViewById(R.id.tv_sum_pos);
        // 题内容
        childViewHolder.tvQuestionContent = (DraweeTextView) childView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) childView.findViewById(R.id.ll_order);
        // 题类型
        childViewHolder.tvQuestionType = (TextView) childView.findViewById(R.id.tv_question_type);

        // 记录错题布局
        childViewHolder.tvConsolidate = (TextView) childView.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) childView.findViewById(R.id.fl_consolidate);
        // The mistake-record row is hidden for every child, even though it later gets a click
        // listener.
        childViewHolder.flConsolidate.setVisibility(View.GONE);

        // 收藏按钮布局
        childViewHolder.flFavorite = (FrameLayout) childView.findViewById(R.id.fl_favorite);
        childViewHolder.underline = childView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) childView.findViewById(R.id.iv_favorite);

        // ABCDEFG及判断题选项：图片、选项内容、选项布局

        // A
        childViewHolder.answerA = (ImageView) childView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (TextView) childView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) childView.findViewById(R.id.linear_answer_a);

        // B
        childViewHolder.answerB = (ImageView) childView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (TextView) childView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) childView.findViewById(R.id.linear_answer_b);


        // C
        childViewHolder.answerC = (ImageView) childView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (TextView) childView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) childView.findViewById(R.id.linear_answer_c);

        // D
        childViewHolder.answerD = (ImageView) childView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (TextView) childView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) childView.findViewById(R.id.linear_answer_d);

        // E
        childViewHolder.answerE = (ImageView) childView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (TextView) childView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) childView.findViewById(R.id.linear_answer_e);

        // F
        childViewHolder.answerF = (ImageView) childView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (TextView) childView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) childView.findViewById(R.id.linear_answer_f);

        // G
        childViewHolder.answerG = (ImageView) childView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (TextView) childView.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) childView.findViewById(R.id.linear_answer_g);

        // True
        childViewHolder.answerTrue = (ImageView) childView.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) childView.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) childView.findViewById(R.id.linear_answer_true);

        // False
        childViewHolder.answerFalse = (ImageView) childView.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) childView.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) childView.findViewById(R.id.linear_answer_false);

        // No
        childViewHolder.answerTextNo = (TextView) childView.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) childView.findViewById(R.id.linear_answer_no);
        // The "no answer" option row is hidden; initAnswerOptUI still gives it a pressed-state
        // background.
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);

        // ABCDEFG总UI布局
        childViewHolder.linearChoiceQuestion = (LinearLayout) childView.findViewById(R.id.linear_choice_question);
        // 判断题總布局
        childViewHolder.trueOrFalseQuestions = (LinearLayout) childView.findViewById(R.id.true_or_false_questions);
        // 题所有UI间的横线
        childViewHolder.underline2 = childView.findViewById(R.id.underline2);
        childViewHolder.underline3 = childView.findViewById(R.id.underline3);
        childViewHolder.underline4 = childView.findViewById(R.id.underline4);
        childViewHolder.underline5 = childView.findViewById(R.id.underline5);
        childViewHolder.underline6 = childView.findViewById(R.id.underline6);
        childViewHolder.underline7 = childView.findViewById(R.id.underline7);
        // 题解析的圆角上选项的横线
        childViewHolder.answerLine = childView.findViewById(R.id.answer_line);
        // 题组粗的横线
        childViewHolder.middleWhiteSpace = childView.findViewById(R.id.middle_white_space);
        // 整个最下方粗的横线
        childViewHolder.bottomWhiteSpace = childView.findViewById(R.id.bottom_white_space);
        // 正确答案title
        childViewHolder.tvCorrectAnswerTitle = (TextView) childView.findViewById(R.id.tv_correct_answer_title);
        // 正确答案
        childViewHolder.tvCorrectAnswer = (TextView) childView.findViewById(R.id.tv_correct_answer);
        // 我的答案Title
        childViewHolder.tvYourAnswerTitle = (TextView) childView.findViewById(R.id.tv_your_answer_title);
        // 我的答案
        childViewHolder.tvYourAnswer = (TextView) childView.findViewById(R.id.tv_your_answer);
        // 答案解析title
        childViewHolder.tvParsemanTitle = (TextView) childView.findViewById(R.id.tv_parseman_title);
        // 答案解析人name
        childViewHolder.tvParsemanName = (TextView) childView.findViewById(R.id.tv_parseman_name);
        // 答案解析内容
        childViewHolder.tvParsemanContent = (DraweeTextView) childView.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = (TextView) childView.findViewById(R.id.tv_note_title);
        // 包住(正确答案、你的答案、答案解析title、答案解析内容部分)的背景
        childViewHolder.llParseAnswerBg = (LinearLayout) childView.findViewById(R.id.ll_parse_answer_bg);

        childViewHolder.llBottomParse = (LinearLayout) childView.findViewById(R.id.ll_bottom_parse);

        // 头像
        childViewHolder.ivParsemanHead = (ImageView) childView.findViewById(R.id.iv_parseman_head);
        // 点击按钮层（纠错icon、笔记To）
        childViewHolder.ivQuestion = (ImageView) childView.findViewById(R.id.iv_question);
        // The correction icon starts hidden; initChildData still tints it and binds its click.
        childViewHolder.ivQuestion.setVisibility(View.GONE);
        childViewHolder.ivWriteNote = (ImageView) childView.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) childView.findViewById(R.id.tfl_point_label);

        // 笔记、标签总体
        childViewHolder.llBottomNote = (LinearLayout) childView.findViewById(R.id.ll_bottom_note);
        //笔记列表
        childViewHolder.ervNote = (EasyRecyclerView) childView.findViewById(R.id.erv_note);


        childViewHolder.llShoppingLink = (LinearLayout) childView.findViewById(R.id.ll_shopping_link);

        childViewHolder.llTitleContainer = (LinearLayout) childView.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) childView.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) childView.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) childView.findViewById(R.id.scroll_view);


        // Styling runs before data binding, so the data step can override colors and backgrounds,
        // such as the title container color set by answer status.
        initChildView(childViewHolder);
        //设置子条目回答情况+回答区域

        initChildData(childViewHolder, childData, position);
        return childView;
    }

    /**
     * 初始化childView
     */
    private void initChildView(ChildViewHolder childViewHolder) {

        // 字size
        childViewHolder.tvParsemanTitle.setTextSize(sp24); //答案解析
        childViewHolder.tvConsolidate.setTextSize(sp24); //记录错题
        childViewHolder.tvGroup.setTextSize(sp28); // 题组
        childViewHolder.tvCurrentPos.setTextSize(sp28); // 当前第几题
        childViewHolder.tvSumPos.setTextSize(sp28); // 共几题
        childViewHolder.tvQuestionType.setTextSize(sp28); // 题类型
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);// 正确答案
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28); // 我的答案
        childViewHolder.tvParsemanName.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        childViewHolder.answerTextNo.setTextSize(sp28);
        childViewHolder.tvQuestionContent.setTextSize(sp30);
        childViewHolder.tvParsemanContent.setTextSize(sp30);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);
        childViewHolder.tvNoteTitle.setTextSize(sp32);

        //字颜色设置
        childViewHolder.tvGroup.setTextColor(Style.gray1); // 题组
        childViewHolder.tvCurrentPos.setTextColor(Style.green1); // 当前第几题
        childViewHolder.tvSumPos.setTextColor(Style.gray1); // 共几题
        childViewHolder.tvQuestionType.setTextColor(Style.gray1); // 题类型
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);// 题内容
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1); //正确答案
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1); //我的答案
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);

        // 指定背景色
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1); // 背景色
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);

        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);

        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on in the next line.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);//抗锯齿


        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);

        //子条目回答情况
        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);

        //回答区域
        childViewHolder.answerTextA.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);

        childViewHolder.answerLine.setBackgroundColor(Style.white1);//题解析的圆角上选项的横线
        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5); //题组粗的横线
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5); //整个最下方粗的横线

        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);

        // 笔记列表不自行纵向滚动
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * 初始化childData
     */
    private void initChildData(ChildViewHolder childViewHolder, String childData, int childPos) {


        // 获取当前childPager所对应的uiList
        JSONObject childDataObject = JsonUtil.toJSONObject(childData).getJSONObject("data");

        // getIntValue yields 0 when a key is missing, so a missing index shows as question 1.
        int curQuestionIndex = childDataObject.getIntValue("cur_question_index"); // 当前第几题
        // getInteger returns an Integer that is unboxed here, so "group_size" must be present.
        int groupSize = childDataObject.getInteger("group_size"); // 总共几题
        int answerStatusCode = childDataObject.getIntValue("answerStatusCode"); // 答题情况
        JSONObject questionObj = childDataObject.getJSONObject("question"); // 题的内容
        String groupTitle = childDataObject.getString("group_title"); // 题组
        String questionType = childDataObject.getString("question_type"); // 什么题
        // The question JSON is mapped onto ExerQuestionsBean; its id, options, answer, analysis
        // and point ids drive the rest of this method.
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionObj, ExerQuestionsBean.class);
        // "doexam.notearea" must exist; its "text_noselfnote" is passed to the note adapter.
        JSONObject noteareaObject = childDataObject.getJSONObject("doexam").getJSONObject("notearea"); // 填写笔记默认语/noteArea-text_noselfnote
        String textNoselfnote = noteareaObject.getString("text_noselfnote");
        // The user's own note is read from "note.self" and later placed first in the note list.
        JSONObject selfnoteObject = childDataObject.getJSONObject("note").getJSONObject("self"); // 我的笔记
        NoteBean selfNoteBean = JsonUtil.toJSONObject(selfnoteObject, NoteBean.class);

        // Submitted state for this question comes from the activity; getIntValue and
        // getBooleanValue give 0 and false when a key is missing.
        JSONObject qdObject = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id));
        // 错题状态、收藏
        int wstatus = qdObject.getIntValue("wstatus");
        boolean favorite = qdObject.getBooleanValue("favorite");

        // Codes other than 0, 1 and 2 leave the title container with the white1 set in
        // initChildView.
        switch (answerStatusCode) { // 根据答案情况，改变标题背景色
            case 0:
                // 白色
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                // 绿色
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
                // 红色
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }


        // One listener per child handles every clickable view on that page; its constructor also
        // appends an empty list to multipleAnswerListOfList, so that list grows by one entry per
        // child.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, favorite, exerQuestionsBean, selfNoteBean.c);
        // 点击事件
        // 收藏事件
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        // 记录错题事件
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
        // 各选项的点击事件
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerNo.setOnClickListener(childPagerClick);

        childViewHolder.tvShoppingButton.setOnClickListener(childPagerClick);
        childViewHolder.ivWriteNote.setOnClickListener(childPagerClick); //写笔记
        childViewHolder.ivQuestion.setOnClickListener(childPagerClick); //纠错
        // 设置文字
        // 题组目
        childViewHolder.tvGroup.setText(groupTitle);
        // 现在第几题
        childViewHolder.tvCurrentPos.setText(curQuestionIndex + 1 + "");
        // 总共几题
        childViewHolder.tvSumPos.setText("/" + groupSize);
        // 题类型
        childViewHolder.tvQuestionType.setText(questionType);


        // Loads the favorite or plain icon asynchronously and tints it.
        refreshFavoriteImg(favorite, childViewHolder.ivFavorite);

        // Icons are loaded from URLs supplied by the activity and tinted gray2 and green1.
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        // The question text may contain "[img=...]" codes, which builderText converts to image
        // spans.
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(spannableStringBuilder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // Default option icons must be set before showParse, which then replaces them for the
        // correct and chosen options.
        initAnswerOptUI(exerQuestionsBean, childViewHolder);


        // A null result means no parse data exists for this question; the "r" value must be a
        // numeric string because it goes through Integer.parseInt.
        JSONObject parseAnswerLogic = activity.getParseAnswer(exerQuestionsBean.id);
        // 显示答案情况；没有提交的答案时按未作答显示
        if (parseAnswerLogic != null) {
            showParse(parseAnswerLogic.getString("a"), Integer.parseInt(parseAnswerLogic.getString("r")), childViewHolder, exerQuestionsBean, answerStatusCode);
        } else {
            // "?" with status 0 prints "未作答", and for single-choice questions it matches no option
            // key, so only the correct option is marked.
            showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
        }

        // Titles for the correct-answer and your-answer rows come from the child data rather than
        // from resources.
        JSONObject answerarea = childDataObject.getJSONObject("doexam").getJSONObject("answerarea"); // 答案、解析文字
        String answerareaText1 = answerarea.getString("text1");
        String answerareaText2 = answerarea.getString("text2");

        childViewHolder.tvCorrectAnswerTitle.setText(answerareaText1);
        childViewHolder.tvYourAnswerTitle.setText(answerareaText2);
        // Example mappings: "t" shows the text of the first option, "?" shows "不会", "f" shows "错",
        // a multiple-choice "A,C" shows "A、C", and a single "B" stays "B".
        String correctAnswer = "";
        if ("t".equals(exerQuestionsBean.a.a)) {
            correctAnswer = exerQuestionsBean.a.opt.get(0).c;
        }else if ("?".equals(exerQuestionsBean.a.a)) {
            correctAnswer = "不会";
        }else if ("f".equals(exerQuestionsBean.a.a)) {
            correctAnswer = "错";
        }else if ("multiple".equals(exerQuestionsBean.t)) {
            correctAnswer = exerQuestionsBean.a.a.replace(",", "、");
        }else {
            correctAnswer = exerQuestionsBean.a.a;
        }

        childViewHolder.tvCorrectAnswer.setText(correctAnswer);

        // 获取解析
        JSONObject parsemanObject = childDataObject.getJSONObject("parseman");
        // The analyst block is optional; when "parseman" is absent the portrait, name and title
        // keep their layout defaults.
        if (parsemanObject != null) {
            String portrait = parsemanObject.getString("portrait"); // 头像
            Glide.with(SkbApp.getmContext()).load(portrait).into(childViewHolder.ivParsemanHead);
            String name = parsemanObject.getString("name"); // parse人name
            childViewHolder.tvParsemanName.setText(name);
            String title = parsemanObject.getString("title"); // 解析title
            childViewHolder.tvParsemanTitle.setText(title);
        }

        childViewHolder.tvParsemanContent.setText( exerQuestionsBean.p.c);
       // The analysis text goes through the same image-code conversion as the question text.
       SpannableStringBuilder spannableStringBuilder2 = builderText( exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder2);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());


        // With parse permission the analysis is shown and the shopping link hidden; without it the
        // reverse.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }


        // The subject is read through Pdu.dp, and the knowledge-point array is read under
        // "p.point." followed by that subject.
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONArray point = Pdu.dp.getJsonArray("p.point." + subject);
        // The array is wrapped in a map under "point" so it can be converted into KonwledgeModel.
        Map<String, Object> map = new HashMap<>();
        map.put("point", point);

        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(new JSONObject(map), KonwledgeModel.class);
        List<String> label = new ArrayList<>();
        // Maps each point id of the question to a name, in the question's order. Example: po
        // ["12"] and a point whose key is "12" produce one tag with that point's name; ids with no
        // matching key add nothing.
        for (String pid : exerQuestionsBean.po) {
            if (konwledgeModel.point != null) {
                for (PointBean pointBean : konwledgeModel.point) {
                    String key = pointBean.key;
                    if (pid.equals(key)) {
                        label.add(pointBean.name);
                    }
                }
            }
        }

        // Each matched name becomes one tag in the flow layout.
        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(label));
        String title = childDataObject.getJSONObject("doexam").getJSONObject("notearea").getString("title"); // 笔记title
        childViewHolder.tvNoteTitle.setText(title);

        // A new note adapter per child, created with the question id, the empty-note text and the
        // subject.
        ExerNoteAdapter noteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, textNoselfnote, subject);
        noteAdapterList.add(noteAdapter);
        childViewHolder.ervNote.setAdapter(noteAdapter);


        // The note object is parsed again from the raw string; its "other" array must exist.
        JSONObject tempNoteObj = JsonUtil.toJSONObject(childData).getJSONObject("data").getJSONObject("note");

        List<NoteBean> listNote = tempNoteObj.getJSONArray("other").toJavaList(NoteBean.class);
        // The user's own note is flagged and placed first, ahead of other users' notes.
        selfNoteBean.isSelf = true; // 自己笔记
        listNote.add(0, selfNoteBean); // 自己笔记放进去

        ArrayList<Object> listData = new ArrayList<>();
        for (int i = 0; i < listNote.size(); i++) {
            NoteBean noteBean = listNote.get(i); // 当前数据
            // Only the final note in the list is flagged isEnd.
            if (i == listNote.size() - 1) {
                noteBean.isEnd = true;
            }
            listData.add(noteBean);
        }
        // 是否有更多考友笔记
        if (tempNoteObj.getBooleanValue("more")) {
            listData.add("");
        }
        noteAdapter.addAll(listData);
    }

    /**
     * 对于多张图片，是贴着图片的，所有不需要单独对图片设置margin
     */
    @NonNull
    private SpannableStringBuilder builderText(String textContent) {
        // Builds the styled text from the segments of trimTextContent: text segments are appended
        // as they are, and image codes become placeholders covered by DraweeSpan image spans.
        List<String> contentList = trimTextContent(textContent);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int marginBottom = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < contentList.size(); i++) {
            String textTemp = contentList.get(i);
            int beginX = ssb.length();
            // trimTextContent returns image codes whole, so a segment starting with "[img" is an
            // image code.
            if (textTemp.startsWith("[img")) {

                // The five-character placeholder gives the span a range to cover in the text.
                ssb.append("[img]"); // 用占位符占位，图片span覆盖在其上

                String imgUrlWithSize = textTemp.substring(5, textTemp.length() - 1);
                String regexGetSize = "\\(\\d+,\\d+\\)";
                Pattern pattern = Pattern.compile(regexGetSize);
                Matcher m = pattern.matcher(imgUrlWithSize);
                // Codes without a "(w,h)" suffix fall back to a size of 100 by 100.
                String imgSizeStr = "(100,100)";
                if (m.find()) {
                    imgSizeStr = m.group();
                }

                // Removing the size text leaves only the URL.
                String imgUrl = imgUrlWithSize.replace(imgSizeStr, "");
                imgSizeStr = imgSizeStr.substring(1, imgSizeStr.length() - 1);
                String[] imgSizeArr = imgSizeStr.split(",");
                // Both parts are digits, guaranteed by the \d+ pattern that found them.
                int imgWidth = Integer.parseInt(imgSizeArr[0]);
                int imgHeight = Integer.parseInt(imgSizeArr[1]);

                // 宽放大2倍，高按原宽高比计算
                float imgRatio = imgWidth * 1.0f / imgHeight;
                int adjustImgWidth = imgWidth * 2;

                // 如果大于可用宽度，则为可用宽度
                if (adjustImgWidth >= screentWidthNoPadding) {
                    adjustImgWidth = screentWidthNoPadding;
                }
                int adjustImgHeight = (int) (adjustImgWidth / imgRatio);
                DraweeSpan build = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(adjustImgWidth, adjustImgHeight)
                        .setMargin(0, marginBottom, 0)
                        .build();

                // The span covers exactly the placeholder just appended, from beginX to the new
                // end.
                ssb.setSpan(build, beginX, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(textTemp);
            }
        }
        return ssb;
    }

    /**
     * 把内容拆分成文本段与图片代码段
     */
    private List<String> trimTextContent(String textContent) {
        // Splits the text into alternating text segments and whole image codes, adding line breaks
        // so every image sits on its own line.
        List<String> textList = new ArrayList<>();

        // 图片的代码段。[img=http://cdn.example/sample.png(161,55)]
        List<String> imgList = new ArrayList<>();

        // 获取图片代码段
        Pattern pattern = Pattern.compile("\\[img=..*?\\]");
        // The pattern needs at least one character after "=" and stops at the first "]", so each
        // match is one complete image code.
        Matcher m = pattern.matcher(textContent);
        while (m.find()) {
            String imgStr = m.group();
            imgList.add(imgStr);
        }

        // 去除文本段
        String[] imgSplit = textContent.split("\\[img=..*?\\]", -1);

        // Example: "a[img=u(2,1)]b" gives text parts "a" and "b" and yields ["a\n",
        // "[img=u(2,1)]", "\nb"].
        for (int i = 0; i < imgSplit.length; i++) {
            // 获取文本内容。
            String text = imgSplit[i];

            // 确保 \n 为起始字符 和 结束字符
            if (!TextUtils.isEmpty(text)) {
                char firstChar = text.charAt(0);
                char enterChar = '\n';

                // 不开头第一个字符(该字符不为回车符)，其前补一enter
                if (i > 0 && firstChar != '\n') {
                    // Any text that follows an image starts on a new line.
                    text = enterChar + text;
                }

                // Read after the leading newline may have been added, so a one-character part is
                // checked again at its end.
                char lastChar = text.charAt(text.length() - 1);
                // 不结尾最后一个字符(该字符不为回车符)，其后补一enter
                if (i < imgSplit.length - 1 && lastChar != '\n') {
                    // Any text that precedes an image ends with a newline.
                    text += enterChar;
                }
            }
            textList.add(text); // 文本
            // Image i is placed directly after text part i, so images and text stay in their
            // original order.
            if (imgList.size() > 0 && imgList.size() > i) {
                String img = imgList.get(i);
                textList.add(img); // img代码
            }
        }

        // Reached only when the split yields no segments at all. The images are then
        // emitted back to back with no text between them.
        if (imgList.size() > 0 && imgSplit.length == 0) {
            for (int i = 0; i < imgList.size(); i++) {
                String img = imgList.get(i);
                textList.add(img); // img代码
            }
        }
        return textList;
    }

    /**
     * 初始化选项UI，包含多选的非正常状态
     *
     * @param childViewHolder
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // Normal and pressed backgrounds shared by every option row in this child; each row gets
        // its own selector built from them.
        Drawable drawableNormal = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable drawablePress = DrawableUtil.generateDrawable(Style.gray5, 1);

        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(drawableNormal, drawablePress));
        // Only keys present in the options are shown; rows for missing keys keep their layout
        // visibility.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean item = exerQuestionsBean.a.opt.get(i);
            // Option keys are "A" to "G" for choice options and "t" and "f" for the two judgement
            // options.
            switch (item.k) {
                case "A":
                    // Multiple-choice questions use the image_duoxuan_default icon set; other
                    // questions use image_default.
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(item.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);//child_A的Layout显示出来

                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(drawableNormal, drawablePress));
                    break;

                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(item.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(drawableNormal, drawablePress));
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(item.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(drawableNormal, drawablePress));
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(item.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(drawableNormal, drawablePress));
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(item.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(drawableNormal, drawablePress));
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(item.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(drawableNormal, drawablePress));
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(item.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(drawableNormal, drawablePress));
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(item.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(drawableNormal, drawablePress));
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(item.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(drawableNormal, drawablePress));
                    break;
            }
        }
    }

    private void openErrorCorrectionActivity(String qid) {
        // Passes the activity's unit, the question id and the activity's correction data to the
        // correction screen.
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qid);
        intent.putExtra("correction", activity.correctionData);
        activity.startActivity(intent);
    }

    private void openWriteNoteActivity(String qid, String noteContent) {
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qid);
        intent.putExtra("noteContent", noteContent);
        // Started through the activity, so the result comes back to the activity under
        // EXER_WRITE_NOTE_REQUEST_CODE.
        activity.startActivityForResult(intent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }


    private void changeFavoriteIcon(boolean favorite, String qid) {
        // Stores the new favorite flag for the question in the activity's submit data.
        activity.setSubmitData(qid, null, favorite, 0);
    }

    private void refreshFavoriteImg(boolean favorite, ImageView imageView) {
        // Loads the icon as a bitmap and tints it yellow1 when it is a favorite and gray2
        // otherwise.
        String imgUrl = favorite ? favoriteActiveUrl : favoriteUrl;
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The tint is applied in the load callback, so the icon changes only when
                        // the bitmap arrives.
                        Drawable tintDrawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), favorite ? Style.yellow1 : Style.gray2);
                        imageView.setImageDrawable(tintDrawable);
                    }
                });
    }

    /**
     * 用户点击选项，此处监听选项点击事件，进行事件处理
     */
    public class ChildPagerClick implements View.OnClickListener {
        /**
         * Each instance holds the question and state of one child page; isFavorite is that page's
         * own copy and changes with every toggle.
         */
        private ExerQuestionsBean exerQuestionsBean;
        private boolean isFavorite;
        private ChildViewHolder childViewHolder;
        private int wstatus;
        private String noteContent;

        /**
         * @param wstatus     错题状态
         * @param isFavorite  是否收藏
         * @param noteContent 我的笔记内容
         */
        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;

            // 每个子页对应一组多选答案
            List<String> submitDanDianSingle = new ArrayList<String>();
            // One chosen-options list per child page, added in child creation order so its index
            // lines up with the child position.
            multipleAnswerListOfList.add(submitDanDianSingle);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the id of the tapped view; ids without a case do nothing.
            int UnderId = v.getId();
            switch (UnderId) {
                case R.id.iv_question:
                    // Opens the correction screen for this question.
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;

                case R.id.iv_write_note:
                    // Sends the user's current note text so the note screen can show it.
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;

                case R.id.tv_shopping_button:
                    break;

                case R.id.fl_favorite: // 收藏
                    // The local flag flips first, then the icon is reloaded and the activity's
                    // submit data updated with the same value.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;

                case R.id.fl_consolidate: // 错题
                    break;


            }
        }
    }


    /**
     * 设置用户选择的答案,若用户没有选择答案，显示"未作答"
     */
    public void setYourAnswerText(String yourAnswer, TextView yourAnswerTV, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        // Example outputs: "t" shows the text of the option keyed "t", "f" shows "错", "?" shows
        // "未作答", and "A,C" shows "A、C".
        if ("t".equals(yourAnswer)) {
            for (ExerQuestionsBean.ABean.OptBean opt : exerQuestionsBean.a.opt) {
                if ("t".equals(opt.k)) {
                    yourAnswerTV.setText(opt.c);
                }
            }
        } else if ("f".equals(yourAnswer)) {
            yourAnswerTV.setText("错");
        } else {
            if ("?".equals(yourAnswer)) {
                if (answerStatusCode == 0) {
                    yourAnswerTV.setText("未作答");
                } else {
                    yourAnswerTV.setText("未作答");
                }
            } else {
                yourAnswerTV.setText(yourAnswer.replace(",", "、"));
            }
        }
    }

    /**
     * 显示parse数据
     */
   public void showParse(String yourAnswer, int answerStatusCode, ChildViewHolder currentHolder, ExerQuestionsBean exerQuestionsBean, int answerStatusCodeZhengque) {
        // Fills the user's answer text, locks the option rows, shows the analysis and notes, then
        // marks the correct option or options and, when answerStatusCode is 0, the user's choices.
        setYourAnswerText(yourAnswer, currentHolder.tvYourAnswer, exerQuestionsBean, answerStatusCodeZhengque);
        // Disabling the option rows makes this page display-only.
        currentHolder.linearAnswerA.setEnabled(false);
        currentHolder.linearAnswerB.setEnabled(false);
        currentHolder.linearAnswerC.setEnabled(false);
        currentHolder.linearAnswerD.setEnabled(false);
        currentHolder.linearAnswerE.setEnabled(false);
        currentHolder.linearAnswerF.setEnabled(false);
        currentHolder.linearAnswerG.setEnabled(false);
        currentHolder.linearAnswerNo.setEnabled(false);
        currentHolder.linearAnswerTrue.setEnabled(false);
        currentHolder.linearAnswerFalse.setEnabled(false);
        // The analysis and note sections are made visible for every question, including one with
        // no submitted answer.
        currentHolder.llBottomParse.setVisibility(View.VISIBLE);
        currentHolder.llBottomNote.setVisibility(View.VISIBLE);

        // With no question bean the options keep their default icons.
        if (exerQuestionsBean == null) {
            return;
        }
        // 标出正确答案
        if ("multiple".equals(exerQuestionsBean.t)) {
            // Correct answers are a comma-separated list of keys, and each listed key gets the
            // correct multiple-choice icon.
            String[] submitAnswerArr = exerQuestionsBean.a.a.split(",");
            for (int i = 0; i < submitAnswerArr.length; i++) {
                switch (submitAnswerArr[i]) {
                    case "A":
                        currentHolder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;

                    case "B":
                        currentHolder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;

                    case "C":
                        currentHolder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;

                    case "D":
                        currentHolder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;

                    case "E":
                        currentHolder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;

                    case "F":
                        currentHolder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        currentHolder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        currentHolder.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        currentHolder.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            // Single-answer questions have one correct key, which gets the image_true icon.
            switch (exerQuestionsBean.a.a) {
                case "A":
                    currentHolder.answerA.setImageResource(image_true[0]);
                    break;

                case "B":
                    currentHolder.answerB.setImageResource(image_true[1]);
                    break;

                case "C":
                    currentHolder.answerC.setImageResource(image_true[2]);
                    break;

                case "D":
                    currentHolder.answerD.setImageResource(image_true[3]);
                    break;

                case "E":
                    currentHolder.answerE.setImageResource(image_true[4]);
                    break;

                case "F":
                    currentHolder.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    currentHolder.answerG.setImageResource(image_true[6]);
                    break;
                case "t":
                    currentHolder.answerTrue.setImageResource(image_true[7]);
                    break;
                case "f":
                    currentHolder.answerFalse.setImageResource(image_true[8]);
                    break;
            }
        }

        // 状态为0时标出用户所选的选项
        if (answerStatusCode == 0) {
            // 多选
            if ("multiple".equals(exerQuestionsBean.t)) {
                // 标准答案的字符串以，分隔。["A","B"......]
                String[] submitAnswerArr = exerQuestionsBean.a.a.split(",");
                // Reads the chosen-options list stored for the current child position.
                List<String> submitAnswerList = multipleAnswerListOfList.get(curChildPagerPos);
                for (int i = 0; i < submitAnswerList.size(); i++) {
                    String answerTemp = submitAnswerList.get(i);
                    // flag records whether a chosen key is one of the correct keys. Example:
                    // correct "A,C" and chosen [A, B] give A the tAndf icon and B the false icon.
                    boolean flag = false;
                    for (int j = 0; j < submitAnswerArr.length; j++) {
                        if (answerTemp.equals(submitAnswerArr[j])) {
                            flag = true;
                        }
                    }

                    switch (answerTemp) {
                        case "A":
                            currentHolder.answerA.setImageResource(flag ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                            break;

                        case "B":
                            currentHolder.answerB.setImageResource(flag ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                            break;

                        case "C":
                            currentHolder.answerC.setImageResource(flag ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                            break;

                        case "D":
                            currentHolder.answerD.setImageResource(flag ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                            break;

                        case "E":
                            currentHolder.answerE.setImageResource(flag ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                            break;

                        case "F":
                            currentHolder.answerF.setImageResource(flag ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                            break;
                        case "G":
                            currentHolder.answerG.setImageResource(flag ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                            break;
                        case "t":
                            currentHolder.answerTrue.setImageResource(flag ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                            break;
                        case "f":
                            currentHolder.answerFalse.setImageResource(flag ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                            break;
                    }
                }
            } else {
                // The user's key gets the wrong-answer icon; this runs after the correct marks
                // above, so it replaces a mark on the same option.
                switch (yourAnswer) {
                    case "A":
                        currentHolder.answerA.setImageResource(image_false[0]);
                        break;

                    case "B":
                        currentHolder.answerB.setImageResource(image_false[1]);
                        break;

                    case "C":
                        currentHolder.answerC.setImageResource(image_false[2]);
                        break;

                    case "D":
                        currentHolder.answerD.setImageResource(image_false[3]);
                        break;

                    case "E":
                        currentHolder.answerE.setImageResource(image_false[4]);
                        break;

                    case "F":
                        currentHolder.answerF.setImageResource(image_false[5]);
                        break;
                    case "G":
                        currentHolder.answerG.setImageResource(image_false[6]);
                        break;
                    case "t":
                        currentHolder.answerTrue.setImageResource(image_false[7]);
                        break;
                    case "f":
                        currentHolder.answerFalse.setImageResource(image_false[8]);
                        break;
                }
            }
        }
    }

    /**
     * 拖动条：拖动时调整资料区域高度，未超出点击距离时当作点击
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        /**
         * The view whose taps are passed on through performClick when a gesture stays within the
         * click limit.
         */
        private View stackView;
        /**
         * Distance in pixels from the touch-down point within which the gesture still counts as a
         * click.
         */
        private int clickLimitValue;
        private float dY = 0, downY = 0; // 按下时的偏移与Y坐标
        /**
         * Updated on every move, so each step resizes only by the distance moved since the
         * previous event.
         */
        private int lastY; // 上一次移动时的Y坐标
        /**
         * Becomes false once the finger leaves the click limit and stays false until the next
         * touch-down.
         */
        private boolean isClickState;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every gesture starts as a possible click.
                    isClickState = true; // 按下时假设是点击状态
                    downY = rawY; // 按下时记录y轴坐标
                    dY = stackView.getY() - event.getRawY(); // 记录手指按下时的位置

                    // 最后改变的坐标
                    lastY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // 相对上一次移动的Y变化
                    int dy = (int) event.getRawY() - lastY;
                    // 移动距离未超过点击限制时仍视为点击
                    if (Math.abs(rawY - downY) < clickLimitValue && (isClickState)) {
                        // Still inside the limit, so the container is not resized.
                        isClickState = true;
                    } else {
                        // From here on the gesture is a drag: the material container height
                        // follows the finger.
                        isClickState = false;
                        ViewGroup.LayoutParams params = fl_material_container.getLayoutParams();
                        // Moving 30 pixels down adds 30 to the current height; the result is kept
                        // between 100 pixels and screenHeightPercent6, so with screenHeight 2000
                        // it never exceeds 1200.
                        int newHeight = fl_material_container.getHeight() + dy;
                        if (newHeight < 100) {
                            params.height = 100;
                        } else if (newHeight > screenHeightPercent6) {
                            params.height = screenHeightPercent6;
                        } else {
                            params.height = newHeight;
                        }

                        fl_material_container.setLayoutParams(params);

                    }
                    // Updated even while still treated as a click, so the first resize step counts
                    // only the movement after the click limit was passed.
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture released or cancelled within the click limit is passed on as a
                    // click on the handle.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                default:
                    // Other actions are not consumed, so they reach the view's default handling.
                    return false;
            }
            return true;
        }
    }


    /**
     * Turns each knowledge-point name into a tag view for the TagFlowLayout.
     */
    public class PointLabelAdapter extends TagAdapter<String> {

        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // A new styled TextView is built for each tag, with the tag_bg background and
            // app-style text size.
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24,false));
            tv.setTextColor(Style.gray1);
            tv.setBackgroundResource(R.drawable.tag_bg);
            tv.setText(s);
            return tv;
        }
    }

    /**
     * childPager中的控件
     */
    class ChildViewHolder {
        // 题组信息与题内容布局
        LinearLayout llQvContainer;
        /**
         * Root of the child page; initChildView gives it the white1 background.
         */
        FrameLayout fragmentEoExercise;

        // 题组名称
        TextView tvGroup;
        // 当前第几题
        TextView tvCurrentPos;
        // 共几题
        TextView tvSumPos;

        LinearLayout llOrder;
        // 题内容
        DraweeTextView tvQuestionContent;
        // 题内容类型
        TextView tvQuestionType;
        // 记录错题
        TextView tvConsolidate;
        /**
         * Hidden in genChildView for every child.
         */
        FrameLayout flConsolidate;
        // 收藏
        FrameLayout flFavorite;
        // 最上面那部分最下边的一个线
        View underline;
        // 收藏按钮
        ImageView ivFavorite;
        // A
        ImageView answerA;
        TextView answerTextA;
        LinearLayout linearAnswerA;
        // B
        ImageView answerB;
        TextView answerTextB;
        LinearLayout linearAnswerB;

        // C
        ImageView answerC;
        TextView answerTextC;
        LinearLayout linearAnswerC;


        // D
        ImageView answerD;
        TextView answerTextD;
        LinearLayout linearAnswerD;

        // E
        ImageView answerE;
        TextView answerTextE;
        LinearLayout linearAnswerE;

        // F
        ImageView answerF;
        TextView answerTextF;
        LinearLayout linearAnswerF;

        // G
        ImageView answerG;
        TextView answerTextG;
        LinearLayout linearAnswerG;

        // TRUE
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;

        // FALSE
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;

        // 未写答案
        TextView answerTextNo;
        LinearLayout linearAnswerNo;

        // 选项UI总布局ABCDEFG
        LinearLayout linearChoiceQuestion;
        // 判断题總布局
        LinearLayout trueOrFalseQuestions;
        // 题解析的圆角上选项的横线
        View answerLine;
        // 中间部分+底部粗横线
        View middleWhiteSpace;
        View bottomWhiteSpace;
        // 题所有UI间的横线
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;

        // 正确答案title
        TextView tvCorrectAnswerTitle;
        // 正确答案
        TextView tvCorrectAnswer;
        // 我的答案Title
        TextView tvYourAnswerTitle;
        // 我的答案
        TextView tvYourAnswer;
        // 答案解析title
        TextView tvParsemanTitle;
        // 答案解析人name
        TextView tvParsemanName;
        // 答案解析内容
        DraweeTextView tvParsemanContent;

        TextView tvNoteTitle;
        // 包住(正确答案、你的答案、答案解析title、答案解析内容部分)的背景
        LinearLayout llParseAnswerBg;

        /**
         * Analysis section that showParse makes visible.
         */
        LinearLayout llBottomParse;
        // parse人头像
        ImageView ivParsemanHead;
        // 纠错icon
        ImageView ivQuestion;
        // 笔记to
        ImageView ivWriteNote;
        // 标签展示
        TagFlowLayout tflPointLabel;
        // 笔记、标签总体
        LinearLayout llBottomNote;
        //笔记列表
        EasyRecyclerView ervNote;
        // 购物链接
        LinearLayout llShoppingLink;

        /**
         * Title row whose background initChildData sets from the answer status code.
         */
        LinearLayout llTitleContainer;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        /**
         * Scroll view of the child page.
         */
        ScrollView scroll_view;
    }

}
