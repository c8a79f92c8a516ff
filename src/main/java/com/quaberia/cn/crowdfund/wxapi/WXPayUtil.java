/*
 * Lazily builds one shared WXPayUtil through double-checked locking, and its constructor creates
 * the IWXAPI that getIWXAPI returns. Because mIWXAPI is static and the constructor is public, any
 * direct new WXPayUtil replaces the API object that all callers see.
 */
package com.quaberia.cn.crowdfund.wxapi;

import android.content.Context;

import com.quaberia.cn.common.LogUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayUtil {

    private static IWXAPI mIWXAPI;

    private static WXPayUtil mInstance;

    public WXPayUtil(Context context) {
        mIWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        LogUtils.d("微信注册  WXAPIFactory.createWXAPI");
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static WXPayUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WXPayUtil.class) {
                if (mInstance == null) {
                    mInstance = new WXPayUtil(context);
                }
            }
        }
        return mInstance;
    }

    public IWXAPI getIWXAPI() {
        return mIWXAPI;
    }

}
