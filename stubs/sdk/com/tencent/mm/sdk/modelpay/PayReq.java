// Stand-in for the WeChat SDK class of the same name (not served by any registry).
// Written from BuyProductActivity / RechargeFragment, which fill these fields from the server's
// reply and pass the request to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
