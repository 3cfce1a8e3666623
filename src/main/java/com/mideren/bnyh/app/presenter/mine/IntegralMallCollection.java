/*
 * Lists products, shows one product's detail, loads the user's addresses, adds freight and
 * deduction for a chosen product, and submits an order. Address lookups use EduServiceFactory with
 * DefaultTransformer, keyed by the logged-in user's id. The remaining calls use ServiceFactory
 * with ExceptionDisposeTransformer. The one-argument getUserAddress chains into productFreight, so
 * the view gets the address list only after the freight reply has been merged into it. The
 * no-argument form binds addresses directly.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.AddressBean;
import com.mideren.bnyh.app.bean.IntegralProductBean;
import com.mideren.bnyh.app.bean.IntegralProductDetailBean;
import com.mideren.bnyh.app.bean.ProductFreightBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.EduServiceFactory;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.DefaultTransformer;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IntegralMallCollection {
    /**
     * operationSuccess is reached only after an order is submitted, while bindAddress can be
     * reached from getUserAddress() and from productFreight.
     */
    interface View extends BaseView {
        void bindProductList(List<IntegralProductBean.ListBean> list);
        void bindAddress(List<AddressBean.DBean> data);
        void operationSuccess();
        void bindProductInfo(IntegralProductDetailBean data);
    }

    class Presenter extends BasePresenter<View>{
        /**
         * order and page go as ints, and the page size goes as the string "10"; this code gives
         * order no meaning of its own.
         */
        public void getProductList(int order , int page){
            Map<String,Object> data = new HashMap<>();
            data.put("order",order);
            data.put("page",page);
            data.put("pageSize","10");
            ServiceFactory.createService(FactoryInters.class).integralProductList(data)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<IntegralProductBean>(mView) {
                        @Override
                        public void onNext(IntegralProductBean bean) {
                            super.onNext(bean);
                            mView.bindProductList(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * id is not used by the address request; it is captured by the subscriber and handed to
         * productFreight once addresses arrive. Unlike the no-argument form, the address status is
         * not compared with 1 here.
         */
        public void getUserAddress(String id){
            EduServiceFactory.createService(FactoryInters.class).userAddress(LoginManager.getInstance().getUserInfoBean().getId())
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new RxSubscriber<AddressBean>(mView) {
                        @Override
                        public void onNext(AddressBean addressBean) {
                            super.onNext(addressBean);
                            // Because of this chaining, a failed freight request leaves the view
                            // with no address binding from this call.
                            productFreight(id,addressBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void getUserAddress(){
            EduServiceFactory.createService(FactoryInters.class).userAddress(LoginManager.getInstance().getUserInfoBean().getId())
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new RxSubscriber<AddressBean>(mView) {
                        @Override
                        public void onNext(AddressBean addressBean) {
                            super.onNext(addressBean);
                            // A status of 1 binds the list. Any other status shows the server's
                            // message instead and leaves the list unbound.
                            if(addressBean.getStatus() == 1){
                                mView.bindAddress(addressBean.getD());
                            }else {
                                mView.showMessage(addressBean.getMsg());
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Mutates the passed AddressBean in place and then binds its list. data must be non-null,
         * because it is dereferenced once the freight reply arrives.
         */
        public void productFreight(String id,AddressBean data){
            Map<String,Object> address = new HashMap<>();
            address.put("id",id);
            ServiceFactory.createService(FactoryInters.class).productFreight(address)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<ProductFreightBean>(mView) {
                        @Override
                        public void onNext(ProductFreightBean productFreightBean) {
                            super.onNext(productFreightBean);
                            // Freight and deduction are carried on the first address entry
                            if(data.getD() == null){
                                data.setD(new ArrayList<>());
                            }
                            if(data.getD().size() == 0){
                                // With no saved addresses, the list becomes one entry built from
                                // the address status, the freight and the deduction, in that
                                // constructor order, so the view still receives freight figures.
                                data.getD().add(new AddressBean.DBean(data.getStatus(),productFreightBean.getFreight(),productFreightBean.getDeduct()));
                            }else {
                                // With addresses present, only index 0 changes; for example, with
                                // three addresses, entries 1 and 2 keep their old state, deduct
                                // and freight values.
                                data.getD().get(0).setState(data.getStatus());
                                data.getD().get(0).setDeduct(productFreightBean.getDeduct());
                                data.getD().get(0).setFreight(productFreightBean.getFreight());
                            }
                            mView.bindAddress(data.getD());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Binds the whole detail bean rather than a sub-list, unlike getProductList.
         */
        public void getProductInfo(String id){
            Map<String,Object> data = new HashMap<>();
            data.put("id",id);
            ServiceFactory.createService(FactoryInters.class).integralProductInfo(data)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<IntegralProductDetailBean>(mView) {
                        @Override
                        public void onNext(IntegralProductDetailBean bean) {
                            super.onNext(bean);
                            mView.bindProductInfo(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Parameters map to server keys that differ from their names: id to "productId", num to
         * "number", name to "username", phone to "contactTel" and address_code to "receive_at".
         * num is sent as the caller's string without any check here.
         */
        public void submitOrder(String id,String num,String name,String phone,String address,String address_code){
            Map<String,Object> data = new HashMap<>();
            data.put("productId",id);
            data.put("number",num);
            data.put("username",name);
            data.put("contactTel",phone);
            data.put("receive_at",address_code);
            data.put("address",address);
            ServiceFactory.createService(FactoryInters.class).integralSubmitOrder(data)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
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
