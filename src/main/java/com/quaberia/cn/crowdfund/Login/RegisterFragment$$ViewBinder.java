/*
 * Binds seven views of RegisterFragment's layout and wires three of them to handlers: the next
 * button to entrySetPassword, the SMS-code text to getSmsCode, and the back image to backLogin.
 * Each listener is a DebouncingOnClickListener, so repeated clicks that land in quick succession
 * are ignored rather than starting a second request or a second fragment.
 */
package com.quaberia.cn.crowdfund.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.CustomViews.SmsCountTimerText;
import com.quaberia.cn.crowdfund.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view reference is used for both the field and the listener, so the handler sits on
    // exactly the view stored in mBtnRegisterNext.
    view = finder.findRequiredView(source, R.id.btn_register_next, "field 'mBtnRegisterNext' and method 'entrySetPassword'");
    target.mBtnRegisterNext = finder.castView(view, R.id.btn_register_next, "field 'mBtnRegisterNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entrySetPassword();
      }
    });
    // castView gives the field its declared SmsCountTimerText type, which RegisterFragment needs
    // to start the countdown.
    view = finder.findRequiredView(source, R.id.text_register_sms_code, "field 'mTextRegisterSmsCode' and method 'getSmsCode'");
    target.mTextRegisterSmsCode = finder.castView(view, R.id.text_register_sms_code, "field 'mTextRegisterSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_text_phone, "field 'mEditTextPhone'");
    target.mEditTextPhone = finder.castView(view, R.id.edit_text_phone, "field 'mEditTextPhone'");
    view = finder.findRequiredView(source, R.id.edit_text_sms, "field 'mEditTextSms'");
    target.mEditTextSms = finder.castView(view, R.id.edit_text_sms, "field 'mEditTextSms'");
    view = finder.findRequiredView(source, R.id.image_register_back, "field 'mImageRegisterBack' and method 'backLogin'");
    target.mImageRegisterBack = finder.castView(view, R.id.image_register_back, "field 'mImageRegisterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.text_register_title, "field 'mTextRegisterTitle'");
    target.mTextRegisterTitle = finder.castView(view, R.id.text_register_title, "field 'mTextRegisterTitle'");
    // Both heading views must be bound before onInitData, which toggles their visibility by the
    // Type argument.
    view = finder.findRequiredView(source, R.id.hi_welcome, "field 'mHiWelcome'");
    target.mHiWelcome = finder.castView(view, R.id.hi_welcome, "field 'mHiWelcome'");
  }

  /**
   * Clears all seven fields so the fragment keeps no views after unbinding. The click listeners
   * are not removed from the views.
   */
  @Override public void unbind(T target) {
    target.mBtnRegisterNext = null;
    target.mTextRegisterSmsCode = null;
    target.mEditTextPhone = null;
    target.mEditTextSms = null;
    target.mImageRegisterBack = null;
    target.mTextRegisterTitle = null;
    target.mHiWelcome = null;
  }
}
