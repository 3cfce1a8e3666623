package cn.net.eldatia.zjt.units.exer_doexercise.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.net.eldatia.zjt.ui.base.BaseFragment;
import cn.net.eldatia.zjt.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;

/**
 * 做题页面的基类：视图只建一次；页面可见时请求数据(fetchData)，宿主置isStartBindData后绑定数据(startBindData)
 */
public abstract class ExerBaseFragment extends BaseFragment {
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;
    public boolean isStartBindData;
    protected boolean isVisibleToUser;
    protected boolean isLazyDataInitiated;
    protected View view;

    protected ExerDoexerciseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (ExerDoexerciseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == view) {
            view = getSuccessView();
        } else {
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
        startBindData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    //懒加载：可见且视图已建时只请求一次数据
    public boolean prepareFetchData() {
        if (isVisibleToUser && isViewInitiated && !isLazyDataInitiated) {
            fetchData();
            isLazyDataInitiated = true;
            return true;
        }
        return false;
    }

    protected abstract View getSuccessView();

    /**
     * 请求数据
     */
    public abstract void fetchData();

    /**
     * 绑定数据
     */
    public abstract void startBindData();
}
