/*
 * Connects InputNewTelFragment's view fields to the views in its layout and sends two clicks back
 * to it. bind looks up each required view by id, casts it to the field's type and stores it on the
 * target. The next button calls setNewTelComplete and the SMS text calls getSmsCode. unbind clears
 * the same five fields, so the fragment holds no views afterwards.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.CustomViews.SmsCountTimerText;
import com.quaberia.cn.crowdfund.R;

public class InputNewTelFragment$$ViewBinder<T extends InputNewTelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so every
    // id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.edit_new_tel, "field 'mEditNewTel'");
    target.mEditNewTel = finder.castView(view, R.id.edit_new_tel, "field 'mEditNewTel'");
    view = finder.findRequiredView(source, R.id.edit_input_sms_code_bbb, "field 'mEditInputSmsCodeBbb'");
    target.mEditInputSmsCodeBbb = finder.castView(view, R.id.edit_input_sms_code_bbb, "field 'mEditInputSmsCodeBbb'");
    view = finder.findRequiredView(source, R.id.layout_sms_bbb, "field 'mLayoutSmsBbb'");
    target.mLayoutSmsBbb = finder.castView(view, R.id.layout_sms_bbb, "field 'mLayoutSmsBbb'");
    view = finder.findRequiredView(source, R.id.btn_next_bbb, "field 'mBtnNextBbb' and method 'setNewTelComplete'");
    target.mBtnNextBbb = finder.castView(view, R.id.btn_next_bbb, "field 'mBtnNextBbb'");
    // DebouncingOnClickListener drops a tap that arrives right after another, so a quick double
    // tap calls setNewTelComplete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setNewTelComplete();
      }
    });
    view = finder.findRequiredView(source, R.id.text_get_sms_code_bbb, "field 'mTextGetSmsCodeBbb' and method 'getSmsCode'");
    target.mTextGetSmsCodeBbb = finder.castView(view, R.id.text_get_sms_code_bbb, "field 'mTextGetSmsCodeBbb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getSmsCode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditNewTel = null;
    target.mEditInputSmsCodeBbb = null;
    target.mLayoutSmsBbb = null;
    target.mBtnNextBbb = null;
    target.mTextGetSmsCodeBbb = null;
  }
}
