/*
 * Base activity that builds its presenter through the subclass's initPresenter and attaches itself
 * before the parent onCreate. It calls dettach on destroy, and hands request failures to the
 * shared RequestExceptionConfig handler.
 */
package com.ixvirel.basemvp;

import android.os.Bundle;

import com.loper7.base.ui.BaseActivity;
import com.ixvirel.http.exception.ApiException;

public abstract class BaseMvpActivity<V, T extends BasePresenter<V>> extends BaseActivity {
    public T presenter;
    public V view;
    public int page = 1;
    public boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = initPresenter();
        presenter.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.dettach();
        super.onDestroy();
    }


    public abstract T initPresenter();

    public void onNext() {
        isFirst = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Posts to the UI thread so the registered handler always runs there, whatever thread reported
     * the failure.
     */
    public void requestException(ApiException e) {
        runOnUiThread(() -> RequestExceptionConfig.getInstance().disposeException(e));
    }

    public static boolean LOGIN_PUSH_OUT = false;
}
