/*
 * Base fragment with the same presenter lifecycle as BaseMvpActivity: in onCreate, initPresenter
 * runs and the fragment attaches itself before the parent's onCreate, and dettach runs in
 * onDestroy. Request failures go through the host activity's UI thread to RequestExceptionConfig.
 */
package com.ixvirel.basemvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.loper7.base.ui.BaseFragment;
import com.ixvirel.http.exception.ApiException;

import java.util.Objects;

public abstract class BaseMvpFragment<V, T extends BasePresenter<V>> extends BaseFragment {
    public T presenter;
    public boolean isFirst = true;
    public int page = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = initPresenter();
        presenter.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    public abstract T initPresenter();

    public void onNext() {
        isFirst=false;
    }

    @Override
    public void onDestroy() {
        presenter.dettach();
        super.onDestroy();
    }

    public void requestException(ApiException e) {
        // getActivity() returns null once the fragment is detached, and requireNonNull then throws
        // a NullPointerException instead of posting the failure.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> RequestExceptionConfig.getInstance().disposeException(e));
    }

}
