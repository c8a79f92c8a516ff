/*
 * Connects PayNetActivity's back image and WebView through ButterKnife. bind sets both fields and
 * makes the image call backHistory, and unbind clears them again.
 */
package com.quaberia.cn.crowdfund.Recharge;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

/**
 * Binds the back image and the WebView that shows the pay page.
 */
public class PayNetActivity$$ViewBinder<T extends PayNetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required; if either id is missing, findRequiredView throws.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back_pay_net, "field 'mImageBackPayNet' and method 'backHistory'");
    target.mImageBackPayNet = finder.castView(view, R.id.image_back_pay_net, "field 'mImageBackPayNet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backHistory();
      }
    });
    // The WebView gets only a field and no listener.
    view = finder.findRequiredView(source, R.id.web_view_pay_net, "field 'mWebViewPayNet'");
    target.mWebViewPayNet = finder.castView(view, R.id.web_view_pay_net, "field 'mWebViewPayNet'");
  }

  @Override public void unbind(T target) {
    target.mImageBackPayNet = null;
    target.mWebViewPayNet = null;
  }
}
