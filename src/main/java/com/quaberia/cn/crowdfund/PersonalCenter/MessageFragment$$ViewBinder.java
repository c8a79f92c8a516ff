/*
 * Connects a MessageFragment to its layout. bind finds the message list and its swipe-refresh
 * container by id in the given source, casts each to its field's type and stores it in the target.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_list, "field 'mMessageList'");
    target.mMessageList = finder.castView(view, R.id.message_list, "field 'mMessageList'");
    view = finder.findRequiredView(source, R.id.message_swipe_refresh, "field 'mMessageSwipeRefresh'");
    target.mMessageSwipeRefresh = finder.castView(view, R.id.message_swipe_refresh, "field 'mMessageSwipeRefresh'");
  }

  /**
   * After this runs, both fields are null until bind is called again, so nothing may touch them in
   * between.
   */
  @Override public void unbind(T target) {
    target.mMessageList = null;
    target.mMessageSwipeRefresh = null;
  }
}
