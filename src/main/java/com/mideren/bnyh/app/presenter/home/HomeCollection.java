/*
 * Declares the home screen's view contract and a presenter that fires independent network
 * requests, each pushing its decoded result into the attached view. Four calls go through
 * ServiceFactory with ExceptionDisposeTransformer. The education call instead uses
 * EduServiceFactory with DefaultTransformer and checks a status field itself. The calls share no
 * state beyond the presenter's mView, and nothing orders them, so the view may receive their
 * results in any order.
 */
package com.mideren.bnyh.app.presenter.home;

import com.mideren.bnyh.app.CitySiteManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.ArticleBean;
import com.mideren.bnyh.app.bean.BannerBean;
import com.mideren.bnyh.app.bean.HomeEduBean;
import com.mideren.bnyh.app.bean.HouseSelectOption;
import com.mideren.bnyh.app.bean.MessageNumberBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.EduServiceFactory;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.transformer.DefaultTransformer;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.List;

public interface HomeCollection {
    /**
     * Callbacks the presenter invokes from each subscriber's onNext, one per request, each
     * receiving that response's payload.
     */
    interface View extends BaseView {
        void bindArticle(ArticleBean article);
        void bindBanner(List<BannerBean> list);
        /**
         * Receives a count rather than fetching one; the presenter method of the same name calls
         * it with the total taken from MessageNumberBean.
         */
        void getNumber(int number);
        void bindEduInfo(HomeEduBean.DBean d);
        void bindHouseOption(HouseSelectOption option);
    }
    class Presenter extends BasePresenter<View> {
        /**
         * Asks noViewNum for the message count and forwards only getSTotal to the view; the rest
         * of MessageNumberBean is not passed on.
         */
        public void getNumber(){
            ServiceFactory.createService(FactoryInters.class)
                    .noViewNum()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<MessageNumberBean>() {
                        @Override
                        public void onNext(MessageNumberBean messageNumberBean) {
                                mView.getNumber(messageNumberBean.getSTotal());
                        }

                        // Failures go only to CommonSubscriber's own onError; no view method is
                        // called, so the screen keeps whatever it showed before.
                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * The request is scoped by the current city site's config id, so CitySiteManager must
         * already hold a config when this runs.
         */
        public void getEduInfo(){
            EduServiceFactory.createService(FactoryInters.class)
                    .getHomeEdu(CitySiteManager.getInstance().getConfig().getId())
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new CommonSubscriber<HomeEduBean>() {
                        @Override
                        public void onNext(HomeEduBean homeEduBean) {
                            // A status of 1 counts as success for this response; any other value
                            // shows the server message instead, e.g. status 0 calls
                            // showMessage(msg) and bindEduInfo is never reached.
                            if (homeEduBean.getStatus() == 1){
                                mView.bindEduInfo(homeEduBean.getD());
                            }else {
                                mView.showMessage(homeEduBean.getMsg());
                            }
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * Requests the index ads and hands the list to bindBanner exactly as received, with no
         * filtering or empty check.
         */
        public void getBanner(){
            ServiceFactory.createService(FactoryInters.class)
                    .commonGetIndexAds()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<List<BannerBean>>() {
                        @Override
                        public void onNext(List<BannerBean> bannerBeans) {
                            mView.bindBanner(bannerBeans);
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * Fetches the latest article and passes the whole bean to bindArticle without inspecting
         * it.
         */
        public void getLastArticle(){
            ServiceFactory.createService(FactoryInters.class)
                    .commonLastArticle()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<ArticleBean>() {
                        @Override
                        public void onNext(ArticleBean articleBean) {
                            mView.bindArticle(articleBean);
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * Loads the option set for house filtering and forwards it unchanged to bindHouseOption.
         */
        public void getHouseOptions(){
            ServiceFactory.createService(FactoryInters.class)
                    .houseSelectOption()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<HouseSelectOption>() {
                        @Override
                        public void onNext(HouseSelectOption houseSelectOption) {
                            mView.bindHouseOption(houseSelectOption);
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
    }
}
