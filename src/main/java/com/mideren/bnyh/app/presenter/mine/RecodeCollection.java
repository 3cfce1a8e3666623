/*
 * Loads the signed-in user's browse and collection records in several categories and deletes
 * entries from them. Each load method sends one page request and passes the returned list to the
 * matching bind method on the View. Each removal method calls reLoading on success so the view can
 * refresh what it shows. Courses go through EduServiceFactory with DefaultTransformer and are
 * keyed by user and city site. Houses, nearby info and notices go through ServiceFactory with
 * ExceptionDisposeTransformer and share a page size of 10 plus the current latitude and longitude.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.CitySiteManager;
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

public interface RecodeCollection {
    interface View extends BaseView {
        void bindNotice(List<NoticeBean.ListBean> list);
        void bindCourse(List<CourseBean.DBean> dBeans);
        void bindNear(List<NearInfoBean.ListBean> list);
        void bindHouse(List<CollectHouseBean.ListBean> list);
        /**
         * Called after a successful delete or cancel so the view reloads its data; the presenter
         * itself keeps no list or page state.
         */
        void reLoading();
    }

    class Presenter extends BasePresenter<RecodeCollection.View> {
        /**
         * page is passed through unchanged, and the request is scoped to the current user id and
         * the configured city site id, both read when the call is made.
         */
        public void collectCourse(int page) {
            EduServiceFactory.createService(FactoryInters.class)
                    .courseBrowseList(LoginManager.getInstance().getUserInfoBean().getId(),
                            CitySiteManager.getInstance().getConfig().getId(),page)
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new RxSubscriber<CourseBean>(mView) {
                        @Override
                        public void onNext(CourseBean courseBean) {
                            super.onNext(courseBean);
                            // The course list sits under getD in the response and goes to the view
                            // as is, with no merging of earlier pages.
                            mView.bindCourse(courseBean.getD());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * id names the course record to cancel; on success the view is told to reload rather than
         * having the row removed locally.
         */
        public void cancelCollectCourse(String id){
            EduServiceFactory.createService(FactoryInters.class)
                    .courseCancelBrowse(LoginManager.getInstance().getUserInfoBean().getId(),
                            id)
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
         * types is sent unchanged as the type filter, unlike collectNear and collectNotice, which
         * fix it to "3" and "4".
         */
        public void collectHouse(String types, int page) {
            Map<String ,Object> params=new HashMap<>();
            params.put("page",page);
            // Page size is put in as the string "10" while page stays an Integer, the same mix the
            // other list methods use.
            params.put("pageSize","10");
            // Latitude and longitude are read from SystemConfigManager when the request is built.
            params.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            params.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());
            params.put("type",types);
            ServiceFactory.createService(FactoryInters.class)
                    .recodeHouse(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<CollectHouseBean>(mView) {
                        @Override
                        public void onNext(CollectHouseBean bean) {
                            super.onNext(bean);
                            mView.bindHouse(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void collectNear(int page) {
            Map<String ,Object> params=new HashMap<>();
            params.put("page",page);
            params.put("pageSize","10");
            params.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            params.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());
            // Fixed type value for the nearby category; collectNotice uses "4" with the same
            // parameter layout.
            params.put("type","3");
            ServiceFactory.createService(FactoryInters.class)
                    .recodeNear(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<NearInfoBean>(mView) {
                        @Override
                        public void onNext(NearInfoBean bean) {
                            super.onNext(bean);
                            mView.bindNear(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Same parameter set as collectNear; only the type value and the endpoint differ.
         */
        public void collectNotice(int page) {
            Map<String ,Object> params=new HashMap<>();
            params.put("page",page);
            params.put("pageSize","10");
            params.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            params.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());
            params.put("type","4");
            ServiceFactory.createService(FactoryInters.class)
                    .recodeNotice(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<NoticeBean>(mView) {
                        @Override
                        public void onNext(NoticeBean noticeBean) {
                            super.onNext(noticeBean);
                            mView.bindNotice(noticeBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Deletes one record by id through the non-course endpoint; as with cancelCollectCourse,
         * the view is told to reload instead of editing its own list.
         */
        public void collectDelete(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .recodeDelete(id)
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
