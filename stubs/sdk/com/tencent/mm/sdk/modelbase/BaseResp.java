// Stand-in for the WeChat SDK class of the same name (not served by any registry).
// Written from WXPayEntryActivity.onResp: getType() (5 = pay) and the public field errCode
// (0 = paid, -2 = user cancelled).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
