/*
 * Hosts identity verification inside the settings layout: initData tints the status bar and passes
 * one VertifyTelFragment to addFragment.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.v4.content.ContextCompat;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.ToolBarActivity;
import com.quaberia.cn.crowdfund.R;

/**
 * Describe : 身份认证的activity
 */

public class VertifyActivity extends ToolBarActivity {

    private VertifyTelFragment mTelFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.set_activity_content;
    }

    @Override
    protected void initData() {
        SystemBarHelper.tintStatusBar(this, ContextCompat.getColor(this,R.color.colorPrimaryDark),0f);
        // Created only when null, so repeated initData calls reuse the same fragment.
        if(mTelFragment == null){
            mTelFragment = new VertifyTelFragment();
        }
        addFragment(mTelFragment);
    }
}
