package com.quaberia.cn.datalibrary;

/**
 * Login reply holding the access token.
 */
public class TokenData {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
