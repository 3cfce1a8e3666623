/*
 * Validates user input; String.matches checks the whole string against the pattern, so surrounding
 * spaces or extra digits fail.
 */
package com.loper7.base.utils;

import android.text.TextUtils;

/**
 * 描述：输入校验
 */
public class InputUtils {
    /**
     * 手机号：1开头的11位数字，第二位为3-9
     */
    public static boolean isMobileNum(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}
