/*
 * Shows an HTML payment form taken from the intent and watches the WebView for the moment it
 * reaches the result page. initData loads the "pay_data" HTML with the server URL as its base. The
 * inner PayWebViewClient checks two points for a URL whose path ends with RESULT_PATH: each
 * navigation and each page start. The first match goes to onPayResult, which builds the bundle
 * (type, status, and either the card details or an encoded failure text), opens PayActivity and
 * finishes. The bResultHandled flag is shared by both checks so that this handoff happens only
 * once.
 */
package com.quaberia.cn.crowdfund.Recharge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.PayResult.PayActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;

/**
 * 银行卡支付页：显示submitRecharge返回的支付页面（extra "pay_data"），支付结束后转到PayActivity。
 * 充值时另带 "recharge"="recharge"、"bank_name"、"bank_num"、"value"，否则按认筹（buy）处理。
 */
public class PayNetActivity extends BaseActivity {

    // Result page convention: the pay page ends at <any host>/pay/result?status=success|fail[&type=buy|recharge][&msg=<url-encoded reason>].
    private static final String RESULT_PATH = "/pay/result";

    @Bind(R.id.image_back_pay_net)
    ImageView mImageBackPayNet;
    @Bind(R.id.web_view_pay_net)
    WebView mWebViewPayNet;

    /**
     * Both shouldOverrideUrlLoading and onPageStarted can report the same result URL, and without
     * this flag PayActivity would be started twice.
     */
    private boolean bResultHandled = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_net;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initData() {
        SystemBarHelper.tintStatusBar(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), 0);

        mWebViewPayNet.getSettings().setJavaScriptEnabled(true);
        mWebViewPayNet.setWebViewClient(new PayWebViewClient());

        // Relative links and the form's action resolve against the server.
        String pay_data = getIntent().getStringExtra("pay_data");
        // A missing extra loads an empty page instead of failing; no result URL can then appear,
        // so the user leaves with the back image or the back key.
        mWebViewPayNet.loadDataWithBaseURL(AppContans.BASE_URL, pay_data == null ? "" : pay_data,
                "text/html", "utf-8", null);
    }

    @OnClick(R.id.image_back_pay_net)
    public void backHistory() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the pages the WebView has visited, and only with no history
        // left does the key reach the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebViewPayNet.canGoBack()) {
            mWebViewPayNet.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isResultUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.endsWith(RESULT_PATH);
    }

    /**
     * Opens PayActivity with the outcome and closes this page. Runs once.
     */
    private void onPayResult(String url) {
        if (bResultHandled) {
            return;
        }
        bResultHandled = true;

        Uri uri = Uri.parse(url);
        Bundle extras = getIntent().getExtras();
        Bundle bundle = new Bundle();

        // The intent's "recharge" extra wins, then type=recharge in the query, and anything else
        // stays "buy". For example, with no extra and "...?status=success&type=recharge" the type
        // is "recharge".
        String type = "buy";
        if (extras != null && TextUtils.equals(extras.getString("recharge"), "recharge")) {
            type = "recharge";
        } else if (TextUtils.equals(uri.getQueryParameter("type"), "recharge")) {
            type = "recharge";
        }
        bundle.putString("type", type);

        // Any status other than exactly "success", including a missing one, is reported as a
        // failure.
        boolean success = TextUtils.equals(uri.getQueryParameter("status"), "success");
        bundle.putBoolean("status", success);
        // On success the bank name, number and amount come from this activity's extras, not from
        // the URL, so without extras PayActivity gets only type and status.
        if (success) {
            if (extras != null) {
                bundle.putString("bank_name", extras.getString("bank_name"));
                bundle.putString("bank_num", extras.getString("bank_num"));
                bundle.putString("value", extras.getString("value"));
            }
        } else {
            // PayFailFragment URL-decodes fail_msg.
            String msg = uri.getQueryParameter("msg");
            // getQueryParameter has already decoded msg, so it is encoded once more here. A
            // missing or empty msg sends the default text instead.
            bundle.putString("fail_msg", Uri.encode(TextUtils.isEmpty(msg) ? "支付失败" : msg));
        }
        startActivity(PayActivity.class, bundle);
        finish();
    }

    private class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isResultUrl(url)) {
                onPayResult(url);
                // Returning true keeps the WebView from loading the result page itself.
                return true;
            }
            return false;
        }

        /**
         * A form post that the server redirects to the result page may not pass through
         * shouldOverrideUrlLoading, so the start of each page is checked too.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (isResultUrl(url)) {
                // The result page has already begun loading at this point, so it is stopped, and
                // the return skips super.
                view.stopLoading();
                onPayResult(url);
                return;
            }
            super.onPageStarted(view, url, favicon);
        }
    }
}
