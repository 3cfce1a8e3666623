/*
 * Loads a paged list of orders filtered by status, and the detail of one order, passing each
 * result to the view. Both calls use ServiceFactory with ExceptionDisposeTransformer and share no
 * state.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.IntegralOrderBean;
import com.mideren.bnyh.app.bean.IntegralOrderListBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IntegralOrderCollection {
    interface View extends BaseView{
        void bindOrderList(List<IntegralOrderBean> data);
        void bindOrderInfo(IntegralOrderBean data);
    }

    class Presenter extends BasePresenter<View>{
        /**
         * status and page are sent as ints, with the page size fixed as the string "10". Only
         * getList() of the reply reaches bindOrderList, so the view receives the same
         * IntegralOrderBean type for list rows and for details.
         */
        public void getList(int status,int page){
            Map<String,Object> data = new HashMap<>();
            data.put("status",status);
            data.put("page",page);
            data.put("pageSize","10");
            ServiceFactory.createService(FactoryInters.class).integralOrderList(data)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<IntegralOrderListBean>(mView) {
                        @Override
                        public void onNext(IntegralOrderListBean bean) {
                            super.onNext(bean);
                            mView.bindOrderList(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * The reply is bound whole. On failure, control goes to RxSubscriber's handling and no
         * view method is called.
         */
        public void getInfo(String id){
            Map<String,Object> data = new HashMap<>();
            data.put("id",id);
            ServiceFactory.createService(FactoryInters.class).integralOrderInfo(data)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<IntegralOrderBean>(mView) {
                        @Override
                        public void onNext(IntegralOrderBean bean) {
                            super.onNext(bean);
                            mView.bindOrderInfo(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
