/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * types it and moves on. onClickSendSms validates the number locally. submitTelToCheckExist then
 * asks the server about it behind a progress dialog, and on success a confirmation dialog starts
 * the 120 countdown and calls sendSmsReq. onFindNextAction checks only the number format and the
 * code length, then passes both strings to ModifyPasswordFragment.newInstance. No server check of
 * the code happens here.
 */
package com.quaberia.cn.crowdfund.Login;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.NumberFormatUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CustomViews.SmsCountTimerText;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.httpcore.HttpClientCallback;

/**
 * 找回密码的类
 */

public class FindPasswordFragment extends BaseFragment {

    @Bind(R.id.image_title_back)
    ImageView mImageTitleBack;
    @Bind(R.id.edit_text_input_tel)
    EditText mEditTextInputTel;
    @Bind(R.id.edit_input_sms_code)
    EditText mEditInputSmsCode;
    @Bind(R.id.text_find_sms_code)
    SmsCountTimerText mCountText;
    @Bind(R.id.btn_find_next)
    Button mBtnFindNext;

    private ModifyPasswordFragment mModifyPasswordFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find_password;
    }

    @Override
    protected void onInitData() {

    }

    @OnClick(R.id.image_title_back)
    public void backHistory() {
        removeFragment();
    }

    @OnClick(R.id.text_find_sms_code)
    public void onClickSendSms() {
        // The number is read fresh on each tap, and an invalid one stops here with a snackbar and
        // no network call.
        final String tel = mEditTextInputTel.getText().toString();
        if (NumberFormatUtils.isPhoneNumber(tel)) {
            submitTelToCheckExist(tel);
        } else {
            Snackbar.make(mCountText, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The confirmation dialog and the SMS request are reached only through this check's success
     * callback, so a number the server rejects never triggers a send.
     */
    private void submitTelToCheckExist(final String tel) {
        SoftKeyBoardUtils.hide(mCountText);
        // Both callbacks dismiss this progress dialog before showing anything else, so it never
        // stays open after the check returns.
        showProgress("", "检查手机号是否已注册...");
        mHttpClientReq.checkTelExist(tel, true, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissProgress();
                new MaterialDialog.Builder(mActivity)
                        .content("我们将发送短信至：" + tel)
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The 120 countdown starts before the request goes out; a failed
                                // send shows its message.
                                mCountText.setCountTimerValue(120);
                                sendSmsReq(tel);
                            }
                        })
                        .negativeText("取消")
                        .negativeColor(Color.parseColor("#999999"))
                        .show();
            }

            @Override
            public void onFail(String error, String message) {
                dismissProgress();
                // The server-provided message is shown as it is, and the countdown is not started.
                Snackbar.make(mCountText, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发送手机短信验证码
     *
     * @param tel 手机号
     */
    private void sendSmsReq(String tel) {
        // Neither callback touches the countdown already running on mCountText; the view serves
        // only as the snackbar anchor.
        mHttpClientReq.sendSmsReq(tel, 1, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Snackbar.make(mCountText, "短信发送成功", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String error, String message) {
                Snackbar.make(mCountText, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_find_next)
    public void onFindNextAction() {
        String tel = mEditTextInputTel.getText().toString();
        String sms = mEditInputSmsCode.getText().toString();
        // The phone check comes first, so a bad number is reported even when the code field is
        // also empty.
        if (!NumberFormatUtils.isPhoneNumber(tel)) {
            Snackbar.make(mBtnFindNext, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Only a minimum length is enforced: "12345" is rejected, while "1234567" or six letters
        // pass on to the next screen.
        if (sms.length() < 6) {
            Snackbar.make(mBtnFindNext, "请输入六位验证码", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // A new ModifyPasswordFragment replaces the one in the field on every valid press. The
        // inputs are read again, which gives the same values as tel and sms.
        mModifyPasswordFragment = ModifyPasswordFragment.newInstance(mEditTextInputTel.getText().toString(), mEditInputSmsCode.getText().toString());
        addFragment(mModifyPasswordFragment);

    }

    @Override
    public void fetchData() {
    }
}
