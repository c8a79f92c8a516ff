package com.quaberia.cn.crowdfund.AppBase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quaberia.cn.httpcore.HttpClientReq;

/**
 * Fragment基类，宿主必须是 BaseActivity（onAttach 里强转）。
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    public HttpClientReq mHttpClientReq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view tree each time, so a fragment coming back from the back stack starts from
        // fresh views and onInitData runs on them again.
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHttpClientReq = ((BaseApplication) getActivity().getApplication()).getHttpClientReq();
        // Bound views, mActivity and mHttpClientReq are all set before this call.
        onInitData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    protected abstract int getLayoutResource();

    protected abstract void onInitData();

    /**
     * Data-loading hook every page declares. The base class does not call it.
     */
    public abstract void fetchData();

    protected BaseActivity getHoldingActivity() {
        return mActivity;
    }

    protected void addFragment(BaseFragment fragment) {
        if (fragment != null) {
            getHoldingActivity().addFragment(fragment);
        }
    }

    protected void removeFragment() {
        getHoldingActivity().removeFragment();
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

    /**
     * Sets the title of a toolbar in this fragment's layout; its navigation icon then removes this
     * page.
     */
    protected void setToolBarTitle(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    // The progress dialog belongs to the host activity, so a fragment may show it and the activity
    // (or another fragment) dismiss it.
    public void showProgress(String title, String msg) {
        getHoldingActivity().showProgress(title, msg);
    }

    public void updateMsgProgress(String msg) {
        getHoldingActivity().updateMsgProgress(msg);
    }

    public void dismissProgress() {
        getHoldingActivity().dismissProgress();
    }
}
