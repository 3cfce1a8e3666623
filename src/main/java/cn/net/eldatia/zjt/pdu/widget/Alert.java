/*
 * Shows a short toast with the given text on the application context from SkbApp, skipping null or
 * empty messages.
 */
package cn.net.eldatia.zjt.pdu.widget;

import android.text.TextUtils;
import android.widget.Toast;

import cn.net.eldatia.zjt.SkbApp;

/**
 * 轻提示
 */
public class Alert {
    private Alert() {
    }

    public static void open(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(SkbApp.getmContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
