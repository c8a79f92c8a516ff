// Stand-in for the WeChat SDK class of the same name (not served by any registry).
// The app uses it only as a parameter type (IWXAPIEventHandler.onReq, IWXAPI.sendReq with a PayReq).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
