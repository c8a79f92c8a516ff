/*
 * Binds SetPasswordFragment's layout views to its fields through ButterKnife and wires its two
 * click handlers. bind looks up each required view in source by id, casts it into the matching
 * field of target, and attaches debouncing listeners to the back image and the next button. unbind
 * nulls the same four fields, so the target stops holding references to the views.
 */
package com.quaberia.cn.crowdfund.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class SetPasswordFragment$$ViewBinder<T extends SetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'goBackHistory'");
    target.mImageBack = finder.castView(view, R.id.image_back, "field 'mImageBack'");
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so
    // rapid taps don't call goBackHistory twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_text_set_password, "field 'mEditTextSetPassword'");
    target.mEditTextSetPassword = finder.castView(view, R.id.edit_text_set_password, "field 'mEditTextSetPassword'");
    view = finder.findRequiredView(source, R.id.btn_set_password_next, "field 'mSetPasswordButton' and method 'setPasswordCompleted'");
    target.mSetPasswordButton = finder.castView(view, R.id.btn_set_password_next, "field 'mSetPasswordButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPasswordCompleted();
      }
    });
    view = finder.findRequiredView(source, R.id.text_register_pro, "field 'mTextRegisterPro'");
    target.mTextRegisterPro = finder.castView(view, R.id.text_register_pro, "field 'mTextRegisterPro'");
  }

  /**
   * Clears exactly the fields bind set; any view used after this call is null.
   */
  @Override public void unbind(T target) {
    target.mImageBack = null;
    target.mEditTextSetPassword = null;
    target.mSetPasswordButton = null;
    target.mTextRegisterPro = null;
  }
}
