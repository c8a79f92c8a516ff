/*
 * Connects VertifyTelFragment's four views through ButterKnife. The send-code text calls
 * getSmsCode and the next button calls vertifySmsCode, each through a debouncing listener, and
 * unbind clears the four fields.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.CustomViews.SmsCountTimerText;
import com.quaberia.cn.crowdfund.R;

/**
 * Binds the phone text, the code field, the send-code text and the next button.
 */
public class VertifyTelFragment$$ViewBinder<T extends VertifyTelFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is missing, findRequiredView throws with the quoted description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_vertify_tel, "field 'mTextVertifyTel'");
    target.mTextVertifyTel = finder.castView(view, R.id.text_vertify_tel, "field 'mTextVertifyTel'");
    view = finder.findRequiredView(source, R.id.edit_vertify_sms_code, "field 'mEditVertifySmsCode'");
    target.mEditVertifySmsCode = finder.castView(view, R.id.edit_vertify_sms_code, "field 'mEditVertifySmsCode'");
    // The send-code text is both a field, which runs the countdown, and the click target.
    view = finder.findRequiredView(source, R.id.text_vertify_sms_code, "field 'mTextVertifySmsCode' and method 'getSmsCode'");
    target.mTextVertifySmsCode = finder.castView(view, R.id.text_vertify_sms_code, "field 'mTextVertifySmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    // The next button also anchors the Snackbars that vertifySmsCode shows.
    view = finder.findRequiredView(source, R.id.btn_vertify_next, "field 'mBtnVertifyNext' and method 'vertifySmsCode'");
    target.mBtnVertifyNext = finder.castView(view, R.id.btn_vertify_next, "field 'mBtnVertifyNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.vertifySmsCode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTextVertifyTel = null;
    target.mEditVertifySmsCode = null;
    target.mTextVertifySmsCode = null;
    target.mBtnVertifyNext = null;
  }
}
