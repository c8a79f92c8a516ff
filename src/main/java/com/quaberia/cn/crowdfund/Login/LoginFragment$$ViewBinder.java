/*
 * Connects the login screen's layout views to the LoginFragment fields of the same names and
 * routes taps on seven of them to the fragment's handler methods. bind must run after the layout
 * exists, because findRequiredView stops binding when an id is missing. unbind reverses only the
 * field assignments.
 */
package com.quaberia.cn.crowdfund.Login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

/**
 * The type bound lets bind and unbind write the fragment's package-private view fields directly on
 * any LoginFragment subclass.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description names the field and method tied to an id, so a missing or wrongly
   * typed view produces an error that says which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field assignment and the click listener, so each id is resolved
    // only once.
    view = finder.findRequiredView(source, R.id.image_login_back, "field 'mImageTitle' and method 'closeLoginFragment'");
    target.mImageTitle = finder.castView(view, R.id.image_login_back, "field 'mImageTitle'");
    // The anonymous listener captures the final target and forwards the tap to the fragment. The
    // ButterKnife debouncing base class ignores extra taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLoginFragment();
      }
    });
    // The two text fields get no click listener. The fragment attaches its own keyboard-action
    // handling to the password field.
    view = finder.findRequiredView(source, R.id.edit_text_phone, "field 'mEditTextPhone'");
    target.mEditTextPhone = finder.castView(view, R.id.edit_text_phone, "field 'mEditTextPhone'");
    view = finder.findRequiredView(source, R.id.edit_text_password, "field 'mEditTextPassword'");
    target.mEditTextPassword = finder.castView(view, R.id.edit_text_password, "field 'mEditTextPassword'");
    view = finder.findRequiredView(source, R.id.text_register, "field 'mTextRegister' and method 'entryRegister'");
    target.mTextRegister = finder.castView(view, R.id.text_register, "field 'mTextRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entryRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.text_find_password, "field 'mTextFindPassword' and method 'entryFindPassword'");
    target.mTextFindPassword = finder.castView(view, R.id.text_find_password, "field 'mTextFindPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entryFindPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.image_qq, "field 'mImageQq' and method 'qqLogin'");
    target.mImageQq = finder.castView(view, R.id.image_qq, "field 'mImageQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iamge_wechat, "field 'mIamgeWechat' and method 'wechartLogin'");
    target.mIamgeWechat = finder.castView(view, R.id.iamge_wechat, "field 'mIamgeWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechartLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iamge_sina, "field 'mIamgeSina' and method 'sinaLogin'");
    target.mIamgeSina = finder.castView(view, R.id.iamge_sina, "field 'mIamgeSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sinaLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'startLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLogin();
      }
    });
    // The title and this layout are bound only as fields, so that onInitData can change the title
    // text or hide the layout.
    view = finder.findRequiredView(source, R.id.text_login_title, "field 'mTextLoginTitle'");
    target.mTextLoginTitle = finder.castView(view, R.id.text_login_title, "field 'mTextLoginTitle'");
    view = finder.findRequiredView(source, R.id.layout_any_name, "field 'mLayoutAnyName'");
    target.mLayoutAnyName = finder.castView(view, R.id.layout_any_name, "field 'mLayoutAnyName'");
  }

  /**
   * Only the eleven fields are cleared. Listeners stay attached to the views, which still
   * reference the target until the views are discarded.
   */
  @Override public void unbind(T target) {
    target.mImageTitle = null;
    target.mEditTextPhone = null;
    target.mEditTextPassword = null;
    target.mTextRegister = null;
    target.mTextFindPassword = null;
    target.mImageQq = null;
    target.mIamgeWechat = null;
    target.mIamgeSina = null;
    target.mBtnLogin = null;
    target.mTextLoginTitle = null;
    target.mLayoutAnyName = null;
  }
}
