/*
 * Small helpers that read trimmed TextView text, place one compound drawable with dp padding, and
 * open the dialer.
 */
package com.loper7.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 描述：常用视图工具
 */
public class HUtil {
    /**
     * 控件文字，去掉首尾空白
     */
    public static String ValueOf(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * 设置TextView的图标
     *
     * @param res      图标，0为清除
     * @param position 0左 1上 2右 3下
     * @param padding  图文间距(dp)
     */
    public static void setTextViewDrawable(Context context, TextView view, int res, int position, int padding) {
        // Only the chosen side gets a drawable, and the other three are cleared by this call.
        // position must be 0 to 3.
        Drawable[] drawables = new Drawable[4];
        if (res != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, res);
            // setCompoundDrawables uses the drawable's bounds, so they are set to its intrinsic
            // size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawables[position] = drawable;
        }
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        view.setCompoundDrawablePadding(DisplayUtil.dip2px(context, padding));
    }

    /**
     * 拨号
     */
    public static void call(Context context, String mobile) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
        // NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
