/*
 * At start-up, sets the static instance and installs the app-wide handler for request errors
 * before any screen runs.
 */
package com.mideren.bnyh.app;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixvirel.basemvp.RequestExceptionConfig;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.http.exception.ErrorType;

import cn.net.eldatia.zjt.ZJTApp;

/**
 * The application. It takes the education module's multidex set-up from ZJTApp, keeps itself for
 * the classes that need a context outside a screen, and decides how the screens' request errors
 * are shown: an expired login goes back to the login screen, any other error is toasted.
 */
public class App extends ZJTApp {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set after super.onCreate and before anything else uses getInstance; LoginManager
        // and CitySiteManager read preferences through it in their constructors, and getInstance
        // returns null before this point.
        instance = this;
        // The builder is registered once here, so its rule applies to every ApiException that
        // RequestExceptionConfig hands over in this process.
        RequestExceptionConfig.setBuilder(new RequestExceptionConfig.Builder() {
            @Override
            protected void disposeException(ApiException e) {
                if (e.code == ErrorType.UNAUTHORIZED) {
                    LoginManager.getInstance().loginOutToLoginAty();
                } else if (!TextUtils.isEmpty(e.error_message)) {
                    // The application context lets the toast show without an activity.
                    Toast.makeText(instance, e.error_message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
