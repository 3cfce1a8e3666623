/*
 * Defines the contract between the profile screen and its presenter: the View receives user info,
 * learning-center data, a message count, apply and agent status, and a success signal, and the
 * Presenter fills these by calling FactoryInters endpoints. Each presenter method creates a
 * service, composes a transformer, subscribes, and sends the result straight to the matching View
 * callback. Profile and learning data are linked: userCenterData runs after getUserInfo's response
 * is bound, and it reads the user id from LoginManager. The three profile setters share one
 * private update method that sends a single-field map.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.AgentStateBean;
import com.mideren.bnyh.app.bean.ApplyStatusBean;
import com.mideren.bnyh.app.bean.LearnUserCenter;
import com.mideren.bnyh.app.bean.MessageNumberBean;
import com.mideren.bnyh.app.bean.UserInfoBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.EduServiceFactory;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.DefaultTransformer;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 我的页面
 */
public interface MineCollection {

    /**
     * Callbacks that the presenter calls from subscriber onNext handlers, each through the mView
     * field inherited from BasePresenter.
     */
    interface View extends BaseView {
        void bindInfo(UserInfoBean bean);

        void bindLearnInfo(LearnUserCenter info);

        void operationSuccess();

        void getNumber(int number);

        void getApplyStatus(ApplyStatusBean bean);

        void getAgentState(AgentStateBean bean);
    }

    class Presenter extends BasePresenter<View> {

        /**
         * Fetches the message-count response and passes only its getSTotal value to the view, so
         * the other fields are dropped. This CommonSubscriber is built without the view, unlike
         * the RxSubscriber used in update.
         */
        public void getNumber() {
            ServiceFactory.createService(FactoryInters.class)
                    .noViewNum()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<MessageNumberBean>() {
                        @Override
                        public void onNext(MessageNumberBean bean) {
                            mView.getNumber(bean.getSTotal());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void getApplyStatus() {
            ServiceFactory.createService(FactoryInters.class)
                    .applyStatus()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<ApplyStatusBean>() {
                        @Override
                        public void onNext(ApplyStatusBean bean) {
                            mView.getApplyStatus(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Loads the current user's profile, binds it, and then chains userCenterData. The
         * learning-data request is therefore made only after a successful profile response, and an
         * error here stops the chain.
         */
        public void getUserInfo() {
            ServiceFactory.createService(FactoryInters.class)
                    .userGetMyInfo()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<UserInfoBean>() {
                        @Override
                        public void onNext(UserInfoBean bean) {
                            mView.bindInfo(bean);
                            // Runs after bindInfo, so the profile is bound first. userCenterData
                            // reads the id from LoginManager's stored bean, not from this bean.
                            userCenterData();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Passes the stored user token as an explicit argument; the other calls in this presenter
         * take no user parameter.
         */
        public void getAgentState(){

            ServiceFactory.createService(FactoryInters.class)
                    .getAgentState(LoginManager.getInstance().getUserToken())
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<AgentStateBean>() {
                        @Override
                        public void onNext(AgentStateBean bean) {
                            mView.getAgentState(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Uses EduServiceFactory and DefaultTransformer instead of ServiceFactory and
         * ExceptionDisposeTransformer, and checks the response status by hand in onNext.
         */
        public void userCenterData() {
            EduServiceFactory.createService(FactoryInters.class)
                    .userCenterData(LoginManager.getInstance().getUserInfoBean().getId())
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new CommonSubscriber<LearnUserCenter>() {
                        @Override
                        public void onNext(LearnUserCenter info) {
                            // Only status 1 binds the learning info. Any other value, for example
                            // 0, shows the response's own msg text instead, and bindLearnInfo is
                            // not called.
                            if(info.getStatus()==1){
                                mView.bindLearnInfo(info);
                            }else{
                                mView.showMessage(info.getMsg());
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void updateAvatar(String portrait) {
            update("portrait", portrait);
        }

        public void updateNickname(String nickname) {
            update("nickname", nickname);
        }

        public void updateGender(int gender) {
            update("gender", gender);
        }

        /**
         * Sends a one-entry map keyed by the field name. For example, updateNickname("abc") sends
         * {nickname=abc}, and updateGender(1) sends {gender=1} with an Integer value. The Object
         * value type lets string and int fields share this path.
         */
        private void update(String key, Object value) {
            Map<String, Object> map = new HashMap<>();
            map.put(key, value);
            ServiceFactory.createService(FactoryInters.class)
                    .userUpdateInfo(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object result) {
                            super.onNext(result);
                            mView.operationSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
