/*
 * Groups a presenter and its view contract for three password flows: requesting an SMS code,
 * resetting a forgotten password with that code, and changing a password using the old one. Each
 * presenter method puts its arguments into a string-keyed map and sends it through a service that
 * ServiceFactory builds from FactoryInters. It passes the stream through
 * ExceptionDisposeTransformer and subscribes with an RxSubscriber bound to mView. On a successful
 * emission the matching View callback runs, and errors go only to the base subscriber's handling.
 */
package com.mideren.bnyh.app.presenter.sign_in;

import android.text.TextUtils;

import com.mideren.bnyh.app.api.FactoryInters;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.Map;

public interface ResetPasswordCollection {

    class Presenter extends BasePresenter<View> {
        /**
         * The "type" entry is always the string "1" for this request; the returned payload is
         * ignored and only smsSendSuccess is signalled.
         */
        public void sendCode(String mobile) {
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("type", "1");

            ServiceFactory.createService(FactoryInters.class).sendCode(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object data) {
                            super.onNext(data);
                            mView.smsSendSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Sends mobile, code and password exactly as given, with no local check; success calls
         * resetSuccess, the same callback updatePassword uses.
         */
        public void resetPassword(String mobile, String code, String password) {
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("code", code);
            map.put("password", password);
            ServiceFactory.createService(FactoryInters.class).accountResetPassword(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object data) {
                            super.onNext(data);
                            mView.resetSuccess();
                        }
                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }


        /**
         * Compares the two new passwords with TextUtils.equals, which also treats two nulls as
         * equal. On a mismatch, such as "abc" and "abd", it shows a message through the view and
         * returns before any request is built.
         */
        public void updatePassword(String oldPassword, String password,String rePassword) {
            if (!TextUtils.equals(rePassword, password)) {
                mView.showMessage("输入的新密码不一致");
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("oldPassword", oldPassword);
            map.put("password", password);
            // The confirmation goes under the lowercase key "repassword" and has already been
            // checked to equal password.
            map.put("repassword", rePassword);

            ServiceFactory.createService(FactoryInters.class).accountSetPassword(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object data) {
                            super.onNext(data);
                            mView.resetSuccess();
                        }
                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }


    }

    /**
     * Success callbacks the presenter invokes; plain messages reach the view through BaseView's
     * showMessage.
     */
    interface View extends BaseView {
        void smsSendSuccess();

        void resetSuccess();

    }
}
