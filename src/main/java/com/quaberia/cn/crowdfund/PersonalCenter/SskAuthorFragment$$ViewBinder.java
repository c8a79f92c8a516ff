/*
 * Connects SskAuthorFragment to its layout. bind looks up three clickable rows and three status
 * labels by id and stores them in the fragment's fields. It routes each row's click to the
 * matching QQ, WeChat or Weibo handler. unbind clears the same six fields so the fragment no
 * longer holds the views.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

/**
 * Generic over T so one binder serves SskAuthorFragment and any subclass; the fields are written
 * directly from this class, so they must keep at least package visibility.
 */
public class SskAuthorFragment$$ViewBinder<T extends com.quaberia.cn.crowdfund.PersonalCenter.SskAuthorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the inflated view, so
    // every id used here must exist in the fragment's layout; the found view is then cast into the
    // field and reused for the click listener.
    view = finder.findRequiredView(source, R.id.layout_qq_login, "field 'mLayoutQqLogin' and method 'startQQLogin'");
    target.mLayoutQqLogin = finder.castView(view, R.id.layout_qq_login, "field 'mLayoutQqLogin'");
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
    // starts only one login or unbind flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startQQLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_wechat_login, "field 'mLayoutWechatLogin' and method 'startWechatLogin'");
    target.mLayoutWechatLogin = finder.castView(view, R.id.layout_wechat_login, "field 'mLayoutWechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWechatLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sina_login, "field 'mLayoutSinaLogin' and method 'startWeiboLogin'");
    target.mLayoutSinaLogin = finder.castView(view, R.id.layout_sina_login, "field 'mLayoutSinaLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWeiboLogin();
      }
    });
    // The three labels get fields but no listeners; their text and colour are written later by the
    // fragment's server callbacks.
    view = finder.findRequiredView(source, R.id.text_qq_info, "field 'mTextQqInfo'");
    target.mTextQqInfo = finder.castView(view, R.id.text_qq_info, "field 'mTextQqInfo'");
    view = finder.findRequiredView(source, R.id.text_wechat_info, "field 'mTextWechatInfo'");
    target.mTextWechatInfo = finder.castView(view, R.id.text_wechat_info, "field 'mTextWechatInfo'");
    view = finder.findRequiredView(source, R.id.text_sina_info, "field 'mTextSinaInfo'");
    target.mTextSinaInfo = finder.castView(view, R.id.text_sina_info, "field 'mTextSinaInfo'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be collected once the fragment's view is gone; any code
    // that touches them after this sees null.
    target.mLayoutQqLogin = null;
    target.mLayoutWechatLogin = null;
    target.mLayoutSinaLogin = null;
    target.mTextQqInfo = null;
    target.mTextWechatInfo = null;
    target.mTextSinaInfo = null;
  }
}
