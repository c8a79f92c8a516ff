package com.quaberia.cn.datalibrary;

import java.util.Map;

/**
 * Reply to a WeChat pay request; data holds the PayReq parameters.
 */
public class WeChatPayData {
    private boolean value;
    private String message;
    private Map<String, String> data;

    public boolean isValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getData() {
        return data;
    }
}
