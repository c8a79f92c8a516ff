/*
 * Receives WeChat SDK callbacks: the launching intent, and any later one, goes to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. A successful pay
 * response opens PayActivity with a bundle that describes either a purchase or a recharge, chosen
 * by the shared WechatPayIndex value, and a user cancel shows a short toast. onResp finishes the
 * activity after every response, whatever its type or code, so the activity never stays on screen.
 */
package com.quaberia.cn.crowdfund.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.PayResult.PayActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    	api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback intent when this activity
        // instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
         LogUtils.d("微信回调");
         // 5: WeChat pay response
         if (resp.getType() == 5) {
            LogUtils.d("微信支付回调  resp.errCode = " + resp.errCode);

            // Code 0 is success and -2 is a user cancel; any other code is only logged before the
            // activity finishes, with no message shown.
            if (resp.errCode == 0) {
                LogUtils.d("微信支付成功");

                Bundle bundle = new Bundle();
                // A WechatPayIndex of "0" marks a purchase; any other value is treated as a
                // recharge and passed through as "value", together with a fixed bank_name and
                // bank_num of "11".
                if (TextUtils.equals(CommonPersonalData.getWechatPayIndex(), "0")) {
                    bundle.putString("type", "buy");
                } else {
                    bundle.putString("type", "recharge");
                    bundle.putString("bank_name", "微信支付");
                    bundle.putString("bank_num", "11");
                    bundle.putString("value", CommonPersonalData.getWechatPayIndex());
                }

                // status true is set for both purchase and recharge, since this branch only runs
                // on success.
                bundle.putBoolean("status", true);
                Intent mIntent = new Intent();
                mIntent.setClass(this, PayActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);

            } else if (resp.errCode == -2) {
                LogUtils.d("微信支付用户取消");
                Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
