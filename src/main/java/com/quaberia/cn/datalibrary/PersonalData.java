/*
 * Holds the signed-in user's session state in memory: a login flag, a like flag, two strings, an
 * int, the bank card and coupon lists and the AccountData. The lists start empty and the account
 * starts blank, but each setter replaces them with no null check, so setting null makes the
 * matching getter return null. The getters return the live lists, so a caller that adds to
 * getBankCardList() changes this object's state directly.
 */
package com.quaberia.cn.datalibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory state of the signed-in user (not parsed from JSON).
 */
public class PersonalData {
    private String newCardNumber;
    private String wechatPayIndex;
    private int authAccountNumber;
    private boolean like;
    /**
     * false on a new instance; its accessors keep the lowercase b, as isbLogin and setbLogin.
     */
    private boolean bLogin;
    private List<ListBankCardData> bankCardList = new ArrayList<>();
    private List<RedCoupons.DataBean> redCouponsList = new ArrayList<>();
    /**
     * Starts with every field at its default until setAccountData replaces it.
     */
    private AccountData accountData = new AccountData();

    public String getNewCardNumber() {
        return newCardNumber;
    }

    public void setNewCardNumber(String newCardNumber) {
        this.newCardNumber = newCardNumber;
    }

    public String getWechatPayIndex() {
        return wechatPayIndex;
    }

    public void setWechatPayIndex(String wechatPayIndex) {
        this.wechatPayIndex = wechatPayIndex;
    }

    public int getAuthAccountNumber() {
        return authAccountNumber;
    }

    public void setAuthAccountNumber(int authAccountNumber) {
        this.authAccountNumber = authAccountNumber;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isbLogin() {
        return bLogin;
    }

    public void setbLogin(boolean bLogin) {
        this.bLogin = bLogin;
    }

    public List<ListBankCardData> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<ListBankCardData> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public List<RedCoupons.DataBean> getRedCouponsList() {
        return redCouponsList;
    }

    public void setRedCouponsList(List<RedCoupons.DataBean> redCouponsList) {
        this.redCouponsList = redCouponsList;
    }

    public AccountData getAccountData() {
        return accountData;
    }

    public void setAccountData(AccountData accountData) {
        this.accountData = accountData;
    }
}
