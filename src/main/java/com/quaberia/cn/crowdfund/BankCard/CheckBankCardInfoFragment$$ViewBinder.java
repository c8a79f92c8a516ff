/*
 * Binds the bank name, phone text and completion button of CheckBankCardInfoFragment, and sends
 * debounced taps on the button to addBankCardReq. unbind clears all three fields, and
 * findRequiredView fails with the quoted field name if an id is missing from the layout.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class CheckBankCardInfoFragment$$ViewBinder<T extends CheckBankCardInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_bank_name, "field 'mTextBankName'");
        target.mTextBankName = finder.castView(view, R.id.text_bank_name, "field 'mTextBankName'");
        view = finder.findRequiredView(source, R.id.text_bank_tel, "field 'mTextBankTel'");
        target.mTextBankTel = finder.castView(view, R.id.text_bank_tel, "field 'mTextBankTel'");
        view = finder.findRequiredView(source, R.id.btn_add_bankcard_complete, "field 'mBtnAddBankcardComplete' and method 'addBankCardReq'");
        target.mBtnAddBankcardComplete = finder.castView(view, R.id.btn_add_bankcard_complete, "field 'mBtnAddBankcardComplete'");
        // The debouncing listener turns rapid repeat taps into a single call, so a double tap does
        // not call addBankCardReq twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.addBankCardReq();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mTextBankName = null;
        target.mTextBankTel = null;
        target.mBtnAddBankcardComplete = null;
    }
}
