/*
 * Shows the summary page for one finished question group: how many were answered correctly, the
 * group's size and the percentage, then either the next group's cover or a grid answer sheet, plus
 * two buttons that open ExerParseActivity with the group's wrong questions or with all of them.
 * Every count comes from the host ExerDoexerciseActivity's questionsData at cur_group_index, and
 * that index is read from the JSON page config passed in as mParam1. startBindData runs initView
 * and then initData only once, after the inherited flags are set. update() and the click handlers
 * depend on the views being bound and on cur_group_index having been set by initData.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerDataUtil;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerParseActivity;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.MyGridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExerGroupsummaryFragmentExer extends ExerBaseFragment implements AdapterView.OnItemClickListener {


    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_all_group)
    TextView tvAllGroup;
    @BindView(R.id.tv_answer_correct)
    TextView tvAnswerCorrect;
    @BindView(R.id.tv_answer_sum)
    TextView tvAnswerSum;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_correct_unit)
    TextView tvCorrectUnit;
    @BindView(R.id.iv_selection1)
    ImageView ivSelection1;
    @BindView(R.id.tv_parse1)
    TextView tvParse1;
    @BindView(R.id.ll_parse_left)
    LinearLayout llParseLeft;
    @BindView(R.id.iv_selection2)
    ImageView ivSelection2;
    @BindView(R.id.tv_parse2)
    TextView tvParse2;
    @BindView(R.id.ll_parse_right)
    LinearLayout llParseRight;
    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;
    @BindView(R.id.ll_group_summary)
    LinearLayout llGroupSummary;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_group_cover)
    LinearLayout llGroupCover;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;
    @BindView(R.id.grid_question_number)
    MyGridView gridQuestionNumber;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;

    private int mCurIndex = -1;

    /**
     * Set by initData from data.cur_group_index and used to index activity.questionsData in
     * update, refreshWrongParseEnable, genParseList and both launch paths; it is 0 until initData
     * runs.
     */
    public int cur_group_index;//当前组序号,从0开始

    private ExerDoexerciseActivity activity;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds the JSON page config; initData overwrites it with the first uiList element, so the
     * later parses in initData work on that inner object.
     */
    private String mParam1;
    /**
     * True for the summary of the last group; when group covers are enabled it hides the cover and
     * the summary instead of showing the next group's cover.
     */
    private boolean mParam2;


    private boolean mHasLoadedOnce;

    /**
     * Created on the first call that shows the answer sheet, then reused with setGridData so the
     * grid keeps its adapter.
     */
    private ExerGroupGridViewAdapter exerGroupGridViewAdapter;


    public ExerGroupsummaryFragmentExer() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExerGroupsummaryFragmentExer.
     */

    public static ExerGroupsummaryFragmentExer newInstance(String param1, boolean param2) {
        // The arguments travel in a Bundle so they are still there if the fragment is recreated;
        // onCreate reads them back under the same two keys.
        ExerGroupsummaryFragmentExer fragment = new ExerGroupsummaryFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getBoolean(ARG_PARAM2);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is ExerDoexerciseActivity; the text sizes,
        // icon URL and all question data are read from it.
        this.activity = (ExerDoexerciseActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Marks the page visible before the base class handles activity creation.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    protected View getSuccessView() {

        // Inflated without a parent; binding straight away fills every @BindView field from this
        // view.
        View view = View.inflate(activity, R.layout.fragment_exer_groupsummary_zjt, null);

        ButterKnife.bind(this, view);

        return view;

    }


    /**
     * Applies Style colours and the host's sp sizes to each text view, shapes the two parse
     * buttons, loads their icons and hooks up grid taps.
     */
    private void initView() {

        //样式

        underline.setBackgroundColor(Style.gray4);
        flContainer.setBackgroundColor(Style.white1);

        tvTopTitle.setTextColor(Style.black1);
        tvTopTitle.setTextSize(activity.sp60);

        tvAnswerCorrect.setTextColor(Style.themeA1);
        tvAnswerCorrect.setTextSize(activity.sp72);


        tvCorrect.setTextColor(Style.themeA1);
        tvCorrect.setTextSize(activity.sp72);

        tvAllGroup.setTextColor(Style.gray1);
        tvAllGroup.setTextSize(activity.sp36);

        tvAnswerSum.setTextColor(Style.gray1);
        tvAnswerSum.setTextSize(activity.sp28);

        tvCorrectUnit.setTextColor(Style.gray1);
        tvCorrectUnit.setTextSize(activity.sp28);

        tvLabel1.setTextColor(Style.gray2);
        tvLabel1.setTextSize(activity.sp32);

        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(activity.sp32);

        tvParse1.setTextColor(Style.white1);
        tvParse1.setTextSize(activity.sp32);

        tvParse2.setTextColor(Style.white1);
        tvParse2.setTextSize(activity.sp32);

        tvNexttext.setTextColor(Style.black1);
        tvNexttext.setTextSize(activity.sp48);

        tvTitle.setTextSize(activity.sp38);
        tvTitle.setTextColor(Style.gray1);

        tvSubtitle.setTextSize(activity.sp28);
        tvSubtitle.setTextColor(Style.gray2);

        tvSheetTitle.setTextSize(activity.sp32);
        tvSheetTitle.setTextColor(Style.black1);

        // The button's height is known only after layout, so the background is built on the first
        // layout pass, and the listener removes itself so this runs once; it passes half the
        // height, e.g. 40 for an 80 px button.
        llParseLeft.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llParseLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        Drawable drawable = DrawableUtil.generateDrawable(Style.themeA1, llParseLeft.getHeight() / 2);
                        llParseLeft.setBackground(drawable);


                    }
                });

        llParseRight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llParseRight.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                Drawable drawable = DrawableUtil.generateDrawable(Style.themeA1, llParseRight.getHeight() / 2);
                llParseRight.setBackground(drawable);
            }
        });

        // The same icon goes into both parse buttons, loaded through the application context.
        String selctionBtnIconUrl = activity.selctionBtnIconUrl;
        Glide.with(SkbApp.getmContext()).load(selctionBtnIconUrl).into(ivSelection1);
        Glide.with(SkbApp.getmContext()).load(selctionBtnIconUrl).into(ivSelection2);


        // A tapped grid cell opens the parse page at that question; see onItemClick.
        gridQuestionNumber.setOnItemClickListener(this);


    }


    /**
     * Left empty because this page requests nothing itself: its data comes from mParam1 and from
     * the host activity.
     */
    @Override
    public void fetchData() {


    }

    @Override
    public void startBindData() {
        // Needs the view and the bind signal to be ready; isDataInitiated stops a second run,
        // which matters because initData rewrites mParam1.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;
            // The loading overlay stays until the container has been laid out once with the bound
            // data, then it is hidden and the listener removes itself.
            flContainer.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            flLoading.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    /**
     * Recounts correct answers (answerStatusCode 1) from questionListInfo and refreshes the
     * numbers, the answer sheet and the wrong-answer button; call it only after initData has set
     * cur_group_index.
     */
    public void update() {


        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        int group_question_num = questionListInfo.size();

        int group_answer_correct_num = 0;
        for (int i = 0; i < questionListInfo.size(); i++) {
            if (questionListInfo.get(i).answerStatusCode == 1) {
                group_answer_correct_num++;
            }
        }


        tvAnswerCorrect.setText("" + group_answer_correct_num);

        tvAnswerSum.setText("/" + group_question_num + "道");


        // The percentage is rounded half up, e.g. 7 of 9 gives 77.78 + 0.5, which becomes 78; an
        // empty group gives NaN, which the int cast turns into 0.
        int group_correct = (int) (group_answer_correct_num * 100.0 / group_question_num + 0.5);
        tvCorrect.setText("" + group_correct);



        /*
          答题卡覆盖list是否显示
         */

        if (!activity.exerStaticInfoBean.show_groupcover) {

            // The grid is only refreshed when it is in use, which is when group covers are
            // disabled.
            if (exerGroupGridViewAdapter == null) {
                exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(activity, R.layout.item_grid_group_zjt, questionListInfo);
                gridQuestionNumber.setAdapter(exerGroupGridViewAdapter);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            } else {
                exerGroupGridViewAdapter.setGridData(questionListInfo);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            }

        }

        refreshWrongParseEnable();

    }


    /**
     * Reads titles, labels, button texts and the group index from the page config, fills the
     * summary, then shows either the next group's cover or the answer sheet.
     */
    private void initData() {
        JSONObject bigData = JsonUtil.toJSONObject(mParam1);
        // Only the first uiList entry is used; it is serialised back into mParam1 and parsed again
        // below.
        JSONObject smallData = bigData.getJSONArray("uiList").getJSONObject(0);
        mParam1 = smallData.toJSONString();
        JSONObject json = JsonUtil.toJSONObject(mParam1);

        String groupTitle = JsonUtil.getJsonData(json, "data.group.title");

        String groupsummaryLabel1 = JsonUtil.getJsonData(json, "data.groupsummary.label1");
        String groupsummaryLabel2 = JsonUtil.getJsonData(json, "data.groupsummary.label2");

        String groupsummaryBtnParse1 = JsonUtil.getJsonData(json, "data.groupsummary.btn_parse1.text");
        String groupsummaryBtnParse2 = JsonUtil.getJsonData(json, "data.groupsummary.btn_parse2.text");

        String groupsummaryNexttext = JsonUtil.getJsonData(json, "data.groupsummary.nexttext");

        // fastjson's getIntValue yields 0 when the key is missing, so a config without the key
        // shows the first group.
        cur_group_index = JsonUtil.toJSONObject(mParam1).getJSONObject("data").getIntValue("cur_group_index");

        tvTopTitle.setText(groupTitle + "答题完成");

        tvLabel1.setText(groupsummaryLabel1);
        tvLabel2.setText(groupsummaryLabel2);


        tvNexttext.setText(groupsummaryNexttext);


        tvAllGroup.setText("共" + activity.questionsData.size() + "组");

        // Here the correct count comes from the group's answerCorrectNum and the total from
        // questionList.
        int group_answer_correct_num = activity.questionsData.get(cur_group_index).answerCorrectNum;
        tvAnswerCorrect.setText("" + group_answer_correct_num);

        int group_question_num = activity.questionsData.get(cur_group_index).questionList.size();
        tvAnswerSum.setText("/" + group_question_num + "道");

        // Truncated rather than rounded: 7 of 9 gives 77.
        int group_correct = (int) (group_answer_correct_num * 100.0 / group_question_num);
        tvCorrect.setText("" + group_correct);

        tvCorrectUnit.setText("%");


        tvParse1.setText(groupsummaryBtnParse1);
        tvParse2.setText(groupsummaryBtnParse2);


        /*
          组封面和答题卡是否显示
         */
        if (activity.exerStaticInfoBean.show_groupcover) {

            // On the last group there is no next cover, so the underline, the cover and the
            // summary are all hidden.
            if (mParam2) {
                //如果是 最后一组的小结，那么下一组的封面不需要
                underline.setVisibility(View.INVISIBLE);
                llGroupCover.setVisibility(View.INVISIBLE);
                llGroupSummary.setVisibility(View.INVISIBLE);
            } else {
                //如果不是 最后一组的小结，显示下一组的封面，答题卡不需要
                llGroupCover.setVisibility(View.VISIBLE);
                llGroupSummary.setVisibility(View.INVISIBLE);

                String next_group_title = JsonUtil.getJsonData(json, "data.next_group.title");

                String next_group_intro = JsonUtil.getJsonData(json, "data.next_group.intro");


                tvTitle.setText(next_group_title);
                tvSubtitle.setText(next_group_intro);

            }

        } else {
            // Without group covers, the answer sheet grid is shown and is bound to the current
            // group's questionListInfo.
            llGroupCover.setVisibility(View.INVISIBLE);
            llGroupSummary.setVisibility(View.VISIBLE);

            if (exerGroupGridViewAdapter == null) {
                exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(activity, R.layout.item_grid_group_zjt, activity.questionsData.get(cur_group_index).questionListInfo);
                gridQuestionNumber.setAdapter(exerGroupGridViewAdapter);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            } else {
                exerGroupGridViewAdapter.setGridData(activity.questionsData.get(cur_group_index).questionListInfo);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            }


        }


        refreshWrongParseEnable();

    }

    /**
     * 有做错的才能点击
     */
    private void refreshWrongParseEnable() {
        //有做错的才能点击
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        // Status code 2 marks a wrong answer, and the scan stops at the first one; only the left
        // button depends on it, and the right one is left as it is.
        boolean hasWronged = false;
        for (int i = 0; i < questionListInfo.size(); i++) {
            if (questionListInfo.get(i).answerStatusCode == 2) {
                hasWronged = true;
                break;
            }
        }
        if (hasWronged) {
            llParseLeft.setEnabled(true);
        } else {
            llParseLeft.setEnabled(false);
        }
    }

    @OnClick({R.id.ll_parse_left, R.id.ll_parse_right})
    public void onClick(View view) {
        // The type code decides which list genParseList builds: 1 for wrong answers only and 0 for
        // the whole group, both starting at position 0.
        switch (view.getId()) {
            //左边看解析
            case R.id.ll_parse_left:
           /* 1代表 左边本组错题*/
                openParseActivity(1, 0);
                break;
            //右边看解析
            case R.id.ll_parse_right:
           /* 0代表 右边本组，显示解析，其实是一个列表*/
                openParseActivity(0, 0);
                break;
        }

    }

    /**
     * @param type 左边1：错题，右边0：本组
     * @param pos  起始显示的题目位置
     */
    private void openParseActivity(int type, int pos) {
        // Puts the host's rtData in the ExerDataUtil singleton before launch; everything else the
        // parse page needs travels as Intent extras.
        ExerDataUtil.getInstance().setRtData(activity.rtData);

        String parseList = genParseList(cur_group_index, type);
        Intent parseIntent = new Intent(activity, ExerParseActivity.class);

        parseIntent.putExtra("type", type);
        parseIntent.putExtra("position", pos);
        parseIntent.putExtra("cur_group_index", cur_group_index);

        // group_size is the full group size, even when parseList holds only the wrong questions.
        parseIntent.putExtra("group_size", activity.questionsData.get(cur_group_index).questionList.size());


        parseIntent.putExtra("parseList", parseList);
        parseIntent.putExtra("pb_unitData", activity.pb_unitData);

        parseIntent.putExtra("curSubmitDataNotePath", activity.curSubmitDataNotePath);

        parseIntent.putExtra("unit", activity.unit);
        parseIntent.putExtra("subject_key", activity.subject_key);

        // The result comes back to the host activity under EXER_PARSE_REQUEST_CODE, not to this
        // fragment.
        activity.startActivityForResult(parseIntent, Config.EXER_PARSE_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.zjt_slide_in_bottom, 0);
    }


    /**
     * @param index 组序号
     * @param type  type:0 选择本组 ，1 选择本组中的错题
     * @return 解析列表的 JSON
     */
    private String genParseList(int index, int type) {
        // Builds the JSON for the parse page from a copy of the group, so filtering never changes
        // activity.questionsData.
        ExerGroupBean exerGroupBean = activity.questionsData.get(index);


        // Serialising the bean and parsing it back gives a separate object graph to remove
        // questions from.
        String json = JSON.toJSONString(exerGroupBean);


        ExerGroupBean data = JsonUtil.toJSONObject(json, ExerGroupBean.class);


        switch (type) {
            case 0:
                //选择本组

                break;
            case 1:
                // 选择本组中的错题


                for (int i = 0; i < data.questionListInfo.size(); i++) {
                    // Removes index i from questionListInfo and from questionList, so the two
                    // lists must line up by index; i-- re-examines the slot the next item shifts
                    // into, e.g. statuses [1,2,0] leave only the 2.
                    if (data.questionListInfo.get(i).answerStatusCode != 2) {
                        //第i个题不是错题则移除
                        data.questionListInfo.remove(i);

                        data.questionList.remove(i);
                        i--;//删除i之后，后面的对象占据i的位置
                    }

                }


                break;
        }


        return JSON.toJSONString(data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Same as the right button, but the parse page opens at the tapped grid position instead
        // of 0.
        ExerDataUtil.getInstance().setRtData(activity.rtData);

        String parseList = genParseList(cur_group_index, 0);
        Intent parseIntent = new Intent(activity, ExerParseActivity.class);

        parseIntent.putExtra("type", 0);
        parseIntent.putExtra("position", position);
        parseIntent.putExtra("cur_group_index", cur_group_index);

        parseIntent.putExtra("group_size", activity.questionsData.get(cur_group_index).questionList.size());


        parseIntent.putExtra("parseList", parseList);
        parseIntent.putExtra("pb_unitData", activity.pb_unitData);

        parseIntent.putExtra("curSubmitDataNotePath", activity.curSubmitDataNotePath);

        parseIntent.putExtra("unit", activity.unit);
        parseIntent.putExtra("subject_key", activity.subject_key);

        activity.startActivityForResult(parseIntent, Config.EXER_PARSE_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.zjt_slide_in_bottom, 0);


    }


}
