/*
 * Attaches InputPwdFragment's password field and next button to the views with matching ids, and
 * unbind clears both. A tap on the button reaches vertifyPwd through a debouncing listener, so
 * quick repeated taps call it once.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class InputPwdFragment$$ViewBinder<T extends InputPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must be in the layout; a missing one makes bind fail with the quoted field name.
    view = finder.findRequiredView(source, R.id.edit_login_pwd, "field 'mEditLoginPwd'");
    target.mEditLoginPwd = finder.castView(view, R.id.edit_login_pwd, "field 'mEditLoginPwd'");
    view = finder.findRequiredView(source, R.id.btn_next_aaa, "field 'mBtnNextAaa' and method 'vertifyPwd'");
    target.mBtnNextAaa = finder.castView(view, R.id.btn_next_aaa, "field 'mBtnNextAaa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.vertifyPwd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditLoginPwd = null;
    target.mBtnNextAaa = null;
  }
}
