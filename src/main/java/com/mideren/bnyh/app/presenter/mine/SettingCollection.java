/*
 * Submits user feedback text to the server and tells the view when it has been accepted.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.api.FactoryInters;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

public interface SettingCollection {
    interface View extends BaseView {
        void feedbackSuccess();
    }

    class Presenter extends BasePresenter<View> {

        /**
         * Only content varies between calls, since the first argument is fixed. Errors go to the
         * inherited RxSubscriber handling, so feedbackSuccess is reached only on a successful
         * response.
         */
        public void feedback(String content) {
            ServiceFactory.createService(FactoryInters.class)
                    .addFeedBack("", content)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.feedbackSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
