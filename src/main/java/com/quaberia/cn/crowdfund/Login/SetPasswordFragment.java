/*
 * Lets a user choose a password after phone verification, then registers, logs in, loads the
 * account and optionally binds a social account. The steps chain through callbacks:
 * setPasswordCompleted checks the length and calls startRegister; its success runs startLogin,
 * whose success stores login flags and after 100 ms runs getAccountData. getAccountData saves the
 * account and, by the "Index" argument, either finishes the activity or calls submitSocialData
 * with the saved QQ, Weibo or WeChat authorization. The phone number and SMS code come from the
 * arguments or from static fields set by setBundleData. ShareSDK is started in onInitData and
 * stopped in onDestroy.
 */
package com.quaberia.cn.crowdfund.Login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.RsaUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Data.SharedPreferencesAccountData;
import com.quaberia.cn.crowdfund.PersonalCenter.AboutUsAndQuestionActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordFragment extends BaseFragment {
    @Bind(R.id.image_back)
    ImageView mImageBack;
    @Bind(R.id.edit_text_set_password)
    EditText mEditTextSetPassword;
    @Bind(R.id.btn_set_password_next)
    Button mSetPasswordButton;
    @Bind(R.id.text_register_pro)
    TextView mTextRegisterPro;
    // Set by setBundleData; when true the static values are used instead of the fragment arguments
    protected static boolean useBundleData = false;
    /**
     * These are static: after setBundleData, the reused instance uses these values; a new instance
     * (newInstance clears useBundleData) uses its own "Tel"/"Sms" arguments.
     */
    protected static String mTelNumber = null;
    protected static String mSmsCode = null;
    protected Platform mQqPlatform;
    protected Platform mWeiboPlatform;
    protected Platform mWechatPlatform;
    /**
     * index is stored as "Index"; getAccountData reads it: 0 just finishes, 1 binds QQ, 2 Weibo, 3
     * WeChat.
     */
    public static SetPasswordFragment newInstance(String tel, String sms,int index) {
        Bundle args = new Bundle();
        args.putString("Tel", tel);
        args.putString("Sms",sms);
        args.putInt("Index",index);
        useBundleData = false;
        SetPasswordFragment fragment =new SetPasswordFragment();
        fragment.setArguments(args);
        return  fragment;
    }
    /**
     * Being static, this affects whichever instance is clicked next until newInstance resets the
     * flag; it writes no arguments, so the "Index" read by getAccountData still comes from the
     * instance's own Bundle.
     */
    public static void setBundleData(String tel, String sms) {
        useBundleData = true;
        mTelNumber = tel;
        mSmsCode = sms;
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_set_password;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the initSDK call in onInitData, so the SDK lives only as long as this
        // fragment.
        ShareSDK.stopSDK( getHoldingActivity().getApplicationContext());
    }
    @Override
    protected void onInitData() {
        // getAccountData later calls ShareSDK.getPlatform, which relies on this init having run.
        ShareSDK.initSDK( getHoldingActivity().getApplicationContext());
        String protocolName = "《示例平台软件许可及服务协议》";
        SpannableString spannable = new SpannableString(protocolName);
        // The span covers the whole protocol title, so a tap anywhere on it opens
        // AboutUsAndQuestionActivity with Content=Register; the LinkMovementMethod set below is
        // what lets the span receive taps.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("Content", "Register");
                startActivity(AboutUsAndQuestionActivity.class, bundle);
            }
        }, 0, protocolName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextRegisterPro.setText(spannable);
        mTextRegisterPro.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void fetchData() {

    }

    /**
     * Removes this fragment through the holding activity, returning to the previous step without
     * any request.
     */
    @OnClick(R.id.image_back)
    public void goBackHistory() {
        getHoldingActivity().removeFragment();
    }

    @OnClick(R.id.btn_set_password_next)
    public void setPasswordCompleted() {
        // Hides the keyboard first so the Snackbar or the next screen is not covered by it.
        SoftKeyBoardUtils.hide(mSetPasswordButton);
        // Arguments are read at click time; when useBundleData is set, the static values from
        // setBundleData win.
        if (!useBundleData) {
            mTelNumber = getArguments().getString("Tel");
            mSmsCode =getArguments().getString("Sms");
        }
        String password=mEditTextSetPassword.getText().toString();
        // Only a lower bound is checked here: a 5-character password shows the Snackbar and sends
        // nothing, while 6 or more characters go on to startRegister.
        if (password.length()<6){
            Snackbar.make(mSetPasswordButton, "密码错误，密码长度为6-15位", Snackbar.LENGTH_SHORT).show();
        }else {
        // Sends the SMS code, the typed password and the phone number with fixed 0 and "11"
        // arguments; login starts only on success, so a failed registration shows the server
        // message and leaves the user on this screen.
        mHttpClientReq.startRegister(mSmsCode, mEditTextSetPassword.getText().toString(), mTelNumber, 0, "11", new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                LogUtils.d("startRegister  onSuccess");
                startLogin();
            }

            @Override
            public void onFail(String error, String message) {
                Snackbar.make(getHoldingActivity().getWindow().getDecorView(), message, Snackbar.LENGTH_SHORT).show();
            }
        });}
    }

    private void startLogin() {
        Map<String, String> post_data = new HashMap<>();
        post_data.put("grant_type", "password");
        // The timestamp here and the suffix added to the password below come from separate
        // getStringDate calls.
        post_data.put("timestamp", DataUtils.getStringDate());
        post_data.put("username", mTelNumber);
        // The password is sent as the plain text followed by the date string, encrypted with
        // RsaUtils' public key; e.g. "abc123" becomes encrypt("abc123" + date).
        post_data.put("password", RsaUtils.encryptByPublic(mEditTextSetPassword.getText().toString() + DataUtils.getStringDate()));
        post_data.put("app_version", "1.0");
        post_data.put("device", AppContans.CHANNEL + Build.MODEL);
        post_data.put("device_id", PhoneInfo.getIMEI());
        post_data.put("device_os", "Android" + Build.VERSION.RELEASE);
        post_data.put("device_net", PhoneInfo.getNetWorkType());
        post_data.put("device_token", PhoneInfo.getMacAddress());
        mHttpClientReq.startLoginIn(post_data, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Both values are saved before account data is fetched, so the login flag is
                // already true if getAccountData later fails.
                SharedPreferencesUtils.put("login_tel", "tel", mTelNumber);
                SharedPreferencesUtils.put("account", "login_flag", true);
                updateMsgProgress("登录成功，正在获取账户资料");
                // A Handler built with no arguments posts to the current thread's Looper; the
                // account request runs 100 ms after login succeeds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAccountData();

                    }
                }, 100);
            }

            @Override
            public void onFail(String error, String message) {
                Snackbar.make(mSetPasswordButton, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    private void getAccountData() {
        mHttpClientReq.getAccountData(new HttpClientCallback<AccountData>() {
           @Override
            public void onSuccess(AccountData result) {
                dismissProgress();
                SharedPreferencesUtils.put("account", "login_flag", true);
                CommonPersonalData.setLoginFlag(true);
                SharedPreferencesAccountData.saveAccountData(result);
                CommonPersonalData.setAccountData(result);
                // Index 0 just finishes. For 1 to 3, the matching platform's token and user id are
                // sent only while ShareSDK holds a valid authorization, otherwise the activity
                // finishes without binding; e.g. Index 2 with valid Weibo auth calls
                // submitSocialData(token, uid, 2). Any other Index leaves the screen open.
                if (getArguments().getInt("Index")==0){
                    mActivity.finish();
                }else if (getArguments().getInt("Index")==1){
                    mQqPlatform=ShareSDK.getPlatform(QQ.NAME);
                    if (mQqPlatform.isAuthValid()) {
                        submitSocialData(mQqPlatform.getDb().getToken(),mQqPlatform.getDb().getUserId(),1);
                    }else {
                        mActivity.finish();
                    }
                }else if (getArguments().getInt("Index")==2){
                    mWeiboPlatform=ShareSDK.getPlatform(SinaWeibo.NAME);
                    if (mWeiboPlatform.isAuthValid()) {
                        submitSocialData(mWeiboPlatform.getDb().getToken(),mWeiboPlatform.getDb().getUserId(),2);
                    }else {
                        mActivity.finish();
                    }
                }else if (getArguments().getInt("Index")==3){
                    mWechatPlatform=ShareSDK.getPlatform(Wechat.NAME);
                    if (mWechatPlatform.isAuthValid()) {
                        submitSocialData(mWechatPlatform.getDb().getToken(),mWechatPlatform.getDb().getUserId(),3);
                    }else {
                        mActivity.finish();
                    }
                }

            }

            @Override
            public void onFail(String error, String message) {
                // Dismisses the progress shown by updateMsgProgress during login before showing
                // the error.
                dismissProgress();
                Snackbar.make(mSetPasswordButton, "获取账户资料失败，为了您的投资安全，请重新进入。", Snackbar.LENGTH_SHORT).show();
                // The 2-second delay lets the Snackbar be seen before System.exit(0) ends the
                // whole process, not just this activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 2000);
            }
        });

    }
    /**
     * Binds the social account to the user just logged in; type matches Index (1 QQ, 2 Weibo, 3
     * WeChat). The activity finishes only when the server reports isValue true; a false value or a
     * failed request shows a Toast and keeps the screen open.
     */
    private void submitSocialData(String token,String uid,int type) {
        mHttpClientReq.bindSocialAccount(token,uid,type, new HttpClientCallback<HttpReqInfo>() {
            @Override
            public void onSuccess(HttpReqInfo result) {
                if (result.isValue()) {
                    mActivity.finish();
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFail(String error, String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
