/*
 * Shows a project's introduction page in a web view. newInstance stores the id as PRODUCT-ID, and
 * onInitData builds the page address from it and loads it.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CommomUtils.CommonWebViewClient;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;

public class ProductIntroduceFragment extends BaseFragment {

    @Bind(R.id.web_view_product_introduce)
    WebView mWebView;

    public static ProductIntroduceFragment newInstance(String id) {
        ProductIntroduceFragment mProductIntroduceFragment = new ProductIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PRODUCT-ID", id);
        mProductIntroduceFragment.setArguments(bundle);
        LogUtils.d("ProductIntroduceFragment id = " + id);
        return mProductIntroduceFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_product_introduce;
    }

    @Override
    protected void onInitData() {
        // The id goes after the # with ",1" appended: id 42 gives BASE_URL + "h5/cf.html#42,1",
        // and a missing argument yields "#null,1".
        String url = AppContans.BASE_URL + "h5/cf.html#" + this.getArguments().getString("PRODUCT-ID")+",1";
        mWebView.loadUrl(url);
        LogUtils.d("url = " + url);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new CommonWebViewClient());
    }

    @Override
    public void fetchData() {

    }
}
