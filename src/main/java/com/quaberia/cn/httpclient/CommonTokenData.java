package com.quaberia.cn.httpclient;

import com.quaberia.cn.datalibrary.TokenData;

/**
 * 当前登录令牌。登录成功后由 startLoginIn 写入，退出登录时换成空的 TokenData。
 * 从未登录时也是空的 TokenData，不是 null，access_token 为空表示未登录。
 */
public class CommonTokenData {
    private static volatile TokenData mTokenData = new TokenData(); //当前令牌
    private static volatile boolean   mRefreshFlag;                 //登录请求进行中

    public static TokenData getTokenData() {
        return mTokenData;
    }

    public static void setTokenData(TokenData tokenData) {
        mTokenData = tokenData;
    }

    //登录请求发出前置 true，登录成功后置 false
    public static void setRefreshFlag(boolean refreshFlag) {
        mRefreshFlag = refreshFlag;
    }
}
