/*
 * Splits the raw pay string on ";" and keeps the text between "key={" and the last "}" of each
 * part. Only resultStatus and result are stored; the memo part is dropped.
 */
package com.selvavo.business.trade.beans;

import android.text.TextUtils;

/**
 * Parses the string PayTask.pay returns, "resultStatus={9000};memo={...};result={...}". A part
 * that is missing stays null.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested first because it also starts with "result"; in the other
            // order it would never be read.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            }
        }
    }

    private String getValue(String part, String key) {
        String prefix = key + "={";
        int end = part.lastIndexOf("}");
        // Example: "resultStatus={9000}" gives "9000"; a part without "={" after the key, or
        // without a closing brace, gives null.
        if (!part.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
