/*
 * Lets the user set a six-digit payment password by entering it twice on a grid view, then sends
 * it with the SMS code the fragment was created with. The grid's change listener steps through
 * isFirst and mInputDone. The first six-digit entry is kept and the grid cleared; the second is
 * compared with it, and only a match sets mInputDone. The button then either restarts the screen
 * after a mismatch or sends the password. On success the account is marked as having one, and the
 * screen moves on two seconds later.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.ToolBarFragment;
import com.quaberia.cn.crowdfund.PayPassword.GridPasswordView;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;

/**
 * 设置支付密码
 */

public class PayPasswordFragment extends ToolBarFragment {
    @Bind(R.id.btn_pay_password_complete)
    Button mBtnPayPasswordComplete;

    @Bind(R.id.grid_password_view)
    GridPasswordView mGridPasswordView;
    @Bind(R.id.text_tips)
    TextView mTextTips;

    protected boolean isFirst = true;// 是否首次输入
    private String mInputPwd;//记录第一次输入的密码
    private boolean mInputDone = false;//是否输入完全部

    /**
     * The code is sent along with the password. index chooses where the user goes after success:
     * "pay_password" only closes the activity.
     */
    public static PayPasswordFragment newInstance(String code, String index) {
        Bundle args = new Bundle();
        PayPasswordFragment fragment = new PayPasswordFragment();
        args.putString("sms_code", code);
        args.putString("index", index);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pay_password;
    }

    @Override
    protected void onInitData() {
        getHoldingActivity().setToolbarTitle("设置支付密码");
        // Kept unclickable until a second six-character entry has been typed.
        mBtnPayPasswordComplete.setClickable(false);
        onPwdChange();
    }

    private void onPwdChange() {
        mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // The first entry is stored only when it is six digits. Clearing comes before
                // isFirst changes, so if the grid reports the emptied text, that call still sees
                // isFirst true with length 0 and matches no branch.
                if (psw.length() == 6 && isFirst && TextUtils.isDigitsOnly(psw)) {
                    mGridPasswordView.clearPassword();
                    isFirst = false;
                    mInputPwd = psw;
                    mTextTips.setText("2.请再次输入六位数字支付密码");
                    mTextTips.setTextColor(Color.parseColor("#999999"));
                    mBtnPayPasswordComplete.setText("确定");

                } else if (psw.length() == 6 && !isFirst) {
                    if (psw.equals(mInputPwd)) {
                        mBtnPayPasswordComplete.setClickable(true);
                        mInputDone = true;
                    } else {
                        // On a mismatch the button stays clickable but mInputDone is false, so a
                        // tap clears the grid and restarts at step 1 with isFirst already true
                        // again.
                        mBtnPayPasswordComplete.setText("重新设置支付密码");
                        isFirst = true;
                        mTextTips.setText("抱歉，您输入的密码前后不一致");
                        mTextTips.setTextColor(Color.parseColor("#F41E1E"));
                        mBtnPayPasswordComplete.setClickable(true);
                        mInputDone = false;
                    }
                } else if (!isFirst) {
                    // A confirmation cut short (a digit deleted, or the grid cleared after the
                    // server refused it) is no longer confirmed.
                    mBtnPayPasswordComplete.setClickable(false);
                    mInputDone = false;
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });

    }

    @OnClick(R.id.btn_pay_password_complete)
    public void setPayPassword() {
        // Only reached after a mismatch; puts the texts back to step 1.
        if (!mInputDone) {
            mGridPasswordView.clearPassword();
            mTextTips.setText("1.输入六位数字支付密码");
            mTextTips.setTextColor(Color.parseColor("#999999"));
            mBtnPayPasswordComplete.setText("确定");
        } else {
            SoftKeyBoardUtils.hide(mBtnPayPasswordComplete);
            // Sends the grid's current text, which equals mInputPwd because mInputDone is true,
            // together with the sms_code argument.
            mHttpClientReq.setPayPassword(mGridPasswordView.getPassWord(), getArguments().getString("sms_code"), new HttpClientCallback<HttpReqInfo>() {
                @Override
                public void onSuccess(HttpReqInfo result) {
                    if (result.isValue()){
                        Snackbar.make(mBtnPayPasswordComplete,"设置成功",Snackbar.LENGTH_SHORT).show();
                        SharedPreferencesUtils.put("account", "hasPayPass", true);
                        // The two-second delay keeps the success message visible. With index
                        // "pay_password" the activity just closes; otherwise SettingActivity is
                        // opened with index "personal" first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.equals(getArguments().getString("index"), "pay_password")) {
                                    getHoldingActivity().finish();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("index", "personal");
                                    startActivity(SettingActivity.class, bundle);
                                    getHoldingActivity().finish();
                                }
                            }
                        }, 2000);
                    }else {
                        Snackbar.make(mBtnPayPasswordComplete, result.getMessage(), Snackbar.LENGTH_SHORT).show();
                        // After a refusal isFirst stays false, so the user retypes only the
                        // confirmation, and it must still match mInputPwd.
                        mGridPasswordView.clearPassword();
                    }
                }

                @Override
                public void onFail(String error, String message) {

                }
            });
        }
    }
}
