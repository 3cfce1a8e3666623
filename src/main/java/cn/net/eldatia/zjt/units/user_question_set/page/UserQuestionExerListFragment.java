/*
 * Shows the exercise arrangements for one item in an expandable list inside a
 * UserQuestionSetDetailsActivity. onRefresh asks that activity for the list on an io thread, using
 * the item number as the key. On the main thread it creates the adapter or refreshes it. The view
 * is inflated and bound once, then reused. Taps on childless groups and on children are passed to
 * an optional ExerListOnClickListener with the tapped entry's number and name.
 */
package cn.net.eldatia.zjt.units.user_question_set.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.QVArrangeBean;
import cn.net.eldatia.zjt.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserQuestionExerListFragment extends Fragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    /**
     * Taken from the arguments and passed unchanged into the adapter; its effect lies inside the
     * adapter.
     */
    private boolean isClick;
    /**
     * Filled by the cast in onAttach, so a host of any other type throws ClassCastException on
     * attach.
     */
    private UserQuestionSetDetailsActivity activity;
    @BindView(R.id.elv_exer)
    NestedExpandaleListView elvExer;//练习

    private QuestionSetDetailExpandListAdapter adapter;
    private View view;
    private ViewPagerForScrollView vp;
    private ExerListOnClickListener exerListOnClickListener;

    /**
     * vp is kept only in a field, so an instance rebuilt through the no-argument constructor has
     * vp null and never registers its view.
     */
    public UserQuestionExerListFragment(ViewPagerForScrollView vp) {
        this.vp = vp;
    }

    public UserQuestionExerListFragment() {
    }

    /**
     * Same arguments as the exam list fragment, plus param5 for isClick.
     */
    public static UserQuestionExerListFragment newInstance(String unitKey, String no, String jsonString, String type,boolean isClick, ViewPagerForScrollView vp) {
        UserQuestionExerListFragment fragment = new UserQuestionExerListFragment(vp);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, unitKey);
        args.putString(ARG_PARAM2, no);
        args.putString(ARG_PARAM3, jsonString);
        args.putString(ARG_PARAM4, type);
        args.putBoolean(ARG_PARAM5, isClick);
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
            isClick=getArguments().getBoolean(ARG_PARAM5);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only the first time; later calls detach the kept view from its old
        // parent so it can be attached again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer_zjt, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            if (((ViewGroup)view.getParent()) != null)
                LogUtil.e("loadingPage已经不为空了: parent: "+ ((ViewGroup)view.getParent()).getClass().getSimpleName());

            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {

    }

    private void initView() {

        onRefresh();

        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    private void setVp(){
        if (vp!=null){
            // Index 0 for this page; the exam list fragment registers under index 1.
            vp.setObjectForPosition(view, 0);
        }
    }

    public void refreshList(){
        onRefresh();
    }

    public void onRefresh() {
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                // getQVArrangeList is called on an io thread, not the main thread, with the item
                // number from the arguments.
                subscriber.onNext(activity.getQVArrangeList(mParam2));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeBeen) {
                        setVp();
                        // The first result creates and attaches the adapter; later refreshes reuse
                        // it with the new list.
                        if (adapter == null) {
                            adapter = new QuestionSetDetailExpandListAdapter(activity, qvArrangeBeen, mParam3,isClick);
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
        activity = (UserQuestionSetDetailsActivity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A group with children returns false so the list expands it. A group with no children
        // acts as a leaf and reports its own number and name.
        int childrenCount = adapter.getChildrenCount(groupPosition);
        if (childrenCount > 0) return false;
        QVArrangeBean group = adapter.getGroup(groupPosition);
        if (group != null && exerListOnClickListener != null)
            exerListOnClickListener.onExerListClick(group.no, group.name);
        // Returning true consumes the tap even when no listener is set, so a leaf group never
        // expands.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        QVArrangeBean.ChildBean child = adapter.getChild(groupPosition, childPosition);
        if (child != null && exerListOnClickListener != null)
            exerListOnClickListener.onExerListClick(child.no, child.name);
        // Every child tap is consumed, whether or not a listener receives it.
        return true;
    }

    /**
     * 自定义点击接口
     */
    public interface ExerListOnClickListener {
        /**
         * Receives the number and name of the tapped leaf group or child.
         */
        void onExerListClick(String no, String name);
    }

    /**
     * Can be set at any time; taps before it is set, or after it is set to null, are consumed
     * without a call.
     */
    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }

}
