/*
 * Holds one entry of the getSocialAccountData list; setBinded changes the bound flag in memory
 * only and sends nothing.
 */
package com.quaberia.cn.datalibrary;

/**
 * One social platform binding of the account.
 */
public class SocialAccountData {
    private int platformType;
    private boolean binded;

    public int getPlatformType() {
        return platformType;
    }

    public boolean isBinded() {
        return binded;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }
}
