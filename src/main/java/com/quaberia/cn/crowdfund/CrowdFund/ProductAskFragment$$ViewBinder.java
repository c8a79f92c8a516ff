/*
 * Binds the ask fragment's four views by id into its fields and wires the send image's clicks to
 * sendMessage; unbind clears those fields again so the views can be released once the fragment's
 * view is gone.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class ProductAskFragment$$ViewBinder<T extends ProductAskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_ask_list, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.recycle_ask_list, "field 'mRecycleList'");
    view = finder.findRequiredView(source, R.id.ask_swipe_refresh, "field 'mListSwipeRefresh'");
    target.mListSwipeRefresh = finder.castView(view, R.id.ask_swipe_refresh, "field 'mListSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.edit_text_write_ask_info, "field 'mEditTextWriteAskInfo'");
    target.mEditTextWriteAskInfo = finder.castView(view, R.id.edit_text_write_ask_info, "field 'mEditTextWriteAskInfo'");
    // The description names both the field and the method, so an error for a missing view points
    // at both users of this id.
    view = finder.findRequiredView(source, R.id.image_send_ask, "field 'mImageSendAsk' and method 'sendMessage'");
    target.mImageSendAsk = finder.castView(view, R.id.image_send_ask, "field 'mImageSendAsk'");
    // A debouncing listener drops rapid repeat taps, so one burst of clicks submits the question
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecycleList = null;
    target.mListSwipeRefresh = null;
    target.mEditTextWriteAskInfo = null;
    target.mImageSendAsk = null;
  }
}
