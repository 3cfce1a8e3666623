/*
 * Submits identity verification for a person or a company and reads it back. Each submit method
 * checks its inputs in order, shows a message at the first empty one and stops; otherwise it hands
 * off to submitAuth, which builds the request map with the image fields that suit the type.
 * getAuthInfo fetches the saved verification for display through bindAuthInfo, and both paths
 * report only through the attached mView.
 */
package com.mideren.bnyh.app.presenter.mine;

import android.text.TextUtils;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.AuthenticationBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.Map;

public interface AuthCollection {

    interface View extends BaseView{
        void bindAuthInfo(AuthenticationBean bean);
        void operationSuccess();
    }

    class Presenter extends BasePresenter<View>{

        /**
         * TextUtils.isEmpty treats null and "" alike, so with a name and number given but no back
         * image, only the fourth check fires and no request is sent.
         */
        public void submitPersonal(String name,String idCard,String identity_card_front,String identity_card_back){
            if(TextUtils.isEmpty(name)){
                mView.showMessage("请输入真实姓名");
                return;
            }

            if(TextUtils.isEmpty(idCard)){
                mView.showMessage("请输入身份证号");
                return;
            }

            if(TextUtils.isEmpty(identity_card_front)){
                mView.showMessage("请上传身份证人像面");
                return;
            }

            if(TextUtils.isEmpty(identity_card_back)){
                mView.showMessage("请上传身份证国徽面");
                return;
            }

            // Type "1" marks a personal submission, and submitAuth drops the trailing empty
            // licence argument.
            submitAuth("1",name,idCard,identity_card_front,identity_card_back,"");
        }


        /**
         * In this path the idCard argument carries the credit code and goes out as auth_code.
         */
        public void submitCompany(String name,String idCard,String businessLicence){
            if(TextUtils.isEmpty(name)){
                mView.showMessage("请输入公司名称");
                return;
            }

            if(TextUtils.isEmpty(idCard)){
                mView.showMessage("请输入社会统一信用代码");
                return;
            }

            if(TextUtils.isEmpty(businessLicence)){
                mView.showMessage("请上传证件照片");
                return;
            }

            // Type "2" is sent with empty image arguments, which submitAuth leaves out of the map.
            submitAuth("2",name,idCard,"","",businessLicence);
        }


        private void submitAuth(String type,String auth_name,String auth_code,String identity_card_front,String identity_card_back,String business_licence){
            Map<String,Object> map = new HashMap<>();
            map.put("type",type);
            map.put("auth_name",auth_name);
            map.put("auth_code",auth_code);

            // Any type other than "1" takes the licence branch, so only one set of image keys is
            // ever sent. For example, type "2" sends type, auth_name, auth_code and
            // business_licence.
            if(type.equals("1")) {
                map.put("identity_card_front", identity_card_front);
                map.put("identity_card_back", identity_card_back);
            }
            else {
                map.put("business_licence", business_licence);
            }

            ServiceFactory.createService(FactoryInters.class)
                    .userSubmitAuth(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView){
                        @Override
                        public void onNext(Object value) {
                            // The reply body is ignored, and any successful emission leads to
                            // operationSuccess.
                            super.onNext(value);
                            mView.operationSuccess();
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }

        public void getAuthInfo(){
            // Sends no parameters, and the bean reaches bindAuthInfo unchanged.
            ServiceFactory.createService(FactoryInters.class)
                    .userGetAuth()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<AuthenticationBean>(mView){
                        @Override
                        public void onNext(AuthenticationBean value) {
                            super.onNext(value);
                            mView.bindAuthInfo(value);
                        }

                        @Override
                        protected void onError(ApiException ex) {

                            super.onError(ex);
                        }
                    });
        }
    }
}
