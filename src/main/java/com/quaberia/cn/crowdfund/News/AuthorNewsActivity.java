/*
 * Shows one author's news list under a follow/unfollow button. initData reads the author id and
 * the starting follow state from the launching intent, draws the button, and adds an
 * AuthorNewsFragment for that author into the content container. Tapping the button opens the
 * login screen when nobody is signed in. Otherwise it asks the server to set or clear the follow,
 * updating mLike and the button only when the server confirms.
 */
package com.quaberia.cn.crowdfund.News;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Login.LoginActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

public class AuthorNewsActivity extends BaseActivity {
    @Bind(R.id.layout_add_fav)
    RelativeLayout mLayoutAddFocus;
    @Bind(R.id.image_add_focus)
    ImageView mImageAddFocus;
    @Bind(R.id.text_add_focus)
    TextView mTextAddFocus;
    private AuthorNewsFragment mNewsFragment;
    protected HttpClientReq mHttpClientReq;
    protected BaseApplication mApplication;
    protected String author_id;
    /**
     * Current follow state; drives both the button's look and which request the next tap sends.
     */
    protected boolean mLike;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news_author;
    }


    @Override
    protected int getFragmentContentId() {
        return R.id.activity_news_content;
    }


    @Override
    protected void initData() {
        SystemBarHelper.immersiveStatusBar(this);
        // Must run before upDataUi, which writes to the bound views.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        author_id = bundle.getString("AUTHOR_ID");
        mLike = bundle.getBoolean("LIKE");
        upDataUi();
        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the first set-up adds the fragment, tagged with its simple class name; an existing
        // instance is only shown again.
        if (mNewsFragment == null) {
            mNewsFragment = AuthorNewsFragment.newInstance(author_id);
            transaction.add(R.id.activity_news_content, mNewsFragment, mNewsFragment.getClass().getSimpleName());
        } else {
            transaction.show(mNewsFragment);
        }
        // Allows the commit even after the activity state has been saved, at the cost that the
        // change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.layout_add_fav)
    public void addToFocus() {
        // Without a login, taps open LoginActivity and send no request; the follow state is left
        // as it is.
        if (!CommonPersonalData.getLoginFlag()) {
            Bundle bundle = new Bundle();
            bundle.putString("login_base_activity", "login");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            if (!mLike) {
                // true sets the follow. On a confirmed reply the state flips and the button
                // redraws, while a failed or unconfirmed reply changes nothing and shows no
                // message.
                mHttpClientReq.addProperty(author_id, 3, true, new HttpClientCallback<HttpReqInfo>() {
                    @Override
                    public void onSuccess(HttpReqInfo result) {
                        if (result.isValue()) {
                            Toast.makeText(getApplication(), "关注成功", Toast.LENGTH_SHORT).show();
                            mLike = true;
                            upDataUi();
                        }
                    }

                    @Override
                    public void onFail(String error, String message) {

                    }
                });

            } else {
                // Same request with false, clearing the follow.
                mHttpClientReq.addProperty(author_id, 3, false, new HttpClientCallback<HttpReqInfo>() {
                    @Override
                    public void onSuccess(HttpReqInfo result) {
                        if (result.isValue()) {
                            Toast.makeText(getApplication(), "取消关注", Toast.LENGTH_SHORT).show();
                            mLike = false;
                            upDataUi();
                        }
                    }

                    @Override
                    public void onFail(String error, String message) {

                    }
                });
            }
        }
    }

    /**
     * Followed hides the add icon and shows the unfollow label; not followed shows the icon and
     * the follow label.
     */
    private void upDataUi() {
        if (mLike) {
            mImageAddFocus.setVisibility(View.GONE);
            mTextAddFocus.setText("取消关注");
        }else {
            mImageAddFocus.setVisibility(View.VISIBLE);
            mTextAddFocus.setText("关注");
        }

    }
}
