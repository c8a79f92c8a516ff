/*
 * Connects a CouponsFragment to its layout. bind finds the red-list RecyclerView, the
 * swipe-refresh layout and the back image by id, casts each into the target's field, and routes
 * back-image clicks to backHistory through a debouncing listener. unbind sets all three fields to
 * null, so they are only valid between bind and unbind.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class CouponsFragment$$ViewBinder<T extends CouponsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.red_list, "field 'mRedList'");
    target.mRedList = finder.castView(view, R.id.red_list, "field 'mRedList'");
    view = finder.findRequiredView(source, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
    target.mListSwipeRefresh = finder.castView(view, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.image_back_red, "field 'mImageBackRed' and method 'backHistory'");
    target.mImageBackRed = finder.castView(view, R.id.image_back_red, "field 'mImageBackRed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHistory();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRedList = null;
    target.mListSwipeRefresh = null;
    target.mImageBackRed = null;
  }
}
