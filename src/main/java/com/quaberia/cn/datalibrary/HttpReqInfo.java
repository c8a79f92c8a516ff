package com.quaberia.cn.datalibrary;

/**
 * Generic server reply: a success flag and a message.
 */
public class HttpReqInfo {
    private boolean value;
    private String message;

    public boolean isValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
