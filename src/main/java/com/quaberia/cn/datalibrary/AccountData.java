/*
 * Holds the signed-in user's profile, balances and counters as plain fields with accessors and no
 * logic of its own. Only userName, realName, signature, cardNum and isVerified have setters, so
 * the other fields can be given values only by something that fills private fields reflectively,
 * such as a JSON mapper. An instance made with new holds null strings, zeros and false until then.
 */
package com.quaberia.cn.datalibrary;

/**
 * The signed-in user's account.
 */
public class AccountData {
    private String id;
    private String userName;
    private String telPhone;
    /**
     * Read through getsTelPhone, with a lowercase s right after get.
     */
    private String sTelPhone;
    private String realName;
    private String nickName;
    /**
     * An int code; no mapping from the number to a label is made in this class.
     */
    private int sex;
    private String signature;
    private String cardNum;
    private String headPortrait;
    /**
     * Its accessors keep the is prefix of the field name: isIsVerified and setIsVerified.
     */
    private boolean isVerified;
    private String inviteCode;
    private boolean hasPayPass;
    /**
     * Counters are ints that default to 0, and no range check is done, so a negative value passes
     * through unchanged.
     */
    private int unReadMessageCount;
    private int couponCount;
    private int noActiveCouponCount;
    /**
     * Money amounts are floats, so amounts with cents are not exact; 0.1f, for example, is stored
     * as about 0.100000001.
     */
    private float totalAccount;
    private float accountMoney;
    private float moneyCollect;
    private float moneyFreeze;
    private int bankCardCount;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getsTelPhone() {
        return sTelPhone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public boolean isIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public boolean isHasPayPass() {
        return hasPayPass;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getNoActiveCouponCount() {
        return noActiveCouponCount;
    }

    public float getTotalAccount() {
        return totalAccount;
    }

    public float getAccountMoney() {
        return accountMoney;
    }

    public float getMoneyCollect() {
        return moneyCollect;
    }

    public float getMoneyFreeze() {
        return moneyFreeze;
    }

    public int getBankCardCount() {
        return bankCardCount;
    }
}
