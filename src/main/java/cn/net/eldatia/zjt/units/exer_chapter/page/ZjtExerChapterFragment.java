/*
 * Shows one subject's exercise chapters as a three-level tree and offers actions on a tapped
 * chapter. The tree comes from the "p.point" JSON node, and each node's done, wrong and
 * consolidate counts come from the user progress data, summed upward from the children. Tapping a
 * row opens a bottom popup whose option list comes from the host activity's unitObject. One option
 * runs the configured do-exercise command with the tapped point and subject key; the other opens a
 * reset confirmation. onAttach captures the activity, onCreate reads the arguments, onCreateView
 * finds the RecyclerView, and onActivityCreated builds the popup before loading data.
 */
package cn.net.eldatia.zjt.units.exer_chapter.page;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.PopOptionsBtnBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Confirm;
import cn.net.eldatia.zjt.ui.adapter.PopOptionsAdapter;
import cn.net.eldatia.zjt.ui.base.BaseFragment;
import cn.net.eldatia.zjt.units.exer_chapter.adapter.ZjtExerChapterAdapter;
import cn.net.eldatia.zjt.units.home.model.ExerBean0;
import cn.net.eldatia.zjt.units.home.model.ExerBean1;
import cn.net.eldatia.zjt.units.home.model.ExerBean2;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ZjtExerChapterFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener{

    /**
     * Argument keys: ARG_PARAM1 carries the subject key and ARG_PARAM2 carries the page index
     * handed to the activity on reset.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Selects which array of pointObject is listed and is written into the do-exercise command
     * parameters.
     */
    public String subject_key;
    private String contentJson;
    private RecyclerView recyclerView;
    private ArrayList<MultiItemEntity> list;

    private ZjtExerChapterAdapter adapter;
    /**
     * Read once, when the fragment is constructed. If it is null, getData returns an empty list
     * and the adapter shows the empty view.
     */
    JSONObject pointObject = Pdu.dp.getJsonObject("p.point");
    /**
     * Set in onAttach; a host of any other activity type makes the cast throw ClassCastException.
     */
    private ZjtExerChapterActivity activity;

    private PopupWindow popupWindow;
    private TextView tvPopTitle;
    private String doexerCmdType;
    /**
     * Read in initData and then rewritten on each "doexercise" tap, so later taps update the same
     * nodes in the accumulated string.
     */
    private String doexerParam;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Point key of the last tapped row, stored before the popup opens and read by onItemClick.
     */
    public String pointf;
    private int index;
    private View emptyView;
    private String noitem;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_recyclerview_zjt, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // All popup, window dimming and unitObject lookups go through this reference.
        activity = (ZjtExerChapterActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, subject_key stays null and index stays 0.
        if (getArguments() != null) {
            subject_key = getArguments().getString(ARG_PARAM1);
            index = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: initData hands emptyView to the new adapter, and its row
        // listener writes tvPopTitle.
        initView();
        initData();
    }

    private void initView() {
        noitem = JsonUtil.getJsonData(activity.unitObject,"data.pointlist.noitem");
        // Built once per view lifetime; onDestroyView clears it so a recreated view gets a fresh
        // one.
        if (null == emptyView) {
            emptyView = CommonUtil.getEmptyView(noitem);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        View popview = View.inflate(activity, R.layout.view_pop_exer_options_zjt, null);

        tvPopTitle = (TextView) popview.findViewById(R.id.tv_pop_title);

        EasyRecyclerView ervBtn = (EasyRecyclerView) popview.findViewById(R.id.erv_btn);

        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28,false));
        ervBtn.setLayoutManager(new LinearLayoutManager(activity));
        int screenHeight = ScreenUtils.getScreenHeight();
        // Fixed at 15% of screen height whatever the button count, e.g. a 1920 px screen gives a
        // 288 px list.
        LinearLayout.LayoutParams mLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f));

        ervBtn.setLayoutParams(mLayout);

        // Divider in gray4, 1 unit high, with 44 dp and 0 passed as the padding arguments.
        ervBtn.addItemDecoration(new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(activity, 44), 0));
        // The options adapter is not cleared in onDestroyView, so a recreated view reattaches the
        // existing one to its new list.
        if (null == popOptionsAdapter) {
            popOptionsAdapter = new PopOptionsAdapter(activity);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            ervBtn.setAdapter(popOptionsAdapter);
            popOptionsAdapter.notifyDataSetChanged();
        }

        String btnListObj = JsonUtil.getJsonData(activity.unitObject,"data.pointlist.btn_list");
        List<PopOptionsBtnBean> jsonArray = JsonUtil.toJSONArray(btnListObj, PopOptionsBtnBean.class);
        // Clearing before addAll keeps the buttons from duplicating when the view is rebuilt.
        popOptionsAdapter.clear();
        popOptionsAdapter.addAll(jsonArray);
        popOptionsAdapter.setOnItemClickListener(this);

        popupWindow = new PopupWindow(popview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background plus outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Restores full window alpha, undoing the dimming applied in showPopWin.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    public void initData() {
        // Keeps the pointlist node as a string; the do-exercise command type and parameters are
        // read from its btn_doexercise.cmd_click.
        contentJson = JsonUtil.getJsonData(activity.unitObject,"data.pointlist");
        doexerCmdType = JsonUtil.getJsonData(JsonUtil.toJSONObject(contentJson),"btn_doexercise.cmd_click.cmdType");
        doexerParam = JsonUtil.getJsonData(JsonUtil.toJSONObject(contentJson),"btn_doexercise.cmd_click.param");

        list = getData(subject_key);
        // One adapter per view; a repeated initData call only swaps in the rebuilt list.
        if (null == adapter) {
            adapter = new ZjtExerChapterAdapter(list, recyclerView, contentJson, activity, subject_key);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setNewData(list);
        }
        // Re-registered on every load; a row tap stores its point key and title, then toggles the
        // popup.
        adapter.setOnItemClick(new ZjtExerChapterAdapter.OnItemClick() {
            @Override
            public void onClick(String point_f, String subject_key,String title) {
                tvPopTitle.setText(title);
                pointf = point_f;
                showPopWin();
            }
        });
    }

    private void showPopWin() {
        // A second tap while the popup is open closes it instead.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The app bar only supplies the window token; the popup sits at the bottom centre.
            popupWindow.showAtLocation(activity.appbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // dim the window once the popup has finished appearing
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // The popup may be dismissed within the 300 ms. Its dismiss listener has then
                    // already restored alpha, so dimming here would leave the window dark.
                    if (popupWindow.isShowing()) {

                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 0.5f;
                        activity.getWindow().setAttributes(lp);
                    }
                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        // The chapter adapter is bound to this view's RecyclerView, so a recreated view gets a new
        // adapter and empty view.
        adapter = null;
        emptyView = null;
    }

    @Override
    public void onItemClick(int position) {
        // Options with any type other than the two below are ignored.
        String tempType = popOptionsAdapter.getItem(position).type;

        switch (tempType) {
            case "doexercise":
                // Writes the tapped point and the subject key into options.constructParam before
                // the command runs.
                doexerParam = genParam(doexerParam, "point", pointf);
                doexerParam = genParam(doexerParam, "subject_key", subject_key);
                Pdu.cmd.run(activity, doexerCmdType, doexerParam);
                popupWindow.dismiss();

                break;
            case "reset_data":
                // Closing first keeps the options popup from sitting over the confirm dialog.
                if (popupWindow != null)
                    popupWindow.dismiss();
                String title = JsonUtil.getJsonData(activity.unitObject,"data.confirm.title");
                String btns = JsonUtil.getJsonData(activity.unitObject,"data.confirm.btns");
                // Hands this page's index to the activity before the dialog opens; the dialog
                // message is empty.
                activity.reset_index = index;
                Confirm.open(activity,title,"",btns);
                break;
        }
    }

    private String genParam(String param,String key, String value)
    {
        // e.g. key "point" updates the node "options.constructParam.point" in the parameter
        // string.
        return Pdu.dp.updateNode(param, "options.constructParam." + key, value);
    }

    /**
     * Builds chapters (ExerBean0), sections (ExerBean1) and points (ExerBean2). Each parent starts
     * from its own progress counts and then adds its children's totals. For example, a section
     * whose progress shows done=4, with points done=3 and done=2, ends at 9.
     */
    private ArrayList<MultiItemEntity> getData(String subject_key) {
        ArrayList<MultiItemEntity> mList = new ArrayList<>();
        if (null != pointObject) {
            JSONArray array0 = pointObject.getJSONArray(subject_key);
            // The null check in the loop condition turns a missing subject array into zero
            // chapters.
            for (int i = 0; array0 != null && i < array0.size(); i++) {
                ExerBean0 exercise0 = new ExerBean0();
                JSONObject child0 = array0.getJSONObject(i);
                exercise0.key = child0.getString("key");
                exercise0.name = child0.getString("name");
                exercise0.questiontotal = child0.getString("questiontotal");
                JSONArray array1 = child0.getJSONArray("child");

                // The same instance comes back with its progress counts filled in; children are
                // added to it below.
                ExerBean0 exercise = trimExer0(exercise0);

                for (int j = 0; array1 != null && j < array1.size(); j++) {
                    JSONObject  child1 = array1.getJSONObject(j);
                    ExerBean1 exercise1 = new ExerBean1();
                    exercise1.key = child1.getString("key");
                    exercise1.name = child1.getString("name");
                    exercise1.questiontotal = child1.getString("questiontotal");
                    JSONArray array2 = child1.getJSONArray("child");


                    ExerBean1 exercise1temp = trimExer1(exercise1);

                    for (int k = 0; array2 != null && k < array2.size(); k++) {
                        JSONObject child2 = array2.getJSONObject(k);
                        ExerBean2 exercise2 = new ExerBean2();
                        exercise2.key = child2.getString("key");
                        exercise2.name = child2.getString("name");
                        exercise2.questiontotal = child2.getString("questiontotal");

                        ExerBean2 exercise2temp = trimExer2(exercise2);
                        // Adding before addSubItem means the section's totals already include
                        // every point once its loop ends.
                        exercise1temp.done += exercise2temp.done;
                        exercise1temp.wrong += exercise2temp.wrong;
                        exercise1temp.consolidate += exercise2temp.consolidate;

                        exercise1temp.addSubItem(exercise2temp);
                    }
                    // Recorded separately from the sub-item list; it is 0 when there is no "child"
                    // array.
                    exercise1temp.childSize = array2 == null ? 0 : array2.size();

                    // Added only after the section's own loop, so the chapter receives section
                    // totals that already include their points.
                    exercise.done += exercise1temp.done;
                    exercise.wrong += exercise1temp.wrong;
                    exercise.consolidate += exercise1temp.consolidate;

                    exercise.addSubItem(exercise1temp);
                }
                exercise.childSize = array1 == null ? 0 : array1.size();
                mList.add(exercise);
            }
        }
        return mList;
    }

    private ExerBean0 trimExer0(ExerBean0 exercise) {
        ExerBean0 exercise0 = exercise;
        // Looks up progress by the node key. A missing node leaves the counts at their bean
        // defaults, and getIntValue gives 0 for a missing field.
        JSONObject pointNode = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point." + exercise.key);
        if (null != pointNode) {
            exercise0.done = pointNode.getIntValue("done");
            exercise0.consolidate = pointNode.getIntValue("consolidate");
            exercise0.wrong = pointNode.getIntValue("wrong");
        }
        return exercise0;
    }

    private ExerBean1 trimExer1(ExerBean1 exercise) {
        ExerBean1 exercise1 = exercise;
        // Same progress lookup as trimExer0, applied to a section.
        JSONObject pointNode = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point." + exercise.key);
        if (null != pointNode) {
            exercise1.done = pointNode.getIntValue("done");
            exercise1.consolidate = pointNode.getIntValue("consolidate");
            exercise1.wrong = pointNode.getIntValue("wrong");
        }
        return exercise1;
    }

    private ExerBean2 trimExer2(ExerBean2 exercise) {
        ExerBean2 exercise2 = exercise;
        // Same progress lookup as trimExer0, applied to a point.
        JSONObject pointNode = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point." + exercise.key);
        if (null != pointNode) {
            exercise2.done = pointNode.getIntValue("done");
            exercise2.consolidate = pointNode.getIntValue("consolidate");
            exercise2.wrong = pointNode.getIntValue("wrong");
        }
        return exercise2;
    }
}
