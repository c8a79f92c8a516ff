/*
 * Connects OrderListFragment to its layout as a ButterKnife ViewBinder. bind finds the list and
 * swipe-refresh views by id and assigns them to the fragment's fields, and unbind clears them.
 */
package com.quaberia.cn.crowdfund.HanderOrders;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source view.
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'mOrderList'");
    target.mOrderList = finder.castView(view, R.id.recycle_list, "field 'mOrderList'");
    view = finder.findRequiredView(source, R.id.list_swipe_refresh, "field 'mOrderListSwipeRefresh'");
    target.mOrderListSwipeRefresh = finder.castView(view, R.id.list_swipe_refresh, "field 'mOrderListSwipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mOrderList = null;
    target.mOrderListSwipeRefresh = null;
  }
}
