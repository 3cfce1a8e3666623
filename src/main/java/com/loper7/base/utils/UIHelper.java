/*
 * Shows the message as a short toast in the given context.
 */
package com.loper7.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述：提示
 */
public class UIHelper {
    public static void makeToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
