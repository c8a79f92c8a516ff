/*
 * Connects VisionListFragment's list and pull-to-refresh fields to views in the inflated layout
 * through ButterKnife, and clears them again on unbind.
 */
package com.quaberia.cn.crowdfund.MyFollow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class VisionListFragment$$ViewBinder<T extends com.quaberia.cn.crowdfund.MyFollow.VisionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // source, and castView does likewise when the view has another type.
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
