/*
 * Writes error and info messages to logcat under one fixed tag.
 */
package com.loper7.base.utils;

import android.util.Log;

/**
 * 描述：日志工具
 */
public class Logger {
    private static final String TAG = "loper7";

    public static void e(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
