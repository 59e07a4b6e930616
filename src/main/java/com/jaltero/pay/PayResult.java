/*
 * Parses the raw pay result by splitting it on ';' and keeping the values of resultStatus and
 * result, with the surrounding braces removed. Null or empty input leaves both fields null.
 */
package com.jaltero.pay;

import android.text.TextUtils;

/**
 * 支付宝返回的支付结果, 形如 resultStatus={9000};memo={...};result={...}.
 * resultStatus 9000 支付成功, 8000 等待确认, 其他为失败.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) resultStatus = valueOf(part, "resultStatus");
            // Requires "result=" so that the resultStatus part does not also match here.
            if (part.startsWith("result=")) result = valueOf(part, "result");
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // Without braces, the text after "key=" is kept, e.g. "result=ok" gives "ok".
        return part.startsWith(prefix) && part.endsWith("}")
                ? part.substring(prefix.length(), part.length() - 1) : part.substring(key.length() + 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
