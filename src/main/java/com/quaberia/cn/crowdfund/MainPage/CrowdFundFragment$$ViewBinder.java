/*
 * Binds the crowdfunding fragment's project list and swipe-refresh layout from the inflated layout
 * into its fields. Unbinding sets both fields back to null so the fragment keeps no view
 * references afterwards.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class CrowdFundFragment$$ViewBinder<T extends CrowdFundFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each quoted string names the target field, so a missing view can be reported against the
    // field it was meant for.
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'mCrowdList'");
    target.mCrowdList = finder.castView(view, R.id.recycle_list, "field 'mCrowdList'");
    view = finder.findRequiredView(source, R.id.list_swipe_refresh, "field 'mCrowdSwipeRefresh'");
    target.mCrowdSwipeRefresh = finder.castView(view, R.id.list_swipe_refresh, "field 'mCrowdSwipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mCrowdList = null;
    target.mCrowdSwipeRefresh = null;
  }
}
