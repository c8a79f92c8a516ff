package com.quaberia.cn.datalibrary;

/**
 * Server reply that only carries a success flag.
 */
public class HttpActionValue {
    private boolean value;

    public boolean isValue() {
        return value;
    }
}
