/*
 * Shows one news item in a fragment under a toolbar with a like toggle and a share menu. initData
 * reads ID, PAPER, LIKE and TITLE from the intent extras, sets the like icon, adds
 * NewsDetailFragment with the same bundle, and saves a share image to the Downloads folder. The
 * like action needs a logged-in user; it flips mLike and the icon at once and puts both back if
 * the server request fails. The share dialog sends the title, the text and a link built from
 * BASE_URL and the item id to one of four platforms, two of which read the saved image file.
 */
package com.quaberia.cn.crowdfund.News;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Login.LoginActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.crowdfund.SystemUtils.BitmapUtils;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

import java.io.File;
import java.util.HashMap;

public class NewsDetailActivity extends BaseActivity {

    @Bind(R.id.news_tool_bar)
    Toolbar mNewsToolBar;

    public BaseApplication mApplication;
    public HttpClientReq mHttpClientReq;
    private NewsDetailFragment mDetailFragment;
    private Bundle mBundle;
    private boolean mLike;
    private String mNewsId;
    private String mPaper;
    protected MaterialDialog shareDialog;
    /**
     * Handles both toolbar actions and returns true for every item, so any menu click counts as
     * handled.
     */
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
                case R.id.action_love:
                    loveThisNews();
                    break;
                case R.id.action_share:
                    shareOpen();
                    break;
            }
            return true;
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news_h5;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fragment_news_content;
    }

    @Override
    protected void initData() {
        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();

        mNewsToolBar.setTitle("新闻详情");
        // The menu must be inflated before findItem below, or the like item would not be found.
        mNewsToolBar.inflateMenu(R.menu.menu_news);
        mNewsToolBar.setOnMenuItemClickListener(mOnMenuItemClickListener);
        MenuItem menuItem = mNewsToolBar.getMenu().findItem(R.id.action_love);

        mBundle = getIntent().getExtras();
        // getBoolean gives false when LIKE is missing, so the icon then starts as unliked.
        mLike = mBundle.getBoolean("LIKE");
        mNewsId = mBundle.getString("ID");
        mPaper= mBundle.getString("PAPER");
        LogUtils.d("mNewsId = " + mNewsId);
        if (mLike) {
            menuItem.setIcon(ContextCompat.getDrawable(this,R.drawable.icon_like));
        } else {
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.icon_like_normal));
        }

        mNewsToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment is built once per activity instance and receives the whole bundle.
        // addFragment puts it in fragment_news_content, the id that getFragmentContentId returns.
        if (mDetailFragment == null) {
            mDetailFragment = NewsDetailFragment.newInstance(mBundle);
        }
        addFragment(mDetailFragment);

        // 存储分享图片到download中
        savePic();
    }

    /**
     * Without a login, opens LoginActivity with the extra login_base_activity set to login and
     * sends nothing. Otherwise it flips the like state, sends it with addProperty for mNewsId, and
     * updates the icon.
     */
    private void loveThisNews() {
        if (!CommonPersonalData.getLoginFlag()) {
            Bundle bundle = new Bundle();
            bundle.putString("login_base_activity", "login");

            Intent intent = new Intent();
            intent.setClass(NewsDetailActivity.this, LoginActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (mLike) {
                mLike = false;
                // Each request's failure handler passes back the value from before the flip: true
                // here, and false for the like below.
                mHttpClientReq.addProperty(mNewsId,2,false,new HttpClientCallback<HttpReqInfo>() {
                    @Override
                    public void onSuccess(HttpReqInfo result) {
                        // The toast shows only when the reply's value is true; the flag keeps its
                        // flipped state either way.
                        if (result.isValue()) {
                            Toast.makeText(getApplication(),"取消收藏",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(String error, String message) {
                        likeNotTaken(true, message);
                    }
                });
            } else {
                mLike = true;
                mHttpClientReq.addProperty(mNewsId,2,true,new HttpClientCallback<HttpReqInfo>() {
                    @Override
                    public void onSuccess(HttpReqInfo result) {
                        if (result.isValue()) {
                            Toast.makeText(getApplication(),"收藏成功",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(String error, String message) {
                        likeNotTaken(false, message);
                    }
                });
            }
            // The icon follows the local mLike flip straight away, before any response arrives. A
            // request that fails puts both back.
            MenuItem menuItem = mNewsToolBar.getMenu().findItem(R.id.action_love);
            if (mLike) {
                menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.icon_like));
            } else{
                menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.icon_like_normal));
            }
        }
    }

    /**
     * A like or unlike whose request failed: flag and icon go back to what they were (like), and
     * the message shows.
     */
    private void likeNotTaken(boolean like, String message) {
        mLike = like;
        mNewsToolBar.getMenu().findItem(R.id.action_love).setIcon(ContextCompat.getDrawable(this, like ? R.drawable.icon_like : R.drawable.icon_like_normal));
        Snackbar.make(mNewsToolBar, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * One ShareParams object is shared by all four buttons, and each click sets only the fields
     * its platform reads, so values set by one click stay on it for a later click in the same
     * dialog.
     */
    private void shareOpen(){
        shareDialog = new MaterialDialog.Builder(this)
                .title("分享")
                .customView(R.layout.dialog_share_item, false)
                .show();

        // The four rows come from dialog_share_item and are used without a null check, so the
        // layout must contain each id.
        LinearLayout layout_wechat = (LinearLayout) shareDialog.getCustomView().findViewById(R.id.layout_share_wechat);
        LinearLayout layout_comment = (LinearLayout) shareDialog.getCustomView().findViewById(R.id.layout_share_wechat_comment);
        LinearLayout layout_qq = (LinearLayout) shareDialog.getCustomView().findViewById(R.id.layout_share_qq);
        LinearLayout layout_sina = (LinearLayout) shareDialog.getCustomView().findViewById(R.id.layout_share_weibo);

        final Platform.ShareParams sp = new Platform.ShareParams();

        layout_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

                sp.setTitle(mBundle.getString("TITLE"));
                sp.setText(mBundle.getString("PAPER"));
                // The link ends with the item id after a #, the same form used for QQ and Weibo.
                sp.setUrl(AppContans.BASE_URL + "/h5/news.html#" + mBundle.getString("ID"));
                sp.setShareType(Platform.SHARE_WEBPAGE);
                // WeChat gets the image as a bitmap decoded from the resource on each click, while
                // QQ and Weibo get the path of the file that savePic wrote.
                sp.setImageData(BitmapFactory.decodeResource(getResources(),R.drawable.share_logo));
                wechat.share(sp);
            }
        });

        layout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wechatComent = ShareSDK.getPlatform(WechatMoments.NAME);

                sp.setTitle(mBundle.getString("TITLE"));
                sp.setText(mBundle.getString("PAPER"));
                sp.setUrl(AppContans.BASE_URL + "/h5/news.html#" + mBundle.getString("ID"));
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(BitmapFactory.decodeResource(getResources(),R.drawable.share_logo));
                wechatComent.share(sp);
            }
        });

        layout_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform qq = ShareSDK.getPlatform(QQ.NAME);

                sp.setTitle(mBundle.getString("TITLE"));
                sp.setText(mBundle.getString("PAPER"));
                // QQ takes the link as the title URL rather than through setUrl.
                sp.setTitleUrl(AppContans.BASE_URL + "/h5/news.html#" + mBundle.getString("ID"));
                sp.setImagePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/share_logo.png");
                qq.share(sp);
            }
        });

        layout_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                // Only the Weibo share has a listener: a completed share closes the dialog and
                // shows a toast, while errors and cancels are only logged.
                sina.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.d("sin weibo share onComplete");
                        shareDialog.dismiss();
                        Toast.makeText(NewsDetailActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtils.d("sin weibo share onError");
                        LogUtils.d("sin weibo share onError msg = " + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.d("sin weibo share onCancel");
                    }
                });
                // Weibo gets a single text made of the title followed directly by the link, with
                // nothing between them.
                sp.setText(mBundle.getString("TITLE") + AppContans.BASE_URL + "/h5/news.html#" + mBundle.getString("ID"));
                sp.setImagePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/share_logo.png");
                sina.share(sp);
            }
        });
    }

    // 分享图片不存在时保存到download中
    private void savePic() {
        // This path must match the one QQ and Weibo read in shareOpen. The file is written only
        // when it is missing, so later visits skip the decode and the write.
        String file_name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/share_logo.png";
        File file = new File(file_name);

        if (!file.exists()) {
            Bitmap pic_data = BitmapFactory.decodeResource(getResources(),R.drawable.share_logo);
            BitmapUtils.saveBitmap(pic_data, file_name);
        }
    }
}
