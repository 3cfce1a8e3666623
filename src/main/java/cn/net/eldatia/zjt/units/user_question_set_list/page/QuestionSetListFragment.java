/*
 * Lists the question sets for one subject key and opens one when tapped. The arguments supply the
 * blocks JSON and the subject key, and the host activity's constructParam may add a tag filter.
 * getData builds the list off the main thread from Pdu.dp data. It walks "p.question_set_order",
 * skips sets whose tag, site list or subject key don't match, and gives each kept set a status and
 * status text based on its usability and the user's goods. The result goes to the adapter on the
 * main thread, and a tap runs the list-click command with that set's number.
 */
package cn.net.eldatia.zjt.units.user_question_set_list.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.QuestionSetBean;
import cn.net.eldatia.zjt.ui.base.BaseFragment;
import cn.net.eldatia.zjt.units.user_question_set_list.adapter.QuestionSetAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QuestionSetListFragment extends BaseFragment {

    private View view;
    private String blocks_config;
    private String subjectKey;
    private RecyclerView recyclerView;
    private QuestionSetAdapter adapter;
    /**
     * Assigned in onAttach and read by onCreate and onActivityCreated, which the lifecycle runs
     * after attachment.
     */
    private UserQuestionSetListActivity activity;

    /**
     * ARG_PARAM1 carries the blocks JSON and ARG_PARAM2 the subject key this page lists.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public QuestionSetListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            blocks_config = getArguments().getString(ARG_PARAM1);
            subjectKey = getArguments().getString(ARG_PARAM2);
        }
        // When constructParam parses and has a "tag" field, only sets with exactly that tag are
        // listed; otherwise tag stays null and no tag filter applies.
        JSONObject jo = JsonUtil.toJSONObject(activity.unit.constructParam);
        if(jo!=null){
            tag = jo.getString("tag");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so root layout params from the XML are not
        // resolved against the container.
        view = inflater.inflate(R.layout.fragment_recyclerview_zjt, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setPadding(DensityUtil.dp2px(getContext(),11),0,DensityUtil.dp2px(getContext(),11),0);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Reuses the adapter across view recreation; the new RecyclerView gets a fresh layout
        // manager and the kept adapter each time.
        if(adapter == null){
            adapter = new QuestionSetAdapter(R.layout.item_qs_zjt, activity);
        }
        recyclerView.setAdapter(adapter);
        // The load starts after the adapter is attached, so setNewData always has a target; it
        // repeats each time this callback runs.
        getData(activity.unitObject);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<QuestionSetBean> questionSetBeans = adapter.getData();
                String cmdType = JsonUtil.getJsonData(activity.unitObject, "data.area_list.cmd_listclick.cmdType");
                String cmdParams = JsonUtil.getJsonData(activity.unitObject, "data.area_list.cmd_listclick.param");
                QuestionSetBean item = questionSetBeans.get(position);
                String no = item.no;
                // Command type and params are read from the unit's list config at tap time, and
                // the tapped set's number replaces options.constructParam.no before the command
                // runs.
                cmdParams = Pdu.dp.updateNode(cmdParams, "options.constructParam.no", no);
                Pdu.cmd.run(activity,cmdType,cmdParams);
            }
        });
    }

    private String tag;
    String noitem;

    private void getData(JSONObject unitObject) {
        // The work runs on an io thread and the result arrives on the main thread, where the
        // adapter is touched.
        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                // noitem is kept in a field because the main-thread callback uses it for the empty
                // view text.
                noitem = JsonUtil.getJsonData(unitObject, "data.area_list.noitem");
                String text2 = JsonUtil.getJsonData(unitObject, "data.area_list.status_text.text2");
                String text1 = JsonUtil.getJsonData(unitObject, "data.area_list.status_text.text1");
                JSONArray qos = Pdu.dp.getJsonArray("p.question_set_order");
                List<QuestionSetBean> questionSetBeans = new ArrayList<>();
                String area = Pdu.dp.get("p.user.setting.area");
                // Each id names a set stored under "p.question_set.<id>", and the output keeps
                // this order.
                for (int i = 0; i < qos.size(); i++) {
                    String s = qos.getString(i);
                    String questionSetJson = Pdu.dp.get("p.question_set." + s);
                    QuestionSetBean questionSetBean = JsonUtil.toJSONObject(questionSetJson, QuestionSetBean.class);
                    if(tag!=null){
                        if(!tag.equals(questionSetBean.tag)){
                            continue;
                        }
                    }
                    JSONObject qoj = JSONObject.parseObject(questionSetJson);
                    // A set with a non-empty siteid list is shown only when the profile siteid
                    // matches one entry; TextUtils.equals also treats two nulls as equal.
                    if(qoj.getJSONArray("siteid")!=null&&qoj.getJSONArray("siteid").size()>0){
                        String siteid = Pdu.dp.get("p.user.profile.siteid");
                        List<String> listsiteid = qoj.getJSONArray("siteid").toJavaList(String.class);
                        boolean show = false;
                        for (String site : listsiteid) {
                            if(TextUtils.equals(siteid,site)){
                                show = true;
                                break;
                            }
                        }
                        if(!show){
                            continue;
                        }
                    }
                    // Only sets whose subject_key contains this page's key reach the status
                    // switch; all others are skipped.
                    boolean b = questionSetBean.subject_key.contains(subjectKey);
                    boolean b2 = questionSetBean.area.contains(area);
                    if (b) {
                        // Status 4 with text2 when the goods or qualification check passes, 2 with
                        // text1 for free sets that fail it, 3 with the identity name for identity
                        // sets, 1 with a price for products. An unmatched usability is added with
                        // its parsed status untouched.
                        switch (questionSetBean.usability) {
                            case "free":
                                boolean vg_1 = CommonUtil.checkVirtualGoods("question_set",questionSetBean.no);
                                if(vg_1){
                                    questionSetBean.status = 4;

                                    questionSetBean.statusText = text2;
                                }else{
                                    questionSetBean.status = 2;
                                    questionSetBean.statusText = text1;
                                }
                                break;
                            case "identity":
                                boolean b3 = CommonUtil.checkQualification("question_set",questionSetBean.no);
                                // An identity set needs both the qualification and the virtual
                                // goods to get status 4; failing either gives status 3.
                                if (b3) {
                                    vg_1 = CommonUtil.checkVirtualGoods("question_set",questionSetBean.no);
                                    if(vg_1){
                                        questionSetBean.status = 4;

                                        questionSetBean.statusText = text2;
                                    }else{
                                        questionSetBean.status = 3;
                                        questionSetBean.statusText = questionSetBean.identity_name;
                                    }
                                } else{
                                    questionSetBean.status = 3;
                                    questionSetBean.statusText = questionSetBean.identity_name;
                                }
                                break;
                            case "product":
                                b3 = CommonUtil.checkQualification("question_set",questionSetBean.no);
                                if (b3) {
                                    questionSetBean.status = 4;

                                    questionSetBean.statusText = text2;
                                } else {
                                    questionSetBean.status = 1;
                                    // The price comes from the first case marked default, so an
                                    // amount of 30 gives "￥30"; with no default case, statusText
                                    // keeps its parsed value.
                                    for (int j = 0; j < questionSetBean.case_list.size(); j++) {
                                        QuestionSetBean.CaseListBean c = questionSetBean.case_list.get(j);
                                        if (c.defaultX) {
                                            questionSetBean.statusText = "￥" + c.amount;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case "course":
                                // course question sets are not listed
                                continue;
                        }

                        questionSetBeans.add(questionSetBean);
                    }
                }
                subscriber.onNext(questionSetBeans);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionSetBean>>() {
                    @Override
                    public void call(List<QuestionSetBean> questionSetBeans) {
                        // The empty view is built once from noitem and reused on later loads, and
                        // it is installed only when the list is empty.
                        if(questionSetBeans.size()==0){
                            if(emptyView==null){
                                emptyView = CommonUtil.getEmptyView(noitem);
                            }
                            adapter.setEmptyView(emptyView);
                        }
                        adapter.setNewData(questionSetBeans);
                    }
                });
    }



    private View emptyView;

    /**
     * Returns whether the array under type holds no; a missing array gives false.
     */
    public static boolean checkVirtualGoods(JSONObject vgtList, String type, String no) {
        JSONArray tj = vgtList.getJSONArray(type);
        if (tj != null) {
            return tj.contains(no);
        } else {
            return false;
        }
    }

    JSONObject qualification;
    /**
     * Reads no's usability from pProfile. Free qualifies. Product qualifies when qualification's
     * array for type holds no. Identity and course recurse with the usability as the type and
     * associated_no as the key. For example, "course" with associated_no "c1" becomes
     * checkQualification(pProfile, "course", "c1"). Any other value gives false.
     */
    public boolean checkQualification(JSONObject pProfile, String type, String no) {
        String usability = JsonUtil.getJsonData(pProfile, no+".usability");
        String associated_no = JsonUtil.getJsonData(pProfile, no+".associated_no");
        boolean overlap = false;
        switch (usability){
            case "free":// 免费
                overlap = true;
                break;
            case "product":// 需要购买
                // With qualification null, a product entry gives false.
                if(qualification!=null){
                    overlap = qualification.getJSONArray(type).contains(no);
                }
                break;
            case "identity":// 用户的某功能权限
            case "course":// 某课程权限
                overlap = checkQualification(pProfile,usability,associated_no);
                break;
        }


        return overlap;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
            // The host must be a UserQuestionSetListActivity; any other host makes this cast
            // throw.
            this.activity = (UserQuestionSetListActivity) context;
    }
}
