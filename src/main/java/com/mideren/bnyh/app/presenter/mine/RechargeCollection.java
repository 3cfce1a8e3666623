/*
 * Runs the recharge flow for balance and points. recharge first asks the server to create an
 * order, and its result goes to buy. buy then fetches payment parameters and tells the view to
 * launch Alipay or WeChat Pay. A separate path, balabceRechargeIntegral, converts balance into
 * points on the server and reports success directly, with no outside payment step. Every request
 * reports its progress and errors through an RxSubscriber bound to mView.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.RechargeResultBean;
import com.mideren.bnyh.app.wxapi.WxPayBean;
import com.loper7.base.utils.GsonUtils;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.EduServiceFactory;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.DefaultTransformer;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public interface RechargeCollection {
    interface View extends BaseView {
        /**
         * For "alipay" the order string is filled and wxPayBean is null; for "weixin" wxPayBean
         * carries the parameters parsed in buy.
         */
        void startPay(String payType, String alipayStr, WxPayBean wxPayBean);
        void paySuccess(String payType);
    }
    class Presenter extends BasePresenter<View> {

        /**
         * Any rechargeType other than exactly "balance" selects the points-recharge endpoint, and
         * a null rechargeType throws before any request is made. payment is not sent here; it is
         * carried through to buy once the order exists.
         */
        public void recharge(String rechargeType, String payment, String amount) {
            (rechargeType.equals("balance")
                    ? ServiceFactory.createService(FactoryInters.class).userRechargeBalance(amount)
                    : ServiceFactory.createService(FactoryInters.class).userRechargeIntegral(amount))
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<RechargeResultBean>(mView) {
                        @Override
                        public void onNext(RechargeResultBean rechargeResultBean) {
                            super.onNext(rechargeResultBean);
                            // The order code and money returned by the server, not the caller's
                            // amount, become the order number and fee for the payment request, so
                            // the two requests run strictly in sequence.
                            buy(payment,rechargeResultBean.getCode(),rechargeResultBean.getMoney());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);

                        }
                    });
        }
        /**
         * Converts amount of balance into points in one request and reports paySuccess("balance")
         * because no payment step follows.
         */
        public void balabceRechargeIntegral(String amount) {
            ServiceFactory.createService(FactoryInters.class)
                    .userBalanceRechargeIntegral(amount)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.paySuccess("balance");
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
        /**
         * Uses EduServiceFactory with DefaultTransformer, so the body arrives raw and is parsed by
         * hand here; the user id is read from the current login info.
         */
        public void buy(String type,String no,String fee){
            Map<String ,Object> params=new HashMap<>();
            params.put("id", LoginManager.getInstance().getUserInfoBean().getId());
            params.put("type",type);
            params.put("no",no);
            params.put("amount",fee);
            EduServiceFactory.createService(FactoryInters.class)
                    .buy(params)
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new RxSubscriber<ResponseBody>(mView) {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            super.onNext(responseBody);
                            try {
                                JSONObject o=new JSONObject(responseBody.string());
                                int status=o.getInt("status");
                                // Only status 1 counts as success; any other status, a missing key
                                // or a body that fails to parse ends in the same fixed error
                                // message.
                                if (status==1){
                                    // Any type other than "alipay" is treated as WeChat Pay, where
                                    // "d" must be a JSON object that maps onto WxPayBean; for
                                    // Alipay "d" is passed on as a plain string.
                                    if (type.equals("alipay")){
                                        mView.startPay("alipay",o.getString("d"),null);
                                    }else {
                                        mView.startPay("weixin","",GsonUtils.fromJson(o.getJSONObject("d").toString(),WxPayBean.class));
                                    }
                                }else {
                                    mView.showMessage("接口错误");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mView.showMessage("接口错误");
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
