/*
 * Shows one subject's portfolio page: a suggested next step, correct-rate and progress
 * percentages, and a two-column grid with favorite, note, wrong and question set counts. Pager
 * arguments give the subject key and an index. onAttach stores the host UserPortfolioActivity,
 * whose unitObject supplies the texts and commands. onActivityCreated binds the views and fills
 * each area in turn from the stored user overview. The suggestion comes from the local store, or
 * else from a "get_suggest" request, after which the store is read again.
 */
package cn.net.eldatia.zjt.units.user_portfolio.page;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.pdu.widget.Confirm;
import cn.net.eldatia.zjt.ui.base.BaseFragment;
import cn.net.eldatia.zjt.units.user_portfolio.adapter.PortfolioAdapter;
import cn.net.eldatia.zjt.units.user_portfolio.model.PortfolioBean;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.EasyShapeUtils;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PortfolioListFragment extends BaseFragment {
    /**
     * Argument keys for the subject key and for the index the pager gives the page.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    @BindView(R.id.hometv_mark)
    ImageView hometvMark;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    @BindView(R.id.tv_process_title)
    TextView tvProcessTitle;
    @BindView(R.id.tv_process_text)
    TextView tvProcessText;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    @BindView(R.id.tv_question_sum)
    TextView tvQuestionSum;
    /**
     * Set by ButterKnife.bind in onActivityCreated and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_cmd_process)
    LinearLayout llCmdProcess;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    private View view;
    private String subjectKey;
    private int index;
    /**
     * Command type and parameter of the suggestion button, filled by setSuggest; they stay null
     * until a suggestion is shown.
     */
    private String processCmd, processParam;
    JSONObject unitObject;
    private PortfolioAdapter adapter;
    PortfolioBean bean;
    /**
     * Read once, when the fragment is created. May be null if the overview is not yet stored.
     */
    JSONObject overJson = Pdu.dp.getJsonObject("p.user.overview");
    /**
     * Wrong-answer count for this subject. setTopData sets it and setGridData reuses it for the
     * third cell, so setTopData has to run first.
     */
    int wrong = 0;
    private UserPortfolioActivity activity;
    /**
     * Reused across calls; setGridData clears and refills it in a fixed order, and the item click
     * positions 0 to 3 depend on that order.
     */
    List<PortfolioBean> list = new ArrayList<>();
    private String myFavo, myNote, myWrong, myQuestionSet;
    /**
     * Called directly when progress is reset, so setCallBack must be called before the reset
     * button can be used.
     */
    private CallBack callBack;

    public PortfolioListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, subjectKey stays null and index stays 0.
        if (getArguments() != null) {
            subjectKey = getArguments().getString(ARG_PARAM1);
            index = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_portfolio_zjt, null);
        // The inflated root is kept so that the views can be bound to it later, in
        // onActivityCreated.
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity was set in onAttach, which runs before this callback.
        unitObject = activity.unitObject;
        // Views are bound here rather than in onCreateView, so the bound fields can be used only
        // from this point on.
        unbinder = ButterKnife.bind(this, view);
        // getSuggest and setTopData write into bound views, so they must follow the bind call.
        getSuggest();
        setTopData();
        activity.setNumSize(tvCorrect, 1);
        activity.setNumSize(tvSchedule, 1);
        EasyShapeUtils.setShapeCorner_Color(llProcess, Style.themeA6, 25);
        tvProcessTitle.setTextColor(Style.gray1);
        tvProcessText.setTextColor(Style.themeA5);
        tvProcessText.setText("继续练习");
        Drawable bottomMarkDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.arrow_r, null);
        Drawable tintDrawable = DrawableUtil.tintDrawable(bottomMarkDrawable, Style.themeA5);
        hometvMark.setBackground(tintDrawable);
        EasyShapeUtils.setShapeCorner_Color_Stroke(tvReset, Style.white1, 12, Style.gray4, 2);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns, so the four cells form a 2 by 2 grid.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // The adapter is created only once. When the view is recreated, the new RecyclerView is
        // given the existing adapter.
        if (adapter == null) {
            adapter = new PortfolioAdapter(R.layout.item_portfolio_zjt);
        }
        recyclerView.setAdapter(adapter);
        // Needs the adapter, so it runs after the adapter has been created or reused.
        setGridData();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String cmdType = null;
                String param = null;
                // Positions follow the order in which setGridData adds beans: 0 favorite, 1 note,
                // 2 wrong, 3 question set.
                if (position == 0) {
                    cmdType = JsonUtil.getJsonData(unitObject, "data.area4.favorite.cmd_click.cmdType");
                    param = JsonUtil.getJsonData(unitObject, "data.area4.favorite.cmd_click.param");
                } else if (position == 1) {
                    cmdType = JsonUtil.getJsonData(unitObject, "data.area4.note.cmd_click.cmdType");
                    param = JsonUtil.getJsonData(unitObject, "data.area4.note.cmd_click.param");
                } else if (position == 2) {
                    cmdType = JsonUtil.getJsonData(unitObject, "data.area4.wrong.cmd_click.cmdType");
                    param = JsonUtil.getJsonData(unitObject, "data.area4.wrong.cmd_click.param");
                } else if (position == 3) {
                    cmdType = JsonUtil.getJsonData(unitObject, "data.area4.question_set.cmd_click.cmdType");
                    param = JsonUtil.getJsonData(unitObject, "data.area4.question_set.cmd_click.param");
                    // For question sets, this subject's key is written into the command parameter
                    // at options.constructParam.subjectKey.
                    param = Pdu.dp.updateNode(param, "options.constructParam.subjectKey", subjectKey);
                }
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a UserPortfolioActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (UserPortfolioActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null, which is what the request callback checks
        // before touching the views.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_reset, R.id.ll_cmd_process})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                //重置进度
                String s = tvSchedule.getText().toString();
                // Cuts the trailing percent sign that setTopData appends, so "0%" becomes "0",
                // which means there is no progress to reset.
                String text = s.substring(0, s.length() - 1);
                if (text.equals("0")) {
                    Alert.open(JsonUtil.getJsonData(unitObject, "data.area3.progress.no_progress"));
                } else {
                    // Reports the subject and page index to the host before the confirm dialog
                    // opens; the dialog's buttons come from the btns setting.
                    callBack.getFragmentSubjectKey(subjectKey,index);
                    String confirmTitel = JsonUtil.getJsonData(unitObject, "data.area3.progress.confirm.title");
                    String btns = JsonUtil.getJsonData(unitObject, "data.area3.progress.confirm.btns");
                    Confirm.open(activity,confirmTitel,"",btns);
                }
                break;
            case R.id.ll_cmd_process:
                //执行建议的操作
                JsonUtil.toJSONObject(processParam);
                // Runs the suggestion button's command; processCmd and processParam are null until
                // setSuggest has run.
                Pdu.cmd.run(activity, processCmd, processParam);
                break;
        }
    }

    private void getSuggest() {
        // Suggestions are stored per subject, under "p.user.suggest." followed by the subject key.
        JSONObject jsonObject = Pdu.dp.getJsonObject("p.user.suggest." + subjectKey);
        if (jsonObject == null) {
            apiSuggest();
        } else {
            setSuggest(jsonObject);
        }
    }

    /**
     * Makes the suggestion box visible and takes its description, button text and button command
     * from the suggestion object.
     */
    private void setSuggest(JSONObject jsonObject) {
        llProcess.setVisibility(View.VISIBLE);
        String description = JsonUtil.getJsonData(jsonObject, "description");
        tvProcessTitle.setText(description);
        String text = JsonUtil.getJsonData(jsonObject, "btn.text");
        tvProcessText.setText(text);
        processCmd = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.cmdType");
        processParam = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.param");
    }

    private void apiSuggest() {
        JSONObject requestJson = new JSONObject();
        requestJson.put("subject_key", subjectKey);
        String params = requestJson.toJSONString();
        Api api = new Api("home", "get_suggest", params, new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean status) {
                // The reply can arrive after onDestroyView has unbound the views and set llProcess
                // to null; the check then skips all view updates.
                if (llProcess == null) {
                    return;
                }
                JSONObject obj = JsonUtil.toJSONObject(json);
                if (obj != null) {
                    String rt_s = JsonUtil.getJsonData(obj, "rt.s");
                    // On success the suggestion is read back from the store, not parsed from the
                    // reply; any other status hides the suggestion box.
                    if (rt_s.equals("true")) {
                        JSONObject jsonObject = Pdu.dp.getJsonObject("p.user.suggest." + subjectKey);
                        setSuggest(jsonObject);
                    } else {
                        llProcess.setVisibility(View.GONE);
                    }
                } else {
                    llProcess.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
        api.request();
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }


    /**
     * Lets the host learn which subject and page index a progress reset applies to.
     */
    public interface CallBack{
        void getFragmentSubjectKey(String subjectKey,int index);
    }

    private void setTopData() {
        // Without a stored overview nothing here is set, and the percentage views keep their
        // layout text.
        if (overJson != null) {
            //rate
            int total, doQuestion, subQtotal = 0;
            JSONObject exercise_total = overJson.getJSONObject("exercise_total");
            if (exercise_total != null) {
                total = exercise_total.getIntValue(subjectKey);
            } else {
                total = 0;
            }
            doQuestion = total;

            // Looks this subject up in the group named by the activity's subjectGroupKey to find
            // its question total; if the subject is not found, subQtotal stays 0.
            JSONArray jsonArray = Pdu.dp.getJsonArray("p.subject." + activity.subjectGroupKey);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String key = jsonObject.getString("key");
                if (key.equals(subjectKey)) {
                    subQtotal = jsonObject.getIntValue("questiontotal");
                    if (subQtotal == 0) {
                        doQuestion = 0;
                    } else {
                        doQuestion = total;
                    }
                    // For example, 30 done out of 120 shows "30/120" and passes 4, the digit count
                    // of 120 plus one, to setNumSize.
                    tvQuestionSum.setText(doQuestion + "/" + subQtotal);
                    int sumLength = String.valueOf(subQtotal).length();
                    activity.setNumSize(tvQuestionSum, sumLength + 1);
                    break;
                }
            }

            // If the overview has no exercise_wrong entry, wrong keeps its earlier value.
            JSONObject exercise_wrong = overJson.getJSONObject("exercise_wrong");
            if (exercise_wrong != null) {
                wrong = exercise_wrong.getIntValue(subjectKey);
            }
            NumberFormat numberFormat = NumberFormat.getInstance();
            // Percentages are rounded to whole numbers.
            numberFormat.setMaximumFractionDigits(0);

            //correct rate
            float cRate = (float) (doQuestion - wrong) / subQtotal;
            String cTest = numberFormat.format(cRate * 100);
            // A zero total makes the float division give NaN or infinity instead of throwing, so a
            // zero total is shown as 0.
            if (cTest.equals("NaN") || subQtotal == 0) {
                cTest = "0";
            }
            tvCorrect.setText(cTest + "%");
            //schedule
            float s = (float) doQuestion / subQtotal;
            String sTest = numberFormat.format(s * 100);
            if (sTest.equals("NaN") || subQtotal == 0) {
                sTest = "0";
            }
            tvSchedule.setText(sTest + "%");
        }
    }

    private void setGridData() {
        myFavo = JsonUtil.getJsonData(unitObject,"data.area4.favorite.text");
        myNote = JsonUtil.getJsonData(unitObject,"data.area4.note.text");
        myQuestionSet = JsonUtil.getJsonData(unitObject,"data.area4.question_set.text");
        myWrong = JsonUtil.getJsonData(unitObject,"data.area4.wrong.text");
        int exercise_favorite = 0;
        // A missing overview or a missing entry leaves the count at 0.
        JSONObject exercise_favo = overJson == null ? null : overJson.getJSONObject("exercise_favorite");
        if (exercise_favo != null) {
            exercise_favorite = exercise_favo.getIntValue(subjectKey);
        }
        int exercise_note = 0;
        JSONObject exercise_not = overJson == null ? null : overJson.getJSONObject("exercise_note");
        if (exercise_not != null) {
            exercise_note = exercise_not.getIntValue(subjectKey);
        }
        // The list is reused, so it is emptied before the four cells are added again.
        list.clear();

        bean = new PortfolioBean();
        bean.name = myFavo;
        bean.num = String.valueOf(exercise_favorite);
        list.add(bean);

        bean = new PortfolioBean();
        bean.name = myNote;
        bean.num = String.valueOf(exercise_note);
        list.add(bean);

        bean = new PortfolioBean();
        bean.name = myWrong;
        bean.num = String.valueOf(wrong);
        list.add(bean);

        // Counts the owned question sets whose subject_key array contains this subject. break
        // counts each set once: sets A [math, physics] and B [physics] give 2 for physics.
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.virtual_goods.question_set");
        JSONObject qObject = Pdu.dp.getJsonObject("p.question_set");
        int num = 0;
        for (int i=0;i<jsonArray.size();i++){
            String key = jsonArray.getString(i);
            JSONObject jsonObject = qObject.getJSONObject(key);
            JSONArray array = jsonObject.getJSONArray("subject_key");
            for (int j=0;j<array.size();j++){
                if (array.getString(j).equals(subjectKey)){
                    num++;
                    break;
                }
            }
        }
        bean = new PortfolioBean();
        bean.name = myQuestionSet;
        bean.num = String.valueOf(num);
        list.add(bean);

        // Hands the same list instance to the adapter on every call.
        adapter.setNewData(list);
    }
}
