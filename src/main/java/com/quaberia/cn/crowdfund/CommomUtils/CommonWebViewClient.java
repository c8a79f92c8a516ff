package com.quaberia.cn.crowdfund.CommomUtils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 通用WebViewClient：http/https 链接在当前 WebView 中打开，其他协议的链接忽略（不显示错误页）。
 */
public class CommonWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            // false lets the WebView load the page itself.
            return false;
        }
        return true;
    }
}
