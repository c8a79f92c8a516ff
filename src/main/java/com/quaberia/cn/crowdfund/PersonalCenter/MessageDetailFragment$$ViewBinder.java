/*
 * Looks up the required web view by id, casts it and stores it in MessageDetailFragment's
 * mWebViewMessage; unbind clears that single field, and no click handler is attached.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class MessageDetailFragment$$ViewBinder<T extends MessageDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view_message, "field 'mWebViewMessage'");
    target.mWebViewMessage = finder.castView(view, R.id.web_view_message, "field 'mWebViewMessage'");
  }

  @Override public void unbind(T target) {
    target.mWebViewMessage = null;
  }
}
