/*
 * Copies the three string entries of the map that PayTask.payV2 returns into final fields; any key
 * the map lacks leaves its field null.
 */
package com.mideren.bnyh.app.utils.alipay;

import java.util.Map;

/**
 * What Alipay answered to a payment: its status code (9000 paid, 8000 and 6004 being processed),
 * the result text and a memo.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * The map is read only once, here, so later changes to it don't show.
     */
    public PayResult(Map<String, String> answer) {
        resultStatus = answer.get("resultStatus");
        result = answer.get("result");
        memo = answer.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
