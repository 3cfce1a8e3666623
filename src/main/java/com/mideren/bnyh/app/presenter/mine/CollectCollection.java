/*
 * Loads the signed-in user's saved items in five kinds, removes them, and hands each result to a
 * view. Course requests go through EduServiceFactory with DefaultTransformer and are keyed by the
 * logged-in user's id. House, nearby and notice lists, and the generic delete, go through
 * ServiceFactory with ExceptionDisposeTransformer instead. Each list call forwards the response's
 * list straight to its matching bind method. Both removal calls answer only with reLoading, which
 * leaves the view to request its list again. The presenter keeps no state beyond the view
 * reference it inherits from BasePresenter.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.SystemConfigManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.CollectHouseBean;
import com.mideren.bnyh.app.bean.CourseBean;
import com.mideren.bnyh.app.bean.NearInfoBean;
import com.mideren.bnyh.app.bean.NoticeBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.EduServiceFactory;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.DefaultTransformer;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CollectCollection {
    /**
     * Callbacks the presenter uses to deliver results: each bind method receives the list taken
     * from one response page, and reLoading signals that a removal succeeded.
     */
    interface View extends BaseView {
        void bindHouse(List<CollectHouseBean.ListBean> data);
        void bindCourse(List<CourseBean.DBean> data);
        void bindNotice(List<NoticeBean.ListBean> data);
        void reLoading();
        void bindNear(List<NearInfoBean.ListBean> data);
    }

    class Presenter extends BasePresenter<View> {
        /**
         * Requests one page of saved courses for the current user. LoginManager must already hold
         * a user info bean, because its id is read while the request is being built.
         */
        public void collectCourse(int page){
            EduServiceFactory.createService(FactoryInters.class).collectCourseList(LoginManager.getInstance().getUserInfoBean().getId(),page)
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new RxSubscriber<CourseBean>(mView) {
                        @Override
                        public void onNext(CourseBean response) {
                            super.onNext(response);
                            // Only getD() of the response reaches the view; any other fields of
                            // CourseBean are dropped here.
                            mView.bindCourse(response.getD());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            // Delegates to RxSubscriber's error handling, so no bind method is
                            // called when the request fails.
                            super.onError(e);
                        }
                    });
        }

        /**
         * Cancels a saved course by its id for the current user; success triggers reLoading rather
         * than removing the item locally.
         */
        public void cancelCollectCourse(String id){
            EduServiceFactory.createService(FactoryInters.class).cancelCollectCourse(LoginManager.getInstance().getUserInfoBean().getId(),id)
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.reLoading();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Builds the query for saved houses. The type comes from the caller, unlike collectNear
         * and collectNotice, which fix it. The coordinates are read from SystemConfigManager at
         * call time, so each page carries the location known when that page is requested.
         */
        public void collectHouse(String type,int page){
            Map<String,Object> map = new HashMap<>();
            map.put("page",page);
            // The page size is fixed at ten and sent as a string, while page keeps its int value.
            map.put("pageSize","10");
            map.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            map.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());
            map.put("type",type);
            // Unlike the course calls, this one uses ServiceFactory with
            // ExceptionDisposeTransformer, and the map is the whole request.
            ServiceFactory.createService(FactoryInters.class).collectHouse(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<CollectHouseBean>(mView) {
                        @Override
                        public void onNext(CollectHouseBean response) {
                            super.onNext(response);
                            mView.bindHouse(response.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Same query as collectHouse with the type fixed to "3", so only the page varies between
         * calls.
         */
        public void collectNear(int page){
            Map<String,Object> map = new HashMap<>();
            map.put("page",page);
            map.put("pageSize","10");
            map.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            map.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());
            map.put("type","3");
            ServiceFactory.createService(FactoryInters.class).collectNear(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<NearInfoBean>(mView) {
                        @Override
                        public void onNext(NearInfoBean response) {
                            super.onNext(response);
                            mView.bindNear(response.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Same query again with the type fixed to "4"; the response list goes to bindNotice.
         */
        public void collectNotice(int page){
            Map<String,Object> map = new HashMap<>();
            map.put("page",page);
            map.put("pageSize","10");
            map.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            map.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());
            map.put("type","4");
            ServiceFactory.createService(FactoryInters.class).collectNotice(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<NoticeBean>(mView) {
                        @Override
                        public void onNext(NoticeBean response) {
                            super.onNext(response);
                            mView.bindNotice(response.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Deletes a saved entry by id through ServiceFactory without sending the user id. On
         * success, reLoading asks the view to refresh, as cancelCollectCourse does.
         */
        public void collectDelete(String id){
            ServiceFactory.createService(FactoryInters.class).collectDelete(id)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.reLoading();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
