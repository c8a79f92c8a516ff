/*
 * Keeps one PersonalData object for the whole process and offers static getters and setters over
 * it, so every screen reads and writes the same card number, pay index, login and like flags, card
 * and coupon lists, and account data. Each call passes straight through to that shared object.
 */
package com.quaberia.cn.crowdfund.Data;

import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.ListBankCardData;
import com.quaberia.cn.datalibrary.PersonalData;
import com.quaberia.cn.datalibrary.RedCoupons;

import java.util.List;

public class CommonPersonalData {
    /**
     * Created once when the class loads and never replaced, so state set by one caller is seen by
     * all later callers until it is set again.
     */
    private static PersonalData sPersonalData = new PersonalData();

    public static String getNewCardNumber() {
        return sPersonalData.getNewCardNumber();
    }

    public static void setNewCardNumber(String card_number) {
        sPersonalData.setNewCardNumber(card_number);
    }

    public static String getWechatPayIndex() {
        return sPersonalData.getWechatPayIndex();
    }

    public static void setWechatPayIndex(String pay_index) {
        sPersonalData.setWechatPayIndex(pay_index);
    }

    public static int getAuthAccountNumber() {
        return sPersonalData.getAuthAccountNumber();
    }

    public static void setAuthAccountNumber(int number) {
        sPersonalData.setAuthAccountNumber(number);
    }

    public static void setLike(boolean like) {
        sPersonalData.setLike(like);
    }

    public static boolean getLike() {
        return sPersonalData.isLike();
    }

    public static void setLoginFlag(boolean loginFlag) {
        sPersonalData.setbLogin(loginFlag);
    }

    public static boolean getLoginFlag() {
        return sPersonalData.isbLogin();
    }

    public static List<ListBankCardData> getBankCardList() {
        return sPersonalData.getBankCardList();
    }

    public static void setBankCardList(List<ListBankCardData> list_data) {
        sPersonalData.setBankCardList(list_data);
    }

    public static List<RedCoupons.DataBean> getRedCouponsList() {
        return sPersonalData.getRedCouponsList();
    }

    public static void setRedCouponsList(List<RedCoupons.DataBean> list_data) {
        sPersonalData.setRedCouponsList(list_data);
    }

    public static void setAccountData(AccountData data){
        sPersonalData.setAccountData(data);
    }

    public static AccountData getAccountData() {
        return sPersonalData.getAccountData();
    }

    /**
     * These four setters change fields on whatever AccountData getAccountData() returns at the
     * time, editing in place the object last passed to setAccountData rather than storing a new
     * one.
     */
    public static void setSignature(String signature){
        sPersonalData.getAccountData().setSignature(signature);
    }

    public static void setPersonalUserName(String name){
        sPersonalData.getAccountData().setRealName(name);
    }

    public static void setPersonalUserIdNumber(String id_number) {
        sPersonalData.getAccountData().setCardNum(id_number);
    }

    public static void setIsVerified(boolean verify){
        sPersonalData.getAccountData().setIsVerified(verify);
    }


}
