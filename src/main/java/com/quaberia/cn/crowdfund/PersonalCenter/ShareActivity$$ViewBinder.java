/*
 * Binds the activity's web view: bind finds R.id.web_view_share in source, casts it to
 * CustomWebView and stores it in mWebViewShare.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.CommomUtils.CustomWebView;
import com.quaberia.cn.crowdfund.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view_share, "field 'mWebViewShare'");
    target.mWebViewShare = finder.<CustomWebView>castView(view, R.id.web_view_share, "field 'mWebViewShare'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the activity's hold on the view once it is unbound.
    target.mWebViewShare = null;
  }
}
