package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

/**
 * Binds the list, refresh layout and back icon of CouponsFragment by id. findRequiredView fails at
 * bind time if any of these ids is missing from the layout.
 */
public class CouponsFragment$$ViewBinder<T extends CouponsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.red_list, "field 'mRedList'");
    target.mRedList = (RecyclerView) finder.castView(view, R.id.red_list, "field 'mRedList'");
    view = (View) finder.findRequiredView(source, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
    target.mListSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.image_back_red, "field 'mImageBackRed' and method 'backHistory'");
    target.mImageBackRed = (ImageView) finder.castView(view, R.id.image_back_red, "field 'mImageBackRed'");
    // Debounced, so taps too close together call backHistory only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHistory();
      }
    });
  }

  /**
   * Clears the view fields so the fragment holds no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mRedList = null;
    target.mListSwipeRefresh = null;
    target.mImageBackRed = null;
  }
}
