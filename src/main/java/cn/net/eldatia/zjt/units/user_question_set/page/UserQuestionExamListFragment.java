/*
 * Shows the exam arrangements for one item in an expandable list. The view is inflated and bound
 * once, then reused; later onCreateView calls detach it from its old parent. onRefresh parses the
 * shared "p.question_set" data on an io thread and picks the matching entry. It turns that entry's
 * qv_arrange array into beans and delivers them on the main thread, creating the adapter or
 * refreshing it. For type "cs" an entry matches when its usability is "course" and its
 * associated_no equals the item number. For other types its no must equal the item number. Group
 * taps expand normally and child taps are consumed without further action.
 */
package cn.net.eldatia.zjt.units.user_question_set.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.QVArrangeExamBean;
import cn.net.eldatia.zjt.ui.adapter.ExamExpandListAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserQuestionExamListFragment extends Fragment  implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener{

    /**
     * Argument keys, filled by newInstance: param1 unit key, param2 item number, param3 area JSON
     * string, param4 type.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    /**
     * Set in onAttach and passed to the adapter as its context.
     */
    private Activity activity;
    @BindView(R.id.elv_exer)
    NestedExpandaleListView elvExer;//练习

    private ExamExpandListAdapter adapter;
    private View view;
    ViewPagerForScrollView vp;
    /**
     * vp is kept only in a field, not in the arguments, so an instance rebuilt through the
     * no-argument constructor has vp null and setVp does nothing.
     */
    public UserQuestionExamListFragment(ViewPagerForScrollView vp){
        this.vp = vp;
    }

    public UserQuestionExamListFragment() {
    }


    public static UserQuestionExamListFragment newInstance(String unitKey, String no, String jsonString, String type, ViewPagerForScrollView vp) {
        UserQuestionExamListFragment fragment = new UserQuestionExamListFragment(vp);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, unitKey);
        args.putString(ARG_PARAM2, no);
        args.putString(ARG_PARAM3, jsonString);
        args.putString(ARG_PARAM4, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
    }

    private void setVp(){
        if (vp!=null){
            // This page registers its view with the pager under index 1; the exercise list
            // fragment uses index 0.
            vp.setObjectForPosition(view, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the inflated view across calls preserves the list and its adapter when the pager
        // destroys and recreates this page's view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer_zjt, null);
            ButterKnife.bind(this, view);
            initView();
        } else {
            if (((ViewGroup)view.getParent()) != null)
                LogUtil.e("loadingPage已经不为空了: parent: "+ ((ViewGroup)view.getParent()).getClass().getSimpleName());

            // A view can have only one parent, so it must leave its old container before being
            // returned again.
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {

        // The load runs asynchronously, so the listeners below are set before any data arrives.
        onRefresh();

        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    public void refreshList(){
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Observable.create(new Observable.OnSubscribe<List<QVArrangeExamBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeExamBean>> subscriber) {
                String dp1 = Pdu.dp.get("p.question_set");
                JSONObject jsonObject = JsonUtil.toJSONObject(dp1, JSONObject.class);
                Set<Map.Entry<String, Object>> entry = jsonObject.entrySet();
                List<QVArrangeExamBean> qvArrangeBeen = new ArrayList<>();
                for (Map.Entry<String, Object> objectEntry : entry) {
                    JSONObject object = (JSONObject) objectEntry.getValue();
                    String usability = object.getString("usability");
                    if (mParam4.equals("cs")) {
                        if ("course".equals(usability)) {
                            String associated_no = object.getString("associated_no");
                            if (mParam2.equals(associated_no)) {
                                JSONArray qv_arrange = object.getJSONArray("qv_arrange");
                                // The loop stops at the first matching entry; if none matches, an
                                // empty list is emitted and the list shows nothing.
                                qvArrangeBeen = CommonUtil.getQVArrangeExamList(qv_arrange);
                                break;
                            }
                        }
                    } else {
                        String no = object.getString("no");
                        if (mParam2.equals(no)) {
                            JSONArray qv_arrange = object.getJSONArray("qv_arrange");
                            qvArrangeBeen = CommonUtil.getQVArrangeExamList(qv_arrange);
                            break;
                        }
                    }
                }
                subscriber.onNext(qvArrangeBeen);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeExamBean>>() {
                    @Override
                    public void call(List<QVArrangeExamBean> qvArrangeBeen) {
                        setVp();
                        // The first result creates and attaches the adapter; later refreshes hand
                        // the new list to the same adapter.
                        if (adapter == null) {
                            adapter = new ExamExpandListAdapter(activity, qvArrangeBeen, mParam3);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(qvArrangeBeen);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting to Activity throws ClassCastException if the fragment is attached to a context
        // that is not an activity.
        activity = (Activity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list handle the tap itself, expanding or collapsing the group.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true marks the child tap as handled, so nothing else happens.
        return true;
    }
}
