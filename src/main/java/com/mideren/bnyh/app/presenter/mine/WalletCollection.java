/*
 * Fetches one page of account transactions filtered by type and passes the list to the view
 * through bindTransactions.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.TransactionListBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface WalletCollection {
    interface View extends BaseView {
        void operationSuccess();
        void bindTransactions(List<TransactionListBean.ListBean> list);
    }

    class Presenter extends BasePresenter<View> {

        /**
         * type and page are sent unchanged with a fixed page size given as the string "10". The
         * caller decides which page to request next, because the presenter keeps no paging state.
         */
        public void getTransactionList(int type, int page) {
            Map<String ,Object> params=new HashMap<>();
            params.put("type",type);
            params.put("page",page);
            params.put("pageSize","10");
            ServiceFactory.createService(FactoryInters.class)
                    .accountTransactionList(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<TransactionListBean>(mView) {
                        @Override
                        public void onNext(TransactionListBean transactionListBean) {
                            super.onNext(transactionListBean);
                            // Only the list is forwarded; the bean's other fields are not passed
                            // to the view.
                            mView.bindTransactions(transactionListBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
