/*
 * Shows an expandable list of the exercise volumes that belong to a course or a question set, with
 * progress counters on each entry. onCreate copies the Bundle arguments into fields, and
 * onCreateView inflates the layout only once and then starts a refresh through initView. onRefresh
 * runs getQVArrangeList on an RxJava io thread. It hands the result to the main thread, which
 * either creates the adapter or feeds the new list to it, then registers the view with the
 * ViewPagerForScrollView. getQVArrangeList picks the course or question-set node by type and turns
 * its qv_arrange array into beans, filling counters from two further JSON sources. Clicks on
 * childless groups or on children pass the entry's no and name to the listener.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.QVArrangeBean;
import cn.net.eldatia.zjt.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 自选课详情页练习
 */

@SuppressLint("ValidFragment")
public class UserCourseExerListFragment extends Fragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Root view kept across onCreateView calls, so when the fragment's view is rebuilt the same
     * list and adapter are reused instead of being inflated and loaded again.
     */
    private View view;
    // 题目列表
    @BindView(R.id.elv_exer)
    NestedExpandaleListView elvExer;

    /**
     * Built on the first refresh result and reused afterwards; onGroupClick and onChildClick read
     * it, so they depend on a refresh having completed.
     */
    private QuestionSetDetailExpandListAdapter adapter;
    // 作用域
    private String type = "cs";
    /**
     * Bundle keys: param2 carries the course or question-set no, param3 is handed to the adapter,
     * param5 is the click flag and param6 is the pager index.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";

    // 课程、专项No
    private String no;
    private String mParam1;
    private String mParam3;
    private String mParam4;
    /**
     * Passed unchanged to the adapter when it is created.
     */
    private boolean isClick;
    /**
     * Position under which setVp registers the root view with vp.
     */
    private int index;
    private ViewPagerForScrollView vp;

    /**
     * vp is held in a field, not in the arguments, so an instance recreated through the
     * no-argument constructor has a null vp and setVp then does nothing.
     */
    public UserCourseExerListFragment(ViewPagerForScrollView vp) {
        this.vp = vp;
    }

    public UserCourseExerListFragment() {
    }


    /**
     * "cs" selects the course node and any other value selects the question-set node. The value is
     * read on the io thread inside getQVArrangeList, so a change only shows on the next refresh.
     */
    public void setType(String cs) {
        type = cs;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserCourseExerListFragment.
     */
    public static UserCourseExerListFragment newInstance(String param1, String param2,
                                                         String param3, String param4, boolean param5, int index, ViewPagerForScrollView vp) {
        UserCourseExerListFragment fragment = new UserCourseExerListFragment(vp);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putBoolean(ARG_PARAM5, param5);
        args.putInt(ARG_PARAM6, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            no = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            isClick = getArguments().getBoolean(ARG_PARAM5);
            index = getArguments().getInt(ARG_PARAM6);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates, binds and loads data. Later calls detach the cached view from
        // its old parent before returning it, because a view can have only one parent.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_user_course_exer_zjt, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: " + "parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Binding runs again on every call, so elvExer is set even when the cached view is
        // returned.
        ButterKnife.bind(this, view);
        return view;
    }

    private void setVp() {
        if (vp != null) {
            vp.setObjectForPosition(view, index);
        }
    }

    private void initData() {

    }

    /**
     * The refresh is asynchronous, so the listeners below are in place before any data reaches the
     * list.
     */
    private void initView() {
        onRefresh();
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    /**
     * There is no error callback, so an exception thrown while building the list does not reach
     * the adapter. The adapter is built with the activity captured in onAttach.
     */
    public void onRefresh() {
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> list = getQVArrangeList(no);
                subscriber.onNext(list);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> mGroupDatas) {
                        if (adapter == null) {
                            adapter = new QuestionSetDetailExpandListAdapter(activity, mGroupDatas, mParam3, isClick);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(mGroupDatas);
                        }
                        setVp();
                    }
                });
    }

    /**
     * 获取习题集DetailFragment的题目列表
     */
    public List<QVArrangeBean> getQVArrangeList(String no) {
        // The first source holds per-volume progress objects, and the second holds objects with a
        // questiontotal field; both are looked up by volume no.
        String json = Pdu.dp.get("p.user.process.exercise.set.volume");
        String json2 = Pdu.dp.get("p.question_volume");
        JSONObject dataJsonObj = JsonUtil.toJSONObject(json);
        JSONObject notesRate = JsonUtil.toJSONObject(json2);
        JSONObject jsonObject;
        // Example: with type "cs" and no "12", the node read is "p.course.12"; otherwise it is
        // "p.question_set.12".
        if (type.equals("cs")) {
            jsonObject = Pdu.dp.getJsonObject("p.course." + no);
        } else {
            jsonObject = Pdu.dp.getJsonObject("p.question_set." + no);
        }
        List<QVArrangeBean> dataList = new ArrayList<>();
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.getJSONArray("qv_arrange");
            // getJSONArray returns null if the node has no "qv_arrange" array; the list then stays
            // empty.
            if (jsonArray != null) {
                dataList = jsonArray.toJavaList(QVArrangeBean.class);
            }
        }
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                QVArrangeBean data = dataList.get(i);
                // Type 1 is a single volume that takes its counters directly. Type 2 is a group
                // whose counters accumulate those of its children. Entries of any other type are
                // returned as they were parsed.
                switch (data.type) {
                    case 1:
                        if (dataJsonObj != null) {
                            // An entry missing from a source leaves the bean's fields unchanged.
                            // For a present entry, fastjson's getIntValue gives 0 for any missing
                            // key.
                            JSONObject item = dataJsonObj.getJSONObject(data.no);
                            if (item != null) {
                                int consolidate = item.getIntValue("consolidate");
                                int done = item.getIntValue("done");
                                int favorited = item.getIntValue("favorited");
                                int noted = item.getIntValue("noted");
                                int updnoted = item.getIntValue("updnoted");
                                int wrong = item.getIntValue("wrong");
                                data.consolidate = consolidate;
                                data.done = done;
                                data.favorited = favorited;
                                data.noted = noted;
                                data.updnoted = updnoted;
                                data.wrong = wrong;
                            }
                        }
                        if (notesRate != null) {
                            JSONObject item = notesRate.getJSONObject(data.no);
                            if (item != null) {
                                data.questiontotal = item.getIntValue("questiontotal");
                            }
                        }
                        break;
                    case 2:
                        List<QVArrangeBean.ChildBean> child = data.child;
                        if (child != null) {
                            for (int j = 0; j < child.size(); j++) {
                                QVArrangeBean.ChildBean childBean = child.get(j);
                                if (dataJsonObj != null) {
                                    JSONObject childItem = dataJsonObj.getJSONObject(childBean.no);
                                    if (childItem != null) {
                                        int consolidate = childItem.getIntValue("consolidate");
                                        int done = childItem.getIntValue("done");
                                        int favorited = childItem.getIntValue("favorited");
                                        int noted = childItem.getIntValue("noted");
                                        int updnoted = childItem.getIntValue("updnoted");
                                        int wrong = childItem.getIntValue("wrong");
                                        childBean.consolidate = consolidate;
                                        childBean.done = done;
                                        childBean.favorited = favorited;
                                        childBean.noted = noted;
                                        childBean.updnoted = updnoted;
                                        childBean.wrong = wrong;
                                    }
                                }
                                if (notesRate != null) {
                                    JSONObject childItem = notesRate.getJSONObject(childBean.no);
                                    if (childItem != null) {
                                        childBean.questiontotal = childItem.getIntValue("questiontotal");
                                    }
                                }
                                // Child values are added to whatever the group already holds. For
                                // example, children with done 3 and 5 raise a group that started
                                // at 0 to 8, and questiontotal adds up the same way.
                                data.consolidate += childBean.consolidate;
                                data.done += childBean.done;
                                data.favorited += childBean.favorited;
                                data.noted += childBean.noted;
                                data.updnoted += childBean.updnoted;
                                data.wrong += childBean.wrong;
                                data.questiontotal += childBean.questiontotal;
                            }
                        }
                        break;
                }
            }
        }
        return dataList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity; any other Context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    private Activity activity;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false for a group with children lets the list view expand or collapse it. A
        // childless group acts as an exercise entry and consumes the click.
        int childrenCount = adapter.getChildrenCount(groupPosition);
        if (childrenCount > 0) {
            return false;
        }
        QVArrangeBean item = adapter.getGroup(groupPosition);
        if (item != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(item.no, item.name);
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The click is consumed even when no listener is set, so nothing else handles it.
        QVArrangeBean.ChildBean item = adapter.getChild(groupPosition, childPosition);
        if (item != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(item.no, item.name);
        }
        return true;
    }

    public interface ExerListOnClickListener {
        void onExerListClick(String no, String exerName);

    }

    /**
     * May be null, in which case the click handlers do nothing beyond consuming the click.
     */
    private ExerListOnClickListener exerListOnClickListener;

    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }

}
