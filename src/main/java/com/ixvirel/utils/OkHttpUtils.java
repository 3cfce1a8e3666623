/*
 * Keeps one OkHttpClient in a static field; each initClient call replaces the previous client.
 */
package com.ixvirel.utils;

import okhttp3.OkHttpClient;

/**
 * 描述：保存全局OkHttpClient
 */
public class OkHttpUtils {
    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

}
