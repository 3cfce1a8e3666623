/*
 * Holds the MVP contracts for the agent screens: the index, the agreement and apply step, draw and
 * account setup, bank cards, order lists, the team and the share log. Each nested View interface
 * lists the callbacks a screen implements, and its paired Presenter sends one network request per
 * public method. Every request takes the same path. It builds a parameter map, creates the
 * FactoryInters service through ServiceFactory, composes it with ExceptionDisposeTransformer and
 * subscribes an RxSubscriber bound to mView, whose onNext forwards the decoded bean to the
 * matching view callback. Beyond the mView inherited from BasePresenter, no presenter here keeps
 * any state, and mView must be attached before a method runs because every onNext calls it.
 */
package com.mideren.bnyh.app.presenter.mine;

import android.app.Activity;

import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.AgentAgreementBean;
import com.mideren.bnyh.app.bean.AgentIndexBean;
import com.mideren.bnyh.app.bean.AgentOrderBean;
import com.mideren.bnyh.app.bean.AgentStateBean;
import com.mideren.bnyh.app.bean.AgentTeamBean;
import com.mideren.bnyh.app.bean.BankListBean;
import com.mideren.bnyh.app.bean.DrawOrderBean;
import com.mideren.bnyh.app.bean.ShareLogBean;
import com.mideren.bnyh.app.bean.StateTypeBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.ixvirel.utils.RxApiManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts only as a namespace with no methods of its own, so callers refer to the nested types
 * directly, as in AgentCollection.PresenterIndex.
 */
public interface AgentCollection {

    /**
     * The index bean arrives exactly as decoded; the presenter neither filters nor checks it.
     */
    interface ViewIndex extends BaseView{
        void getIndex(AgentIndexBean indexBean);

    }
    class PresenterIndex extends BasePresenter<ViewIndex>{

        /**
         * The token is read from LoginManager when the method is called, not stored, so each call
         * sends whatever getUserToken returns at that moment.
         */
        public void getIndex(){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            // A new service proxy is created on each call, and nothing is reused between requests.
            ServiceFactory.createService(FactoryInters.class)
                    .getIndex(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<AgentIndexBean>(mView){
                        // super.onNext runs before the view callback, so RxSubscriber's own
                        // handling always comes first.
                        @Override
                        public void onNext(AgentIndexBean value) {
                            super.onNext(value);
                            mView.getIndex(value);
                        }

                        // Adds nothing to the base handling; how a failure reaches the screen is
                        // left to RxSubscriber, which was given mView.
                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }
    }

    /**
     * The two callbacks are independent: the presenter does not chain the agreement fetch to the
     * apply request, so the screen decides when agentApply is called.
     */
    interface ViewAgreement extends BaseView{
        void agreement(AgentAgreementBean agreementBean);
        void agentApply(AgentStateBean agentStateBean);
    }
    /**
     * Uses the same map, service, transformer and subscriber pattern as PresenterIndex, once for
     * each of its two requests.
     */
    class PresenterAgreement extends BasePresenter<ViewAgreement>{

        public void getAgreement(){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            ServiceFactory.createService(FactoryInters.class)
                    .agreement(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<AgentAgreementBean>(mView){
                        @Override
                        public void onNext(AgentAgreementBean value) {
                            super.onNext(value);
                            mView.agreement(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }

        /**
         * Applies with nothing but the token, and the AgentStateBean reply goes to agentApply
         * unexamined, so the view must read whether the application was accepted.
         */
        public void agentApply(){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            ServiceFactory.createService(FactoryInters.class)
                    .agentApply(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<AgentStateBean>(mView){
                        @Override
                        public void onNext(AgentStateBean value) {
                            super.onNext(value);
                            mView.agentApply(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }


    }

    /**
     * Each callback matches one PresenterApply method, and all but banklist receive a
     * StateTypeBean that the presenter never inspects, leaving success or refusal for the view to
     * read.
     */
    interface ViewApply extends BaseView{
        void applydraw(StateTypeBean stateTypeBean);
        void checkDrawType(StateTypeBean stateTypeBean);
        void setAliPaySuccess(StateTypeBean stateTypeBean);
        void tencentBind(StateTypeBean stateTypeBean);
        void setAccount(StateTypeBean stateTypeBean);
        void banklist(BankListBean bankListBean);
    }
    class PresenterApply extends BasePresenter<ViewApply>{

        public PresenterApply(){
        }

        /**
         * The int argument is autoboxed into the map as an Integer, while most other parameters in
         * this file are sent as strings.
         */
        public void checkDrawType(int type){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            map.put("type",type);
            ServiceFactory.createService(FactoryInters.class)
                    .checkDrawType(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<StateTypeBean>(mView){
                        @Override
                        public void onNext(StateTypeBean value) {
                            super.onNext(value);
                            mView.checkDrawType(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }


        /**
         * All five values are sent exactly as given; nothing here checks them for empty or null,
         * since HashMap accepts null values, and money stays a String, so the client does no
         * parsing or rounding.
         */
        public void applydraw(String aplyType,String money,String accountName,String bankCard,String bankNam){
            Map<String,Object> map = new HashMap<>();
            map.put("apply_type",aplyType);
            map.put("money",money);
            map.put("bank_user",accountName);
            map.put("bank_card",bankCard);
            map.put("bank_name",bankNam);

            ServiceFactory.createService(FactoryInters.class)
                    .applydraw(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<StateTypeBean>(mView){
                        @Override
                        public void onNext(StateTypeBean value) {
                            super.onNext(value);
                            mView.applydraw(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }


        /**
         * The account string goes under the key account, and setAliPaySuccess is called with any
         * reply that arrives through onNext, whatever the bean reports.
         */
        public void setAliPay(String account){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            map.put("account",account);

            ServiceFactory.createService(FactoryInters.class)
                    .setAliPay(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<StateTypeBean>(mView){
                        @Override
                        public void onNext(StateTypeBean value) {
                            super.onNext(value);
                            mView.setAliPaySuccess(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }


        /**
         * Binding takes two steps: the UMShareAPI OAuth flow for the given platform runs first,
         * and only its onComplete starts the tencentBind request. Loading is shown at onStart and
         * hidden again on complete, error or cancel.
         */
        public void bindTencent(Activity activity, final SHARE_MEDIA platform){
            UMShareAPI.get(activity).doOauthVerify(activity, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    mView.showLoading();
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // Loading is hidden as soon as OAuth finishes, before the bind request starts,
                    // so that request shows no loading state of its own from this code.
                    mView.hideLoading();
                    // If the returned data has no openid entry, get returns null and null is sent
                    // as bindKey.
                    String openID = data.get("openid");
                    String accessToken = data.get("access_token");

                    Map<String,Object> map = new HashMap<>();
                    map.put("authorization", LoginManager.getInstance().getUserToken());
                    // bindType is always the Integer 2 on this path, whichever SHARE_MEDIA value
                    // was passed in.
                    map.put("bindType", 2);
                    map.put("bindKey", openID);
                    ServiceFactory.createService(FactoryInters.class)
                            .tencentBind(map)
                            .compose(ExceptionDisposeTransformer.<StateTypeBean>getInstance())
                            .subscribe(new RxSubscriber<StateTypeBean>(mView) {
                                @Override
                                public void onNext(StateTypeBean value) {
                                    super.onNext(value);
                                    mView.tencentBind(value);
                                }

                                @Override
                                protected void onError(ApiException ex) {
                                    super.onError(ex);
                                }

                            });

                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    // t.getMessage() may return null, and showMessage then receives null.
                    mView.showMessage(t.getMessage());
                    t.printStackTrace();
                    mView.hideLoading();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    mView.hideLoading();
                }
            });
        }


        /**
         * ali_account, bank, name and code go in one request with the token, and
         * PresenterEditBank.setAccount builds the same map, so any change to these keys must be
         * made in both places.
         */
        public void setAccount(String aliAccount,String bank,String name,String code){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            map.put("ali_account",aliAccount);
            map.put("bank",bank);
            map.put("name",name);
            map.put("code",code);
            ServiceFactory.createService(FactoryInters.class)
                    .setAccount(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<StateTypeBean>(mView){
                        @Override
                        public void onNext(StateTypeBean value) {
                            super.onNext(value);
                            mView.setAccount(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }


        /**
         * Sends the same request as PresenterBankList.banklist but reports through
         * ViewApply.banklist, so the apply screen needs no second presenter for the list.
         */
        public void banklist(){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            ServiceFactory.createService(FactoryInters.class)
                    .banklist(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<BankListBean>(mView){
                        @Override
                        public void onNext(BankListBean value) {
                            super.onNext(value);
                            mView.banklist(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }
    }

    /**
     * Callbacks for listing, adding and editing cards, one for each PresenterBankList method.
     */
    interface ViewBankList extends BaseView{
        void bankList(BankListBean bankListBean);
        void addBankSuccess(StateTypeBean stateTypeBean);
        void editBankSuccess(StateTypeBean stateTypeBean);
    }
    class PresenterBankList extends BasePresenter<ViewBankList>{

        /**
         * The callback bankList differs from ViewApply.banklist only in letter case, so a class
         * implementing both interfaces gets two separate methods.
         */
        public void banklist(){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            ServiceFactory.createService(FactoryInters.class)
                    .banklist(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<BankListBean>(mView){
                        @Override
                        public void onNext(BankListBean value) {
                            super.onNext(value);
                            mView.bankList(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }

        /**
         * isDefault is sent unchanged as a String under is_default, and the card number goes under
         * code and the bank name under bank, the same key names setAccount uses.
         */
        public void addBank(String accounName,String bankName, String bankCard,String isDefault){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            map.put("name",accounName);
            map.put("bank",bankName);
            map.put("code",bankCard);
            map.put("is_default",isDefault);
            ServiceFactory.createService(FactoryInters.class)
                    .addBank(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<StateTypeBean>(mView){
                        @Override
                        public void onNext(StateTypeBean value) {
                            super.onNext(value);
                            mView.addBankSuccess(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }

        /**
         * The card is identified by bankId under id, and all five keys are always put into the
         * map, null included, so the caller supplies every value on each edit.
         */
        public void editBank(String bankId,String accounName,String bankName,String bankCard,String isDefault){
            Map<String,Object> map = new HashMap<>();
            map.put("name",accounName);
            map.put("id",bankId);
            map.put("bank",bankName);
            map.put("code",bankCard);
            map.put("is_default",isDefault);
            ServiceFactory.createService(FactoryInters.class)
                    .editBank(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<StateTypeBean>(mView){
                        @Override
                        public void onNext(StateTypeBean value) {
                            super.onNext(value);
                            mView.editBankSuccess(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }

    }

    interface ViewEditBank extends BaseView{
        void getBankName(StateTypeBean stateTypeBean);
        void setAccount(StateTypeBean stateTypeBean);
    }
    /**
     * Pairs a card-number lookup with the same account-setting request PresenterApply makes.
     */
    class PresenterEditBank extends BasePresenter<ViewEditBank>{

        /**
         * Sends the card number under code with the token, and the reply reaches getBankName
         * unexamined.
         */
        public void getBankName(String bankCardCode){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            map.put("code",bankCardCode);

            // Before each lookup, cancels whatever RxApiManager holds under the view's class name,
            // so repeated lookups from that view all use one key. Because the key is the class
            // name and not the instance, every view object of the same class shares it.
            RxApiManager.getInstance().cancel(mView.getClass().getName());
            ServiceFactory.createService(FactoryInters.class)
                    .getbankname(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<StateTypeBean>(mView){
                        @Override
                        public void onNext(StateTypeBean value) {
                            super.onNext(value);
                            mView.getBankName(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }

        /**
         * Same keys and request as PresenterApply.setAccount; only the view callback receiving the
         * reply differs.
         */
        public void setAccount(String aliAccount,String bank,String name,String code){
            Map<String,Object> map = new HashMap<>();
            map.put("authorization", LoginManager.getInstance().getUserToken());
            map.put("ali_account",aliAccount);
            map.put("bank",bank);
            map.put("name",name);
            map.put("code",code);
            ServiceFactory.createService(FactoryInters.class)
                    .setAccount(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<StateTypeBean>(mView){
                        @Override
                        public void onNext(StateTypeBean value) {
                            super.onNext(value);
                            mView.setAccount(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }
    }

    interface ViewOrder extends BaseView{
        void getOrderSuccess(AgentOrderBean agentOrderBean);
    }
    class PresenterOrder extends BasePresenter<ViewOrder>{
        /**
         * Requests a page of agent orders: the time argument goes under the key number and page
         * under page, both as strings, so time "7" and page "1" give {number="7", page="1"}.
         */
        public void getBankName(String time,String page){
            Map<String,Object> map = new HashMap<>();
            map.put("number",time);
            map.put("page",page);

            // Cancels under the view's class name, the same kind of key PresenterDrawOrder,
            // PresenterTeam and PresenterShareLog use for their own views.
            RxApiManager.getInstance().cancel(mView.getClass().getName());
            ServiceFactory.createService(FactoryInters.class)
                    .getAgentOrder(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<AgentOrderBean>(mView){
                        @Override
                        public void onNext(AgentOrderBean value) {
                            super.onNext(value);
                            mView.getOrderSuccess(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }
    }

    interface ViewDrawOrder extends BaseView{
        void getDrawOrderSuccess(DrawOrderBean drawOrderBean);
    }
    class PresenterDrawOrder extends BasePresenter<ViewDrawOrder>{
        /**
         * Builds the same number and page map as PresenterOrder but asks for draw orders and
         * reports through getDrawOrderSuccess.
         */
        public void getBankName(String time,String page){
            Map<String,Object> map = new HashMap<>();
            map.put("number",time);
            map.put("page",page);

            RxApiManager.getInstance().cancel(mView.getClass().getName());
            ServiceFactory.createService(FactoryInters.class)
                    .getDrawOrder(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<DrawOrderBean>(mView){
                        @Override
                        public void onNext(DrawOrderBean value) {
                            super.onNext(value);
                            mView.getDrawOrderSuccess(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }
    }

    interface ViewTeam extends BaseView{
        void getTeamSuccess(AgentTeamBean agentTeamBean);
    }
    class PresenterTeam extends BasePresenter<ViewTeam>{
        /**
         * Takes no parameters, and the service method is called without any map.
         */
        public void getTeam(){
            RxApiManager.getInstance().cancel(mView.getClass().getName());
            ServiceFactory.createService(FactoryInters.class)
                    .getAgentTeam()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<AgentTeamBean>(mView){
                        @Override
                        public void onNext(AgentTeamBean value) {
                            super.onNext(value);
                            mView.getTeamSuccess(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }
    }

    interface ViewShareLog extends BaseView{
        void getShareLogSuccess(List<ShareLogBean> agentTeamBean);
    }
    class PresenterShareLog extends BasePresenter<ViewShareLog>{
        /**
         * An empty map is passed, so the request carries no parameters, and the list is handed to
         * the view whole, possibly empty.
         */
        public void shareLog(){

            RxApiManager.getInstance().cancel(mView.getClass().getName());
            ServiceFactory.createService(FactoryInters.class)
                    .shareLog(new HashMap<String,Object>())
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<ShareLogBean>>(mView){
                        @Override
                        public void onNext(List<ShareLogBean> value) {
                            super.onNext(value);
                            mView.getShareLogSuccess(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }
    }
}
