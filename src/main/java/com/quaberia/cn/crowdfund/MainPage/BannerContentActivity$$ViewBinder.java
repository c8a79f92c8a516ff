/*
 * Fills BannerContentActivity's web view field from the view found by id web_view_banner, and
 * nulls that field on unbind so the activity stops referencing the view.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.CommomUtils.CustomWebView;
import com.quaberia.cn.crowdfund.R;

public class BannerContentActivity$$ViewBinder<T extends BannerContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view_banner, "field 'mWebViewShare'");
    target.mWebViewShare = finder.castView(view, R.id.web_view_banner, "field 'mWebViewShare'");
  }

  @Override
  public void unbind(T target) {
    target.mWebViewShare = null;
  }
}
