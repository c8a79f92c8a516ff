/*
 * Splits the raw text on semicolons and takes the first piece that starts with resultStatus. It
 * keeps the text between resultStatus={ and that piece's last closing brace; a null input leaves
 * resultStatus null.
 */
package com.quaberia.cn.datalibrary;

/**
 * Parses the string returned by Alipay's PayTask.pay(), which has the form
 * resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String pair : rawResult.split(";")) {
            if (pair.startsWith("resultStatus")) {
                resultStatus = getValue(pair, "resultStatus");
                break;
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // For example, resultStatus={42} gives 42, resultStatus={} gives an empty string, and
        // resultStatus=42 gives null because the prefix is missing.
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
