/*
 * Connects CollapsingToolbarActivity's header photo, toolbar, collapsing layout and list to the
 * views with the matching ids. It uses ButterKnife's Finder to look up each required view and cast
 * it to the field's type; no click listeners are attached. unbind clears all four fields so the
 * activity drops its references to those views.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class CollapsingToolbarActivity$$ViewBinder<T extends CollapsingToolbarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description, naming which
    // view the layout lacks.
    view = finder.findRequiredView(source, R.id.image_product_photo, "field 'mImageProductPhoto'");
    target.mImageProductPhoto = finder.castView(view, R.id.image_product_photo, "field 'mImageProductPhoto'");
    view = finder.findRequiredView(source, R.id.list_toolbar, "field 'mListToolbar'");
    target.mListToolbar = finder.castView(view, R.id.list_toolbar, "field 'mListToolbar'");
    view = finder.findRequiredView(source, R.id.layout_collapsing, "field 'mLayoutCollapsing'");
    target.mLayoutCollapsing = finder.castView(view, R.id.layout_collapsing, "field 'mLayoutCollapsing'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mImageProductPhoto = null;
    target.mListToolbar = null;
    target.mLayoutCollapsing = null;
    target.mRecyclerView = null;
  }
}
