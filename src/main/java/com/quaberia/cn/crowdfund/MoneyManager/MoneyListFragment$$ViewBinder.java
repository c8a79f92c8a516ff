/*
 * Hooks the list fragment up to its layout: bind finds the recycler and the swipe-refresh views by
 * id and stores them in the target's fields, and unbind sets both back to null.
 */
package com.quaberia.cn.crowdfund.MoneyManager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class MoneyListFragment$$ViewBinder<T extends MoneyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field quoted here.
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_list, "field 'mRecycleList'");
    view = finder.findRequiredView(source, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
    target.mListSwipeRefresh = finder.castView(view, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.mRecycleList = null;
    target.mListSwipeRefresh = null;
  }
}
