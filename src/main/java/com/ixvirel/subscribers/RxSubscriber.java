/*
 * Base subscriber that ties a request to a view: it shows loading on start, hides it on a result
 * or an error, and passes errors to the view. With a null view every callback does nothing beyond
 * the superclass call.
 */
package com.ixvirel.subscribers;

import com.loper7.base.utils.Logger;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.utils.RxApiManager;

public abstract class RxSubscriber<T> extends BaseSubscriber<T> {
    // 指定一个TAG
    private static final String TAG = RxSubscriber.class.getSimpleName();
    private BaseView mView;


    public RxSubscriber(BaseView mView) {
        this.mView = mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mView != null) {
            // Registered under the view's class name so that RxApiManager.cancel with that name
            // can unsubscribe it.
            RxApiManager.getInstance().save(mView.getClass().getName(), this);
            mView.showLoading();
        }
    }

    @Override
    protected void onError(ApiException e) {
        if (mView != null) {
            try {
                mView.hideLoading();
                mView.requestException(e);
            } catch (Exception ex) {
                Logger.e(ex.getMessage());
                ex.printStackTrace();
            }

        }

    }

    /**
     * 描述： 数据处理
     **/
    @Override
    public void onNext(T t) {
        if (mView == null) {
            return;
        }
        mView.hideLoading();

        mView.onNext();
    }


    @Override
    public void onCompleted() {

    }

}
