/*
 * Sends asynchronous GET and JSON POST requests through one lazily built OkHttpClient with a
 * 10-second connect timeout and a 20-second read timeout. getInstance creates the client on first
 * use and returns the same one afterwards; getOkHttpClient is the same call under another name.
 * doGet and doPostJson only enqueue the call, so they return at once and the result reaches the
 * caller's Callback on OkHttp's worker thread.
 */
package cn.net.eldatia.zjt.utils.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 共用一个OkHttpClient的异步GET与JSON POST
 */
public class OkHttp3Utils {
    private static OkHttpClient okHttpClient;

    private OkHttp3Utils() {
    }

    /**
     * synchronized so that two threads calling for the first time at once cannot build two
     * clients.
     */
    public static synchronized OkHttpClient getInstance() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        return getInstance();
    }

    public static void doGet(String url, Callback callback) {
        getInstance().newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }

    public static void doPostJson(String url, String json, Callback callback) {
        // The body is the json string exactly as given, encoded as UTF-8 and sent with a JSON
        // content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        getInstance().newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
