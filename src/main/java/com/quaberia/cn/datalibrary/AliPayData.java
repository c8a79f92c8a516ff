package com.quaberia.cn.datalibrary;

/**
 * Reply to an Alipay request; data is the order info string for PayTask.
 */
public class AliPayData {
    private boolean value;
    private String message;
    private String data;

    public boolean isValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
