/*
 * Connects ModifyPasswordFragment to its layout. bind stores the password field and the complete
 * button on the target, and routes clicks on that button and on the back image to findPasswordReq
 * and backHistory. unbind clears the two stored views.
 */
package com.quaberia.cn.crowdfund.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class ModifyPasswordFragment$$ViewBinder<T extends ModifyPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if source lacks the id, so a layout
    // missing any of these three ids stops binding.
    view = finder.findRequiredView(source, R.id.edit_text_input_new_password, "field 'mEditTextPassword'");
    target.mEditTextPassword = finder.castView(view, R.id.edit_text_input_new_password, "field 'mEditTextPassword'");
    view = finder.findRequiredView(source, R.id.btn_find_complete, "field 'mBtnFindComplete' and method 'findPasswordReq'");
    target.mBtnFindComplete = finder.castView(view, R.id.btn_find_complete, "field 'mBtnFindComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.findPasswordReq();
      }
    });
    view = finder.findRequiredView(source, R.id.image_title_back_222, "method 'backHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backHistory();
      }
    });
  }

  /**
   * Only the two fields are cleared, since the back image was never stored, and the click
   * listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mEditTextPassword = null;
    target.mBtnFindComplete = null;
  }
}
