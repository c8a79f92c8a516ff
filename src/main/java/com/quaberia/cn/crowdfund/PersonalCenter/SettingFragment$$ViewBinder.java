/*
 * Connects SettingFragment to its layout through ButterKnife. bind looks up each view by id in the
 * source, stores the views that have fields on the target, and attaches click handlers that call
 * the target's entry methods or signOut. unbind is the counterpart and clears the stored fields,
 * so the fragment no longer holds the views. Each description string names the field and method
 * for ButterKnife's error message when a required view is absent.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

/**
 * Binds the settings rows, their state texts and the sign-out button; each row opens its page
 * through a debouncing listener.
 */
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up one after another. If findRequiredView cannot find a required id,
   * ButterKnife throws, so every id here must exist in fragment_setting.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The real-name row gets both a field, which entryRealName uses as its Snackbar anchor, and a
    // click handler.
    view = finder.findRequiredView(source, R.id.layout_setting_real_name, "field 'mLayoutSettingRealName' and method 'entryRealName'");
    target.mLayoutSettingRealName = finder.castView(view, R.id.layout_setting_real_name, "field 'mLayoutSettingRealName'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a double tap runs entryRealName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryRealName();
      }
    });
    // State texts are bound without listeners; updateStates writes into them.
    view = finder.findRequiredView(source, R.id.text_setting_real_name, "field 'mTextSettingRealName'");
    target.mTextSettingRealName = finder.castView(view, R.id.text_setting_real_name, "field 'mTextSettingRealName'");
    view = finder.findRequiredView(source, R.id.layout_setting_pay_password, "field 'mLayoutSettingPayPassword' and method 'entryPayPassword'");
    target.mLayoutSettingPayPassword = finder.castView(view, R.id.layout_setting_pay_password, "field 'mLayoutSettingPayPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryPayPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.text_setting_pay_password, "field 'mTextSettingPayPassword'");
    target.mTextSettingPayPassword = finder.castView(view, R.id.text_setting_pay_password, "field 'mTextSettingPayPassword'");
    view = finder.findRequiredView(source, R.id.layout_setting_tel, "field 'mLayoutSettingTel' and method 'entryBindTel'");
    target.mLayoutSettingTel = finder.castView(view, R.id.layout_setting_tel, "field 'mLayoutSettingTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryBindTel();
      }
    });
    view = finder.findRequiredView(source, R.id.text_setting_tel, "field 'mTextSettingTel'");
    target.mTextSettingTel = finder.castView(view, R.id.text_setting_tel, "field 'mTextSettingTel'");
    view = finder.findRequiredView(source, R.id.layout_setting_social, "field 'mLayoutSettingSocial' and method 'entrySocialAccount'");
    target.mLayoutSettingSocial = finder.castView(view, R.id.layout_setting_social, "field 'mLayoutSettingSocial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entrySocialAccount();
      }
    });
    // The question and about rows get only a listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.layout_setting_question, "method 'entryQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_setting_about, "method 'entryAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryAboutUs();
      }
    });
    // The sign-out button's handler opens the confirmation dialog built in signOut.
    view = finder.findRequiredView(source, R.id.btn_sign_out, "field 'mBtnSignOut' and method 'signOut'");
    target.mBtnSignOut = finder.castView(view, R.id.btn_sign_out, "field 'mBtnSignOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signOut();
      }
    });
  }

  /**
   * Nulls the eight fields set in bind. After this, updateStates would meet null views, which is
   * why onResume checks mTextSettingRealName first.
   */
  @Override public void unbind(T target) {
    target.mLayoutSettingRealName = null;
    target.mTextSettingRealName = null;
    target.mLayoutSettingPayPassword = null;
    target.mTextSettingPayPassword = null;
    target.mLayoutSettingTel = null;
    target.mTextSettingTel = null;
    target.mLayoutSettingSocial = null;
    target.mBtnSignOut = null;
  }
}
