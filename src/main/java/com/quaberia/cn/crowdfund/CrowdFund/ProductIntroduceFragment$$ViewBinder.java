/*
 * Binds ProductIntroduceFragment's web view for Butter Knife: bind looks it up as a required view
 * and stores it in mWebView, and unbind clears that field.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class ProductIntroduceFragment$$ViewBinder<T extends ProductIntroduceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view_product_introduce, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view_product_introduce, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
