package com.quaberia.cn.datalibrary;

/**
 * Reply to adding a bank card.
 */
public class AddNewCardResult {
    private boolean value;
    private String message;

    public boolean isValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
