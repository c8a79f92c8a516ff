// Stand-in for the Alipay SDK class of the same name (not served by any registry).
// Written from the app's calls (BuyProductActivity, RechargeFragment): new PayTask(Activity),
// String pay(String orderInfo, boolean showLoading) on a worker thread.
// Billing stand-in: nothing is charged. pay() answers with an Alipay-style result string whose
// resultStatus is sResultStatus, by default "6001" (user cancelled), i.e. unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Test-only switch: set to "9000" to make pay() report a successful payment. */
    public static volatile String sResultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Returns at once; the format is resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = sResultStatus;
        if ("9000".equals(status)) {
            return "resultStatus={9000};memo={};result={" + (orderInfo == null ? "" : orderInfo) + "}";
        }
        String memo = "6001".equals(status) ? "用户取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
