/*
 * Connects five views of a FindPasswordFragment layout to its fields after inflation: the back
 * image, the phone and code inputs, the countdown text and the next button. Three of them get
 * debouncing click listeners, which call backHistory, onClickSendSms and onFindNextAction. The two
 * inputs are only cast and stored. unbind nulls all five fields.
 */
package com.quaberia.cn.crowdfund.Login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class FindPasswordFragment$$ViewBinder<T extends FindPasswordFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_title_back, "field 'mImageTitleBack' and method 'backHistory'");
        target.mImageTitleBack = finder.castView(view, R.id.image_title_back, "field 'mImageTitleBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backHistory();
            }
        });
        // The two edit texts get no listeners, because their contents are read only when the send
        // or next handlers run.
        view = finder.findRequiredView(source, R.id.edit_text_input_tel, "field 'mEditTextInputTel'");
        target.mEditTextInputTel = finder.castView(view, R.id.edit_text_input_tel, "field 'mEditTextInputTel'");
        view = finder.findRequiredView(source, R.id.edit_input_sms_code, "field 'mEditInputSmsCode'");
        target.mEditInputSmsCode = finder.castView(view, R.id.edit_input_sms_code, "field 'mEditInputSmsCode'");
        // The countdown text is bound as a SmsCountTimerText, and tapping it is what requests an
        // SMS code.
        view = finder.findRequiredView(source, R.id.text_find_sms_code, "field 'mCountText' and method 'onClickSendSms'");
        target.mCountText = finder.castView(view, R.id.text_find_sms_code, "field 'mCountText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendSms();
            }
        });
        // The next button's handler reads both inputs, so they must be bound before the first
        // click.
        view = finder.findRequiredView(source, R.id.btn_find_next, "field 'mBtnFindNext' and method 'onFindNextAction'");
        target.mBtnFindNext = finder.castView(view, R.id.btn_find_next, "field 'mBtnFindNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFindNextAction();
            }
        });
    }

    /**
     * Clears the same five fields that bind assigned, releasing the views when the fragment's
     * layout goes away.
     */
    @Override public void unbind(T target) {
        target.mImageTitleBack = null;
        target.mEditTextInputTel = null;
        target.mEditInputSmsCode = null;
        target.mCountText = null;
        target.mBtnFindNext = null;
    }
}
