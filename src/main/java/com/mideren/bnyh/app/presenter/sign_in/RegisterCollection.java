/*
 * Registers a new account by phone. sendCode requests an SMS code, then register submits phone,
 * code, password and invitation code, and the returned login data goes to the view.
 */
package com.mideren.bnyh.app.presenter.sign_in;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.LoginBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.Map;

public interface RegisterCollection {
    interface View extends BaseView {
        void smsSendSuccess();

        void registerSuccess(LoginBean bean);
    }

    class Presenter extends BasePresenter<View> {

        public void sendCode(String phone) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phone);
            // The code request carries type 2 here, while the sendCode calls in LoginCollection
            // send only the mobile number.
            params.put("type", 2);
            ServiceFactory.createService(FactoryInters.class)
                    .sendCode(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.smsSendSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Registration returns a LoginBean, so a successful sign-up gives the view the same kind
         * of login data as a normal login.
         */
        public void register(String mobile, String code, String password, String inviteCode) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("code", code);
            params.put("password", password);
            // The invitation code is sent under the key "rcode" and is put into the map exactly as
            // given.
            params.put("rcode", inviteCode);
            ServiceFactory.createService(FactoryInters.class)
                    .accountRegister(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<LoginBean>(mView) {
                        @Override
                        public void onNext(LoginBean loginBean) {
                            super.onNext(loginBean);
                            // Errors go only through the inherited handler, so registerSuccess is
                            // reached only with a successful response.
                            mView.registerSuccess(loginBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
