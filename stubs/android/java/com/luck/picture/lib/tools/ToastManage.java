// Stand-in for ToastManage of PictureSelector (com.luck.picture.lib), which the served v2.7.3-rc10 lacks: a short toast.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastManage {

    /** Shows the message in a short toast. */
    public static void s(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
