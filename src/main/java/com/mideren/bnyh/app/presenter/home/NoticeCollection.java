/*
 * Drives the notice (article) screens: categories, a paged list per category, detail, related
 * articles, praising and collecting. Each method issues one request through ServiceFactory with
 * ExceptionDisposeTransformer and passes the result to a matching view callback. getNoticeList and
 * getRelationNotice both deliver through bindNoticeList, so whichever response arrives last
 * decides what that callback last received. collect chains a second request: after a successful
 * save it calls getNoticeInfo with the same id, so the view gets the detail again through
 * bindNoticeInfo.
 */
package com.mideren.bnyh.app.presenter.home;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.NoticeBean;
import com.mideren.bnyh.app.bean.NoticeDetailsBean;
import com.mideren.bnyh.app.bean.Value;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface NoticeCollection {
    interface View extends BaseView {
        /**
         * Callbacks filled by the presenter; bindNoticeList is shared by the category list and the
         * related-article list.
         */
        void bindNoticeCate(List<Value> list);
        void bindNoticeList(List<NoticeBean.ListBean> list);
        void bindNoticeInfo(NoticeDetailsBean bean);
        void toPraise(Object object);
    }
    class Presenter extends BasePresenter<View>{
        /**
         * Loads the article categories and hands them to bindNoticeCate after RxSubscriber's own
         * onNext has run.
         */
        public void getNoticeCate(){
            ServiceFactory.createService(FactoryInters.class)
                    .commonArticleCategory()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<Value>>(mView) {
                        @Override
                        public void onNext(List<Value> values) {
                            super.onNext(values);
                            mView.bindNoticeCate(values);
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * categoryId and page come from the caller, and pageSize is always the string "10". For
         * category "3", page 1, the map is categoryId="3", page=1, pageSize="10".
         */
        public void getNoticeList(String categoryId, int page){
            Map<String,Object> map = new HashMap<>();
            map.put("categoryId",categoryId);
            map.put("page",page);
            map.put("pageSize","10");

            ServiceFactory.createService(FactoryInters.class)
                    .commonArticleList(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<NoticeBean>(mView) {
                        @Override
                        public void onNext(NoticeBean bean) {
                            super.onNext(bean);
                            // Only the bean's list is forwarded; the rest of NoticeBean does not
                            // reach the view.
                            mView.bindNoticeList(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * Fetches the detail for one article and binds the whole NoticeDetailsBean. collect calls
         * this again to reload after saving.
         */
        public void getNoticeInfo(String articleId){
            ServiceFactory.createService(FactoryInters.class)
                    .commonArticleInfo(articleId)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<NoticeDetailsBean>(mView) {
                        @Override
                        public void onNext(NoticeDetailsBean bean) {
                            super.onNext(bean);
                            mView.bindNoticeInfo(bean);
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * Uses CommonSubscriber without mView, unlike the list and detail calls, and reuses
         * bindNoticeList. The view cannot tell this related list apart from a category page.
         */
        public void getRelationNotice(String articleId){
            ServiceFactory.createService(FactoryInters.class)
                    .commonRelationArticle(articleId)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<List<NoticeBean.ListBean>>() {
                        @Override
                        public void onNext(List<NoticeBean.ListBean> listBeans) {
                            mView.bindNoticeList(listBeans);
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * id and type are passed straight to the praise request, and whatever object comes back is
         * handed untyped to toPraise.
         */
        public void toPraise(String id,String type){
            ServiceFactory.createService(FactoryInters.class)
                    .commonPraiseToPraise(id,type)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            mView.toPraise(o);
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * id is declared final so the anonymous subscriber below can read it when it reloads the
         * detail.
         */
        public void collect(final String id){
            Map<String, Object> map = new HashMap<>();
            map.put("articleId", id);
            ServiceFactory.createService(FactoryInters.class)
                    .saveCollect(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object object) {
                            super.onNext(object);
                            // Re-fetches the article detail once the save succeeds, so the view
                            // receives the new state through bindNoticeInfo rather than from this
                            // response.
                            getNoticeInfo(id);
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
    }
}
