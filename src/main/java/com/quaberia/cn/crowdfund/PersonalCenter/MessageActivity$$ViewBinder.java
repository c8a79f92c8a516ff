/*
 * Binds MessageActivity's back image by id and makes a tap on it call toolbarBack through a
 * debouncing listener; unbind sets the field back to null. The id must exist in the activity
 * layout, or bind fails with the quoted description.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_message_title, "field 'mImageBackTitle' and method 'toolbarBack'");
    target.mImageBackTitle = finder.castView(view, R.id.image_message_title, "field 'mImageBackTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toolbarBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImageBackTitle = null;
  }
}
