/*
 * Binds AuthorNewsFragment's list and pull-to-refresh fields to views by id through ButterKnife,
 * and nulls them on unbind.
 */
package com.quaberia.cn.crowdfund.News;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class AuthorNewsFragment$$ViewBinder<T extends com.quaberia.cn.crowdfund.News.AuthorNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an exception naming the field when the view is absent or of another
    // type.
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_list, "field 'mRecycleList'");
    view = finder.findRequiredView(source, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
    target.mListSwipeRefresh = finder.castView(view, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycleList = null;
    target.mListSwipeRefresh = null;
  }
}
