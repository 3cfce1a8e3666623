/*
 * Fetches a text response and a title payload, submits a registration form, uploads a picture, and
 * forwards each result to the view. Requests go through ServiceFactory with
 * ExceptionDisposeTransformer. The user's token from LoginManager is added to the request map
 * under "authorization" for register and getTitle. The upload is the only call that builds its
 * service against an explicit base address and sends multipart data. The calls are independent,
 * and none uses another's result.
 */
package com.mideren.bnyh.app.presenter.mine;

import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.loper7.base.utils.GsonUtils;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface CoopCollection {
    interface View extends BaseView{
        void getTreaty(String url);
        void register();
        void getTitle(String message);
        void goUploadPicFile(String path);
    }

    class Presenter extends BasePresenter<View>{

        /**
         * The response is passed to the view's getTreaty as a plain String with no parsing here.
         */
        public void getTreaty(){
            ServiceFactory.createService(FactoryInters.class).getTreaty()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<String>(mView) {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            mView.getTreaty(s);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Parameter names differ from the keys sent: vedio_id goes as "vod_id", superlink as
         * "vod_url", educationInfo as "else" and recommended as "teacher". Renaming a parameter
         * therefore leaves the request unchanged, but changing a key alters what the server
         * receives.
         */
        public void register(String mobile,String email,String vedio_id,String superlink,String course_area,String educationInfo,String recommended){
            Map<String,Object> data = new HashMap<>();
            data.put("mobile",mobile);
            data.put("authorization", LoginManager.getInstance().getUserToken());
            data.put("email",email);
            data.put("vod_id",vedio_id);
            data.put("vod_url",superlink);
            data.put("course_area",course_area);
            data.put("else",educationInfo);
            data.put("teacher",recommended);
            ServiceFactory.createService(FactoryInters.class).register(data)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            // The view's register() carries no data; it only reports that the
                            // request completed.
                            mView.register();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Sends only the token. The untyped response is re-serialized with GsonUtils into a JSON
         * string, so the view parses it itself.
         */
        public void getTitle(){
            Map<String,Object> data = new HashMap<>();
            data.put("authorization",LoginManager.getInstance().getUserToken());
            ServiceFactory.createService(FactoryInters.class).getTitle(data)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            // A null payload is skipped entirely, so in that case the view gets no
                            // getTitle call.
                            if(o!=null){
                                mView.getTitle(GsonUtils.toJson(o));
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void goUploadPicFile(File file){
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody requestBody1 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody).build();
            ServiceFactory.createService("http://upload.example//member/app/",FactoryInters.class).getUploadFile(requestBody1)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<String>(mView) {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            mView.goUploadPicFile(s);
                        }
                    });
        }
    }


}
