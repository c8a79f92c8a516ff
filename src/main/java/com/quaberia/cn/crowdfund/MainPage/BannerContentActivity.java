/*
 * Shows a banner page in a web view and turns custom makm-cf links clicked there into native share
 * actions or an auth callback. initData reads banner_id, banner_url and banner_paper from the
 * intent, picks the page to load and installs ContralWebViewClient. When logged in, onResume
 * reloads the url. The client intercepts navigations: share links pass through shareLink, which
 * splits title from content, to shareOpen, which builds ShareSDK parameters per platform around
 * the account's invite code.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.CommomUtils.CustomWebView;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.httpcore.HttpClientReq;

public class BannerContentActivity extends BaseActivity {
    private BaseApplication mApplication;
    private HttpClientReq mHttpClientReq;

    private int mBannerId;
    private String mBannerUrl;
    private String mBannerPaper;

    @Bind(R.id.web_view_banner) CustomWebView mWebViewShare;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_banner_content;
    }

    @Override
    protected void onResume() {
        // When logged in with a non-empty url, every resume loads that url. This replaces whatever
        // is showing, for example the paper page that a logged-out user was sent to.
        if (CommonPersonalData.getLoginFlag() && !TextUtils.isEmpty(mBannerUrl)) {
            mWebViewShare.loadUrl(mBannerUrl);
        }
        super.onResume();
    }

    @Override
    protected void initData() {
        SystemBarHelper.tintStatusBar(this, Color.parseColor("#b0120a"), 0);
        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();
        Intent intent = getIntent();
        // A missing banner_id becomes 0, which then ends up in the fallback page address.
        mBannerId = intent.getIntExtra("banner_id", 0);
        mBannerUrl = intent.getStringExtra("banner_url");
        mBannerPaper = intent.getStringExtra("banner_paper");
        // Load priority is a non-empty paper, then a non-empty url, then a page under BASE_URL
        // keyed by the id. For id 7 that page is BASE_URL plus "h5/appmessage.html/#7".
        if (TextUtils.isEmpty(mBannerPaper)) {
            if (TextUtils.isEmpty(mBannerUrl)) {
                mWebViewShare.loadUrl(AppContans.BASE_URL + "h5/appmessage.html/#" + mBannerId);
            } else {
                mWebViewShare.loadUrl(mBannerUrl);
            }
        } else {
            mWebViewShare.loadUrl(mBannerPaper);
        }
        mWebViewShare.getSettings().setJavaScriptEnabled(true);
        mWebViewShare.setWebViewClient(new ContralWebViewClient());
        mWebViewShare.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewShare.getSettings().setUseWideViewPort(true);
        mWebViewShare.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Type 1 shares to WeChat friends, 2 to WeChat Moments, 3 to QQ and 4 to Weibo; any other
     * value shares nothing. Title and content are URL-decoded with Uri.decode. Each link is
     * SHARE_URL plus the account invite code plus a "from" query naming the platform.
     */
    private void shareOpen(int type, String shareTitle, String shareContent) {
        Platform.ShareParams sp = new Platform.ShareParams();

        if (type == 1) {  //微信好友
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            sp.setTitle(Uri.decode(shareTitle));
            sp.setText(Uri.decode(shareContent));
            sp.setUrl(AppContans.SHARE_URL + CommonPersonalData.getAccountData().getInviteCode() + "?from=weixin");
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.rec_share_icon));
            wechat.share(sp);
        } else if (type == 2) { //微信朋友圈
            Platform wechatComent = ShareSDK.getPlatform(WechatMoments.NAME);
            sp.setTitle(Uri.decode(shareTitle));
            sp.setText(Uri.decode(shareContent));
            sp.setUrl(AppContans.SHARE_URL + CommonPersonalData.getAccountData().getInviteCode() + "?from=weixintimeline");
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.rec_share_icon));
            wechatComent.share(sp);
        } else if (type == 3) { //QQ
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            sp.setTitle(Uri.decode(shareTitle));
            sp.setText(Uri.decode(shareContent));
            sp.setTitleUrl(AppContans.SHARE_URL + CommonPersonalData.getAccountData().getInviteCode() + "?from=qq");
            // QQ takes its link through setTitleUrl and its image as a file path in the public
            // Downloads directory, whereas both WeChat branches use a bitmap decoded from a
            // drawable.
            sp.setImagePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/tianan_share.png");
            qq.share(sp);
        } else if (type == 4) { //微博
            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
            // Weibo gets no title. The share link is appended straight after the decoded content,
            // with no separator.
            sp.setText(Uri.decode(shareContent) + AppContans.SHARE_URL + CommonPersonalData.getAccountData().getInviteCode() + "?from=weibo");
            sp.setImagePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/tianan_share.png");
            sina.share(sp);
        }
    }

    /**
     * A share link's rest is "title/content"; one without a slash is all title, with no content.
     */
    private void shareLink(int type, String domain) {
        // Only the first slash splits. "Hi/Come%20join/now" gives title "Hi" and content
        // "Come%20join/now", which shareOpen decodes to "Come join/now".
        int index = domain.indexOf("/");
        String shareTitle = index < 0 ? domain : domain.substring(0, index);
        String shareContent = index < 0 ? "" : domain.substring(index + 1, domain.length());
        shareOpen(type, shareTitle, shareContent);
    }

    /**
     * Every branch returns true, so the WebView never navigates by itself. Ordinary links are
     * loaded explicitly, and makm-cf links never reach the page.
     */
    private class ContralWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("makm-cf://share/weixin/")) {
                String startLocation = "makm-cf://share/weixin/";
                String domain = url.substring(startLocation.length());
                shareLink(1, domain);

            } else if (url.contains("makm-cf://share/weixintimeline/")) {
                String startLocation = "makm-cf://share/weixintimeline/";
                String domain = url.substring(startLocation.length());
                shareLink(2, domain);

            } else if (url.contains("makm-cf://share/qq/")) {
                String startLocation = "makm-cf://share/qq/";
                String domain = url.substring(startLocation.length());
                shareLink(3, domain);

            } else if (url.contains("makm-cf://share/weibo/")) {
                String startLocation = "makm-cf://share/weibo/";
                String domain = url.substring(startLocation.length());
                shareLink(4, domain);

            } else if (url.contains("makm-cf://scroll/")) {
                // scroll requests are ignored
            } else if (url.contains("makm-cf://auth/")) { // calls the page's JS callback with the auth headers
                LogUtils.d("url = " + url);
                // Auth requests are answered only when the current page's host matches BASE_URL's
                // host. Otherwise they are swallowed without loading anything.
                if (!isAppPage(view.getUrl())) {
                    return true;
                }
                String value = "makm-cf://auth/";
                String newUrl = url.substring(url.indexOf(value) + value.length());
                view.loadUrl("javascript:"
                        + newUrl + "({'Authorization':'Bearer "
                        + mHttpClientReq.getTokenData().getAccess_token() + "', 'app-version':'1.0', 'device-id':'" + PhoneInfo.getIMEI() + "'});");
            } else {
                // Any other link is loaded in the same web view, so later clicks on that page are
                // intercepted here too.
                view.loadUrl(url);
            }
            return true;
        }

        private boolean isAppPage(String pageUrl) {
            if (TextUtils.isEmpty(pageUrl)) {
                return false;
            }
            String appHost = Uri.parse(AppContans.BASE_URL).getHost();
            String pageHost = Uri.parse(pageUrl).getHost();
            // A page URL without a host gives null, which equalsIgnoreCase treats as a mismatch.
            // Hosts are compared without regard to case.
            return appHost != null && appHost.equalsIgnoreCase(pageHost);
        }
    }
}
