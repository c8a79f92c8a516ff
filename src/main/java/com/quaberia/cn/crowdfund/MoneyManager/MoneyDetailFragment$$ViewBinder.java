/*
 * Fills the three view fields of MoneyDetailFragment from a layout root. bind looks up each id,
 * fails if the view is missing, and casts it to the field's type. unbind sets the same fields back
 * to null, so the fragment no longer holds the views.
 */
package com.quaberia.cn.crowdfund.MoneyManager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

/**
 * Binds the toolbar, the tab layout and the pager of the funds-flow pages.
 */
public class MoneyDetailFragment$$ViewBinder<T extends MoneyDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is absent or of the
    // wrong type.
    view = finder.findRequiredView(source, R.id.money_tool_bar, "field 'mMoneyToolBar'");
    target.mMoneyToolBar = finder.castView(view, R.id.money_tool_bar, "field 'mMoneyToolBar'");
    view = finder.findRequiredView(source, R.id.money_tab_layout, "field 'mMoneyTabLayout'");
    target.mMoneyTabLayout = finder.castView(view, R.id.money_tab_layout, "field 'mMoneyTabLayout'");
    view = finder.findRequiredView(source, R.id.money_view_pager, "field 'mMoneyViewPager'");
    target.mMoneyViewPager = finder.castView(view, R.id.money_view_pager, "field 'mMoneyViewPager'");
  }

  @Override public void unbind(T target) {
    target.mMoneyToolBar = null;
    target.mMoneyTabLayout = null;
    target.mMoneyViewPager = null;
  }
}
