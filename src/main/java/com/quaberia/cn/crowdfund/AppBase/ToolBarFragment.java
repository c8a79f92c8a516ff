/*
 * Base fragment for screens hosted by a ToolBarActivity. It inflates the subclass layout once and
 * binds its views with ButterKnife. Once the activity exists, it takes the shared HttpClientReq
 * from BaseApplication and then calls onInitData. onAttach must run before the other methods,
 * because they all reach the host through mActivity. Navigation helpers hand fragments to the host
 * activity, and showProgress keeps at most one dialog from this fragment on screen.
 */
package com.quaberia.cn.crowdfund.AppBase;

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

import com.quaberia.cn.httpcore.HttpClientReq;

public abstract class ToolBarFragment extends Fragment {
    protected ToolBarActivity mActivity;
    protected View mRootView;
    public BaseApplication mApplication;
    public HttpClientReq mHttpClientReq;
    public ProgressDialog progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept when the view is destroyed, so a fragment brought back from the
        // back stack reuses it instead of inflating again, and the views are bound to it again
        // each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResource(), container, false);
        }
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the app's Application class to be BaseApplication. Subclasses can use
        // mHttpClientReq from onInitData onward, because it is set just before that call.
        mApplication = (BaseApplication) mActivity.getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();
        onInitData();
    }

    protected abstract int getLayoutResource();

    protected abstract void onInitData();

    public void setContentView(int layoutResId) {
        LayoutInflater.from(mActivity).inflate(layoutResId, null);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {

        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Type 0 stores index as an int under bundleKey, and any other type stores value as a string.
     * For example, type 1 with value "x" puts only the string and ignores index.
     */
    public void startActivity(Class<?> cls, String bundleKey, int type, int index, String value) {
        Bundle bundle = new Bundle();
        if (type == 0) {
            bundle.putInt(bundleKey, index);
        } else {
            bundle.putString(bundleKey, value);
        }
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a ToolBarActivity.
        mActivity = (ToolBarActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; onCreateView binds them again on the kept root view.
        ButterKnife.unbind(this);
    }

    protected ToolBarActivity getHoldingActivity() {
        return mActivity;
    }

    protected void addFragment(ToolBarFragment fragment) {
        // A null fragment is ignored rather than passed to the host.
        if (fragment != null) {
            getHoldingActivity().addFragment(fragment);
        }
    }

    protected void addFragmentNoBackStack(ToolBarFragment fragment) {
        if (fragment != null) {
            getHoldingActivity().addFragmentNoBackStack(fragment);
        }
    }

    protected void removeFragment() {
        getHoldingActivity().removeFragment();
    }

    public void showProgress(String title, String msg) {
        if (progress != null) {
            progress.dismiss();
        }
        // The dialog is shown indeterminate and not cancelable, then made cancelable by the back
        // key straight after, while touches outside it still do not close it.
        progress = ProgressDialog.show(getHoldingActivity(), title, msg, true, false);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    public void dismissProgress() {
        // The reference is kept after dismissing; showProgress dismisses it again before replacing
        // it.
        if (progress != null) {
            progress.dismiss();
        }
    }
}
