// Stand-in for VasSonic (a web cache engine): the host's side of the engine, which the app implements.
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The stub engine drops this runtime, so none of these methods is called; the library's engine
 * logs, posts tasks and reads cookies through them.
 */
public abstract class SonicRuntime {
    private final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public File getSonicCacheDir() {
        return new File(context.getCacheDir(), "sonic");
    }

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    public abstract String getCookie(String url);

    public abstract boolean setCookie(String url, List<String> cookies);

    public abstract void log(String tag, int level, String message);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public abstract boolean isNetworkValid();

    public abstract String getCurrentUserAccount();

    public abstract String getUserAgent();

    public abstract boolean isSonicUrl(String url);

    public abstract void showToast(CharSequence text, int duration);

    public abstract String getHostDirectAddress(String url);
}
