/*
 * Binds AuthorNewsActivity's follow button layout, its icon and its label to views by id through
 * ButterKnife, routes taps on the layout to addToFocus, and nulls all three fields on unbind.
 */
package com.quaberia.cn.crowdfund.News;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class AuthorNewsActivity$$ViewBinder<T extends com.quaberia.cn.crowdfund.News.AuthorNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_add_fav, "field 'mLayoutAddFocus' and method 'addToFocus'");
    target.mLayoutAddFocus = finder.castView(view, R.id.layout_add_fav, "field 'mLayoutAddFocus'");
    // DebouncingOnClickListener drops clicks that come in immediately after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToFocus();
      }
    });
    // Same id lookup as above: a missing or wrongly typed view fails with an exception naming the
    // field.
    view = finder.findRequiredView(source, R.id.image_add_focus, "field 'mImageAddFocus'");
    target.mImageAddFocus = finder.castView(view, R.id.image_add_focus, "field 'mImageAddFocus'");
    view = finder.findRequiredView(source, R.id.text_add_focus, "field 'mTextAddFocus'");
    target.mTextAddFocus = finder.castView(view, R.id.text_add_focus, "field 'mTextAddFocus'");
  }

  @Override
  public void unbind(T target) {
    target.mLayoutAddFocus = null;
    target.mImageAddFocus = null;
    target.mTextAddFocus = null;
  }
}
