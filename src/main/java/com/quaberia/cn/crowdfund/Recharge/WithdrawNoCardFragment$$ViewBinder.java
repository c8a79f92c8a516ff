/*
 * ButterKnife binder for WithdrawNoCardFragment. bind finds both required views by id, stores them
 * in the fragment's fields and wires debounced clicks to backHistory and addBankCard. unbind nulls
 * both fields and leaves the listeners on the views.
 */
package com.quaberia.cn.crowdfund.Recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

/**
 * Binds the back image and the add-card button.
 */
public class WithdrawNoCardFragment$$ViewBinder<T extends WithdrawNoCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails, and the string names the field and the
    // method that need it.
    view = finder.findRequiredView(source, R.id.image_back_withdraw_no_card, "field 'mImageBack' and method 'backHistory'");
    target.mImageBack = finder.castView(view, R.id.image_back_withdraw_no_card, "field 'mImageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_withdraw_add_card, "field 'mBtnWithdrawAddCard' and method 'addBankCard'");
    target.mBtnWithdrawAddCard = finder.castView(view, R.id.btn_withdraw_add_card, "field 'mBtnWithdrawAddCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addBankCard();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImageBack = null;
    target.mBtnWithdrawAddCard = null;
  }
}
