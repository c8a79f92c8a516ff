/*
 * Fills AdActivity's toolbar, list and refresh-layout fields from views found by id in the given
 * source, and clears them again on unbind. Each lookup passes a field description that ButterKnife
 * reports if that required view is missing.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_bar, "field 'mAdBar'");
    target.mAdBar = finder.castView(view, R.id.ad_bar, "field 'mAdBar'");
    view = finder.findRequiredView(source, R.id.ad_list, "field 'mAdList'");
    target.mAdList = finder.castView(view, R.id.ad_list, "field 'mAdList'");
    view = finder.findRequiredView(source, R.id.ad_refresh, "field 'mAdRefresh'");
    target.mAdRefresh = finder.castView(view, R.id.ad_refresh, "field 'mAdRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the bound views, so they are not used
    // after unbinding.
    target.mAdBar = null;
    target.mAdList = null;
    target.mAdRefresh = null;
  }
}
