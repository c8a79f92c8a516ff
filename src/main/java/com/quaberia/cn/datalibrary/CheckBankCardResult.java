package com.quaberia.cn.datalibrary;

/**
 * Reply to checking a bank card.
 */
public class CheckBankCardResult {
    private boolean value;
    private String message;

    public boolean isValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
