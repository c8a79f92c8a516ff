/*
 * Binds the product detail fragment's eight views by id into its fields: a web view, a progress
 * bar, several text fields, a countdown text and a banner. No click handling is attached; unbind
 * nulls all eight fields so the fragment no longer holds the views.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.CustomViews.BannerLayout;
import com.quaberia.cn.crowdfund.CustomViews.CountDownTimerText;
import com.quaberia.cn.crowdfund.CustomViews.ProgressView;
import com.quaberia.cn.crowdfund.R;

public class ProductDetailFragment$$ViewBinder<T extends ProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id, and
    // castView then checks that the view fits the field's type, so a mismatch between layout and
    // field shows up at bind time rather than later.
    view = finder.findRequiredView(source, R.id.web_view_detail, "field 'mWebViewDetail'");
    target.mWebViewDetail = finder.castView(view, R.id.web_view_detail, "field 'mWebViewDetail'");
    view = finder.findRequiredView(source, R.id.progress_view_product, "field 'mProgressViewProduct'");
    target.mProgressViewProduct = finder.castView(view, R.id.progress_view_product, "field 'mProgressViewProduct'");
    view = finder.findRequiredView(source, R.id.text_product_name, "field 'mTextProductName'");
    target.mTextProductName = finder.castView(view, R.id.text_product_name, "field 'mTextProductName'");
    view = finder.findRequiredView(source, R.id.text_progress, "field 'mTextProgress'");
    target.mTextProgress = finder.castView(view, R.id.text_progress, "field 'mTextProgress'");
    view = finder.findRequiredView(source, R.id.text_product_money, "field 'mTextProductMoney'");
    target.mTextProductMoney = finder.castView(view, R.id.text_product_money, "field 'mTextProductMoney'");
    view = finder.findRequiredView(source, R.id.text_product_type, "field 'mTextProductType'");
    target.mTextProductType = finder.castView(view, R.id.text_product_type, "field 'mTextProductType'");
    view = finder.findRequiredView(source, R.id.text_left_time, "field 'mTextLeftTime'");
    target.mTextLeftTime = finder.castView(view, R.id.text_left_time, "field 'mTextLeftTime'");
    view = finder.findRequiredView(source, R.id.banner_layout, "field 'mBannerLayout'");
    target.mBannerLayout = finder.castView(view, R.id.banner_layout, "field 'mBannerLayout'");
  }

  /**
   * Clearing each reference that bind set keeps the fragment from holding the old view tree after
   * that tree is torn down.
   */
  @Override public void unbind(T target) {
    target.mWebViewDetail = null;
    target.mProgressViewProduct = null;
    target.mTextProductName = null;
    target.mTextProgress = null;
    target.mTextProductMoney = null;
    target.mTextProductType = null;
    target.mTextLeftTime = null;
    target.mBannerLayout = null;
  }
}
