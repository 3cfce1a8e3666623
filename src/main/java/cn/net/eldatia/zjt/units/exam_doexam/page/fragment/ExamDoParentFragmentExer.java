/*
 * Renders one exam page that holds a group of questions, each shown as a page of an inner pager,
 * with an optional panel of reading material above them. The page arrives as a JSON string whose
 * "uiList" has one entry per question and whose optional "qdInfo" fills the material tabs.
 * startBindData builds every view once, and initView must run before initData because the views it
 * builds use the text sizes initView copies. A single-choice click goes through setAnswer, which
 * paints the option icons and calls saveAnswer, and saveAnswer updates activity.questionsData and
 * the activity's stored submission. Multiple-choice clicks only collect options and mirror them
 * into "userAnswer" inside activity.uiData; choose2complete, or the pager settling on another
 * question, commits them later.
 */
package cn.net.eldatia.zjt.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerParseBaseFragment;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.zjt.units.exer_doexercise.page.BigImagePreviewActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists indexed by pager position (listChildView, childViewHolderList, multipleAnswerListOfList)
 * stay aligned only because genChildView is called once per question, in order.
 */
public class ExamDoParentFragmentExer extends ExerParseBaseFragment<ExamDoexamActivity> {
    /**
     * 解析界面 A-G   [0,8]
     */
    private int[] image_default = new int[]{R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d,
            R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};
    /**
     * Same order as image_default: indexes 0 to 6 are options A to G, 7 is true and 8 is false;
     * setSelectImageResource picks from this array at the chosen index.
     */
    private int[] image_true = new int[]{R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4,
            R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};
    /**
     * 多选答题界面ABCDEFG  未选中  [0,6]
     */
    private int[] image_duoxuan_default = new int[]{R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4,
            R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};
    /**
     * 被选中
     */
    private int[] image_duoxuan_true = new int[]{R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4,
            R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};
    /**
     * Root view returned by getSuccessView; genChildView and the material loop in initData each
     * declare a local mView that hides this field.
     */
    private View mView;
    /**
     * 四种字体大小..24  28 30 32
     */
    private int sp24;
    /**
     * Copied from the activity in initView, so they are zero until startBindData has run;
     * initChildView uses sp28 and sp30, and the material text uses sp30.
     */
    private int sp28;
    private int sp30;
    private int sp32;
    /**
     * Bundle key under which newInstance stores the page JSON and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * 当期type=3试题的json
     */
    private String mParam1;
    /**
     * 每个test页的容器
     */
    private FrameLayout flContainer;
    /**
     * Kept invisible while startBindData builds the views and shown again once building is done.
     */
    private LinearLayout llPageContent;
    /**
     * 父view的 childViewpager，即child view容器
     */
    public ExerChildViewPager vpChildContent;
    /**
     * loading
     */
    private FrameLayout flLoading;
    /**
     * 生成每一个childView的数据
     */
    private List<String> listChildData;
    /**
     * child视图
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * URLs of the two favourite icons; refreshFavoriteImg loads the active one for a favourited
     * question and the other one otherwise.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    /**
     * Created by the first initData call; any later call reuses it through setData and
     * notifyDataSetChanged.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;
    //----------------------------ui--------------------------------------------
    /**
     * Tablayout
     */
    private TabLayout material_tablayout;
    /**
     * Holds one material page per "qdInfo" entry; initView links it to material_tablayout.
     */
    private WrapHeightViewPager material_viewpager;
    /**
     * After its first layout its height is capped at 40% of the screen, and dragging
     * buttom_tuodong later resizes it between 100 px and 60% of the screen.
     */
    private FrameLayout fl_material_container;
    private View tablayout_underline;
    private FrameLayout tablayout_container;///tab的容器

    /**
     * Drag handle for resizing fl_material_container; its StackViewTouchListener tells a tap from
     * a drag.
     */
    private LinearLayout buttom_tuodong;

    /**
     * 初始的material_container的高度,在initData中测量的
     */
    private int flMaterialContainerInitHeight;
    /**
     * Both set in initView from the activity's screen height; for example a height of 2000 px
     * gives 1200 and 800.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Screen width minus 24 dp; builderText uses it as the widest an inline image may be drawn.
     */
    private int screentWidthNoPadding;
    /**
     * Custom tab labels, one per material page, in page order, so the material pager's scroll
     * callback can recolour them by index.
     */
    private List<TextView> textViewList;
    /**
     * The question entries of this page; its size becomes curChildPagerTotal.
     */
    private JSONArray uiList;
    /**
     * 当期总题数量
     */
    public int curChildPagerTotal = 0;
    /**
     * 当前选中的题号
     */
    public int curChildPagerPos = 0;
    /**
     * Question that was current before the latest onPageSelected; when the pager goes idle its
     * pending multiple-choice answer is committed.
     */
    private int lastChildPagePos = 0;
    /**
     * Last position for which the idle handling ran, so an idle event with no change of page does
     * nothing.
     */
    private int tempChildPagePos = 0;

    /**
     * Keeps the page JSON in the fragment arguments so onCreate can read it back; initData parses
     * mParam1, so the fragment should be created through this method.
     */
    public static ExamDoParentFragmentExer newInstance(String param1) {
        ExamDoParentFragmentExer fragment = new ExamDoParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * mParam1 stays null when no arguments were set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }


    /**
     * Inflates the layout, finds the views and applies the Style colours; it fills in no data,
     * which waits for startBindData.
     */
    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent_zjt, null);

        flContainer = mView.findViewById(R.id.fl_container);
        llPageContent = mView.findViewById(R.id.ll_page_content);
        flLoading = mView.findViewById(R.id.fl_loading);
        buttom_tuodong = mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = mView.findViewById(R.id.vp_child_content);
        material_tablayout = mView.findViewById(R.id.material_tablayout);
        material_viewpager = mView.findViewById(R.id.material_viewpager);
        fl_material_container = mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = mView.findViewById(R.id.tablayout_container);
        ///修改ui颜色

        flLoading.setBackgroundColor(Style.white1);//背景
        flContainer.setBackgroundColor(Style.white1);//背景
        material_tablayout.setBackgroundColor(Style.white1);//背景
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);//tab文字的未选中和选中颜色
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);//选中的tab下划线颜色
        tablayout_container.setBackgroundColor(Style.white1);//tab白色背景容器
        tablayout_underline.setBackgroundColor(Style.gray4);//tab的灰色细线
        fl_material_container.setBackgroundColor(Style.gray5);//材料的容器
        return mView;
    }


    /**
     * The guard lets the build run only after the view exists, once binding has been asked for,
     * while the fragment is attached, and only once: isDataInitiated is set at the end, so any
     * later call returns at once.
     */
    @Override
    public void startBindData() {
        if (!isViewInitiated || !isStartBindData || isDataInitiated || !isAdded()) {
            return;
        }
        // Both visibility switches run on the same thread around the synchronous build of the
        // views.
        llPageContent.setVisibility(View.INVISIBLE);
        flLoading.setVisibility(View.VISIBLE);
        initView();
        initData();
        flLoading.setVisibility(View.INVISIBLE);
        llPageContent.setVisibility(View.VISIBLE);
        isDataInitiated = true;
    }

    /**
     * Copies text sizes and favourite icon URLs from the activity and wires the listeners; it has
     * to run before initData because initChildView reads sp28 and sp30.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;

        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old position is saved before it is overwritten, because the idle handler
                // needs the question the user just left.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // An idle state is also reached after a drag that snaps back to the same
                        // page; this check skips that case.
                        if (tempChildPagePos == curChildPagerPos) {
                            return;
                        }
                        tempChildPagePos = curChildPagerPos;

                        loadNextPage();
                        // Reads the page again from activity.uiData at activity.curPagePos, which
                        // assumes this fragment shows the activity's current page;
                        // lastChildPagePos indexes that page's "uiList".
                        JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
                        JSONObject qJson = jsonObject.getJSONArray("uiList").getJSONObject(lastChildPagePos)
                                .getJSONObject("data").getJSONObject("question");
                        if (qJson != null) {
                            // "userAnswer" is non-empty only while multiple-choice selections from
                            // setMultipleAnswer are pending; showParse2ChildPage commits them and
                            // clears the field, so leaving the same question again does not commit
                            // twice.
                            if (!TextUtils.isEmpty(qJson.getString("userAnswer"))) {
                                showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                            }
                        }

                        break;
                }
            }
        });
        // Example: with a screen height of 1920 px these become 1152 and 768; the first limits
        // dragging and the second caps the material panel's first height.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);

        //拖动效果
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // The tabs are linked to the pager before it has an adapter; TabLayout fills its tabs when
        // initData later sets the adapter, which is why initData can call getTabAt right after
        // setAdapter.
        material_tablayout.setupWithViewPager(material_viewpager);//关联tabView\ViewPager
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);//模式：没有固定比例，随着内容长度变化

    }

    /**
     * 根据当前子题刷新底部按钮文字
     */
    private void refreshParentBottomButton() {
        int curPagePos = activity.curPagePos;
        int childPagerPos = curChildPagerPos;
        String pageData = activity.uiData.get(curPagePos);
        JSONObject nextPageJson;
        int nextPageType;
        // Because of the short-circuit &&, the next page is parsed only when one exists.
        if (curPagePos < activity.uiData.size() - 1
                && (nextPageJson = JsonUtil.toJSONObject(activity.uiData.get(curPagePos + 1))) != null) {
            nextPageType = nextPageJson.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
        } else {
            // nextPageType is 0 both on the last page and when the next page's first entry has no
            // "type", because getIntValue returns 0 for a missing key.
            nextPageType = 0;
        }
        JSONArray pageUiList = JsonUtil.toJSONObject(pageData).getJSONArray("uiList");
        // Pages whose first entry is not type 3 leave the button text as it is.
        if (pageUiList.getJSONObject(0).getIntValue("type") != 3) {
            return;
        }
        // curChildPagerPos indexes this page's "uiList" directly, so it must be below its size.
        JSONObject childJson = pageUiList.getJSONObject(childPagerPos);
        String curQuestionIndex = JsonUtil.getJsonData(childJson, "data.cur_question_index");
        String maxSize = JsonUtil.getJsonData(childJson, "data.max_size");
        JSONObject questionJson = childJson.getJSONObject("data").getJSONObject("question");
        String btnText;
        if (nextPageType == 0) {
            String questionId = questionJson.getString("id");
            activity.nextType = 3;
            btnText = activity.lastQ2CalBtnText(questionId, nextPageType);
        } else if ("multiple".equals(questionJson.getString("t"))) {
            // Pending selections mean the next button has to finish the selection first, so
            // nextType becomes 1 and the label matches the one setMultipleAnswer sets.
            if (!TextUtils.isEmpty(questionJson.getString("userAnswer"))) {
                activity.nextType = 1;
                btnText = "选择完成";
            } else {
                btnText = activity.nextType2Or3(nextPageType, childPagerPos, pageUiList, curQuestionIndex, maxSize);
            }
        } else {
            btnText = activity.nextType2Or3(nextPageType, childPagerPos, pageUiList, curQuestionIndex, maxSize);
        }
        activity.btnNext.setText(btnText);
    }

    /**
     * 1.生成 childView数据
     * 2.生成 试题内容
     * 3.点击解析界面，展开解析
     */
    private void initData() {
        listChildData = new ArrayList<>();

        // A missing "uiList" would make uiList null and the size call below throw.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();
        JSONArray qdInfoList = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        for (int i = 0; i < uiList.size(); i++) {
            JSONObject jsonObject = uiList.getJSONObject(i);
            String s = jsonObject.toJSONString();
            // Each question entry is stored as its own JSON string; genChildView, choose2complete
            // and showParse2ChildPage parse these strings again.
            listChildData.add(s);
        }

        if (qdInfoList != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            // Titles and texts are filled at the same index, so tab j and material page j come
            // from the same "qdInfo" entry.
            String[] title = new String[qdInfoList.size()];
            String[] text = new String[qdInfoList.size()];
            for (int j = 0; j < qdInfoList.size(); j++) {
                JSONObject infoBean = qdInfoList.getJSONObject(j);
                title[j] = infoBean.getString("label");
                text[j] = infoBean.getString("text");
            }
            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < text.length; i++) {
                View mView = View.inflate(activity, R.layout.fragment_exer_material_zjt, null);
                DraweeTextView infoContent = mView.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(infoContent);
                // 预处理文本
                infoContent.setContent(builderText(text[i]));
                // Tapping an inline image in the material opens the same preview screen as a tap
                // in the question text.
                infoContent.setOnImageClickListener(new ImageClickListener());
                infoContent.setTextSize(sp30);
                viewList.add(mView);
            }
            ExerMaterialPagerAdapter mAdapter = new ExerMaterialPagerAdapter(viewList, title);
            material_viewpager.setAdapter(mAdapter);

            //测量WrapViewPager高度的正确姿势
            material_viewpager.measure(0, 0); // WrapViewPager必须wrap content，否则固定高
            //获取容器高度,如果大于容器，设置容器最大值4分屏的高度，不能大于4分屏高度
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the 40% cap is applied
                    // once, to the height of the first layout; later changes come only from
                    // dragging.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //获取本容器高度
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // Example: with the cap at 768 px and content 1000 px high, the container is
                    // set to 768; content 500 px high keeps its own height.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });
            // 设置tab的自定义文字view
            textViewList = new ArrayList<>();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                TextView view = new TextView(activity);
                view.setText(mAdapter.getPageTitle(i));
                view.setTextSize(SkbApp.style.fontsize(32, false));
                view.setGravity(Gravity.CENTER);
                // Only the first tab starts highlighted, because the material pager starts on page
                // 0.
                if (i == 0) {
                    view.setTextColor(Style.themeA1);
                } else {
                    view.setTextColor(Style.black1);
                }
                textViewList.add(view);
                material_tablayout.getTabAt(i).setCustomView(view);
            }
            //滑动时刷新tab的文字颜色
            material_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // The scroll position is the leftmost visible page, so the highlighted tab
                    // changes when a swipe forward finishes but as soon as a swipe back starts;
                    // other tabs get gray1 here instead of the black1 they start with.
                    for (int j = 0; j < textViewList.size(); j++) {
                        if (j == i) {
                            TextView tab = textViewList.get(j);
                            tab.setTextColor(Style.themeA1);
                        } else {
                            TextView tab = textViewList.get(j);
                            tab.setTextColor(Style.gray1);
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
            fl_material_container.setVisibility(View.GONE);
        }


        // Views are built in order, so item i of listChildView, childViewHolderList and
        // multipleAnswerListOfList all belong to question i.
        for (int i = 0; i < listChildData.size(); i++) {
            ChildViewHolder childViewHolder = new ChildViewHolder();
            View v = genChildView(childViewHolder, listChildData.get(i), i);
            listChildView.add(v);
        }

        // A new adapter is made only the first time; otherwise the existing one gets the same list
        // and is told to refresh.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 加载下一页,前一页已经加载过了
     */
    private void loadNextPage() {
        int loadedSize = listChildView.size();
        int totalSize = listChildData.size();
        int nextPageNum = 1;// 一次加载几页
        if (loadedSize < totalSize) {
            for (int i = 0; i < totalSize; i++) {
                // Indexes already built are skipped, and once the budget is used up the rest of
                // the loop does nothing.
                if (i < loadedSize || nextPageNum <= 0) { // 任一条件不满足则直接跳至下一次for
                    continue;
                }
                nextPageNum--;
                ChildViewHolder childViewHolder = new ChildViewHolder();
                View v = genChildView(childViewHolder, listChildData.get(i), i);
                listChildView.add(v);
            }
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Jumps with no animation; the pager's page-change listener still updates curChildPagerPos and
     * the button text when the item changes.
     */
    public void setCurrent(int current) {
        vpChildContent.setCurrentItem(current, false);
    }


    /**
     * 构建每个childView的内容
     *
     * @param childData {type3ui}
     */
    private View genChildView(ChildViewHolder childViewHolder, String childData, int pagerIndex) {
        childViewHolderList.add(childViewHolder);
        // Inflated with no parent, so the pager adapter decides how the view is attached.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exam_doexam_zjt, null);
        childViewHolder.fragmentEoExercise = mView.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = mView.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = mView.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = mView.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = mView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = mView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = mView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = mView.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = mView.findViewById(R.id.tv_question_type);
        childViewHolder.flFavorite = mView.findViewById(R.id.fl_favorite);
        childViewHolder.underline = mView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = mView.findViewById(R.id.iv_favorite);
        childViewHolder.answerA = mView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = mView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = mView.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = mView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = mView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = mView.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = mView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = mView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = mView.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = mView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = mView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = mView.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = mView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = mView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = mView.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = mView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = mView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = mView.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = mView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = mView.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = mView.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = mView.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = mView.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = mView.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = mView.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = mView.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = mView.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = mView.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = mView.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = mView.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = mView.findViewById(R.id.true_or_false_questions);
        childViewHolder.scroll_view = mView.findViewById(R.id.scroll_view);
        childViewHolder.childImageViewList = new ArrayList<>();
        initChildView(childViewHolder);
        startTime = System.currentTimeMillis();
        initChildData(childViewHolder, childData, pagerIndex);
        endTime = System.currentTimeMillis();
        return mView;
    }

    private long startTime;
    private long endTime;
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * Applies text sizes, colours and press backgrounds, hides the "no answer" row, and fills
     * childImageViewList with the nine option icons in the same order as the image arrays.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.answerTextNo.setTextSize(sp28);
        childViewHolder.tvQuestionContent.setTextSize(sp30);

        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.underline.setBackgroundColor(Style.gray4);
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
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);

        // Both drawables use a value of 1 for DrawableUtil.generateDrawable; the selector shows
        // gray5 while an option row is pressed and white1 otherwise.
        Drawable normal = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed = DrawableUtil.generateDrawable(Style.gray5, 1);

        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal, pressed));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal, pressed));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal, pressed));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal, pressed));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal, pressed));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal, pressed));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal, pressed));

        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal, pressed));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal, pressed));
        // 重要: 顺序与图片数组下标一致
        childViewHolder.childImageViewList.add(childViewHolder.answerA);
        childViewHolder.childImageViewList.add(childViewHolder.answerB);
        childViewHolder.childImageViewList.add(childViewHolder.answerC);
        childViewHolder.childImageViewList.add(childViewHolder.answerD);
        childViewHolder.childImageViewList.add(childViewHolder.answerE);
        childViewHolder.childImageViewList.add(childViewHolder.answerF);
        childViewHolder.childImageViewList.add(childViewHolder.answerG);
        childViewHolder.childImageViewList.add(childViewHolder.answerTrue);
        childViewHolder.childImageViewList.add(childViewHolder.answerFalse);

    }

    /**
     * Parses the question entry, reads the stored submission for the question's id, binds one
     * click handler to the favourite and option rows, shows the header, text and options, and
     * restores any stored answer. The ChildPagerClick constructor adds this page's multiple-choice
     * list, which the restore step at the end relies on.
     */
    private void initChildData(ChildViewHolder childViewHolder, String childData, int pagerIndex) {
        // 当前子试题 type=3  originData
        JSONObject jsonObject = JsonUtil.toJSONObject(childData).getJSONObject("data");
        int cur_group_index = jsonObject.getIntValue("cur_group_index");
        int cur_question_index = jsonObject.getIntValue("cur_question_index");
        JSONObject json_question = jsonObject.getJSONObject("question");
        String group_title = jsonObject.getString("group_title");
        String question_type = jsonObject.getString("question_type");
        // 当前题
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(json_question, ExerQuestionsBean.class);
        // The stored submission gives both the favourite flag and, under "answer", any answer
        // already given.
        JSONObject submitDataJson = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id));
        boolean isFavorite = submitDataJson.getBooleanValue("favorite");// 是否收藏
        //===================点击 -收藏， A-G，对！错====================================
        ChildPagerClick click = new ChildPagerClick(childViewHolder, isFavorite, exerQuestionsBean, cur_group_index, cur_question_index, pagerIndex);
        childViewHolder.flFavorite.setOnClickListener(click);
        childViewHolder.linearAnswerA.setOnClickListener(click);
        childViewHolder.linearAnswerB.setOnClickListener(click);
        childViewHolder.linearAnswerC.setOnClickListener(click);
        childViewHolder.linearAnswerD.setOnClickListener(click);
        childViewHolder.linearAnswerE.setOnClickListener(click);
        childViewHolder.linearAnswerF.setOnClickListener(click);
        childViewHolder.linearAnswerG.setOnClickListener(click);
        childViewHolder.linearAnswerTrue.setOnClickListener(click);
        childViewHolder.linearAnswerFalse.setOnClickListener(click);

        //显示当期组名=group_title
        childViewHolder.tvGroup.setText(group_title);
        //当前位置 cur_question_index
        childViewHolder.tvCurrentPos.setText((cur_question_index + 1) + "");
        //总数
        String maxSize = activity.questionsData.get(cur_group_index).questionList.size() + "";
        //显示总数
        childViewHolder.tvSumPos.setText("/" + maxSize);
        //显示当前试题类型
        childViewHolder.tvQuestionType.setText(question_type);

        //  收藏
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        //  试题内容
        SpannableStringBuilder spanStr = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(spanStr);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // 试题选项
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        // 如果之前已经提交了答案，直接显示已选的答案
        JSONObject answerJson = submitDataJson.getJSONObject("answer");
        // When a stored answer exists its icons are painted; for single choice it also becomes
        // answerSelect, so clicking the same option again clears it in setAnswer.
        if (answerJson != null) {
            String a = answerJson.getString("a");
            showParse(a, childViewHolder, exerQuestionsBean);
            //记录答案
            if (!"multiple".equals(exerQuestionsBean.t)) {
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerSelect = a;
            } else {
                // A stored multiple answer such as "A,C" becomes ["A","C"] in this page's list, so
                // further toggles start from what was saved.
                String[] split = a.split(",");
                for (int i = 0; i < split.length; i++) {
                    multipleAnswerListOfList.get(pagerIndex).add(split[i]);
                }
            }
        }
    }

    /**
     * 试题内容的选项 初始化 ui,试题提交之后，会动态修改ui
     * 不同试题类型对应的 ansOption 取值不同
     * <p>
     * 单选 判断     A-G  or t or f
     * 多选          A-G ==>" , "
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder holder) {
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {// opt 选项
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            String ansOption = optBean.k;
            switch (ansOption) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        holder.answerA.setImageResource(image_default[0]);
                    }
                    holder.answerTextA.setText(optBean.c);
                    holder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        holder.answerB.setImageResource(image_default[1]);
                    }
                    holder.answerTextB.setText(optBean.c);
                    holder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        holder.answerC.setImageResource(image_default[2]);
                    }
                    holder.answerTextC.setText(optBean.c);
                    holder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        holder.answerD.setImageResource(image_default[3]);
                    }
                    holder.answerTextD.setText(optBean.c);
                    holder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        holder.answerE.setImageResource(image_default[4]);
                    }
                    holder.answerTextE.setText(optBean.c);
                    holder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        holder.answerF.setImageResource(image_default[5]);
                    }
                    holder.answerTextF.setText(optBean.c);
                    holder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        holder.answerG.setImageResource(image_default[6]);
                    }
                    holder.answerTextG.setText(optBean.c);
                    holder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        holder.answerTrue.setImageResource(image_default[7]);
                    }
                    holder.answerTextTrue.setText(optBean.c);
                    holder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        holder.answerFalse.setImageResource(image_default[8]);
                    }
                    holder.answerTextFalse.setText(optBean.c);
                    holder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 改变收藏状态
     *
     * @param isCollect
     * @param id
     */
    private void changeFavoriteIcon(boolean isCollect, String id) {
        activity.setSubmitData(id, null, isCollect, 0);
    }

    /**
     * 刷新收藏图标
     *
     * @param isFavorite
     */
    private void refreshFavoriteImg(boolean isFavorite, ImageView imageView) {
        String url = isFavorite ? favoriteActiveUrl : favoriteUrl;
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        int tintColor = isFavorite ? Style.yellow1 : Style.gray2;
                        imageView.setImageDrawable(DrawableUtil.tintDrawable(drawable, tintColor));
                    }
                });
    }

    /**
     * 多选: 点击选项切换选中状态，刷新按钮文字
     * 记录答案到本地的 userAnswer
     *
     * @param answerOpt
     * @param i
     * @param answerImageView
     */
    private void setMultipleAnswer(String answerOpt, int i, ImageView answerImageView, int pagerIndex) {
        List<String> mMultiple = multipleAnswerListOfList.get(pagerIndex);
        if (mMultiple.contains(answerOpt)) {
            mMultiple.remove(answerOpt);
            answerImageView.setImageResource(image_duoxuan_default[i]);
        } else {
            mMultiple.add(answerOpt);
            answerImageView.setImageResource(image_duoxuan_true[i]);
        }
        // Pending selections switch the next button to its "done" action, as
        // refreshParentBottomButton does.
        activity.btnNext.setText("选择完成");
        activity.nextType = 1;

        // activity.uiData holds strings, so the page is parsed, changed and serialised back in
        // place.
        JSONObject mJsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONObject mjson_question = mJsonObject.getJSONArray("uiList").getJSONObject(pagerIndex)
                .getJSONObject("data").getJSONObject("question");

        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < mMultiple.size(); j++) {
            String s = mMultiple.get(j);
            if (j == mMultiple.size() - 1) {
                sb.append(s);
            } else {
                sb.append(s);
                sb.append(",");
            }
        }
        mjson_question.put("userAnswer", sb.toString());
        activity.uiData.set(activity.curPagePos, mJsonObject.toJSONString());
    }

    /**
     * Multiple choice is saved and then moves on. For single choice, clicking the option already
     * chosen clears it; any other option first moves on, then paints and saves on the clicked
     * page's holder, so the change of page does not affect which question is painted.
     */
    private void setAnswer(String answerOpt, ExerQuestionsBean exerQuestionsBean1, boolean isFavorite, ChildViewHolder holder, int cur_group_index, int cur_question_index) {
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        if ("multiple".equals(exerQuestionsBean1.t)) {
            saveAnswer(answerOpt, exerQuestionsBean1, isFavorite, cur_group_index, cur_question_index);
            // Example with 5 questions: at position 3 the inner pager moves to 4; at position 4
            // the activity's outer pager moves to its next page.
            if (curChildPagerTotal - 1 > curChildPagerPos) {
                vpChildContent.setCurrentItem(curChildPagerPos + 1);
            } else {
                int curPageOLdPos = activity.vpContent.getCurrentItem();
                activity.vpContent.setCurrentItem(curPageOLdPos + 1);
            }
        } else {
            String answerSelect1 = questionListInfo.get(cur_question_index).answerSelect;// 已选答案
            // answerSelect is read with equals, so it has to be non-null; initChildData and
            // saveAnswer set it.
            if (answerSelect1.equals(answerOpt)) {// 上次 和 本次点击的选项一致
                // 取消选择
                showParse("", holder, exerQuestionsBean1);
                saveAnswer("", exerQuestionsBean1, isFavorite, cur_group_index, cur_question_index);
            } else {
                // 自动翻页
                if (curChildPagerTotal - 1 > curChildPagerPos) {
                    vpChildContent.setCurrentItem(curChildPagerPos + 1);
                } else {
                    int curPageOLdPos = activity.vpContent.getCurrentItem();
                    activity.vpContent.setCurrentItem(curPageOLdPos + 1);
                }
                showParse(answerOpt, holder, exerQuestionsBean1);
                saveAnswer(answerOpt, exerQuestionsBean1, isFavorite, cur_group_index, cur_question_index);
            }
        }
    }

    /**
     * 记录答案，并且本地记录后提交
     * 提交逻辑 自定义 code 1 2 -1
     *
     * @param answerOpt
     * @param exerQuestionsBean1
     * @param isFavorite         true == 收藏    false 没收藏
     */
    private void saveAnswer(String answerOpt, ExerQuestionsBean exerQuestionsBean1, boolean isFavorite, int cur_group_index, int cur_question_index) {
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        //rightAnswer
        int answerRC = exerQuestionsBean1.a.a.equals(answerOpt) ? 1 : answerOpt.equals("") ? -1 : 2; // 根据 -1 1 2来提交数据
        //statusCode      0  没有作答    未做   -1
        //statusCode      1  正确答案    正确    1
        //statusCode      2  错误答案    错误    2
        if (answerRC == 1) {
            questionListInfo.get(cur_question_index).answerSelect = answerOpt;// 记录答案
            questionListInfo.get(cur_question_index).answerStatusCode = 1;// 标记正确
            // The score is written only for a correct answer; a wrong answer leaves answerScore as
            // it was.
            questionListInfo.get(cur_question_index).answerScore = exerQuestionsBean1.a.s;
        } else if (!answerOpt.equals("")) {
            questionListInfo.get(cur_question_index).answerSelect = answerOpt;// 记录答案
            questionListInfo.get(cur_question_index).answerStatusCode = 2;// 标记错误
        } else {
            // 删除另一条数据，状态
            questionListInfo.get(cur_question_index).answerSelect = "";// 恢复初始状态
            questionListInfo.get(cur_question_index).answerStatusCode = 0;// 标记未做
        }
        if (answerRC != -1) {
            Map<String, Object> answerData = new HashMap<>();
            answerData.put("a", answerOpt);
            answerData.put("r", answerRC);
            answerData.put("g", cur_group_index);
            // The stored score is the question's score for a correct answer and 0 otherwise; "g"
            // holds the group index.
            answerData.put("s", answerRC == 1 ? exerQuestionsBean1.a.s : 0.0F);
            activity.setSubmitData(exerQuestionsBean1.id, new JSONObject(answerData), isFavorite, 0);
        } else {
            activity.deleteSubmitDataById(exerQuestionsBean1.id);
        }
    }

    /**
     * Commits the current question's pending multiple-choice selection when the activity's next
     * button asks for it. The selection is sorted, "userAnswer" is cleared in activity.uiData, and
     * setAnswer saves and moves on. With no selection, "".split(",") gives [""], so the answer is
     * empty, counts as -1 and deletes the stored submission.
     */
    public void choose2complete() {
        JSONObject mJsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONObject mjson_question = mJsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos)
                .getJSONObject("data").getJSONObject("question");

        String[] split = mjson_question.getString("userAnswer").split(",");
        // Options are single letters, so the plain string sort puts them in alphabetical order,
        // e.g. "C,A" becomes "A,C".
        Arrays.sort(split);

        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < split.length; j++) {
            String s = split[j];
            if (j == split.length - 1) {
                sb.append(s);
            } else {
                sb.append(s);
                sb.append(",");
            }
        }
        // Clearing "userAnswer" stops refreshParentBottomButton and the pager's idle handler from
        // treating the selection as still pending; the page's selection list is kept, so later
        // toggles continue from it.
        mjson_question.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, mJsonObject.toJSONString());
        String answerOpt = sb.toString();


        ChildViewHolder holder = childViewHolderList.get(curChildPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(listChildData.get(curChildPagerPos))
                .getJSONObject("data");
        // The favourite flag is read from the stored submission, so a toggle made on this page is
        // kept.
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(jsonObject.getJSONObject("question").getString("id"))).getBooleanValue("favorite");// 是否收藏
        int cur_group_index = jsonObject.getIntValue("cur_group_index");
        int cur_question_index = jsonObject.getIntValue("cur_question_index");
        setAnswer(answerOpt, JsonUtil.toJSONObject(jsonObject.getJSONObject("question"), ExerQuestionsBean.class), isFavorite, holder, cur_group_index, cur_question_index);
    }


    /**
     * 显示已选答案，设置选项图标
     *
     * @param answer
     * @param holder
     * @param exerQuestionsBean_1
     */
    public void showParse(String answer, ChildViewHolder holder, ExerQuestionsBean exerQuestionsBean_1) {

        if ("multiple".equals(exerQuestionsBean_1.t)) {// 多选
            String[] ansOps = answer.split(",");
            for (int i = 0; i < ansOps.length; i++) {
                switch (ansOps[i]) {
                    case "A":
                        holder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        holder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        holder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        holder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        holder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        holder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        holder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        holder.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        holder.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            switch (answer) {
                case "A":
                    setSelectImageResource(0, holder.childImageViewList);
                    break;
                case "B":
                    setSelectImageResource(1, holder.childImageViewList);
                    break;
                case "C":
                    setSelectImageResource(2, holder.childImageViewList);
                    break;
                case "D":
                    setSelectImageResource(3, holder.childImageViewList);
                    break;
                case "E":
                    setSelectImageResource(4, holder.childImageViewList);
                    break;
                case "F":
                    setSelectImageResource(5, holder.childImageViewList);
                    break;
                case "G":
                    setSelectImageResource(6, holder.childImageViewList);
                    break;
                case "t":
                    setSelectImageResource(7, holder.childImageViewList);
                    break;
                case "f":
                    setSelectImageResource(8, holder.childImageViewList);
                    break;
                default:
                    setSelectImageResource(100, holder.childImageViewList);
                    break;
            }
        }
    }

    /**
     * Sets image_true on the view at index i and image_default on the other eight; an i outside 0
     * to 8 resets them all. It relies on the list order that initChildView sets up.
     */
    public void setSelectImageResource(int i, List<ImageView> childImageViewList) {
        for (int a = 0; a < childImageViewList.size(); a++) {
            if (a == i) {
                childImageViewList.get(a).setImageResource(image_true[a]);
            } else {
                childImageViewList.get(a).setImageResource(image_default[a]);
            }
        }
    }

    /**
     * Commits the pending multiple-choice selection of the question at childPagePos on page
     * pagerPos, with the same sort and clear steps as choose2complete. It calls saveAnswer
     * directly, so unlike choose2complete it neither repaints icons nor changes page. The pager's
     * idle handler passes activity.curPagePos as pagerPos.
     */
    public void showParse2ChildPage(int pagerPos, int childPagePos) {
        //选择完成
        JSONObject mjson = JsonUtil.toJSONObject(activity.uiData.get(pagerPos));
        JSONObject mJsonObject = mjson.getJSONArray("uiList")
                .getJSONObject(childPagePos);
        JSONObject mdata = mJsonObject.getJSONObject("data");
        JSONObject mjson_question = mdata.getJSONObject("question");
        String[] split = mjson_question.getString("userAnswer")
                .split(",");

        Arrays.sort(split);

        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < split.length; j++) {
            String s = split[j];
            if (j == split.length - 1) {
                sb.append(s);
            } else {
                sb.append(s);
                sb.append(",");
            }
        }
        mjson_question.put("userAnswer", "");
        // The cleared field is written back at pagerPos.
        activity.uiData.set(pagerPos, mjson.toJSONString());
        String answerOpt = sb.toString();

        JSONObject jsonObject = JsonUtil.toJSONObject(listChildData.get(childPagePos))
                .getJSONObject("data");
        int cur_group_index = jsonObject.getIntValue("cur_group_index");
        int cur_question_index = jsonObject.getIntValue("cur_question_index");
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(jsonObject.getJSONObject("question").getString("id"))).getBooleanValue("favorite");// 是否收藏
        saveAnswer(answerOpt, JsonUtil.toJSONObject(jsonObject.getJSONObject("question"), ExerQuestionsBean.class), isFavorite, cur_group_index, cur_question_index);
    }

    /**
     * All data comes from the argument JSON, so nothing is fetched here.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Turns content with image tokens into styled text: text pieces are appended as they are, and
     * each token is replaced by the placeholder "[img]" covered by a DraweeSpan for the image.
     * Each image is drawn at twice its stated width, capped at screentWidthNoPadding, with its
     * aspect ratio kept. Example with a padded width of 1000 px: size (300,150) gives 600 by 300;
     * size (600,300) gives 1200 capped to 1000 by 500.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> imgUrlList = trimTextContent(content);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // 0 dp converts to 0 px, so images get no top margin.
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < imgUrlList.size(); i++) {
            String s = imgUrlList.get(i);
            // Pieces that are image tokens start with "[img", because trimTextContent keeps each
            // token whole.
            if (s.startsWith("[img")) {
                int obj = spanBuilder.length();
                spanBuilder.append("[img]");
                // Removes the five characters "[img=" and the closing "]", leaving the URL with
                // its size part.
                s = s.substring(5, s.length() - 1);
                Pattern p = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m = p.matcher(s);
                // Without a "(w,h)" part, the default "(100,100)" is used and the replace below
                // leaves the URL unchanged.
                String imageDefaultSize = "(100,100)";
                if (m.find()) {
                    imageDefaultSize = m.group();
                }
                String imgUrl = s.replace(imageDefaultSize, "");
                imageDefaultSize = imageDefaultSize.substring(1, imageDefaultSize.length() - 1);
                String[] array = imageDefaultSize.split(",");

                // 清晰图
                float wh0 = Integer.parseInt(array[0]) * 1.0f;
                // A height part of 0 makes aspectRatio infinite, so layoutHeight comes out as 0.
                int wh1 = Integer.parseInt(array[1]);
                float aspectRatio = wh0 / wh1;

                int layoutWidth = (int) (wh0 * 2);
                if (layoutWidth >= screentWidthNoPadding) {
                    layoutWidth = screentWidthNoPadding;
                }
                int layoutHeight = (int) (layoutWidth / aspectRatio);
                final DraweeSpan span = new DraweeSpan
                        .Builder(imgUrl, true)
                        .setLayout(layoutWidth, layoutHeight)
                        .setMargin(0, topMargin, 0)
                        .build();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text added right
                // before or after the placeholder.
                spanBuilder.setSpan(span, obj, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanBuilder.append(s);
            }
        }
        return spanBuilder;
    }

    /**
     * Splits content into text pieces and image tokens, in order. Text between images gets a
     * newline added at its start, unless it is the first piece, and at its end, unless it is the
     * last, so each image sits on its own line. Example: "ab[img=X]cd" gives "ab\n", "[img=X]",
     * "\ncd". The pattern needs at least one character after "=" and stops at the first "]".
     */
    private List<String> trimTextContent(String questionContent) {
        List<String> strings = new ArrayList<>();
        List<String> imgStrings = new ArrayList<>();
        Pattern p = Pattern.compile("\\[img=..*?\\]");
        Matcher m = p.matcher(questionContent);
        while (m.find()) {
            // Tokens are collected in the order they appear, so token i is the one between text
            // pieces i and i+1.
            imgStrings.add(m.group());
        }
        // Trailing empty pieces are kept, so every image token has a text piece before it. The
        // block below adds every image token if the array is ever empty.
        String[] array = questionContent.split("\\[img=..*?\\]", -1);
        for (int i = 0; i < array.length; i++) {
            String str = array[i];
            // Empty pieces, such as the one between two tokens next to each other, stay empty and
            // get no newline, so those images follow each other directly.
            if (!TextUtils.isEmpty(str)) {
                char first = str.charAt(0);
                if (i > 0) {
                    if (first != '\n') {
                        str = '\n' + str;
                    }
                }
                char last = str.charAt(str.length() - 1);
                if (i < array.length - 1) {
                    if (last != '\n') {
                        str = str + '\n';
                    }
                }
            }
            strings.add(str);
            if (imgStrings.size() > 0) {
                if (imgStrings.size() > i) {
                    // Each text piece is followed by the token at the same index; the last piece
                    // has no token after it.
                    strings.add(imgStrings.get(i));
                }
            }
        }
        if (imgStrings.size() > 0 && array.length == 0) {
            for (int i = 0; i < imgStrings.size(); i++) {
                strings.add(imgStrings.get(i));
            }
        }

        return strings;
    }

    /**
     * Opens the large-image preview with only the tapped image's URL; the list of URLs and the
     * position are not passed.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View view, String imageUrl, String[] urls, int curImgPos) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * 每条试题内容的视图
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
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;
        ImageView answerA;
        TextView answerTextA;
        LinearLayout linearAnswerA;
        ImageView answerB;
        TextView answerTextB;
        LinearLayout linearAnswerB;
        ImageView answerC;
        TextView answerTextC;
        LinearLayout linearAnswerC;
        ImageView answerD;
        TextView answerTextD;
        LinearLayout linearAnswerD;
        ImageView answerE;
        TextView answerTextE;
        LinearLayout linearAnswerE;
        ImageView answerF;
        TextView answerTextF;
        LinearLayout linearAnswerF;
        ImageView answerG;
        TextView answerTextG;
        LinearLayout linearAnswerG;
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        TextView answerTextNo;
        /**
         * initChildView hides this row when the view is built.
         */
        LinearLayout linearAnswerNo;

        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;

        /**
         * Filled by initChildView in the order A to G, true, false, matching the indexes of the
         * image arrays.
         */
        List<ImageView> childImageViewList;

        ScrollView scroll_view;

    }

    /**
     * One handler per question, shared by its favourite button and all its option rows, telling
     * them apart by view id. It keeps the question and its indexes; isFavorite changes with each
     * favourite tap, and answer clicks pass its current value.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        /**
         * 当前childPager的编号
         */
        private int pagerIndex;

        public ChildPagerClick(ChildViewHolder childViewHolder, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, int cur_group_index, int cur_question_index, int pagerIndex) {
            this.childViewHolder = childViewHolder;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            // Adds this question's multiple-choice list; since one handler is made per question,
            // in order, the list's index equals pagerIndex, which initChildData and
            // setMultipleAnswer use.
            List<String> mMultiple = new ArrayList<>();
            multipleAnswerListOfList.add(mMultiple);
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // The icon is refreshed and the flag stored before the field changes, so the next tap
            // toggles back.
            if (viewId == R.id.fl_favorite) {
                boolean isWillSelect = !isFavorite;
                refreshFavoriteImg(isWillSelect, childViewHolder.ivFavorite);
                changeFavoriteIcon(isWillSelect, exerQuestionsBean.id);
                this.isFavorite = isWillSelect;
            } else if (viewId == R.id.linear_answer_a) {
                // Multiple choice only toggles the option here; the index passed matches the
                // option's place in the image arrays.
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                } else {
                    setAnswer("A", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                }
            } else if (viewId == R.id.linear_answer_b) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                } else {
                    setAnswer("B", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                }
            } else if (viewId == R.id.linear_answer_c) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                } else {
                    setAnswer("C", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                }
            } else if (viewId == R.id.linear_answer_d) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                } else {
                    setAnswer("D", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                }
            } else if (viewId == R.id.linear_answer_e) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                } else {
                    setAnswer("E", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                }
            } else if (viewId == R.id.linear_answer_f) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                } else {
                    setAnswer("F", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                }
            } else if (viewId == R.id.linear_answer_g) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                } else {
                    setAnswer("G", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                }
            } else if (viewId == R.id.linear_answer_true) {
                // The true and false rows always go through setAnswer, whatever the question type.
                setAnswer("t", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
            } else if (viewId == R.id.linear_answer_false) {
                setAnswer("f", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
            }
        }
    }

    /**
     * Resizes the material panel as the handle is dragged, and counts a touch that never moves
     * clickLimitValue pixels from where it went down as a click. Each move applies the change in
     * raw Y since the last event to the panel height, clamped between 100 px and 60% of the
     * screen.
     */
    private class StackViewTouchListener implements View.OnTouchListener {

        private View stackView;

        /**
         * Distance in pixels from the down point that turns a touch into a drag; initView passes
         * 9.
         */
        private int clickLimitValue;

        /**
         * True from the down event until the finger moves past clickLimitValue; it then stays
         * false until the next down.
         */
        private boolean isClickState;

        /**
         * y的偏移量(初始不变)
         */
        private float dY = 0;
        /**
         * 手指点下的y
         */
        private float downY = 0;

        /**
         * Construction de la classe
         *
         * @param stackView       View à bouger
         * @param clickLimitValue Définir la limite de distance après laquelle on parle de clic.
         */
        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        /**
         * Raw Y at the last event, as an int, so each move resizes by the change since the
         * previous event, not since the down event.
         */
        private int lastY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // X holds the same raw Y as Y, as a float; it is compared with downY for the click
            // limit, while Y gives the per-move change.
            float X = event.getRawY();
            int Y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    /*
                     * Au toucher de la vue, on prépare l'action et le drag à exécuter.
                     */
                    isClickState = true;
                    downY = X;
                    dY = stackView.getY() - event.getRawY();
                    lastY = Y;

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    /*
                     * Si on est toujours en état de "click" on click sur la vue, sinon on ne fait rien.
                     */
                    if (isClickState) {
                        // A touch still counted as a click ends with performClick, on cancel as
                        // well as on release.
                        stackView.performClick();
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    int dy = Y - lastY;
                    int newHeight = 0;
                    /*
                     * Si l'on à dépassé le nombre de pixel parcouru par le doigt depuis sa position lors de l'appui,
                     * on doit enlevé le status de "click".
                     */
                    if (Math.abs(X - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        newHeight = fl_material_container.getHeight() + dy;
                        // Example with a screen height of 2000 px: height 500 and change -450
                        // gives 50, raised to 100; height 1150 and change 100 gives 1250, lowered
                        // to 1200.
                        if (newHeight < 100) {
                            newHeight = 100;
                            layoutParams.height = newHeight;
                        } else if (newHeight > screenHeightPercent6) {
                            newHeight = screenHeightPercent6;
                            layoutParams.height = newHeight;
                        } else {
                            layoutParams.height = newHeight;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    // Updated on every move, so the next change is measured from this event.
                    lastY = Y;

                    break;
                default:
                    // Other actions are not consumed; down, up, cancel and move return true.
                    return false;
            }

            return true;
        }
    }
}
