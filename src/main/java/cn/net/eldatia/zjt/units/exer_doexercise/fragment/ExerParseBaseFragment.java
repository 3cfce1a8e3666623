package cn.net.eldatia.zjt.units.exer_doexercise.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.ui.base.BaseFragment;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;

/**
 * Base class for the parse pages. It loads lazily: fetchData runs only once the view exists and
 * the page is visible, and startBindData runs when the activity is created. A is the host page
 * (ExerParseActivity for exercises, the exam hosts for exams).
 */
public abstract class ExerParseBaseFragment<A extends BaseActivity> extends BaseFragment {
    public String colorWay;
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;
    public boolean isStartBindData;
    protected boolean isVisibleToUser;
    public boolean isLeft;
    public boolean isRight;
    protected boolean isLazyDataInitiated;
    protected View view;

    protected A activity;


    public ExerParseBaseFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        colorWay = SkbApp.style.getColorWay();
        isViewInitiated = true;
        // Covers the case where the visible hint arrived before the view existed. That earlier
        // call returned false because isViewInitiated was still false.
        prepareFetchData();
        startBindData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //重写了fragment的是否可见函数
        LogUtil.i("fragment可见状态" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    //懒加载 和 双重加载的处理
    public boolean prepareFetchData(boolean forceUpdate) {
        // Without forceUpdate, fetchData runs at most once. Later visibility changes do nothing.
        if (isVisibleToUser && isViewInitiated && (!isLazyDataInitiated || forceUpdate)) {
            fetchData();//请求数据
            isLazyDataInitiated = true;
            return true;
        }
        return false;
    }


    protected abstract View getSuccessView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is cached across view recreation, so a fragment in a pager keeps its state. A
        // reused view must first be detached from its old parent, or adding it again throws.
        if (null == view) {
            view = getSuccessView();
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                String simpleName = viewGroup.getClass().getSimpleName();
                LogUtil.e("loadingPage已经不为空了: parent: " + simpleName);
            }
            //防止重复加载布局的时候，view.getParent()不为空
            CommonUtil.removewSelfFromParent(view);
        }
        return view;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is taken as the page's own type A.
        this.activity = (A) context;

    }

    /**
     * 请求数据
     */
    public abstract void fetchData();


    /**
     * 绑定数据
     */
    public abstract void startBindData();


}
