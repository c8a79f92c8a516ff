package com.quaberia.cn.datalibrary;

/**
 * Reply to adding a delivery address.
 */
public class AddressResult {
    private boolean value;
    private String message;

    public boolean isValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
