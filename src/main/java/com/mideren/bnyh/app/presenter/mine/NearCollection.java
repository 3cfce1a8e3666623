/*
 * Manages the user's nearby posts. The Presenter pages through them, loads the top-slot options
 * for one post, buys a top slot, deletes posts and refreshes them, each as one FactoryInters
 * request composed with ExceptionDisposeTransformer. Results go to the View: rows to bindList,
 * slot options to bindTopConfig, and a completed purchase or delete to operationSuccess.
 * buyTopSlot takes both an id and the post's publishId.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.MyNearInfoBean;
import com.mideren.bnyh.app.bean.NearTopConfig;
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
 * 描述 我附近的发布
 *
 */
public interface NearCollection {

    interface View extends BaseView {
        void bindList(List<MyNearInfoBean.ListBean> list);

        void operationSuccess();

        void bindTopConfig(List<NearTopConfig> list);
    }

    class Presenter extends BasePresenter<View> {

        /**
         * Sends page and a string pageSize of 10 with no status key, unlike the house lists. For
         * example, page 1 sends {page=1, pageSize=10}.
         */
        public void getList(int page) {
            Map<String, Object> map = new HashMap<>();
            map.put("page", page);
            map.put("pageSize", "10");
            ServiceFactory.createService(FactoryInters.class)
                    .nearMyPublish(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<MyNearInfoBean>(mView) {
                        @Override
                        public void onNext(MyNearInfoBean bean) {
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
         * The response is a bare list of NearTopConfig, which is passed on unchanged.
         */
        public void getTopConfig(String publishId) {
            ServiceFactory.createService(FactoryInters.class)
                    .nearTopSlotList(publishId)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<NearTopConfig>>(mView) {
                        @Override
                        public void onNext(List<NearTopConfig> list) {
                            super.onNext(list);
                            mView.bindTopConfig(list);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * All three values go in one map as strings. For example, buyTopSlot("a", "b", "7") sends
         * {id=a, publishId=b, days=7}.
         */
        public void buyTopSlot(String id, String publishId, String days) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            map.put("publishId", publishId);
            map.put("days", days);
            ServiceFactory.createService(FactoryInters.class)
                    .nearBuyTopSlot(map)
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
         * Deletes by id through nearDeletePublish and reports through operationSuccess.
         */
        public void delete(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .nearDeletePublish(id)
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
         * Unlike delete and buyTopSlot, a successful refresh only shows a fixed message and does
         * not call operationSuccess, so the view gets no callback from this call beyond that
         * message.
         */
        public void refresh(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .nearFlushPublish(id)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object result) {
                            super.onNext(result);
                            mView.showMessage("刷新成功");
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
