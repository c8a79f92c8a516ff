/*
 * Shows one of five informational HTML pages in a WebView, under a matching toolbar title. The
 * "Content" intent extra chooses the page, which is built from AppContans.H5_BASE_URL plus a fixed
 * file name. After loading, initData turns on JavaScript and applies the wide-viewport settings.
 * It also installs a client that keeps link navigation inside the view, and a key listener that
 * makes Back walk the WebView history before leaving the activity.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.quaberia.cn.crowdfund.AppBase.ToolBarActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.crowdfund.SystemUtils.StatusBarUtils;

public class AboutUsAndQuestionActivity extends ToolBarActivity {

    @Bind(R.id.web_view_content)
    WebView mWebViewContent;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about_us_and_question;
    }

    @Override
    protected int getFragmentContentId() {
        // Returns 0 rather than a container id, since this screen shows its content in the bound
        // WebView.
        return 0;
    }

    @Override
    protected void initData() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // If the extra is missing or matches none of the five keys, no URL is loaded, but the
        // settings and listeners below are still applied to the empty view.
        String content_id = getIntent().getStringExtra("Content");

        if (TextUtils.equals(content_id, "About")) {
            setToolbarTitle("关于我们");
            mWebViewContent.loadUrl(AppContans.H5_BASE_URL + "index.html");

        } else if (TextUtils.equals(content_id, "Question")) {
            setToolbarTitle("常见问题");
            mWebViewContent.loadUrl(AppContans.H5_BASE_URL + "wenti.html");

        } else if (TextUtils.equals(content_id, "Invest")) {
            setToolbarTitle("投资协议");
            mWebViewContent.loadUrl(AppContans.H5_BASE_URL + "InAgreement.html");

        } else if (TextUtils.equals(content_id, "Register")) {
            setToolbarTitle("注册协议");
            mWebViewContent.loadUrl(AppContans.H5_BASE_URL + "RegistAgreement.html");

        } else if (TextUtils.equals(content_id, "Bandcard")) {
            setToolbarTitle("绑定说明");
            mWebViewContent.loadUrl(AppContans.H5_BASE_URL + "bankcard.html");
        }

        mWebViewContent.getSettings().setJavaScriptEnabled(true);
        // Without this client, a tapped link would be handed off outside the app; with it, each
        // link is reloaded in this same view, which builds the history that canGoBack checks.
        mWebViewContent.setWebViewClient(new ContentWebViewClient());
        // SINGLE_COLUMN together with wide viewport and overview mode scales a page to the screen
        // width, so a fixed-width HTML page fits without sideways scrolling.
        mWebViewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewContent.getSettings().setUseWideViewPort(true);
        mWebViewContent.getSettings().setLoadWithOverviewMode(true);

        mWebViewContent.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // the listener sees both ACTION_DOWN and ACTION_UP; only the down event navigates back
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true consumes Back only while there is history to go back to;
                        // at the first page the listener returns false, so the activity gets the
                        // key and closes as usual.
                        if (mWebViewContent.canGoBack()) {
                            mWebViewContent.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Handles navigation for every page shown in mWebViewContent; the two page callbacks only
     * defer to the default behaviour.
     */
    private class ContentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads every URL, of any scheme, into the same WebView, and returns true so the
            // WebView does not also handle it itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
