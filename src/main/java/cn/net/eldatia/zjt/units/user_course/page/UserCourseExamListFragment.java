/*
 * Shows one course's exam arrangements in an expandable list that sits in a pager page.
 * newInstance packs its settings into the argument bundle, which onCreate reads back, while the
 * pager is kept only as a field. The view is inflated once and reused by later onCreateView calls.
 * Its first creation triggers onRefresh, which builds the exam list off the main thread from Pdu
 * data keyed by the course id. Back on the main thread, onRefresh creates or refreshes the adapter
 * and registers the view with the pager for its index.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.QVArrangeExamBean;
import cn.net.eldatia.zjt.ui.adapter.ExamExpandListAdapter;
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

public class UserCourseExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Bundle keys: param5 holds a boolean, param6 an int and the rest strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    @BindView(R.id.elv_exer)
    NestedExpandaleListView elvExer;

    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    private boolean isClick;
    /**
     * Page position passed to the pager in setVp; 0 when no arguments were set.
     */
    private int index;

    private Activity activity;
    /**
     * Cached root view kept across onCreateView calls, so the list and its adapter survive the
     * view being detached.
     */
    private View view;
    private ViewPagerForScrollView vp;

    public UserCourseExamListFragment() {
    }

    /**
     * The pager is not stored in the arguments, so a fragment recreated through the no-argument
     * constructor has vp null and setVp does nothing.
     */
    @SuppressLint("ValidFragment")
    public UserCourseExamListFragment(ViewPagerForScrollView viewPager) {
        this.vp = viewPager;
    }

    /**
     * param2 is the course id used in the data key, param3 is passed to the adapter, and index
     * selects the pager slot.
     */
    public static UserCourseExamListFragment newInstance(String param1, String param2, String param3, String param4, boolean isClick, int index,ViewPagerForScrollView vp) {
        UserCourseExamListFragment fragment = new UserCourseExamListFragment(vp);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putBoolean(ARG_PARAM5, isClick);
        args.putInt(ARG_PARAM6, index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tells the pager which view belongs to this fragment's index, e.g. index 2 maps to this view;
     * skipped when vp is null.
     */
    private void setVp() {
        if (vp != null) {
            vp.setObjectForPosition(view, index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null strings, false and 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            isClick = getArguments().getBoolean(ARG_PARAM5);
            index = getArguments().getInt(ARG_PARAM6);
        }
    }

    private ExamExpandListAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent and bound before initView runs, because initView uses
        // elvExer.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer_zjt, null);
            ButterKnife.bind(this, view);
            initView();
        } else {
            // On reuse, the cached view may still sit in its old parent; it is detached first,
            // since adding a view that already has a parent makes Android throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + parent.getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Binding again reassigns elvExer from the same view instance.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        onRefresh();
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    /**
     * Public entry that runs the same load as onRefresh.
     */
    public void refreshList(){
       onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; the adapter is built with it.
        activity = (Activity) context;
    }




    @Override
    public void onRefresh() {
        Observable.create(new Observable.OnSubscribe<List<QVArrangeExamBean>>() {
            @Override
            public void call(final Subscriber<? super List<QVArrangeExamBean>> subscriber) {
                // Runs on an IO thread; with mParam2 "12", the key is p.course.12.qv_arrange.
                final List<QVArrangeExamBean> examList = CommonUtil.getQVArrangeExamList(Pdu.dp.getJsonArray("p.course." + mParam2 + ".qv_arrange"));
                subscriber.onNext(examList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeExamBean>>() {
                    @Override
                    public void call(List<QVArrangeExamBean> examList) {
                        // The first result creates the adapter with mParam3; later results reuse
                        // it through setNewData, so the list keeps its adapter.
                        if (adapter == null) {
                            adapter = new ExamExpandListAdapter(activity, examList, mParam3);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(examList);
                        }
                        // Registered after the data is in place, so the pager gets the filled
                        // view.
                        setVp();
                    }
                });
    }


    /**
     * false keeps ExpandableListView's default expand and collapse on group taps.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    /**
     * true marks child taps as handled, so no default handling follows.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return true;
    }
}
