/*
 * Reads the two keys out of the raw result map once, at construction. A null map or a missing key
 * leaves the matching field null.
 */
package cn.net.eldatia.zjt.units.user_transaction.model;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus（9000 成功，6001 用户取消）、result
 */
public class AlipayResult {
    private final String resultStatus;
    private final String result;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
