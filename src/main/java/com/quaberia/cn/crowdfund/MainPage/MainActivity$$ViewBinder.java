/*
 * Connects MainActivity's bottom-bar views to its fields and click handlers. bind looks up each of
 * the nine ids in source, casts the view to the field's type and stores it on target. The three
 * tab layouts also get a click listener that calls the matching tab method. unbind sets the same
 * nine fields back to null. MainActivity calls bind in onCreate after setContentView and unbind in
 * onDestroy, so the fields are only usable between those two calls.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given text when the id is not in the
    // content view, so every id here must exist in the activity's layout; the quoted text only
    // feeds that message.
    view = finder.findRequiredView(source, R.id.image_menu_icon_home, "field 'mImageMenuIconHome'");
    target.mImageMenuIconHome = finder.castView(view, R.id.image_menu_icon_home, "field 'mImageMenuIconHome'");
    view = finder.findRequiredView(source, R.id.image_menu_icon_new, "field 'mImageMenuIconNew'");
    target.mImageMenuIconNew = finder.castView(view, R.id.image_menu_icon_new, "field 'mImageMenuIconNew'");
    view = finder.findRequiredView(source, R.id.image_menu_icon_personal, "field 'mImageMenuIconPersonal'");
    target.mImageMenuIconPersonal = finder.castView(view, R.id.image_menu_icon_personal, "field 'mImageMenuIconPersonal'");
    view = finder.findRequiredView(source, R.id.text_menu_item_home, "field 'mTextMenuItemHome'");
    target.mTextMenuItemHome = finder.castView(view, R.id.text_menu_item_home, "field 'mTextMenuItemHome'");
    view = finder.findRequiredView(source, R.id.text_menu_item_new, "field 'mTextMenuItemNew'");
    target.mTextMenuItemNew = finder.castView(view, R.id.text_menu_item_new, "field 'mTextMenuItemNew'");
    view = finder.findRequiredView(source, R.id.text_menu_item_personal, "field 'mTextMenuItemPersonal'");
    target.mTextMenuItemPersonal = finder.castView(view, R.id.text_menu_item_personal, "field 'mTextMenuItemPersonal'");
    // One view serves both the field and the click handler, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.layout_home, "field 'mLayoutHome' and method 'onClickHomeItem'");
    target.mLayoutHome = finder.castView(view, R.id.layout_home, "field 'mLayoutHome'");
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // fast double tap switches the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomeItem();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_news, "field 'mLayoutNews' and method 'onClickNewsItem'");
    target.mLayoutNews = finder.castView(view, R.id.layout_news, "field 'mLayoutNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewsItem();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_personal, "field 'mLayoutPersonal' and method 'onClickPersonalItem'");
    target.mLayoutPersonal = finder.castView(view, R.id.layout_personal, "field 'mLayoutPersonal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPersonalItem();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's references to its views; any later use of these
    // fields sees null.
    target.mImageMenuIconHome = null;
    target.mImageMenuIconNew = null;
    target.mImageMenuIconPersonal = null;
    target.mTextMenuItemHome = null;
    target.mTextMenuItemNew = null;
    target.mTextMenuItemPersonal = null;
    target.mLayoutHome = null;
    target.mLayoutNews = null;
    target.mLayoutPersonal = null;
  }
}
