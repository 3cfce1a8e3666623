/*
 * Lists the user's bookings page by page, filtered by a status the caller gives, and refuses an
 * application by id. The Presenter sends each request through FactoryInters and forwards the
 * result to the View.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.OrderData;
import com.mideren.bnyh.app.bean.OrderListBean;
import com.loper7.base.utils.GsonUtils;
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
 * 描述 我的预约
 *
 */
public interface MyOrderCollection {

    interface View extends BaseView {
        void orderListSuccess(List<OrderData> list);

        void orderRefuseApplySuccess(String json);

    }

    class Presenter extends BasePresenter<View> {

        /**
         * Sends the page size under the key "number" as the string "10", not under pageSize as the
         * other lists do, and passes status through as given. For example, getOrderList(1, s)
         * sends {status=s, page=1, number=10}. Only getData reaches the view.
         */
        public void getOrderList(int page, String status) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", status);
            map.put("page", page);
            map.put("number", "10");
            ServiceFactory.createService(FactoryInters.class)
                    .getOrderList(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<OrderListBean>(mView) {
                        @Override
                        public void onNext(OrderListBean bean) {
                            super.onNext(bean);
                            mView.orderListSuccess(bean.getData());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Sends the id in a map under "id".
         */
        public void setOrderRefuseApply(String id) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            ServiceFactory.createService(FactoryInters.class)
                    .setOrderRefuseApply(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object result) {
                            super.onNext(result);
                            // Serializes the untyped result back to JSON with GsonUtils, so the
                            // view receives a JSON string rather than an object.
                            mView.orderRefuseApplySuccess(GsonUtils.toJson(result));
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
