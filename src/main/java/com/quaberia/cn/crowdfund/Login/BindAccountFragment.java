/*
 * Offers a choice between registering a new account and logging into an existing one while binding
 * a phone for the first time, and the title image closes the screen. newInstance stores an index
 * in the arguments. Each choice creates its target fragment on first use, passing 2 and that
 * stored index, and then pushes it with addFragment.
 */
package com.quaberia.cn.crowdfund.Login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.R;

/**
 * 首次绑定手机的绑定类
 */

public class BindAccountFragment extends BaseFragment {

    protected RegisterFragment mRegisterFragment;
    protected LoginFragment mLoginFragment;

    @Bind(R.id.image_lian_title)
    ImageView mImageLianTitle;

    @Bind(R.id.btn_lian_new)
    Button mBtnLianNew;

    @Bind(R.id.btn_lian_old)
    Button mBtnLianOld;

    /**
     * The "Index" argument must be set through this factory: entryRegister and entryLogin read it
     * from getArguments(), which has no bundle if the plain constructor is used.
     */
    public static BindAccountFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("Index", index);
        BindAccountFragment fragment = new BindAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bind_account;
    }

    @Override
    protected void onInitData() {
    }

    @OnClick(R.id.image_lian_title)
    public void backHistory() {
        removeFragment();
    }


    @OnClick(R.id.btn_lian_new)
    public void entryRegister() {
        // The instance is kept in the field, so later taps add the same RegisterFragment again
        // instead of building a new one.
        if (mRegisterFragment == null)
            mRegisterFragment = RegisterFragment.newInstance(2, getArguments().getInt("Index"));
        addFragment(mRegisterFragment);
    }

    @OnClick(R.id.btn_lian_old)
    public void entryLogin() {
        // As with registration, one LoginFragment is created lazily and reused on every tap.
        if (mLoginFragment == null)
            mLoginFragment = LoginFragment.newInstance(2, getArguments().getInt("Index"));
        addFragment(mLoginFragment);

    }

    @Override
    public void fetchData() {

    }

}
