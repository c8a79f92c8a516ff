/*
 * Final step of a password reset. It takes the phone number and SMS code passed in its arguments
 * and sends them with the new password the user typed. On a valid reply it records the number as
 * the current account, saves it in shared preferences and shows the login screen. onInitData
 * copies the arguments into two fields that findPasswordReq later reads, so the fragment must be
 * built through newInstance and initialised before the button is pressed.
 */
package com.quaberia.cn.crowdfund.Login;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;

public class ModifyPasswordFragment extends BaseFragment {
    @Bind(R.id.edit_text_input_new_password)
    EditText mEditTextPassword;
    @Bind(R.id.btn_find_complete)
    Button mBtnFindComplete;

    protected String mTelText;
    protected String mSmsText;

    private LoginFragment mLoginFragment;

    /**
     * The keys "Tel" and "Sms" must match the ones read back in onInitData, or those fields end up
     * null.
     */
    public static ModifyPasswordFragment newInstance(String tel, String sms) {
        Bundle args = new Bundle();
        args.putString("Tel", tel);
        args.putString("Sms", sms);
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_modify_password;
    }

    @Override
    protected void onInitData() {
        mTelText = getArguments().getString("Tel");
        mSmsText = getArguments().getString("Sms");
    }

    @Override
    public void fetchData() {

    }

    @OnClick(R.id.image_title_back_222)
    public void backHistory() {
        removeFragment();
    }

    @OnClick(R.id.btn_find_complete)
    public void findPasswordReq() {
        SoftKeyBoardUtils.hide(mBtnFindComplete);
        // The arguments go in the order SMS code, new password, phone number. The password is sent
        // as typed, with no local empty or length check.
        mHttpClientReq.findPassword(mSmsText, mEditTextPassword.getText().toString(), mTelText, new HttpClientCallback<HttpReqInfo>() {
            @Override
            public void onSuccess(HttpReqInfo result) {
                if(result.isValue()) {
                    AccountData accountData = new AccountData();
                    accountData.setUserName(mTelText);
                    CommonPersonalData.setAccountData(accountData);
                    SharedPreferencesUtils.put("login_tel", "tel", mTelText);

                    // The login fragment is built once, with 1 and 0, and the same instance is
                    // added again on any later success.
                    if (mLoginFragment == null) {
                        mLoginFragment = LoginFragment.newInstance(1, 0);
                    }
                    addFragment(mLoginFragment);
                }
                else {
                    // A reply whose isValue is false shows the server's own message, while a
                    // failed request shows the message passed to onFail.
                    Snackbar.make(mBtnFindComplete, result.getMessage(), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String code, String message) {
                Snackbar.make(mBtnFindComplete, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
