/*
 * Hides the soft keyboard for an activity and copies plain text to the system clipboard.
 */
package com.loper7.base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述：软键盘与剪贴板
 */
public class KeyboardUtil {
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view supplies the window token, so hiding still works
        // when nothing has focus.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 复制到剪贴板
     */
    public static void clip(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the pasted content is the given text, which replaces
        // any earlier primary clip.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
