/*
 * Holds two view and presenter contracts for the user's own listings. MFreeView and MFreePresenter
 * page through and manage one listing type through the mySourceList family of endpoints. View and
 * Presenter do the same for the houseMyPublish family and also load follow-up records. Every
 * presenter call sends one request through FactoryInters, composes ExceptionDisposeTransformer,
 * and subscribes with an RxSubscriber given the view. List calls hand back the response's list;
 * refresh, cancel and delete end in operationSuccess, and refresh shows a message first. No state
 * is kept between calls, and the caller supplies the page number each time.
 */
package com.mideren.bnyh.app.presenter.mine;

import android.text.TextUtils;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.FollowRecordBean;
import com.mideren.bnyh.app.bean.FreeHouseBean;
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
public interface MyHouseCollection {

    /**
     * Callbacks for the first listing type. bindList receives FreeHouseBean rows, and
     * operationSuccess follows any successful refresh, cancel or delete.
     */
    interface MFreeView extends BaseView {
        void bindList(List<FreeHouseBean.ListBean> list);

        void operationSuccess();
    }

    class MFreePresenter extends BasePresenter<MFreeView> {

        /**
         * Requests one page of 10 rows. page is sent as an int, while pageSize is sent as the
         * string "10" and status as an empty string. For example, page 3 sends {page=3,
         * pageSize=10, status=}.
         */
        public void getFreeList(int page) {
            Map<String, Object> map = new HashMap<>();
            map.put("page", page);
            map.put("pageSize", "10");
            map.put("status", "");
            ServiceFactory.createService(FactoryInters.class)
                    .mySourceList(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<FreeHouseBean>(mView) {
                        @Override
                        public void onNext(FreeHouseBean bean) {
                            super.onNext(bean);
                            // Only getList is forwarded; no other field of the response is read
                            // here.
                            mView.bindList(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Refreshes one listing by id, shows a fixed message, and then calls operationSuccess.
         * cancel and delete use the same callback, so the view cannot tell from that call alone
         * which action succeeded.
         */
        public void refresh(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .refreshPublish(id)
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
         * Cancels by id through cancelSourcePublish. No message is shown; only operationSuccess is
         * called.
         */
        public void cancel(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .cancelSourcePublish(id)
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
         * Deletes by id through deleteSourcePublish, with the id passed as a plain argument rather
         * than in a map.
         */
        public void delete(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .deleteSourcePublish(id)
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


    /**
     * Callbacks for published listings. bindFollowRecord is fed only by houseManagerRecode.
     */
    interface View extends BaseView {
        void bindList(List<MyHouseBean.ListBean> list);

        void operationSuccess();

        void bindFollowRecord(List<FollowRecordBean.ListBean> list);

    }

    class Presenter extends BasePresenter<View> {

        /**
         * Uses the same paging keys as getFreeList, but calls houseMyPublish and returns
         * MyHouseBean rows.
         */
        public void getPublishList(int page) {
            Map<String, Object> map = new HashMap<>();
            map.put("page", page);
            map.put("pageSize", "10");
            map.put("status", "");
            ServiceFactory.createService(FactoryInters.class)
                    .houseMyPublish(map)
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
         * Refreshes a published listing through houseFlushPublish, showing the message before
         * operationSuccess in the same order as MFreePresenter.refresh.
         */
        public void getPublishRefresh(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .houseFlushPublish(id)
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
         * Cancels through houseCancelPublish and reports only through operationSuccess.
         */
        public void getPublishCancel(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .houseCancelPublish(id)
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
         * Removes through houseDeletePublish. The success callback is the same one used by cancel
         * and refresh.
         */
        public void getPublishRemove(String id) {
            ServiceFactory.createService(FactoryInters.class)
                    .houseDeletePublish(id)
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
         * Loads follow-up records for either a demand or a publish listing. A type of "demand"
         * puts the id under demandId; any other value, including null because TextUtils.equals
         * handles null, puts it under publishId. Exactly one of the two keys is sent.
         */
        public void houseManagerRecode(String type, String id) {
            Map<String, Object> map = new HashMap<>();
            if (TextUtils.equals("demand", type)) {
                map.put("demandId", id);
            } else {
                map.put("publishId", id);
            }
            // Fetches a single page of up to 100 records, with page and pageSize as Integer
            // values, unlike the string pageSize in the list calls. Records beyond the first 100
            // are not requested.
            map.put("page", 1);
            map.put("pageSize", 100);
            ServiceFactory.createService(FactoryInters.class)
                    .houseManagerRecode(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<FollowRecordBean>(mView) {
                        @Override
                        public void onNext(FollowRecordBean bean) {
                            super.onNext(bean);
                            mView.bindFollowRecord(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
