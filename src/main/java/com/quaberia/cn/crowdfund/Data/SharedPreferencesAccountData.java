/*
 * Writes every field of an AccountData to preferences under the group "account", one key per
 * field, named after its getter. Only saving is done here, so code that reads the values back must
 * use the same group and key strings, and a later save overwrites the earlier values key by key.
 */
package com.quaberia.cn.crowdfund.Data;

import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.datalibrary.AccountData;

public class SharedPreferencesAccountData {

    /**
     * data must not be null, because the first getter call would throw a NullPointerException
     * before anything is stored.
     */
    public static void saveAccountData(AccountData data){
        SharedPreferencesUtils.put("account", "id", data.getId());
        SharedPreferencesUtils.put("account", "userName", data.getUserName());
        SharedPreferencesUtils.put("account", "telPhone", data.getTelPhone());
        SharedPreferencesUtils.put("account", "sTelPhone", data.getsTelPhone());
        SharedPreferencesUtils.put("account", "realName", data.getRealName());
        SharedPreferencesUtils.put("account", "nickName", data.getNickName());
        SharedPreferencesUtils.put("account", "sex", data.getSex());
        SharedPreferencesUtils.put("account", "signature", data.getSignature());
        SharedPreferencesUtils.put("account", "cardNum", data.getCardNum());
        SharedPreferencesUtils.put("account", "headPortrait", data.getHeadPortrait());
        // Boolean fields are stored under keys without the is prefix, so isIsVerified() lands
        // under "isVerified" and isHasPayPass() under "hasPayPass".
        SharedPreferencesUtils.put("account", "isVerified", data.isIsVerified());
        SharedPreferencesUtils.put("account", "inviteCode", data.getInviteCode());
        SharedPreferencesUtils.put("account", "hasPayPass", data.isHasPayPass());
        SharedPreferencesUtils.put("account", "unReadMessageCount", data.getUnReadMessageCount());
        SharedPreferencesUtils.put("account", "couponCount", data.getCouponCount());
        SharedPreferencesUtils.put("account", "noActiveCouponCount", data.getNoActiveCouponCount());
        SharedPreferencesUtils.put("account", "totalAccount", data.getTotalAccount());
        SharedPreferencesUtils.put("account", "accountMoney", data.getAccountMoney());
        SharedPreferencesUtils.put("account", "moneyCollect", data.getMoneyCollect());
        SharedPreferencesUtils.put("account", "moneyFreeze", data.getMoneyFreeze());
        SharedPreferencesUtils.put("account", "bankCardCount", data.getBankCardCount());

    }
}
