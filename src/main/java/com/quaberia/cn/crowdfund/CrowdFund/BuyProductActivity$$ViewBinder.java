/*
 * Wires every view field of BuyProductActivity to its layout view and hooks up the screen's click
 * and text handlers, in the ViewBinder form that ButterKnife expects. bind looks up each id in the
 * given source, casts the view to the field's type and stores it on the target. Views that have a
 * handler also get a listener that calls straight back into the activity method. unbind reverses
 * only the field assignments, so bind must run after the layout is inflated and before any bound
 * field is read.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.support.v7.widget.Toolbar;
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

import com.quaberia.cn.crowdfund.CustomViews.ExpandableTextView;
import com.quaberia.cn.crowdfund.R;

public class BuyProductActivity$$ViewBinder<T extends BuyProductActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through the Finder, so source can be whatever root ButterKnife passes for
   * this target. findRequiredView throws an exception naming the quoted field when the inflated
   * layout lacks the id. castView throws the same way when the view's class does not match the
   * field. A layout change that drops or retypes any of these ids therefore breaks the whole
   * screen here at bind time, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, and each listener is attached before the next
    // lookup overwrites it, so a listener must stay right after its own findRequiredView.
    View view;
    view = finder.findRequiredView(source, R.id.buy_tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.buy_tool_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.text_buy_title, "field 'mTextBuyTitle'");
    target.mTextBuyTitle = finder.castView(view, R.id.text_buy_title, "field 'mTextBuyTitle'");
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'mTextBuyContent'");
    target.mTextBuyContent = finder.castView(view, R.id.expand_text_view, "field 'mTextBuyContent'");
    // The quoted description names both the field and its handler, so a missing view is reported
    // against both.
    view = finder.findRequiredView(source, R.id.edit_select_number, "field 'mEditSelectNumber' and method 'setEditTextValue'");
    target.mEditSelectNumber = finder.castView(view, R.id.edit_select_number, "field 'mEditSelectNumber'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // This runs after every change to the field's text, including the activity's own setText
      // calls. setEditTextValue therefore re-enters itself when it rewrites the number. The two
      // empty callbacks are there only because TextWatcher requires them.
      @Override public void afterTextChanged(Editable s) {
        target.setEditTextValue(s);
      }
    });
    view = finder.findRequiredView(source, R.id.text_pay_account, "field 'mTextPayAccount'");
    target.mTextPayAccount = finder.castView(view, R.id.text_pay_account, "field 'mTextPayAccount'");
    view = finder.findRequiredView(source, R.id.text_buy_total_number, "field 'mTextBuyTotalNumber'");
    target.mTextBuyTotalNumber = finder.castView(view, R.id.text_buy_total_number, "field 'mTextBuyTotalNumber'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'buyProduct'");
    target.mBtnBuy = finder.castView(view, R.id.btn_buy, "field 'mBtnBuy'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier click
    // on any debounced view is still being handled, and re-enables itself on the next main-thread
    // pass. A quick double tap therefore reaches buyProduct only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buyProduct();
      }
    });
    view = finder.findRequiredView(source, R.id.text_no_address, "field 'mTextNoAddress'");
    target.mTextNoAddress = finder.castView(view, R.id.text_no_address, "field 'mTextNoAddress'");
    // This view only gets a field, which authName shows or hides; the separate layout_auth_name
    // view below is the one that receives the gotoAuthName click.
    view = finder.findRequiredView(source, R.id.layout_auth_name222, "field 'mLayoutAuthName222'");
    target.mLayoutAuthName222 = finder.castView(view, R.id.layout_auth_name222, "field 'mLayoutAuthName222'");
    view = finder.findRequiredView(source, R.id.layout_auth_name, "field 'mLayoutAuthName' and method 'gotoAuthName'");
    target.mLayoutAuthName = finder.castView(view, R.id.layout_auth_name, "field 'mLayoutAuthName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoAuthName();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_address_info, "field 'mLayoutAddressInfo'");
    target.mLayoutAddressInfo = finder.castView(view, R.id.layout_address_info, "field 'mLayoutAddressInfo'");
    // Here the id and the field name differ, so searching for one will not find the other; the
    // lookup uses the id, while the messages use the field name.
    view = finder.findRequiredView(source, R.id.layout_select_address, "field 'mLayoutAddress' and method 'entryAddressList'");
    target.mLayoutAddress = finder.castView(view, R.id.layout_select_address, "field 'mLayoutAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryAddressList();
      }
    });
    view = finder.findRequiredView(source, R.id.text_address_name_select, "field 'mTextAddressName'");
    target.mTextAddressName = finder.castView(view, R.id.text_address_name_select, "field 'mTextAddressName'");
    view = finder.findRequiredView(source, R.id.text_address_tel_select, "field 'mTextAddressTel'");
    target.mTextAddressTel = finder.castView(view, R.id.text_address_tel_select, "field 'mTextAddressTel'");
    view = finder.findRequiredView(source, R.id.text_detail_address, "field 'mTextAddressDetail'");
    target.mTextAddressDetail = finder.castView(view, R.id.text_detail_address, "field 'mTextAddressDetail'");
    view = finder.findRequiredView(source, R.id.image_add_icon, "field 'mImageAddIcon' and method 'addBuyNumber'");
    target.mImageAddIcon = finder.castView(view, R.id.image_add_icon, "field 'mImageAddIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addBuyNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.image_minus_icon, "field 'mImageMinusIcon' and method 'minusBuyNumber'");
    target.mImageMinusIcon = finder.castView(view, R.id.image_minus_icon, "field 'mImageMinusIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.minusBuyNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.text_pay_tips, "field 'mTextPayTips'");
    target.mTextPayTips = finder.castView(view, R.id.text_pay_tips, "field 'mTextPayTips'");
    view = finder.findRequiredView(source, R.id.text_red_number, "field 'mTextRedNumber'");
    target.mTextRedNumber = finder.castView(view, R.id.text_red_number, "field 'mTextRedNumber'");
    view = finder.findRequiredView(source, R.id.layout_select_red, "field 'mLayoutSelectRed' and method 'selectRed'");
    target.mLayoutSelectRed = finder.castView(view, R.id.layout_select_red, "field 'mLayoutSelectRed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectRed();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_item_account_img, "field 'mPayItemAccountImg'");
    target.mPayItemAccountImg = finder.castView(view, R.id.pay_item_account_img, "field 'mPayItemAccountImg'");
    view = finder.findRequiredView(source, R.id.pay_item_account_text, "field 'mPayItemAccountText'");
    target.mPayItemAccountText = finder.castView(view, R.id.pay_item_account_text, "field 'mPayItemAccountText'");
    view = finder.findRequiredView(source, R.id.layout_account_pay, "field 'mLayoutAccountPay' and method 'selectAccountPay'");
    target.mLayoutAccountPay = finder.castView(view, R.id.layout_account_pay, "field 'mLayoutAccountPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAccountPay();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_item_wechat_img, "field 'mPayItemWechatImg'");
    target.mPayItemWechatImg = finder.castView(view, R.id.pay_item_wechat_img, "field 'mPayItemWechatImg'");
    view = finder.findRequiredView(source, R.id.pay_item_wechat_text, "field 'mPayItemWechatText'");
    target.mPayItemWechatText = finder.castView(view, R.id.pay_item_wechat_text, "field 'mPayItemWechatText'");
    view = finder.findRequiredView(source, R.id.layout_wechat_pay, "field 'mLayoutWechatPay' and method 'selectWechatPay'");
    target.mLayoutWechatPay = finder.castView(view, R.id.layout_wechat_pay, "field 'mLayoutWechatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectWechatPay();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_item_ali_img, "field 'mPayItemAliImg'");
    target.mPayItemAliImg = finder.castView(view, R.id.pay_item_ali_img, "field 'mPayItemAliImg'");
    view = finder.findRequiredView(source, R.id.pay_item_ali_text, "field 'mPayItemAliText'");
    target.mPayItemAliText = finder.castView(view, R.id.pay_item_ali_text, "field 'mPayItemAliText'");
    view = finder.findRequiredView(source, R.id.layout_alipay, "field 'mLayoutAlipay' and method 'selectAliPay'");
    target.mLayoutAlipay = finder.castView(view, R.id.layout_alipay, "field 'mLayoutAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAliPay();
      }
    });
    // These separators are declared as plain View, so no cast is needed and the found view is
    // stored directly.
    view = finder.findRequiredView(source, R.id.line_account, "field 'mLineAccount'");
    target.mLineAccount = view;
    view = finder.findRequiredView(source, R.id.line_wechat, "field 'mLineWechat'");
    target.mLineWechat = view;
    view = finder.findRequiredView(source, R.id.line_alipay, "field 'mLineAlipay'");
    target.mLineAlipay = view;
    view = finder.findRequiredView(source, R.id.layout_account_detail, "field 'mLayoutAccountDetail'");
    target.mLayoutAccountDetail = finder.castView(view, R.id.layout_account_detail, "field 'mLayoutAccountDetail'");
    view = finder.findRequiredView(source, R.id.text_account_number, "field 'mTextAccountNumber'");
    target.mTextAccountNumber = finder.castView(view, R.id.text_account_number, "field 'mTextAccountNumber'");
    view = finder.findRequiredView(source, R.id.imgage_pay, "field 'mImgagePay'");
    target.mImgagePay = finder.castView(view, R.id.imgage_pay, "field 'mImgagePay'");
    view = finder.findRequiredView(source, R.id.pay_bank_logo, "field 'mImagePayBankLogo'");
    target.mImagePayBankLogo = finder.castView(view, R.id.pay_bank_logo, "field 'mImagePayBankLogo'");
    view = finder.findRequiredView(source, R.id.pay_bank_name, "field 'mTextPayBankName'");
    target.mTextPayBankName = finder.castView(view, R.id.pay_bank_name, "field 'mTextPayBankName'");
    view = finder.findRequiredView(source, R.id.layout_third_pay, "field 'mLayoutThirdPay'");
    target.mLayoutThirdPay = finder.castView(view, R.id.layout_third_pay, "field 'mLayoutThirdPay'");
    view = finder.findRequiredView(source, R.id.icon_arrow, "field 'mIconArrow'");
    target.mIconArrow = finder.castView(view, R.id.icon_arrow, "field 'mIconArrow'");
    view = finder.findRequiredView(source, R.id.layout_choose_bankcard, "field 'mLayoutChooseBankcard' and method 'selectBankCard'");
    target.mLayoutChooseBankcard = finder.castView(view, R.id.layout_choose_bankcard, "field 'mLayoutChooseBankcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectBankCard();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views. bind
   * must run again before the activity touches any of these fields.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTextBuyTitle = null;
    target.mTextBuyContent = null;
    target.mEditSelectNumber = null;
    target.mTextPayAccount = null;
    target.mTextBuyTotalNumber = null;
    target.mBtnBuy = null;
    target.mTextNoAddress = null;
    target.mLayoutAuthName222 = null;
    target.mLayoutAuthName = null;
    target.mLayoutAddressInfo = null;
    target.mLayoutAddress = null;
    target.mTextAddressName = null;
    target.mTextAddressTel = null;
    target.mTextAddressDetail = null;
    target.mImageAddIcon = null;
    target.mImageMinusIcon = null;
    target.mTextPayTips = null;
    target.mTextRedNumber = null;
    target.mLayoutSelectRed = null;
    target.mPayItemAccountImg = null;
    target.mPayItemAccountText = null;
    target.mLayoutAccountPay = null;
    target.mPayItemWechatImg = null;
    target.mPayItemWechatText = null;
    target.mLayoutWechatPay = null;
    target.mPayItemAliImg = null;
    target.mPayItemAliText = null;
    target.mLayoutAlipay = null;
    target.mLineAccount = null;
    target.mLineWechat = null;
    target.mLineAlipay = null;
    target.mLayoutAccountDetail = null;
    target.mTextAccountNumber = null;
    target.mImgagePay = null;
    target.mImagePayBankLogo = null;
    target.mTextPayBankName = null;
    target.mLayoutThirdPay = null;
    target.mIconArrow = null;
    target.mLayoutChooseBankcard = null;
  }
}
