/*
 * Looks up NewsFragment's list and pull-to-refresh views in source and stores them in its two
 * fields, failing with the quoted field name if either id is absent; unbind sets both fields back
 * to null.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'mListNews'");
    target.mListNews = finder.castView(view, R.id.recycle_list, "field 'mListNews'");
    view = finder.findRequiredView(source, R.id.list_swipe_refresh, "field 'mSwipeRefreshId'");
    target.mSwipeRefreshId = finder.castView(view, R.id.list_swipe_refresh, "field 'mSwipeRefreshId'");
  }

  @Override
  public void unbind(T target) {
    target.mListNews = null;
    target.mSwipeRefreshId = null;
  }
}
