/*
 * Hosts the user-information screen: initData tints the status bar, adds one UserDataFragment,
 * then takes the HTTP client from the application object.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.v4.content.ContextCompat;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.httpcore.HttpClientReq;

/**
 * Describe : 用户信息设置
 */

public class UserDataActivity extends BaseActivity {

    private UserDataFragment mDataFragment;

    protected HttpClientReq mHttpClientReq;
    protected BaseApplication mApplication;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_data;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.user_activity_content;
    }

    @Override
    protected void initData() {
        SystemBarHelper.tintStatusBar(this, ContextCompat.getColor(this,R.color.colorPrimaryDark),0f);
        // The null check keeps a single fragment instance if initData runs more than once.
        if (mDataFragment == null){
            mDataFragment = new UserDataFragment();
        }
        addFragment(mDataFragment);

        // The application object must be a BaseApplication, or this cast throws
        // ClassCastException. The client is fetched only after the fragment has been added.
        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();
    }

}
