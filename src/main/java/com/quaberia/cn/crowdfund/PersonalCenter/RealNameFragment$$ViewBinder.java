/*
 * Connects a RealNameFragment to its layout. bind finds the name field, the id number field and
 * the submit button by id, casts and stores each, and routes button clicks through a debouncing
 * listener to sendRealNameReq. unbind sets all three fields back to null.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class RealNameFragment$$ViewBinder<T extends RealNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text_name, "field 'mEditTextName'");
    target.mEditTextName = finder.castView(view, R.id.edit_text_name, "field 'mEditTextName'");
    view = finder.findRequiredView(source, R.id.real_name_id, "field 'mRealNameId'");
    target.mRealNameId = finder.castView(view, R.id.real_name_id, "field 'mRealNameId'");
    view = finder.findRequiredView(source, R.id.btn_real_name, "field 'mBtnRealName' and method 'sendRealNameReq'");
    target.mBtnRealName = finder.castView(view, R.id.btn_real_name, "field 'mBtnRealName'");
    // A rapid second tap is ignored, so one press sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendRealNameReq();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditTextName = null;
    target.mRealNameId = null;
    target.mBtnRealName = null;
  }
}
