// Stand-in for the WeChat SDK class of the same name (not served by any registry).
// Written from the app's call WXAPIFactory.createWXAPI(Context, String) (WXPayUtil, WXPayEntryActivity).
// Billing stand-in: by default no WeChat app is installed, sendReq returns false and
// handleIntent finds nothing, so nothing is ever paid.
// Test-only switches: sWXAppInstalled = true makes the app look installed; a PayReq sent then
// opens <package>.wxapi.WXPayEntryActivity with a pay response whose errCode is sPayErrCode
// (default -2 = user cancelled; set 0 for paid), delivered by handleIntent to onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** Test-only switch: report the WeChat app as installed. Default false. */
    public static volatile boolean sWXAppInstalled = false;

    /** Test-only switch: errCode of the pay response when installed (0 paid, -2 cancelled). */
    public static volatile int sPayErrCode = -2;

    private static final String EXTRA_RESP_TYPE = "wxapi_standin_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_standin_err_code";
    private static final int TYPE_PAY = 5;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return sWXAppInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!sWXAppInstalled || !(req instanceof PayReq) || context == null) {
                return false;
            }
            String pkg = context.getPackageName();
            Intent intent = new Intent()
                    .setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                    .putExtra(EXTRA_RESP_TYPE, TYPE_PAY)
                    .putExtra(EXTRA_ERR_CODE, sPayErrCode);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                return false;
            }
            final int type = intent.getIntExtra(EXTRA_RESP_TYPE, 0);
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
            handler.onResp(resp);
            return true;
        }
    }
}
