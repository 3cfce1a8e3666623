/*
 * Sends a GET through one shared OkHttpClient and reads the whole body as text on OkHttp's worker
 * thread. It then posts success or failure to the main looper. A reply with a status outside
 * 200–299 counts as a failure, with an IOException naming the code.
 */
package com.mideren.bnyh.app.wxapi;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to WeChat's open API; the answer's text comes back on the main thread.
 */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface ResultCallback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);
    }

    public static void get(String url, ResultCallback<String> callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Reuses the failure path so the callback still runs on the main thread.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // string() reads and closes the body here, off the main thread.
                String body = response.body().string();
                main.post(() -> callback.onSuccess(body));
            }
        });
    }
}
