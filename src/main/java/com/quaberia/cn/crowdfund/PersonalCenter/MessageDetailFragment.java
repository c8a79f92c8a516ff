/*
 * Shows one message as a web page and tells the server it was read. newInstance stores the message
 * id. onInitData builds the page URL from that id, configures the WebView and calls readMessage
 * with the same id. Links followed inside the page stay in this WebView.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.HttpActionValue;
import com.quaberia.cn.httpcore.HttpClientCallback;

public class MessageDetailFragment extends BaseFragment {
    @Bind(R.id.web_view_message)
    WebView mWebViewMessage;

    public MessageDetailFragment() {

    }

    /**
     * onInitData reads the id back from the arguments, so the fragment must be created here;
     * without arguments getArguments() returns null.
     */
    public static MessageDetailFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("message_id", id);
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_message_detail;
    }

    @Override
    protected void onInitData() {
        // The id becomes the URL fragment: id 42 loads BASE_URL + "h5/messages.html#42".
        mWebViewMessage.loadUrl(AppContans.BASE_URL + "h5/messages.html#"
                + getArguments().getInt("message_id"));
        mWebViewMessage.getSettings().setJavaScriptEnabled(true);
        mWebViewMessage.setWebViewClient(new ContentWebViewClient());
        mWebViewMessage.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewMessage.getSettings().setUseWideViewPort(true);
        mWebViewMessage.getSettings().setLoadWithOverviewMode(true);
//        向后台请求数据
        mHttpClientReq.readMessage(String.valueOf(getArguments().getInt("message_id")), new
                HttpClientCallback<HttpActionValue>() {
                    @Override
                    public void onSuccess(HttpActionValue respond) {

                    }

                    @Override
                    public void onFail(String errorMsg, String failCode) {

                    }
                });
    }

    private class ContentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
