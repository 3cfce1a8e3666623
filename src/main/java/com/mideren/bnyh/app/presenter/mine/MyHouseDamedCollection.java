/*
 * Handles the user's own demand entries. The View receives a demand list, one demand's detail, and
 * a success signal. The Presenter fetches these through houseMyDemands and demandInfo, and runs
 * refresh, cancel and delete through the matching demand endpoints. Each call composes
 * ExceptionDisposeTransformer and subscribes with an RxSubscriber tied to the view, then forwards
 * the response to one View callback. The list uses MyHouseBean rows, the same type
 * MyHouseCollection uses for published listings.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.DemandDetailBean;
import com.mideren.bnyh.app.bean.MyHouseBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 我的房源
 *
 */
public interface MyHouseDamedCollection {

    /**
     * This getDetail is the callback that receives the fetched detail; it shares its name with the
     * presenter method that requests it.
     */
    interface View extends BaseView {
        void bindList(List<MyHouseBean.ListBean> list);

        void operationSuccess();

        void getDetail(DemandDetailBean bean);
    }

    class Presenter extends BasePresenter<View> {

        /**
         * Wraps the id in a map under "id" instead of passing it directly, unlike the refresh,
         * cancel and delete calls below. The whole DemandDetailBean is passed to the view.
         */
        public void getDetail(String id) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            ServiceFactory.createService(FactoryInters.class)
                    .demandInfo(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<DemandDetailBean>(mView) {
                        @Override
                        public void onNext(DemandDetailBean bean) {
                            super.onNext(bean);
                            mView.getDetail(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Pages demands 10 at a time with the same keys as the publish list. For example, page 2
         * sends {page=2, pageSize=10, status=}. Only getList reaches the view.
         */
        public void getPublishList(int page) {
            Map<String, Object> map = new HashMap<>();
            map.put("page", page);
            map.put("pageSize", "10");
            map.put("status", "");
            ServiceFactory.createService(FactoryInters.class)
                    .houseMyDemands(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<MyHouseBean>(mView) {
                        @Override
                        public void onNext(MyHouseBean bean) {
                            super.onNext(bean);
                            mView.bindList(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Refreshes a demand through houseFlushDemand and shows a fixed message before
         * operationSuccess.
         */
        public void getPublishRefresh(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .houseFlushDemand(id)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object result) {
                            super.onNext(result);
                            mView.showMessage("加急成功");
                            mView.operationSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Cancel and remove both end in the same operationSuccess callback, so the view cannot
         * tell them apart from that call alone.
         */
        public void getPublishCancel(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .houseCancelDemand(id)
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

        /**
         * Deletes by id through houseDeleteDemand; errors are left to the base subscriber.
         */
        public void getPublishRemove(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .houseDeleteDemand(id)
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
