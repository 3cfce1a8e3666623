package com.loper7.base.widget.bestwebview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * This is the implementation of SonicRuntime.
 * The major work of sonic SDK interaction with the host is accomplished by it.
 *
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }


    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data,
                                            Map<String, String> headers) {
        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, encoding, data);
        // Response headers can only be attached from API 21 on. On older devices they are dropped.
        if (Build.VERSION.SDK_INT >= 21) {
            resourceResponse.setResponseHeaders(headers);
        }
        return resourceResponse;
    }

    @Override
    public String getCookie(String url) {
        // You can make implementation for getting cookie.
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void log(String tag, int level, String message) {
        // You can make implementation for printing log.
        switch (level) {
            case Log.ERROR:
                Log.e(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;
        }
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {
        // Log or throw an exception here.
    }

    @Override
    public boolean setCookie(String url,List<String> cookies) {
        // You can make implementation for setting cookie.
        boolean isSuccess = false;
        // A null or empty url or cookie list stores nothing and returns false. Otherwise each
        // cookie is set separately and true is returned.
        if (!TextUtils.isEmpty(url) && cookies != null && cookies.size() > 0){
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies){
                cookieManager.setCookie(url, cookie);
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        // You can make implementation for posting tasks properly.
        // If you do so, it will be very helpful for optimizing performance.
        Thread thread = new Thread(task, "SonicThread");
        thread.start();
    }

    @Override
    public File getSonicCacheDir() {
        // Override this method to specify your customized directory.
        return super.getSonicCacheDir();
    }

    @Override
    public boolean isNetworkValid() {
        // You can make implementation according to if network is valid currently.
        return true;
    }

    @Override
    public String getCurrentUserAccount() {
        // You can make implementation in order to compute what account will be used in sonic.
        return getPackageName(getContext());
    }

    public static synchronized String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0
            );
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getUserAgent() {
        // If you need reset UA.
        String userAgent = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 6 Build/LYZ28E) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Mobile Safari/537.36";
        return userAgent;
    }

    @Override
    public boolean isSonicUrl(String url) {
        // You can intercept any url if need.
        return true;
    }

    @Override
    public void showToast(CharSequence text, int duration) {
        // Show toast if need.
    }
    @Override
    public String getHostDirectAddress(String url) {
        // Null means no direct address, so the host name is resolved normally.
        return null;
    }
}
