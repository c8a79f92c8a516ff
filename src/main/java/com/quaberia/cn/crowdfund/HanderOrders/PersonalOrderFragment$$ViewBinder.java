/*
 * Connects PersonalOrderFragment to its layout as a ButterKnife ViewBinder. bind looks up the
 * toolbar and pager by id, casts each to its field's type and assigns it, and unbind sets both
 * fields back to null.
 */
package com.quaberia.cn.crowdfund.HanderOrders;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class PersonalOrderFragment$$ViewBinder<T extends PersonalOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_tool_bar, "field 'mOrderToolBar'");
    target.mOrderToolBar = finder.castView(view, R.id.order_tool_bar, "field 'mOrderToolBar'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // After this, the fragment holds no references to views that have been released.
    target.mOrderToolBar = null;
    target.mViewPager = null;
  }
}
