/*
 * Looks up each view of the recharge screen by its layout id, casts it to the type of the matching
 * RechargeFragment field and stores it there. It then attaches listeners that forward clicks on
 * six views, and text changes in the amount field, to the fragment's handler methods. bind must
 * run once the layout that source holds exists; unbind clears the same thirteen fields so the
 * fragment no longer holds its views.
 */
package com.quaberia.cn.crowdfund.Recharge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class RechargeFragment$$ViewBinder<T extends RechargeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings only label the field or method in the error raised when a required view is
   * missing or has the wrong type. The single view local is reused for each id, so every
   * setOnClickListener below applies to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_card_pay, "field 'mCheckCardPay'");
    target.mCheckCardPay = finder.castView(view, R.id.check_card_pay, "field 'mCheckCardPay'");
    view = finder.findRequiredView(source, R.id.recharge_layout_card_pay, "field 'mRechargeLayoutCardPay' and method 'selectCardPay'");
    target.mRechargeLayoutCardPay = finder.castView(view, R.id.recharge_layout_card_pay, "field 'mRechargeLayoutCardPay'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on a payment
    // row reaches selectCardPay once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectCardPay();
        }
      });
    view = finder.findRequiredView(source, R.id.image_warnning, "field 'mImageWarnning'");
    target.mImageWarnning = finder.castView(view, R.id.image_warnning, "field 'mImageWarnning'");
    view = finder.findRequiredView(source, R.id.image_bank_logo_and_warnning, "field 'mImageBankLogoAndWarnning'");
    target.mImageBankLogoAndWarnning = finder.castView(view, R.id.image_bank_logo_and_warnning, "field 'mImageBankLogoAndWarnning'");
    view = finder.findRequiredView(source, R.id.text_card_pay_info, "field 'mTextCardPayInfo'");
    target.mTextCardPayInfo = finder.castView(view, R.id.text_card_pay_info, "field 'mTextCardPayInfo'");
    view = finder.findRequiredView(source, R.id.layout_card_pay_info, "field 'mLayoutCardPayInfo' and method 'onSelectBankCard'");
    target.mLayoutCardPayInfo = finder.castView(view, R.id.layout_card_pay_info, "field 'mLayoutCardPayInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectBankCard();
        }
      });
    view = finder.findRequiredView(source, R.id.check_wechat_pay, "field 'mCheckWechatPay'");
    target.mCheckWechatPay = finder.castView(view, R.id.check_wechat_pay, "field 'mCheckWechatPay'");
    view = finder.findRequiredView(source, R.id.recharge_layout_wechat_pay, "field 'mRechargeLayoutWechatPay' and method 'selectWechatPay'");
    target.mRechargeLayoutWechatPay = finder.castView(view, R.id.recharge_layout_wechat_pay, "field 'mRechargeLayoutWechatPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectWechatPay();
        }
      });
    view = finder.findRequiredView(source, R.id.check_ali_pay, "field 'mCheckAliPay'");
    target.mCheckAliPay = finder.castView(view, R.id.check_ali_pay, "field 'mCheckAliPay'");
    view = finder.findRequiredView(source, R.id.recharge_layout_ali_pay, "field 'mRechargeLayoutAliPay' and method 'selectAliPay'");
    target.mRechargeLayoutAliPay = finder.castView(view, R.id.recharge_layout_ali_pay, "field 'mRechargeLayoutAliPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectAliPay();
        }
      });
    view = finder.findRequiredView(source, R.id.image_back_recharge, "field 'mImageBack' and method 'backHistory'");
    target.mImageBack = finder.castView(view, R.id.image_back_recharge, "field 'mImageBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.backHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_recharge_next, "field 'mBtnRechargeNext' and method 'confirmNext'");
    target.mBtnRechargeNext = finder.castView(view, R.id.btn_recharge_next, "field 'mBtnRechargeNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.confirmNext();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_text_input_value, "field 'mEditTextInputValue' and method 'inputRechargeNumber'");
    target.mEditTextInputValue = finder.castView(view, R.id.edit_text_input_value, "field 'mEditTextInputValue'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputRechargeNumber(s, start, before, count );
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * Only the view references are cleared; the listeners set in bind stay on the views and keep
   * target captured through their inner classes.
   */
  @Override public void unbind(T target) {
    target.mCheckCardPay = null;
    target.mRechargeLayoutCardPay = null;
    target.mImageWarnning = null;
    target.mImageBankLogoAndWarnning = null;
    target.mTextCardPayInfo = null;
    target.mLayoutCardPayInfo = null;
    target.mCheckWechatPay = null;
    target.mRechargeLayoutWechatPay = null;
    target.mCheckAliPay = null;
    target.mRechargeLayoutAliPay = null;
    target.mImageBack = null;
    target.mBtnRechargeNext = null;
    target.mEditTextInputValue = null;
  }
}
