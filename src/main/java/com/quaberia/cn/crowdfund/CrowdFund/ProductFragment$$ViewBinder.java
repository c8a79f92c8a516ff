/*
 * Wires ProductFragment's toolbar, view pager and floating button for Butter Knife. bind finds
 * each required view in source, casts it into the matching target field, and routes the button's
 * clicks to target.buyProduct. unbind nulls the three fields. The quoted strings name the field or
 * method only for the error thrown when a view is missing.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class ProductFragment$$ViewBinder<T extends ProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_tool_bar, "field 'mProductToolBar'");
    target.mProductToolBar = finder.castView(view, R.id.product_tool_bar, "field 'mProductToolBar'");
    view = finder.findRequiredView(source, R.id.my_view_pager, "field 'mMyViewPager'");
    target.mMyViewPager = finder.castView(view, R.id.my_view_pager, "field 'mMyViewPager'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'buyProduct'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
    // The debouncing listener ignores a click that arrives right after another, so one double tap
    // cannot run buyProduct twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buyProduct();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mProductToolBar = null;
    target.mMyViewPager = null;
    target.mFab = null;
  }
}
