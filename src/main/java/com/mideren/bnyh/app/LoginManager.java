/*
 * A lazily created singleton whose constructor restores the token and the account from preferences
 * and applies the token to the request parameters, so requests after a restart stay signed in.
 * syncLogin, setUserInfoBean and loginOut each update the field, its preferences entry and, for
 * the token, ParamsInterceptor together, so callers should go through them to keep all three in
 * step. It also holds in-memory state for the nearby shop page; loginOut resets the temporary
 * number and the load flag but not the URL or the tab.
 */
package com.mideren.bnyh.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ixvirel.http.ServiceFactory;
import com.ixvirel.interceptor.ParamsInterceptor;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.loper7.base.utils.ActivityManager;
import com.loper7.base.utils.SharedPreferencesUtils;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.LoginBean;
import com.mideren.bnyh.app.bean.UserInfoBean;

/**
 * The login state: the token that every request carries (ParamsInterceptor's authorization
 * header) and the user's account. Both are kept in the preferences, so a login lasts until
 * loginOut.
 */
public class LoginManager {
    private static final String KEY_TOKEN = "login_token";
    private static final String KEY_USER = "login_user";
    /** The screen that loginOutToLoginAty opens (the sign-in screens are in ui/sign_in). */
    private static final String LOGIN_ACTIVITY = "com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity";

    private static LoginManager instance;

    private String token;
    private UserInfoBean userInfoBean;
    /** A mobile number handed over while the account has none (the nearby shop's log-in). */
    private String mobileTemp = "";
    /** Whether the nearby shop page has been loaded with this login. */
    private boolean webLoadStatus;
    private String webViewUrl = "";
    /** The nearby tab, handed over by the main screen. */
    private Fragment nearbyFragment;

    /**
     * Synchronized lazy creation; App.onCreate must have run, because the constructor reads
     * preferences through App.getInstance().
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private LoginManager() {
        Context context = App.getInstance();
        // Missing or unreadable entries come back as null, which isLogin treats as logged out.
        token = (String) SharedPreferencesUtils.readObject(context, KEY_TOKEN);
        userInfoBean = (UserInfoBean) SharedPreferencesUtils.readObject(context, KEY_USER);
        // The restored token, possibly null, is applied at once so that the first request already
        // carries it.
        ParamsInterceptor.setAuthorization(token);
    }

    public boolean isLogin() {
        // Both a non-empty token and an account are needed; a token whose account failed to load
        // counts as logged out.
        return !TextUtils.isEmpty(token) && userInfoBean != null;
    }

    /**
     * Keeps the session a login, registration or binding returned; later requests carry its
     * token.
     */
    public void syncLogin(LoginBean bean) {
        // The token is saved and applied to requests before the account is stored; afterwards
        // isLogin is true only if the bean held both a token and an account.
        token = bean.getToken();
        SharedPreferencesUtils.saveObject(App.getInstance(), KEY_TOKEN, token);
        ParamsInterceptor.setAuthorization(token);
        setUserInfoBean(bean.getUserInfo());
    }

    /**
     * Fetches the account again and keeps it.
     */
    public void syncServerUserInfo() {
        syncServerUserInfo(new CommonSubscriber<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean bean) {
                // Replaces the kept account with the server's copy, on disk as well as in memory.
                setUserInfoBean(bean);
            }
        });
    }

    /**
     * Fetches the account and hands it to the subscriber, which decides whether to keep it.
     */
    public void syncServerUserInfo(CommonSubscriber<UserInfoBean> subscriber) {
        ServiceFactory.createService(FactoryInters.class)
                .userGetMyInfo()
                .compose(ExceptionDisposeTransformer.<UserInfoBean>getInstance())
                .subscribe(subscriber);
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        // Saving null writes a serialized null, which readObject later restores as null.
        SharedPreferencesUtils.saveObject(App.getInstance(), KEY_USER, userInfoBean);
    }

    /** The user's id, "" when logged out. */
    public String getUserId() {
        // Returns "" rather than null, so callers can compare or concatenate the id without
        // checks.
        return userInfoBean == null || userInfoBean.getId() == null ? "" : userInfoBean.getId();
    }

    /** The login token, "" when logged out. */
    public String getUserToken() {
        return token == null ? "" : token;
    }

    /** The account's mobile number, else the one handed over by setMobileTemp, else "". */
    public String getUserMobile() {
        // The account's number wins whenever it is non-empty; with the account number
        // "13800000000" and a temporary number set, the account number is returned.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getMobile())) {
            return userInfoBean.getMobile();
        }
        return mobileTemp;
    }

    public void setMobileTemp(String mobile) {
        // null is stored as "", so getUserMobile never returns null.
        mobileTemp = mobile == null ? "" : mobile;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void SetWebLoadStatus(boolean loaded) {
        // loginOut resets this to false, so the next account starts with the page marked as not
        // loaded.
        webLoadStatus = loaded;
    }

    public boolean GetWebLoadStatus() {
        return webLoadStatus;
    }

    public void setNBActivity(Fragment nearbyFragment) {
        // The tab is kept until it is replaced; loginOut does not clear it.
        this.nearbyFragment = nearbyFragment;
    }

    /**
     * Forgets the session: later requests go without a token and the shop page loads again.
     */
    public void loginOut() {
        // The fields are cleared before the preferences and the request header, so isLogin is
        // false at once.
        token = null;
        userInfoBean = null;
        mobileTemp = "";
        webLoadStatus = false;
        Context context = App.getInstance();
        SharedPreferencesUtils.clearData(context, KEY_TOKEN);
        SharedPreferencesUtils.clearData(context, KEY_USER);
        ParamsInterceptor.setAuthorization(null);
    }

    /**
     * Logs out, closes every screen and opens the login screen.
     */
    public void loginOutToLoginAty() {
        loginOut();
        // Every screen is finished before the login screen starts, so the login screen ends up the
        // only one.
        ActivityManager.getInstance().finishAllActivity();
        // The target is set by its class name string, so a renamed login class fails only at run
        // time.
        Intent intent = new Intent().setClassName(App.getInstance(), LOGIN_ACTIVITY);
        // The application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
