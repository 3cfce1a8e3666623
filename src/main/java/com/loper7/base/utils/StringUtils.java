/*
 * Small string helpers for resource lookup, masking a mobile number and two-decimal formatting.
 */
package com.loper7.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 描述：字符串工具
 */
public class StringUtils {
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * 隐藏手机号中间四位：13812345678 => 138****5678
     */
    public static String formatMobile(String mobile) {
        // Null, empty or shorter strings come back unchanged; longer strings keep everything from
        // index 7 on after the mask.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 保留两位小数
     */
    public static String double2String(double d) {
        // The pattern 0.00 always shows two decimals and a leading zero, so 0.5 gives "0.50", and
        // it uses DecimalFormat's default half-even rounding.
        return new DecimalFormat("0.00").format(d);
    }
}
