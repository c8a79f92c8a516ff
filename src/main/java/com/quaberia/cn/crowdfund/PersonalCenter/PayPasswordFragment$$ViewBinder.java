/*
 * Connects a PayPasswordFragment to its layout. bind finds the complete button, the password grid
 * and the tips text by id, casts and stores each, and makes a click on the button call
 * setPayPassword. unbind clears the three fields.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.PayPassword.GridPasswordView;
import com.quaberia.cn.crowdfund.R;

public class PayPasswordFragment$$ViewBinder<T extends PayPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_pay_password_complete, "field 'mBtnPayPasswordComplete' and method 'setPayPassword'");
    target.mBtnPayPasswordComplete = finder.castView(view, R.id.btn_pay_password_complete, "field 'mBtnPayPasswordComplete'");
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a rapid double tap runs setPayPassword only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPayPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.grid_password_view, "field 'mGridPasswordView'");
    target.mGridPasswordView = finder.castView(view, R.id.grid_password_view, "field 'mGridPasswordView'");
    view = finder.findRequiredView(source, R.id.text_tips, "field 'mTextTips'");
    target.mTextTips = finder.castView(view, R.id.text_tips, "field 'mTextTips'");
  }

  /**
   * Once cleared, the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mBtnPayPasswordComplete = null;
    target.mGridPasswordView = null;
    target.mTextTips = null;
  }
}
