/*
 * Lets the user bind a new phone number after the password step, then refreshes the stored login
 * data. getSmsCode checks the typed number and submitTelToCheckExist asks the server about it.
 * After the user confirms a dialog, sendSmsReq requests the SMS code. setNewTelComplete sends the
 * code, the number and the password held in the fragment arguments to bindNewTel; on success it
 * calls refreshTokenData, rewrites the account preferences and opens SettingActivity after two
 * seconds.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.RsaUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.ToolBarFragment;
import com.quaberia.cn.crowdfund.CustomViews.SmsCountTimerText;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定新的手机号和获取短信验证码
 */
public class InputNewTelFragment extends ToolBarFragment {
    @Bind(R.id.edit_new_tel)
    EditText mEditNewTel;
    @Bind(R.id.edit_input_sms_code_bbb)
    EditText mEditInputSmsCodeBbb;
    @Bind(R.id.layout_sms_bbb)
    RelativeLayout mLayoutSmsBbb;
    @Bind(R.id.btn_next_bbb)
    Button mBtnNextBbb;
    @Bind(R.id.text_get_sms_code_bbb)
    SmsCountTimerText mTextGetSmsCodeBbb;

    public InputNewTelFragment() {

    }

    /**
     * InputPwdFragment builds this fragment with the password it has just had checked. The
     * fragment must be created here, because setNewTelComplete reads the "Pwd" argument through
     * getArguments().
     */
    public static InputNewTelFragment newInstance(String pwd){
        Bundle args = new Bundle();
        args.putString("Pwd",pwd);
        InputNewTelFragment fragment = new InputNewTelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_input_new_tel;
    }

    @Override
    protected void onInitData() {

    }

    /**
     * 获取短信验证码的按钮
     */
    @OnClick(R.id.text_get_sms_code_bbb)
    public void getSmsCode(){
        final String tel = mEditNewTel.getText().toString();
        // Only the length is checked, so any 11-character text passes, such as 12345678901. An
        // empty field or a 10-character entry shows the snackbar and sends nothing.
        if(TextUtils.isEmpty(tel)||tel.length()!=11){
            Snackbar.make(mTextGetSmsCodeBbb,"请输入正确的手机号码",Snackbar.LENGTH_SHORT).show();
        }else{
//            弹出dialog 告知用户已经发送短信
//           发送短信
            submitTelToCheckExist(tel);

        }
    }

    //    发送短信请求
    private void sendSmsReq(String tel) {
        // Both callbacks are empty; the only UI change tied to this request is the
        // setCountTimerValue call made in the dialog just before it.
        mHttpClientReq.sendSmsReq(tel, 3, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void respond) {

            }

            @Override
            public void onFail(String errorMsg, String failCode) {

            }
        });
    }

    //    提交手机号码到服务器端查询
    private void submitTelToCheckExist(final String tel) {
        // Hides the keyboard and shows a progress dialog first; each callback below dismisses it
        // before showing anything else.
        SoftKeyBoardUtils.hide(mTextGetSmsCodeBbb);
        showProgress("", "检查手机号是否已注册...");
        mHttpClientReq.checkTelExist(tel, false, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void respond) {
                dismissProgress();
                // The SMS is requested only after the user taps the positive button; cancelling
                // closes the dialog and makes no request.
                new MaterialDialog.Builder(mActivity)
                        .content("我们将发送短信至：" + tel)
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Sets the timer view to 120 before the request starts, so the
                                // value is set whatever sendSmsReq returns.
                                mTextGetSmsCodeBbb.setCountTimerValue(120);
                                sendSmsReq(tel);
                            }
                        }).negativeText("取消")
                        .negativeColor(Color.parseColor("#999999"))
                        .show();

            }

            @Override
            public void onFail(String errorMsg, String failCode) {
                dismissProgress();
                Snackbar.make(mTextGetSmsCodeBbb, failCode, Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 设置绑定“下一步”的按钮
     */
    @OnClick(R.id.btn_next_bbb)
    public void setNewTelComplete(){
        //        获取手机号码
        final String tel = mEditNewTel.getText().toString();
        //        获取验证码
        String code = mEditInputSmsCodeBbb.getText().toString();
        LogUtils.d("setNewTelComplete");
        // Only the code is validated here and needs at least six characters; the phone number is
        // taken from the field unchecked.
        if (code.length() < 6) {
            Snackbar.make(mBtnNextBbb, "请输入正确的短信验证码", Snackbar.LENGTH_SHORT).show();
        } else {
            SoftKeyBoardUtils.hide(mBtnNextBbb);
            showProgress("", "正在绑定中...");
            // Sends code, phone and stored password together; success is judged by
            // respond.isValue(), not by onSuccess being called alone.
            mHttpClientReq.bindNewTel(code, tel, getArguments().getString("Pwd"), new HttpClientCallback<HttpReqInfo>() {

                @Override
                public void onSuccess(HttpReqInfo respond) {
                    dismissProgress();
                    if (respond.isValue()) {
                        Snackbar.make(mBtnNextBbb, "绑定成功", Snackbar.LENGTH_SHORT).show();
//                        修改其他配置文件中的信息
                        refreshTokenData(tel, getArguments().getString("Pwd"));
                        SharedPreferencesUtils.put("account", "telPhone", tel);
                        // Keeps the first three and last four characters, so 12345678901 is stored
                        // as 123****8901; this needs tel to have at least four characters.
                        SharedPreferencesUtils.put("account", "sTelPhone", tel.substring(0, 3) + "****"
                                + tel.substring(tel.length() - 4, tel.length()));
                        SharedPreferencesUtils.put("account", "userName", tel);
                        SharedPreferencesUtils.put("login_tel", "tel", tel);
                        // Leaves the success snackbar on screen for 2000 ms, then opens
                        // SettingActivity with index "personal" and finishes the holding activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putString("index", "personal");
                                startActivity(SettingActivity.class, bundle);
                                getHoldingActivity().finish();
                            }
                        }, 2000);
                    } else {
                        // When the server answers but isValue() is false, its message is shown and
                        // the user stays on this screen.
                        Snackbar.make(mBtnNextBbb, respond.getMessage(), Snackbar.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFail(String errorMsg, String failCode) {
                    dismissProgress();
                }
            });

        }


    }

    /**
     * 刷新token
     *
     * @param userName
     */
    private void refreshTokenData(String userName, String pwd) {
        Map<String, String> post_data = new HashMap<>();
        post_data.put("grant_type", "password");
        post_data.put("is_refresh_token", String.valueOf(true));
        post_data.put("timestamp", DataUtils.getStringDate());
        post_data.put("username", userName);
        // The password is RSA-encrypted with the current date string appended, from the same
        // helper that fills timestamp.
        post_data.put("password", RsaUtils.encryptByPublic(pwd + DataUtils.getStringDate()));
        post_data.put("app_version", "1.0");
        post_data.put("device", AppContans.CHANNEL + Build.MODEL);
        post_data.put("device_id", PhoneInfo.getIMEI());
        post_data.put("device_os", "Android" + Build.VERSION.RELEASE);
        post_data.put("device_net", PhoneInfo.getNetWorkType());
        post_data.put("device_token", PhoneInfo.getMacAddress());
        // Both callbacks are empty, so the outcome of the refresh does not affect the binding flow
        // above.
        mHttpClientReq.startLoginIn(post_data, new HttpClientCallback<Void>() {

            @Override
            public void onSuccess(Void respond) {

            }

            @Override
            public void onFail(String errorMsg, String failCode) {

            }
        });
    }
}
