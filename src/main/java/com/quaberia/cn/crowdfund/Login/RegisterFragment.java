/*
 * Registration entry screen: the user enters an 11-character phone number, asks for an SMS code,
 * then enters the code and moves on to choosing a password. Requesting a code runs in this order:
 * a local length check, a server check through checkTelExist, a confirm dialog, then the countdown
 * and sendSmsReq. The next button checks both fields locally and passes them on to a
 * SetPasswordFragment that is created once and then reused. The Type argument picks which heading
 * shows, and Index is only forwarded.
 */
package com.quaberia.cn.crowdfund.Login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CustomViews.SmsCountTimerText;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.httpcore.HttpClientCallback;

public class RegisterFragment extends BaseFragment {
    @Bind(R.id.text_register_sms_code)
    SmsCountTimerText mTextRegisterSmsCode;
    @Bind(R.id.edit_text_phone)
    EditText mEditTextPhone;
    @Bind(R.id.edit_text_sms)
    EditText mEditTextSms;
    @Bind(R.id.image_register_back)
    ImageView mImageRegisterBack;
    @Bind(R.id.text_register_title)
    TextView mTextRegisterTitle;
    @Bind(R.id.btn_register_next)
    Button mBtnRegisterNext;
    @Bind(R.id.hi_welcome)
    TextView mHiWelcome;

    /**
     * Built on the first valid press of next and kept, so every later valid press adds this same
     * instance.
     */
    protected SetPasswordFragment mSetPasswordFragment;

    /**
     * Type drives the heading in onInitData, and Index is read only when SetPasswordFragment is
     * first created.
     */
    public static RegisterFragment newInstance(int type, int index) {
        RegisterFragment registerFragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt("Type", type);
        args.putInt("Index", index);
        registerFragment.setArguments(args);

        return registerFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onInitData() {
        // Type 1 hides the title and keeps the welcome text. Type 2 makes the welcome text
        // invisible but still taking its space, and shows the title. Any other value leaves the
        // layout's defaults.
        if(getArguments().getInt("Type") == 1) {
            mTextRegisterTitle.setVisibility(View.GONE);
        }
        else if(getArguments().getInt("Type") == 2) {
            mHiWelcome.setVisibility(View.INVISIBLE);
            mTextRegisterTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fetchData() {

    }

    @OnClick(R.id.text_register_sms_code)
    public void getSmsCode() {
        final String tel = mEditTextPhone.getText().toString();
        // Length is counted in characters, so a 10-digit entry gets the snackbar, while any 11
        // characters, digits or not, go on to the server check.
        if(!TextUtils.isEmpty(tel) && tel.length() == 11) {
            submitTelToCheckExist(tel);
        }
        else {
            Snackbar.make(mTextRegisterSmsCode, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
        }
    }

    private void sendSmsReq(String tel) {
        // Success does nothing here because the dialog's positive button has already started the
        // countdown.
        mHttpClientReq.sendSmsReq(tel, 0, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {

            }

            @Override
            public void onFail(String code, String message) {
                Snackbar.make(mTextRegisterSmsCode, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    private void submitTelToCheckExist(final String tel) {
        // The dialog is built only in onSuccess, so a failed check shows the server's message and
        // no SMS is sent.
        mHttpClientReq.checkTelExist(tel, false, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                new MaterialDialog.Builder(mActivity)
                        .title("注册")
                        .content("我们将发送短信至：" + tel)
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The 120 countdown starts before the request goes out; a failed
                                // send shows its message.
                                mTextRegisterSmsCode.setCountTimerValue(120);
                                sendSmsReq(tel);
                            }
                        })
                        .negativeText("取消")
                        .negativeColor(Color.parseColor("#999999"))
                        .show();
            }

            @Override
            public void onFail(String code, String message) {
                Snackbar.make(mTextRegisterSmsCode, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_register_next)
    public void entrySetPassword() {
        SoftKeyBoardUtils.hide(mBtnRegisterNext);
        String phone = mEditTextPhone.getText().toString();
        String code = mEditTextSms.getText().toString();

        // Both checks are local. For example, an 11-character phone with the 5-character code
        // "12345" passes, while a 3-character code is rejected. The code is not checked against
        // the server in this method.
        if(!TextUtils.isEmpty(phone) && phone.length() == 11
                && !TextUtils.isEmpty(code) && code.length() >= 4) {
            // The first pass puts phone and code into the new fragment's arguments. Later passes
            // give the new values to the static setBundleData instead, and then the same instance
            // is added again.
            if(mSetPasswordFragment == null) {
                mSetPasswordFragment = SetPasswordFragment.newInstance(phone, code, getArguments().getInt("Index"));
            }
            else {
                SetPasswordFragment.setBundleData(phone, code);
            }
            addFragment(mSetPasswordFragment);
        }
        else {
            Snackbar.make(mBtnRegisterNext, "请输入正确的数据", Snackbar.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.image_register_back)
    public void backLogin() {
        // Removal goes through the holding activity rather than this fragment's own
        // removeFragment.
        getHoldingActivity().removeFragment();
    }
}
