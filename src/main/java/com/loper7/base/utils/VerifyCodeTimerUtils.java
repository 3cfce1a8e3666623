/*
 * A CountDownTimer that drives a TextView used as a verification-code button; the caller starts it
 * with start().
 */
package com.loper7.base.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 描述：验证码倒计时，计时中按钮不可点，结束后显示“重新获取”
 */
public class VerifyCodeTimerUtils extends CountDownTimer {
    private final TextView button;

    public VerifyCodeTimerUtils(Context context, TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // CountDownTimer delivers the first tick right after start(), so the button is disabled at
        // once.
        button.setEnabled(false);
        // Shows whole seconds left, rounded down; with 59500 ms left the text reads "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
