/*
 * Each method logs under one fixed tag, and only when BuildConfig.DEBUG is true. String.valueOf
 * turns a null message into the text null instead of failing.
 */
package cn.net.eldatia.zjt.utils;

import android.util.Log;

import cn.net.eldatia.zjt.BuildConfig;

/**
 * 日志，调试版才输出
 */
public class LogUtil {
    private static final String TAG = "SKB2";

    private LogUtil() {
    }

    public static void e(String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
