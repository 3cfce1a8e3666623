/*
 * Handles sign-in by SMS code, by password, and through QQ or WeChat via the Umeng OAuth API. For
 * third-party login, autLogin gets the openid and token, fetches the profile from the platform,
 * and adds name and avatar to the SDK's result map. It then calls loginThird, which asks the
 * server to log in by binding type and key. If the server reports that no phone is bound, the view
 * gets unBindMobile with the collected data. BindMobilePresenter then sends a code and binds the
 * phone, finishing with loginSuccess.
 */
package com.mideren.bnyh.app.presenter.sign_in;

import android.app.Activity;
import android.widget.Toast;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.LoginBean;
import com.mideren.bnyh.app.wxapi.HttpUtil;
import com.loper7.base.utils.Logger;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.http.exception.ErrorType;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface LoginCollection {
    interface View extends BaseView {
        void smsSendSuccess();
        void loginSuccess(LoginBean bean);
        /**
         * thirdMap is the platform's OAuth result map, with "name" and "profile_image_url" added
         * from the profile fetch.
         */
        void unBindMobile(String bindType, String bindKey, Map<String, String> thirdMap);
    }
    class Presenter extends BasePresenter<View> {

        /**
         * Unlike RegisterCollection.sendCode, no type is sent with the mobile number.
         */
        public void sendCode(String mobile) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            ServiceFactory.createService(FactoryInters.class)
                    .sendCode(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.smsSendSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void loginSms(String mobile, String code) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("code", code);
            ServiceFactory.createService(FactoryInters.class)
                    .accountMsgLogin(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<LoginBean>(mView) {
                        @Override
                        public void onNext(LoginBean loginBean) {
                            super.onNext(loginBean);
                            mView.loginSuccess(loginBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * The username is sent under the "mobile" key, so the server treats it as a phone number.
         */
        public void login(String username, String password) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", username);
            params.put("password", password);
            ServiceFactory.createService(FactoryInters.class)
                    .accountLogin(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<LoginBean>(mView) {
                        @Override
                        public void onNext(LoginBean loginBean) {
                            super.onNext(loginBean);
                            mView.loginSuccess(loginBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }

        /**
         * Opens the platform's authorization through UMShareAPI, and its callbacks arrive later.
         * showLoading and hideLoading bracket only the OAuth step, not the server login that
         * follows.
         */
        public void autLogin(final Activity activity, final SHARE_MEDIA type) {

            UMShareAPI.get(activity).doOauthVerify(activity, type, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    mView.showLoading();
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    mView.hideLoading();
                    Logger.i(map.keySet().toString());
                    // The openid becomes the binding key sent to the server; the access token is
                    // used only to fetch the profile.
                    final String bindKey = map.get("openid");
                    String mAccess_token = map.get("access_token");
                    // Only QQ takes this branch; every other platform passed in goes to the WeChat
                    // profile request below.
                    if (type == SHARE_MEDIA.QQ) {
                        // A new Tencent instance is given the openid, token and expiry from the
                        // OAuth map so that UserInfo can query the profile without a second login.
                        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                        mTencent.setOpenId(bindKey);
                        mTencent.setAccessToken(mAccess_token, map.get("expires_in"));
                        UserInfo mInfo = new UserInfo(activity, mTencent.getQQToken());
                        mInfo.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                try {
                                    JSONObject data = (JSONObject) o;
                                    String nickname = data.getString("nickname");
                                    String headimgurl = data.getString("figureurl_qq_2");
                                    // The SDK's own map is changed in place, adding the profile
                                    // fields under the keys the rest of the flow reads;
                                    // figureurl_qq_2 is stored as profile_image_url.
                                    map.put("name", nickname);
                                    map.put("profile_image_url", headimgurl);
                                    Logger.i(map.keySet().toString());
                                    // In the server request, binding type "1" is sent for QQ and
                                    // "2" for WeChat.
                                    loginThird("1", bindKey, map);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(UiError uiError) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        // Queries the WeChat userinfo endpoint directly with the token and openid
                        // from the OAuth result; the JSON reply is read for nickname and
                        // headimgurl.
                        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + mAccess_token + "&openid=" + bindKey;
                        HttpUtil.get(url, new HttpUtil.ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject data = new JSONObject(response);
                                    String nickname = data.getString("nickname");
                                    String headimgurl = data.getString("headimgurl");
                                    map.put("name", nickname);
                                    map.put("profile_image_url", headimgurl);
                                    Logger.i(map.keySet().toString());
                                    loginThird("2", bindKey, map);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // A failed profile request shows a toast on the activity and
                                // clears loading, and no server login is attempted.
                                Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                                mView.hideLoading();
                            }
                        });
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // The throwable's message is shown to the user and its cause, if any, is
                    // logged beside it; a missing cause is logged as null rather than
                    // dereferenced.
                    mView.showMessage(throwable.getMessage());
                    Throwable cause = throwable.getCause();
                    Logger.i(throwable.getMessage() + "----" + (cause != null ? cause.getMessage() : null));
                    throwable.printStackTrace();
                    mView.hideLoading();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    mView.hideLoading();
                }
            });

        }

        /**
         * Only bindType and bindKey are sent. thirdMap is not part of the request; it is kept so
         * that an unbound account can be forwarded to the binding step with its profile already
         * known.
         */
        public void loginThird(final String bindType, final String bindKey, final Map<String, String> thirdMap) {
            Map<String, Object> params = new HashMap<>();
            params.put("bindType", bindType);
            params.put("bindKey", bindKey);
            ServiceFactory.createService(FactoryInters.class)
                    .accountThirdLogin(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<LoginBean>(mView) {
                        @Override
                        public void onNext(LoginBean loginBean) {
                            super.onNext(loginBean);
                            mView.loginSuccess(loginBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            // The third-party account has no bound mobile number yet
                            if (e.code == ErrorType.THIRD_UN_BIND) {
                                // super.onError is not called in this case, so the view receives
                                // only unBindMobile.
                                mView.unBindMobile(bindType, bindKey, thirdMap);
                            } else
                                super.onError(e);
                        }
                    });
        }
    }
    /**
     * Completes third-party sign-in for an account with no phone. sendCode requests an SMS code,
     * and bindThird sends the phone, code and third-party identity together, logging the user in
     * on success.
     */
    class BindMobilePresenter extends BasePresenter<BindMobileView> {
        public void sendCode(String mobile) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            ServiceFactory.createService(FactoryInters.class)
                    .sendCode(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.smsSendSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * All six values go to the server in one request. bindType and bindKey are the same kind
         * of values loginThird sends, so the third-party identity can be linked to the phone.
         */
        public void bindThird(String mobile, String code,
                              String bindType,
                              String bindKey, String nickname, String portrait) {
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("code", code);
            map.put("bindType", bindType);
            map.put("bindKey", bindKey);
            map.put("nickname", nickname);
            map.put("portrait", portrait);
            ServiceFactory.createService(FactoryInters.class)
                    .accountThirdBind(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<LoginBean>(mView) {
                        @Override
                        public void onNext(LoginBean loginBean) {
                            super.onNext(loginBean);
                            mView.loginSuccess(loginBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * View for the bind step; it has the SMS and login callbacks of View but not the third-party
     * callback.
     */
    interface BindMobileView extends BaseView{
        void smsSendSuccess();
        void loginSuccess(LoginBean bean);
    }
}
