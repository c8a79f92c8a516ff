/*
 * Shows one news article in a web view and lets a logged-in user comment on it. onInitData reads
 * the article id from the holding activity's intent extra "ID", loads BASE_URL + "/h5/news.html#"
 * + id, and installs ContralWebViewClient, which keeps ordinary links inside the view and sends
 * author links to AuthorNewsActivity. sendMessage posts the typed comment. On success it reloads
 * the page and sets mReloadData, which makes onPageFinished scroll the reloaded page down by the
 * view height.
 */
package com.quaberia.cn.crowdfund.News;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CommomUtils.CustomWebView;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Login.LoginActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.crowdfund.SystemUtils.StatusBarUtils;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;

public class NewsDetailFragment extends BaseFragment {

    /**
     * The Bundle becomes the fragment arguments, but onInitData takes the article id from the
     * activity intent, not from these arguments.
     */
    public static NewsDetailFragment newInstance(Bundle arg) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(arg);
        return fragment;
    }


    /**
     * These three fields are assigned by NewsDetailFragment$$ViewBinder.bind and set back to null
     * by its unbind.
     */
    @Bind(R.id.edit_text_write_msg)
    EditText mEditTextWriteMsg;
    @Bind(R.id.image_send_msg)
    ImageView mImageSendMsg;
    @Bind(R.id.web_view_news)
    CustomWebView mWebViewNews;

    /**
     * The article id is used both as the page URL fragment and as the target of submitted
     * comments. If the extra is missing it is null and the URL ends in "#null".
     */
    private String new_id;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news_detail;
    }

    /**
     * This is set only after a successful comment post. Nothing in this class resets it, so every
     * page load that finishes afterward scrolls, not just that reload.
     */
    protected boolean mReloadData = false;

    @Override
    public void fetchData() {

    }

    @Override
    protected void onInitData() {

        //改变状态栏的颜色
        StatusBarUtils.setColor(getHoldingActivity(), ContextCompat.getColor(getHoldingActivity(), R.color.colorPrimaryDark));

        mEditTextWriteMsg.requestFocus();

        new_id = getHoldingActivity().getIntent().getStringExtra("ID");

        LogUtils.d("new_id = " + new_id);
        mWebViewNews.loadUrl(AppContans.BASE_URL + "/h5/news.html#" + new_id);
        LogUtils.d("h5 url = " + AppContans.BASE_URL + "/h5/cf.html#" + new_id);
        mWebViewNews.getSettings().setJavaScriptEnabled(true);
        mWebViewNews.setWebViewClient(new ContralWebViewClient());
        mWebViewNews.getSettings().setUseWideViewPort(true);
        mWebViewNews.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * shouldOverrideUrlLoading returns true on both paths, so the WebView never navigates by
     * itself; the in-view case must call loadUrl explicitly.
     */
    private class ContralWebViewClient extends WebViewClient {
        // 在点击出链接的时候执行
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 作者链接跳转到作者文章列表，其它链接在当前页面加载
            if (url.contains("makm-cf")) {
                Bundle bundle = new Bundle();
                // The author id is the substring from index 17 to the end of the URL; a matching
                // URL shorter than 17 characters makes substring throw
                // StringIndexOutOfBoundsException.
                bundle.putString("AUTHOR_ID", url.substring(17));
                bundle.putBoolean("LIKE", false);
                startActivity(AuthorNewsActivity.class, bundle);

            } else {
                view.loadUrl(url);
            }
            return true;// 不会调用系统内核
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // mReloadData is false until a comment succeeds, so the first load of the article
            // keeps its top position.
            if (mReloadData) {
                LogUtils.d("mWebViewNews.getViewHeight() = " + mWebViewNews.getViewHeight());
                mWebViewNews.scrollTo(0, mWebViewNews.getViewHeight());
            }
        }
    }

    @OnClick(R.id.image_send_msg)
    public void sendMessage() {

        // A guest is sent to LoginActivity with "login_base_activity" set to "login", and the
        // typed text stays in the box.
        if (CommonPersonalData.getLoginFlag() == false) { //如果未登录则跳转到登录界面
            Bundle bundle = new Bundle();
            bundle.putString("login_base_activity", "login");
            Intent intent = new Intent();
            intent.setClass(getHoldingActivity(), LoginActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {

            String content = mEditTextWriteMsg.getText().toString();
            // An empty box sends nothing and shows no message.
            if (!TextUtils.isEmpty(content)) {
                // The comment is posted against the id read in onInitData, with a single space as
                // the second argument.
                mHttpClientReq.submitNewsComment(new_id, " ", content, new HttpClientCallback<HttpReqInfo>() {
                    @Override
                    public void onSuccess(HttpReqInfo result) {
                        // On success, clear the input and restore the hint. A failure shows its
                        // message and keeps the typed text.
                        mEditTextWriteMsg.setText("");
                        mEditTextWriteMsg.setHint("我来说两句...");

                        // reload fires onPageFinished again, and the flag set on the next line is
                        // what turns that callback into a scroll.
                        mWebViewNews.reload();

                        mReloadData = true;
                    }

                    @Override
                    public void onFail(String exceptionCode, String exception) {
                        // The server's exception text is shown in a short Snackbar anchored to the
                        // comment box.
                        Snackbar.make(mEditTextWriteMsg, exception, Snackbar.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
