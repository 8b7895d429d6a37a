/*
 * Copies two entries out of the map from the payment call into fields; a null map leaves both
 * null, and a missing key gives null for that field.
 */
package com.elrerel.app.utils.alipay;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果：resultStatus 是状态码，result 是需要验证的信息。
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
