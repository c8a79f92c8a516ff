package com.quaberia.cn.crowdfund.MainPage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.httpcore.HttpClientReq;

/**
 * 首页三个Tab（众筹、新闻、我）的Fragment基类，宿主是 MainActivity。
 */
public abstract class MainPageFragment extends Fragment {
    protected Activity mActivity;
    public HttpClientReq mHttpClientReq;
    public ProgressDialog progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHttpClientReq = ((BaseApplication) mActivity.getApplication()).getHttpClientReq();
        // Bound views, mActivity and mHttpClientReq are all set before this call.
        onInitData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    protected abstract int getLayoutResource();

    protected abstract void onInitData();

    /**
     * The tabs are only ever added by MainActivity; any other host throws ClassCastException here.
     */
    protected MainActivity getHoldingActivity() {
        return (MainActivity) mActivity;
    }

    /**
     * bundle may be null.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * type 0 puts index as an int under bundleKey. Any other type puts value as a String.
     */
    public void startActivity(Class<?> cls, String bundleKey, int type, int index, String value) {
        Bundle bundle = new Bundle();
        if (type == 0) {
            bundle.putInt(bundleKey, index);
        } else {
            bundle.putString(bundleKey, value);
        }
        startActivity(cls, bundle);
    }

    public void showProgress(String title, String msg) {
        // Only one dialog is referenced: one already on screen is dismissed first. The back key
        // cancels it, touches outside do not.
        dismissProgress();
        progress = ProgressDialog.show(mActivity, title, msg, true, false);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    public void dismissProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgress();
        super.onDestroyView();
    }
}
