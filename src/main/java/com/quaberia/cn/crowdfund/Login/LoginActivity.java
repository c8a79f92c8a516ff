/*
 * Hosts the login, registration and password-recovery fragments. initData reads which fragment to
 * open from the "login_base_activity" extra, tints the status bar, and for "login" adds a
 * LoginFragment built with 1 and 0. onKeyDown intercepts the back key: when one back-stack entry
 * remains, it starts MainActivity and finishes this activity.
 */
package com.quaberia.cn.crowdfund.Login;

import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.MainPage.MainActivity;
import com.quaberia.cn.crowdfund.R;

/**
 * 登录注册忘记密码的宿主activity
 */

public class LoginActivity extends BaseActivity {
    private LoginFragment mLoginFragment;
    protected String fragmentTag;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.login_activity_content;
    }

    @Override
    protected void initData() {
        // Callers must supply this extra, because getExtras() may return no bundle and switching
        // on a null string throws NullPointerException.
        fragmentTag = getIntent().getExtras().getString("login_base_activity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // MIUI 6+, Flyme 4+ and API 23+ devices get dark status-bar icons with the light
            // #eceff1 tint. Other KitKat-and-later devices only get the darker #bbbbbb tint.
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SystemBarHelper.setStatusBarDarkMode(this);
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#eceff1"), 0);
            } else {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#bbbbbb"), 0);
            }
        }
        // Any value other than "login" adds no fragment, leaving the content container empty.
        switch (fragmentTag) {
            case "login":
                if (mLoginFragment == null)
                    mLoginFragment = LoginFragment.newInstance(1, 0);
                addFragment(mLoginFragment);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With one entry, such as the initial LoginFragment, back opens MainActivity and
            // finishes. With two or more entries, the superclass handles the key.
            if (mFragmentManager.getBackStackEntryCount() == 1) {
                startActivity(MainActivity.class, null);
                this.finish();
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
