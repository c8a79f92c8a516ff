/*
 * Checks the account's phone before the pay password is set. getSmsCode confirms in a dialog,
 * starts the countdown and asks the server to send a code of type SMS_TYPE_PAY_PASSWORD.
 * vertifySmsCode then checks the typed code with the server, using the same phone and type. On a
 * positive answer, the code and the index from the arguments go to a new PayPasswordFragment. The
 * phone sent to the server is read from "telPhone", while the one shown to the user comes from
 * "sTelPhone".
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.ToolBarFragment;
import com.quaberia.cn.crowdfund.CustomViews.SmsCountTimerText;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.datalibrary.HttpActionValue;
import com.quaberia.cn.httpcore.HttpClientCallback;

/**
 * Describe : 身份验证：向账户绑定的手机发送验证码并校验，通过后进入设置支付密码
 * （PayPasswordFragment，带上验证码和index）。
 */
public class VertifyTelFragment extends ToolBarFragment {

    /**
     * SMS type sent with sendSmsReq / vertifySmsCode for setting the pay password (0 register,
     * 1 find password, 2 bank card, 3 new phone).
     */
    private static final int SMS_TYPE_PAY_PASSWORD = 4;

    @Bind(R.id.text_vertify_tel)
    TextView mTextVertifyTel;
    @Bind(R.id.edit_vertify_sms_code)
    EditText mEditVertifySmsCode;
    @Bind(R.id.text_vertify_sms_code)
    SmsCountTimerText mTextVertifySmsCode;
    @Bind(R.id.btn_vertify_next)
    Button mBtnVertifyNext;

    /**
     * Replaced on each successful check, so every pass gets a new fragment that carries the latest
     * code.
     */
    private PayPasswordFragment mPayPasswordFragment;

    /**
     * index is handed on to PayPasswordFragment: "pay_password" closes the activity after
     * success. Without arguments (VertifyActivity) "pay_password" is used.
     */
    public static VertifyTelFragment newInstance(String index) {
        Bundle args = new Bundle();
        // Stored under "index", the key that getIndex reads back.
        args.putString("index", index);
        VertifyTelFragment fragment = new VertifyTelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_vertify_tel;
    }

    @Override
    protected void onInitData() {
        getHoldingActivity().setToolbarTitle("身份验证");
        mTextVertifyTel.setText("验证码将发送至：" + SharedPreferencesUtils.getString("account", "sTelPhone"));
    }

    private String getIndex() {
        // Falls back to "pay_password" both when there are no arguments and when the stored index
        // is null or empty.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("index"))) {
            return "pay_password";
        }
        return getArguments().getString("index");
    }

    @OnClick(R.id.text_vertify_sms_code)
    public void getSmsCode() {
        final String tel = SharedPreferencesUtils.getString("account", "telPhone");
        // Stops before the dialog when no phone is stored, since there is no number to send the
        // code to.
        if (TextUtils.isEmpty(tel)) {
            Snackbar.make(mTextVertifySmsCode, "未获取到绑定的手机号码", Snackbar.LENGTH_SHORT).show();
            return;
        }
        SoftKeyBoardUtils.hide(mTextVertifySmsCode);
        new MaterialDialog.Builder(mActivity)
                .content("我们将发送短信至：" + SharedPreferencesUtils.getString("account", "sTelPhone"))
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The countdown starts at 120 as soon as the dialog is confirmed, before
                        // the request answers. Both callbacks are empty, so the result does not
                        // change the screen.
                        mTextVertifySmsCode.setCountTimerValue(120);
                        mHttpClientReq.sendSmsReq(tel, SMS_TYPE_PAY_PASSWORD, new HttpClientCallback<Void>() {
                            @Override
                            public void onSuccess(Void respond) {

                            }

                            @Override
                            public void onFail(String errorMsg, String failCode) {

                            }
                        });
                    }
                }).negativeText("取消")
                .negativeColor(Color.parseColor("#999999"))
                .show();
    }

    @OnClick(R.id.btn_vertify_next)
    public void vertifySmsCode() {
        final String code = mEditVertifySmsCode.getText().toString();
        // Only a minimum length is checked: "12345" is rejected here, while any code of six or
        // more characters goes to the server.
        if (code.length() < 6) {
            Snackbar.make(mBtnVertifyNext, "请输入正确的短信验证码", Snackbar.LENGTH_SHORT).show();
            return;
        }
        SoftKeyBoardUtils.hide(mBtnVertifyNext);
        showProgress("", "正在验证...");
        // Uses the same "telPhone" value and type as getSmsCode, so this check matches the earlier
        // send request.
        mHttpClientReq.vertifySmsCode(SharedPreferencesUtils.getString("account", "telPhone"),
                SMS_TYPE_PAY_PASSWORD, code, new HttpClientCallback<HttpActionValue>() {
                    @Override
                    public void onSuccess(HttpActionValue result) {
                        dismissProgress();
                        if (result.isValue()) {
                            // The code goes along because PayPasswordFragment needs it, and
                            // getIndex decides what happens after the password is set.
                            mPayPasswordFragment = PayPasswordFragment.newInstance(code, getIndex());
                            addFragment(mPayPasswordFragment);
                        } else {
                            Snackbar.make(mBtnVertifyNext, "验证码错误", Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(String error, String message) {
                        // A failed request only closes the progress dialog; no message is shown.
                        dismissProgress();
                    }
                });
    }
}
