/*
 * Connects an AddressFragment to its inflated layout. bind finds the back image, the address
 * RecyclerView and the swipe-refresh layout by id, casts each into the target's field, and sends
 * clicks on the back image to backHistory. unbind nulls the same three fields, so the views are
 * only usable between the two calls.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class AddressFragment$$ViewBinder<T extends AddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back_address, "field 'mImageBackAddress' and method 'backHistory'");
    target.mImageBackAddress = finder.castView(view, R.id.image_back_address, "field 'mImageBackAddress'");
    // The listener is set on the same view just stored in mImageBackAddress, so one lookup serves
    // both the field and the click binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.address_recycle_list, "field 'mAddressRecycleList'");
    target.mAddressRecycleList = finder.castView(view, R.id.address_recycle_list, "field 'mAddressRecycleList'");
    view = finder.findRequiredView(source, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
    target.mListSwipeRefresh = finder.castView(view, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mImageBackAddress = null;
    target.mAddressRecycleList = null;
    target.mListSwipeRefresh = null;
  }
}
