/*
 * Connects an InputBankCardNumFragment to its inflated layout. bind looks up each required view by
 * resource id, casts it to the type of the matching fragment field and stores it there, then
 * attaches listeners that forward checkbox, text and click events to fragment methods. The local
 * view variable is reused for every lookup, so each listener goes on the view found just before
 * it. unbind is the counterpart that drops the stored field references.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

/**
 * InputBankCardNumFragment 的视图绑定
 */
public class InputBankCardNumFragment$$ViewBinder<T extends InputBankCardNumFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches. Every lookup here is required, so a layout lacking any
   * of these ids fails during binding rather than leaving a null field for later code to trip
   * over.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field, and any bound method, in the error raised when
    // the id is missing. castView uses the same text if the found view has the wrong type for the
    // field.
    view = finder.findRequiredView(source, R.id.relative_layout_name, "field 'mRelativeLayoutName'");
    target.mRelativeLayoutName = finder.castView(view, R.id.relative_layout_name, "field 'mRelativeLayoutName'");
    view = finder.findRequiredView(source, R.id.text_add_bankcard_id, "field 'mTextAddBankcardId'");
    target.mTextAddBankcardId = finder.castView(view, R.id.text_add_bankcard_id, "field 'mTextAddBankcardId'");
    view = finder.findRequiredView(source, R.id.relative_layout_id_card, "field 'mRelativeLayoutIdCard'");
    target.mRelativeLayoutIdCard = finder.castView(view, R.id.relative_layout_id_card, "field 'mRelativeLayoutIdCard'");
    view = finder.findRequiredView(source, R.id.edit_add_bankcard_input_name, "field 'mEditAddBankcardInputName'");
    target.mEditAddBankcardInputName = finder.castView(view, R.id.edit_add_bankcard_input_name, "field 'mEditAddBankcardInputName'");
    view = finder.findRequiredView(source, R.id.relative_layout_input_name, "field 'mRelativeLayoutInputName'");
    target.mRelativeLayoutInputName = finder.castView(view, R.id.relative_layout_input_name, "field 'mRelativeLayoutInputName'");
    view = finder.findRequiredView(source, R.id.edit_add_bankcard_input_id, "field 'mEditAddBankcardInputId'");
    target.mEditAddBankcardInputId = finder.castView(view, R.id.edit_add_bankcard_input_id, "field 'mEditAddBankcardInputId'");
    view = finder.findRequiredView(source, R.id.relative_layout_input_id, "field 'mRelativeLayoutInputId'");
    target.mRelativeLayoutInputId = finder.castView(view, R.id.relative_layout_input_id, "field 'mRelativeLayoutInputId'");
    view = finder.findRequiredView(source, R.id.edit_add_bankcard_phone_number, "field 'mEditAddBankcardPhoneNumber'");
    target.mEditAddBankcardPhoneNumber = finder.castView(view, R.id.edit_add_bankcard_phone_number, "field 'mEditAddBankcardPhoneNumber'");
    // The description also names checkBox because this one view both fills a field and drives the
    // checked-state listener attached just below.
    view = finder.findRequiredView(source, R.id.select_add_bank_list, "field 'mSelectAddBankList' and method 'checkBox'");
    target.mSelectAddBankList = finder.castView(view, R.id.select_add_bank_list, "field 'mSelectAddBankList'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton p0, boolean p1) {
          // Only the new checked state is passed on and the button itself is dropped, so the
          // fragment simply stores it as its add-to-list flag.
          target.checkBox(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.add_bankcard_list_manager, "field 'mAddBankcardListManager'");
    target.mAddBankcardListManager = finder.castView(view, R.id.add_bankcard_list_manager, "field 'mAddBankcardListManager'");
    // A single TextWatcher feeds all three callbacks of the card-number field. The fragment's
    // spacing logic depends on them running in the order before, on, after for each edit, because
    // they share a buffer and a flag.
    view = finder.findRequiredView(source, R.id.edit_add_bankcard_number, "field 'mEditAddBankcardNumber', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.mEditAddBankcardNumber = finder.castView(view, R.id.edit_add_bankcard_number, "field 'mEditAddBankcardNumber'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam narrows the CharSequence to Editable to match the fragment's signature. The
        // start, before and count values are not forwarded, so the fragment sees only the new
        // text.
        target.onTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "onTextChanged", 0));
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Unlike onTextChanged, all four arguments are passed through, though the fragment reads
        // only the text and its length.
        target.beforeTextChanged(p0, p1, p2, p3);
      }
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_bankcard_next, "field 'mBtnNext' and method 'checkBankCardNumberInfo'");
    target.mBtnNext = finder.castView(view, R.id.btn_add_bankcard_next, "field 'mBtnNext'");
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so a quick double
    // tap on Next does not run the validation and request twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.checkBankCardNumberInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.text_add_bankcard_user_name, "field 'mTextAddBankcardUserName'");
    target.mTextAddBankcardUserName = finder.castView(view, R.id.text_add_bankcard_user_name, "field 'mTextAddBankcardUserName'");
    view = finder.findRequiredView(source, R.id.edit_add_bankcard_sms_code, "field 'mEditAddBankcardSmsCode'");
    target.mEditAddBankcardSmsCode = finder.castView(view, R.id.edit_add_bankcard_sms_code, "field 'mEditAddBankcardSmsCode'");
    // The field's type is SmsCountTimerText, so castView has to yield that subclass. A click on it
    // opens the SMS confirmation flow.
    view = finder.findRequiredView(source, R.id.text_add_bankcard_sms_code, "field 'mTextAddBankcardSmsCode' and method 'getSmsCode'");
    target.mTextAddBankcardSmsCode = finder.castView(view, R.id.text_add_bankcard_sms_code, "field 'mTextAddBankcardSmsCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.getSmsCode();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_pay_sms_code, "field 'mLayoutPaySmsCode'");
    target.mLayoutPaySmsCode = finder.castView(view, R.id.layout_pay_sms_code, "field 'mLayoutPaySmsCode'");
    // The back image calls backHistory, which removes this fragment.
    view = finder.findRequiredView(source, R.id.image_back_bankcard_1111, "field 'mImageBackBankcard1111' and method 'backHistory'");
    target.mImageBackBankcard1111 = finder.castView(view, R.id.image_back_bankcard_1111, "field 'mImageBackBankcard1111'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.backHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.text_add_card_title, "field 'mTextAddCardTitle'");
    target.mTextAddCardTitle = finder.castView(view, R.id.text_add_card_title, "field 'mTextAddCardTitle'");
  }

  /**
   * Clears only the field references set in bind. The listeners attached in bind are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.mRelativeLayoutName = null;
    target.mTextAddBankcardId = null;
    target.mRelativeLayoutIdCard = null;
    target.mEditAddBankcardInputName = null;
    target.mRelativeLayoutInputName = null;
    target.mEditAddBankcardInputId = null;
    target.mRelativeLayoutInputId = null;
    target.mEditAddBankcardPhoneNumber = null;
    target.mSelectAddBankList = null;
    target.mAddBankcardListManager = null;
    target.mEditAddBankcardNumber = null;
    target.mBtnNext = null;
    target.mTextAddBankcardUserName = null;
    target.mEditAddBankcardSmsCode = null;
    target.mTextAddBankcardSmsCode = null;
    target.mLayoutPaySmsCode = null;
    target.mImageBackBankcard1111 = null;
    target.mTextAddCardTitle = null;
  }
}
