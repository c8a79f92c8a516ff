package com.quaberia.cn.crowdfund.AppBase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity基类：设置布局、绑定控件，并管理装在 getFragmentContentId() 里的 BaseFragment 返回栈。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Support FragmentManager of this activity, set in onCreate before initData.
     */
    protected FragmentManager mFragmentManager;

    private ProgressDialog mProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        // Bound views and mFragmentManager are both usable here.
        initData();
    }

    protected abstract int getLayoutResource();

    /**
     * Id of the container that addFragment uses. Activities without fragments return 0.
     */
    protected abstract int getFragmentContentId();

    protected abstract void initData();

    /**
     * Replaces the container content with fragment and puts the step on the back stack, tagged with
     * the class simple name. The first fragment of the activity is one back-stack entry as well.
     * A fragment that is already added is ignored.
     */
    public void addFragment(BaseFragment fragment) {
        replaceFragment(fragment, true);
    }

    /**
     * Replaces the container content with fragment, tagged with the class simple name, and puts the
     * step on the back stack when backStack is true. A fragment that is already added is ignored.
     */
    protected void replaceFragment(Fragment fragment, boolean backStack) {
        if (fragment == null || fragment.isAdded()) {
            return;
        }
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = mFragmentManager.beginTransaction()
                .replace(getFragmentContentId(), fragment, tag);
        if (backStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops the top fragment. With one entry or none left the activity is finished instead, so it
     * never shows an empty container.
     */
    public void removeFragment() {
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * The back key (and toolbar code calling onBackPressed) goes through removeFragment.
     */
    @Override
    public void onBackPressed() {
        removeFragment();
    }

    /**
     * bundle may be null.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Only one progress dialog is kept: a dialog already on screen is dismissed first. The back key
     * cancels it, touches outside do not.
     */
    public void showProgress(String title, String msg) {
        dismissProgress();
        // A late callback may arrive while the activity is closing; its window can no longer
        // take a dialog.
        if (isFinishing()) {
            return;
        }
        mProgress = ProgressDialog.show(this, title, msg, true, false);
        mProgress.setCancelable(true);
        mProgress.setCanceledOnTouchOutside(false);
    }

    /**
     * showProgress with a default "please wait" text.
     */
    public void showWaitingMessage() {
        showProgress("", "请稍后...");
    }

    /**
     * Changes the text of the dialog on screen, or shows one with msg when none is showing.
     */
    public void updateMsgProgress(String msg) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.setMessage(msg);
        } else {
            showProgress("", msg);
        }
    }

    public void dismissProgress() {
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            mProgress = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Avoids leaking the dialog window when the activity goes away with it on screen.
        dismissProgress();
        super.onDestroy();
    }
}
