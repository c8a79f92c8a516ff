// Stand-in for the WeChat SDK interface of the same name (not served by any registry).
// Written from the app's calls: isWXAppInstalled() (BuyProductActivity, RechargeFragment),
// sendReq(BaseReq) with a PayReq, handleIntent(Intent, IWXAPIEventHandler) (WXPayEntryActivity).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
