/*
 * Shows one product's detail page: a header filled from a detail request and an HTML description
 * loaded into a web view, both keyed by the product id in the arguments. onInitData starts both
 * loads; when the detail reply arrives, updateViews fills the banner, progress, title, amount,
 * type and countdown and records the follow state in CommonPersonalData.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.NumberFormatUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CommomUtils.CommonWebViewClient;
import com.quaberia.cn.crowdfund.CustomViews.BannerLayout;
import com.quaberia.cn.crowdfund.CustomViews.CountDownTimerText;
import com.quaberia.cn.crowdfund.CustomViews.ProgressView;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ProjectDetailData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends BaseFragment {
    @Bind(R.id.web_view_detail)
    WebView mWebViewDetail;
    @Bind(R.id.progress_view_product)
    ProgressView mProgressViewProduct;
    @Bind(R.id.text_product_name)
    TextView mTextProductName;
    @Bind(R.id.text_progress)
    TextView mTextProgress;
    @Bind(R.id.text_product_money)
    TextView mTextProductMoney;
    @Bind(R.id.text_product_type)
    TextView mTextProductType;
    @Bind(R.id.text_left_time)
    CountDownTimerText mTextLeftTime;
    @Bind(R.id.banner_layout)
    BannerLayout mBannerLayout;

    /**
     * Full banner image addresses, collected by updateViews from the detail reply.
     */
    private List<String> mUrls = new ArrayList<>();

    /**
     * As in the ask fragment, the id is kept in the arguments under PRODUCT-ID and read back in
     * onInitData.
     */
    public static ProductDetailFragment newInstance(String id) {
        ProductDetailFragment commonFragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("PRODUCT-ID", id);
        commonFragment.setArguments(args);
        LogUtils.d("ProductDetailFragment id = " + id);
        return commonFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_product_detail;
    }

    @Override
    protected void onInitData() {
        initPageViews();
        getData(getArguments().getString("PRODUCT-ID"));
        // The description comes from a server page rather than from the detail reply; the product
        // id goes in the URL fragment after #, followed by ,0.
        mWebViewDetail.loadUrl(AppContans.BASE_URL + "h5/cf.html#" + getArguments().getString("PRODUCT-ID") + ",0");
        WebSettings webSettings = mWebViewDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebViewDetail.setWebViewClient(new CommonWebViewClient());
    }

    private void getData(String id) {
        mHttpClientReq.getProjectDetailData(id, new HttpClientCallback<ProjectDetailData>() {
            @Override
            public void onSuccess(ProjectDetailData result) {
                LogUtils.d("id = " + result.getId());
                LogUtils.d("title = " + result.getTitle());
                updateViews(result);
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

    private void updateViews(ProjectDetailData result) {
        // Each photo path is joined to BASE_URL; the banner is set only when at least one photo
        // exists, so a product without photos leaves it untouched.
        for (int i = 0; i < result.getPhotos().size(); i++) {
            mUrls.add(AppContans.BASE_URL + result.getPhotos().get(i));
        }
        if (mUrls.size() > 0) {
            mBannerLayout.setViewUrls(mUrls);
        }

        // Progress is multiplied by 100 for both the bar and the label, and the label then gets a
        // percent sign.
        mProgressViewProduct.updatePercent(result.getProgress() * 100);
        mTextProductName.setText(result.getTitle());
        mTextProgress.setText(result.getProgress() * 100 + "%");
        // The amount is formatted by NumberFormatUtils.NumberChina and followed by a unit
        // character.
        mTextProductMoney.setText(NumberFormatUtils.NumberChina(result.getSize()) + "万");
        mTextProductType.setText(result.getSpaceType());

        // When noTimeToStart reports true for the start time, the countdown is given the start
        // time, end time and audit state; otherwise it counts down to the end time alone.
        if (mTextLeftTime.noTimeToStart(result.getStartDateTime())) {
            LogUtils.d("还没开始");
            mTextLeftTime.setMillisToStart(result.getStartDateTime(), result.getEndDateTime(), result.getAuditState());
        } else {
            mTextLeftTime.setMillisInFuture(result.getEndDateTime(), result.getAuditState());
        }
        // Stores the follow flag from this reply in CommonPersonalData, where other code can read
        // it.
        CommonPersonalData.setLike(result.isFollowed());
    }

    private void initPageViews() {
        mBannerLayout.setFocusableInTouchMode(true);
        mBannerLayout.setFocusable(true);
    }


    @Override
    public void fetchData() {

    }
}
