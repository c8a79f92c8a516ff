/*
 * ButterKnife binder for WithdrawFragment. bind finds each required view in source by id, casts it
 * into the fragment's package-visible fields, and attaches debounced click listeners that call
 * backHistory, withdrawAll and confirmWithdraw. unbind nulls every field again. The fragment's
 * checks for a null field after an asynchronous reply rely on that.
 */
package com.quaberia.cn.crowdfund.Recharge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

/**
 * Binds the withdrawal card, the balance, the amount field and the buttons.
 */
public class WithdrawFragment$$ViewBinder<T extends WithdrawFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails, and the description names the field and
    // the method that depend on it.
    view = finder.findRequiredView(source, R.id.image_back_withdraw, "field 'mImageBack' and method 'backHistory'");
    target.mImageBack = finder.castView(view, R.id.image_back_withdraw, "field 'mImageBack'");
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a double
    // tap does not run backHistory twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.image_withdraw_bank_logo, "field 'mImageWithdrawBankLogo'");
    target.mImageWithdrawBankLogo = finder.castView(view, R.id.image_withdraw_bank_logo, "field 'mImageWithdrawBankLogo'");
    view = finder.findRequiredView(source, R.id.text_withdraw_bank_info, "field 'mTextWithdrawBankInfo'");
    target.mTextWithdrawBankInfo = finder.castView(view, R.id.text_withdraw_bank_info, "field 'mTextWithdrawBankInfo'");
    view = finder.findRequiredView(source, R.id.text_withdraw_balance, "field 'mTextWithdrawBalance'");
    target.mTextWithdrawBalance = finder.castView(view, R.id.text_withdraw_balance, "field 'mTextWithdrawBalance'");
    view = finder.findRequiredView(source, R.id.edit_withdraw_value, "field 'mEditWithdrawValue'");
    target.mEditWithdrawValue = finder.castView(view, R.id.edit_withdraw_value, "field 'mEditWithdrawValue'");
    view = finder.findRequiredView(source, R.id.text_withdraw_all, "field 'mTextWithdrawAll' and method 'withdrawAll'");
    target.mTextWithdrawAll = finder.castView(view, R.id.text_withdraw_all, "field 'mTextWithdrawAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.withdrawAll();
      }
    });
    // Debounced like the other listeners, so a double tap on the next button opens a single
    // password popup, not two.
    view = finder.findRequiredView(source, R.id.btn_withdraw_next, "field 'mBtnWithdrawNext' and method 'confirmWithdraw'");
    target.mBtnWithdrawNext = finder.castView(view, R.id.btn_withdraw_next, "field 'mBtnWithdrawNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmWithdraw();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on their views, so the
   * fragment must not rely on this to stop callbacks.
   */
  @Override public void unbind(T target) {
    target.mImageBack = null;
    target.mImageWithdrawBankLogo = null;
    target.mTextWithdrawBankInfo = null;
    target.mTextWithdrawBalance = null;
    target.mEditWithdrawValue = null;
    target.mTextWithdrawAll = null;
    target.mBtnWithdrawNext = null;
  }
}
