package com.quaberia.cn.crowdfund.PersonalCenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.CommomUtils.CustomWebView;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.crowdfund.SystemUtils.BitmapUtils;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.httpcore.HttpClientReq;

import java.io.File;
import java.util.HashMap;

/**
 * 分享给好友
 */

public class ShareActivity extends BaseActivity{

    @Bind(R.id.web_view_share)
    CustomWebView mWebViewShare;

    /**
     * Set in initData before the page loads, and read by the auth branch for the access token.
     */
    private HttpClientReq mHttpClientReq;

    private BaseApplication mApplication;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_share;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    @Override
    protected void initData() {
        // Runs first, so the image file already exists when a QQ or SinaWeibo share reads it by
        // path.
        savePic();

        ShareSDK.initSDK(this);

        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();

        // Tinting happens only on API 19 and up: dark red when the SystemBarHelper checks pass or
        // on API 23 and later, grey otherwise.
        if (Build.VERSION.SDK_INT >= 19) {
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || Build.VERSION.SDK_INT >= 23) {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#b0120a"), 0);//修改状态栏颜色，第一个参数为当前界面activity,第二个为选取的颜色，第三个为透明度
            } else {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#bbbbbb"), 0);
            }
        }

        // The invite code goes in the fragment part of the URL; for example, code AB12 gives
        // BASE_URL plus /h5/tuijian/#AB12.
        mWebViewShare.loadUrl(AppContans.BASE_URL + "/h5/tuijian/#" + CommonPersonalData.getAccountData().getInviteCode());

        // JavaScript must be on for the auth branch, whose javascript: URL calls a page function.
        mWebViewShare.getSettings().setJavaScriptEnabled(true);
        mWebViewShare.setWebViewClient(new ContralWebViewClient());

        mWebViewShare.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewShare.getSettings().setUseWideViewPort(true);
        mWebViewShare.getSettings().setLoadWithOverviewMode(true);

    }

    /**
     * Copies the rec_share_icon drawable to Downloads/tianan_share.png; an existing file is left
     * untouched.
     */
    private void savePic() {
        String file_name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/tianan_share.png";

        File file = new File(file_name);

        if (!file.exists()) {
            Bitmap pic_data = BitmapFactory.decodeResource(this.getResources(), R.drawable.rec_share_icon);

            BitmapUtils.saveBitmap(pic_data, file_name);
        }
    }

    /**
     * Every branch of shouldOverrideUrlLoading returns true, so the view never follows a link on
     * its own; plain links are loaded by hand with view.loadUrl.
     */
    private class ContralWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("makm-cf://share/weixin/")) {
                String head_url = "makm-cf://share/weixin/";
                String share_content = url.substring(head_url.length());

                int last = share_content.indexOf("/");

                String title = share_content.substring(0, last);
                String content = share_content.substring(last + 1, share_content.length());
                shareOpen(1, title, content);
            } else if (url.contains("makm-cf://share/weixintimeline/")) {
                String head_url = "makm-cf://share/weixintimeline/";
                String share_content = url.substring(head_url.length());

                int last = share_content.indexOf("/");

                String title = share_content.substring(0, last);
                String content = share_content.substring(last + 1, share_content.length());
                shareOpen(2, title, content);
            } else if (url.contains("makm-cf://share/qq/")) {
                String head_url = "makm-cf://share/qq/";
                String share_content = url.substring(head_url.length());

                int last = share_content.indexOf("/");

                String title = share_content.substring(0, last);
                String content = share_content.substring(last + 1, share_content.length());
                shareOpen(3, title, content);
            } else if (url.contains("makm-cf://share/weibo/")) {
                String head_url = "makm-cf://share/weibo/";
                String share_content = url.substring(head_url.length());

                int last = share_content.indexOf("/");

                String title = share_content.substring(0, last);
                String content = share_content.substring(last + 1, share_content.length());
                shareOpen(4, title, content);
            }else if(url.contains("makm-cf://scroll/")){

            } else if (url.contains("makm-cf://auth/")) {
                // view.getUrl() is the page currently shown; unless it matches BASE_URL in scheme,
                // host and port, the link is dropped and no token is sent.
                if (!isAppPage(view.getUrl())) {
                    return true;
                }
                String head_url = "makm-cf://auth/";

                int headLocation = url.indexOf(head_url);
                String functionUrl = url.substring(headLocation + head_url.length());

                view.loadUrl("javascript:" + functionUrl + "({'Authorization':'Bearer "
                        + mHttpClientReq.getTokenData().getAccess_token() + "', 'app-version':'1.0', 'device-id':'"
                        + PhoneInfo.getIMEI() + "'});");
            } else {
                view.loadUrl(url);
            }

            return true;
        }

    }

    private boolean isAppPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri base = Uri.parse(AppContans.BASE_URL);
        Uri page = Uri.parse(pageUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * The type picks the target: 1 Wechat, 2 WechatMoments, 3 QQ, 4 SinaWeibo; any other value
     * shares nothing. Title and content arrive percent-encoded, so Join%20us is decoded to Join
     * us. Each link is SHARE_URL plus the invite code plus a from= tag.
     */
    private void shareOpen(int type, String title, String content) {

        Platform.ShareParams sp = new Platform.ShareParams();
        if (type == 1) {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

            sp.setTitle(Uri.decode(title));
            sp.setText(Uri.decode(content));
            // Both Wechat types send a webpage share with the icon decoded in memory, while QQ and
            // SinaWeibo read the file written by savePic.
            sp.setUrl(AppContans.SHARE_URL + CommonPersonalData.getAccountData().getInviteCode() + "?from=weixin");
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(BitmapFactory.decodeResource(this.getResources(), R.drawable.rec_share_icon));
            wechat.share(sp);
        } else if (type == 2) {
            Platform wechatComent = ShareSDK.getPlatform(WechatMoments.NAME);

            sp.setTitle(Uri.decode(title));
            sp.setText(Uri.decode(content));
            sp.setUrl(AppContans.SHARE_URL + CommonPersonalData.getAccountData().getInviteCode() + "?from=weixintimeline");
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(BitmapFactory.decodeResource(this.getResources(), R.drawable.rec_share_icon));

            wechatComent.share(sp);
        } else if (type == 3) {
            Platform qq = ShareSDK.getPlatform(QQ.NAME);

            sp.setTitle(Uri.decode(title));
            sp.setText(Uri.decode(content));
            sp.setTitleUrl(AppContans.SHARE_URL + CommonPersonalData.getAccountData().getInviteCode() + "?from=qq");
            sp.setImagePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/tianan_share.png");

            qq.share(sp);
        } else if (type == 4) {
            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
            // Only this target gets a listener, and only a completed share shows a message.
            sina.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Toast.makeText(ShareActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });

            // No title is set here; the link follows the decoded content with no separator, so
            // content Join us becomes Join us plus SHARE_URL, the invite code and ?from=weibo.
            sp.setText(Uri.decode(content) + AppContans.SHARE_URL + CommonPersonalData.getAccountData().getInviteCode() + "?from=weibo");
            sp.setImagePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/tianan_share.png");

            sina.share(sp);
        }

    }
}
