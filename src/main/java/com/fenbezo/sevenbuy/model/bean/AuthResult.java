/*
 * Fills all four fields once in the constructor and exposes them only through getters. A null map
 * leaves every field null, and a missing result leaves alipayOpenId null.
 */
package com.fenbezo.sevenbuy.model.bean;

import java.util.Map;

/**
 * Alipay authorisation answer: resultStatus, memo and result, whose {@code k=v&k=v} pairs carry
 * alipay_open_id. removeBrackets strips quotes around the values.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) return;
        // Each pair splits at its first =, so later = signs stay in the value. Pairs without = are
        // skipped, and a repeated alipay_open_id keeps the last value. For example,
        // a=1&alipay_open_id="X" with removeBrackets gives X.
        for (String pair : result.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            String value = pair.substring(i + 1);
            // The length check keeps a lone " from counting as both quotes, where substring(1, 0)
            // would throw.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
                value = value.substring(1, value.length() - 1);
            if (pair.substring(0, i).equals("alipay_open_id")) alipayOpenId = value;
        }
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

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
