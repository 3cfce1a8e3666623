/*
 * Runs Alipay's PayTask on a new thread, because payV2 blocks until the payment ends. It then
 * posts the parsed PayResult to the main looper and sorts its status into one of the three
 * listener calls.
 */
package com.mideren.bnyh.app.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order through Alipay off the main thread and reports, on the main thread, whether it
 * was paid, is being processed, or was not paid.
 */
public class AlipayHelper {

    public interface OnAlipayListener {
        void onSuccess(PayResult payResult);

        void onWait(PayResult payResult);

        void onCancel(PayResult payResult);
    }

    private final Activity activity;
    private OnAlipayListener listener;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    public AlipayHelper setListener(OnAlipayListener listener) {
        this.listener = listener;
        return this;
    }

    /** Pays the signed order string that the back end made. */
    public void pay(String orderInfo) {
        // The handler is made here so the result always returns to the main thread, whatever
        // thread called pay.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The true flag lets PayTask show its own loading view while it works.
            PayResult result = new PayResult(new PayTask(activity).payV2(orderInfo, true));
            main.post(() -> report(result));
        }).start();
    }

    /**
     * Whichever listener is set when the result arrives is the one called; with no listener, the
     * result is dropped.
     */
    private void report(PayResult result) {
        if (listener == null) {
            return;
        }
        String status = result.getResultStatus();
        if ("9000".equals(status)) {
            listener.onSuccess(result);
        } else if ("8000".equals(status) || "6004".equals(status)) {
            listener.onWait(result);
        } else {
            // Every other status, a null one included, is treated as not paid.
            listener.onCancel(result);
        }
    }
}
