// Stand-in for XPopup (com.lxj.xpopup): size helpers for popups.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    /** Height of the display in pixels. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
