// Stand-in for Alipay's PayTask (a billing service): payV2 answers unpaid (resultStatus 4000) unless a test calls setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes payV2 answer paid (9000), or unpaid again. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Both arguments are ignored and nothing is shown; Alipay's payV2 opens its payment screen and
     * blocks until the payment ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "4000");
        result.put("result", "");
        result.put("memo", paidForTest ? "" : "Alipay is not available");
        return result;
    }
}
