/*
 * Runs a search across several content kinds and delivers every result through one raw-typed view
 * callback. getList picks the request from the id of the selected Value and passes along its
 * search key. House, nearby and notice searches use ServiceFactory with
 * ExceptionDisposeTransformer. The course search uses EduServiceFactory with DefaultTransformer
 * and checks a status field itself. Because bindData takes a raw List, the view must know which
 * kind it asked for in order to read the elements.
 */
package com.mideren.bnyh.app.presenter.home;

import com.mideren.bnyh.app.CitySiteManager;
import com.mideren.bnyh.app.SystemConfigManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.CourseBean;
import com.mideren.bnyh.app.bean.HouseBean;
import com.mideren.bnyh.app.bean.NearInfoBean;
import com.mideren.bnyh.app.bean.NoticeBean;
import com.mideren.bnyh.app.bean.Value;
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
import java.util.List;
import java.util.Map;

public interface SearchCollection {
    class Presenter extends BasePresenter<View>{
        /**
         * Dispatches on the Value's id string. "1" searches courses and ignores page. "2" and "3"
         * both list houses, with house type "1" or "2". "4" and "5" go to the nearby and notice
         * searches. An id matching no case sends no request.
         */
        public void getList(Value type,int page){
            switch (type.getId()){
                case "1":
                    couseSearch(type.getSearchKey());
                    break;
                case "2":
                    getHouseList("1", page,type.getSearchKey());
                    break;
                case "3":
                    getHouseList("2", page,type.getSearchKey());
                    break;
                case "4"://附近
                    getNearList(page,type.getSearchKey());
                    break;
                case "5"://通知
                    getNoticeList(page,type.getSearchKey());
                    break;
            }
        }
        /**
         * Builds the same location-based house query as the house list screen, except that type
         * comes from the switch and the search text goes in title instead of a categoryId.
         */
        void getHouseList(String type, int page,String title){
            Map<String,Object> map = new HashMap<>();
            map.put("page",page);
            map.put("pageSize","10");
            map.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            map.put("longitude",SystemConfigManager.getInstance().getLocation().getLongitude());
            map.put("type",type);
            map.put("title",title);
            ServiceFactory.createService(FactoryInters.class)
                    .houseSourceList(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<HouseBean>(mView) {
                        @Override
                        public void onNext(HouseBean bean) {
                            super.onNext(bean);
                            // Only the house list reaches the view; it arrives through bindData
                            // like every other search kind.
                            mView.bindData(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * The keyword is sent as "keyword", and order is always 3. pageSize here is the int 10,
         * whereas the other queries send the string "10".
         */
        void getNearList(int page,String keyword){
            Map<String,Object> map = new HashMap<>();
            map.put("page",page);
            map.put("pageSize",10);
            map.put("latitude",SystemConfigManager.getInstance().getLocation().getLatitude());
            map.put("longitude",SystemConfigManager.getInstance().getLocation().getLongitude());
            map.put("order",3);
            map.put("keyword",keyword);

            ServiceFactory.createService(FactoryInters.class)
                    .nearPublishList(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<NearInfoBean>() {
                        @Override
                        public void onNext(NearInfoBean nearInfoBean) {
                            mView.bindData(nearInfoBean.getList());
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * The notice search sends its text under "search" and sends no categoryId.
         */
        void getNoticeList(int page, String search){
            Map<String,Object> map = new HashMap<>();
            map.put("page",page);
            map.put("search",search);
            map.put("pageSize","10");

            ServiceFactory.createService(FactoryInters.class)
                    .commonArticleList(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<NoticeBean>(mView) {
                        @Override
                        public void onNext(NoticeBean bean) {
                            super.onNext(bean);
                            mView.bindData(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
        /**
         * Sends only the city site id and the keyword with no page, so every page of a course
         * search repeats the same request.
         */
        void couseSearch(String keyword){
            EduServiceFactory.createService(FactoryInters.class)
                    .couseSearch(CitySiteManager.getInstance().getConfig().getId(),keyword)
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new RxSubscriber<CourseBean>(mView) {
                        @Override
                        public void onNext(CourseBean bean) {
                            super.onNext(bean);
                            // Status 1 means success and binds the D payload. Any other status
                            // shows the server message, and bindData is not called.
                            if (bean.getStatus() == 1){
                                mView.bindData(bean.getD());
                            }else {
                                mView.showMessage(bean.getMsg());
                            }
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
    }
    /**
     * The raw List lets house, nearby, notice and course results share one callback, each with its
     * own element type.
     */
    interface View extends BaseView {
        void bindData(List list);
    }
}
