/*
 * One bank card as read-only fields: a numeric id, the bank's name and code, the card number and
 * two flags.
 */
package com.quaberia.cn.datalibrary;

/**
 * One bank card of the account.
 */
public class ListBankCardData {
    private int id;
    private String bankName;
    private String bankCode;
    /**
     * Kept as a String, so leading zeros and long numbers survive intact; no masking is done here.
     */
    private String bankNum;
    private boolean isDefault;
    private boolean quickPay;

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankNum() {
        return bankNum;
    }

    /**
     * The getter is isDefault, not the isIsDefault form that ListAddressData uses for the same
     * field name.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public boolean isQuickPay() {
        return quickPay;
    }
}
