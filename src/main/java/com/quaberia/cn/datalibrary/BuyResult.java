package com.quaberia.cn.datalibrary;

/**
 * Reply to buying a project share.
 */
public class BuyResult {
    private boolean value;
    private String message;

    public boolean isValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
