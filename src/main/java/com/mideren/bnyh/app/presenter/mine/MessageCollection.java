/*
 * Lists messages page by page, deletes one, marks one read and fetches one's detail, each through
 * ServiceFactory with ExceptionDisposeTransformer. List, delete and detail results go to the view,
 * while the read call reports nothing back to it. Deletion answers with handleSuccess alone, which
 * carries no data, so the view must refresh or drop the item itself.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.MessageBean;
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

public interface MessageCollection {
    interface View extends BaseView{
        void bindList(List<MessageBean> data);
        void toDetails(String url);
        void handleSuccess();
    }

    class Presenter extends BasePresenter<View>{
        /**
         * Unlike the other list presenters, the reply here is already a List of MessageBean and is
         * passed to bindList without unwrapping.
         */
        public void getList(int page){
            Map<String,Object> data = new HashMap<>();
            data.put("page",page);
            data.put("pageSize","10");
            ServiceFactory.createService(FactoryInters.class).messageList(data)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<MessageBean>>(mView) {
                        @Override
                        public void onNext(List<MessageBean> data) {
                            super.onNext(data);
                            mView.bindList(data);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void delete(String id){
            ServiceFactory.createService(FactoryInters.class).deleteMessage(id)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.handleSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Uses a CommonSubscriber built without the view, so this request is not tied to mView.
         * Its onNext is empty and the reply is discarded, which makes this a fire-and-forget call.
         */
        public void read(String id){
            ServiceFactory.createService(FactoryInters.class).readMessage(id)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<Object>() {

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    }) ;
        }

        /**
         * The string reply goes to toDetails, which the View declares as taking a url.
         */
        public void info(String id){
            ServiceFactory.createService(FactoryInters.class).messageInfo(id)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<String>(mView) {
                        @Override
                        public void onNext(String data) {
                            super.onNext(data);
                            mView.toDetails(data);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
