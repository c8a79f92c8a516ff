/*
 * Runs a phone-and-password login and three ShareSDK social logins (QQ, WeChat, Sina Weibo), each
 * posting credentials plus device details through mHttpClientReq.startLoginIn. On success a short
 * delay leads to getAccountData, which stores the account and then either closes the activity or
 * links an authorized social account. The "Type" argument picks plain login (1) or the
 * bind-existing-account layout (2). The "Index" argument picks what happens after login, using
 * platform codes 1 QQ, 2 Weibo and 3 WeChat. A failed social login opens BindAccountFragment for
 * that platform's code. ShareSDK is started in onInitData and stopped in onDestroy.
 */
package com.quaberia.cn.crowdfund.Login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.NumberFormatUtils;
import com.quaberia.cn.common.RsaUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Data.SharedPreferencesAccountData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment{

    @Bind(R.id.image_login_back)
    ImageView mImageTitle;
    @Bind(R.id.edit_text_phone)
    EditText mEditTextPhone;
    @Bind(R.id.edit_text_password)
    EditText mEditTextPassword;
    @Bind(R.id.text_register)
    TextView mTextRegister;
    @Bind(R.id.text_find_password)
    TextView mTextFindPassword;
    @Bind(R.id.image_qq)
    ImageView mImageQq;
    @Bind(R.id.iamge_wechat)
    ImageView mIamgeWechat;
    @Bind(R.id.iamge_sina)
    ImageView mIamgeSina;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.text_login_title)
    TextView mTextLoginTitle;
    @Bind(R.id.layout_any_name)
    RelativeLayout mLayoutAnyName;

    /**
     * These hold the latest platform handle from each button. startSocialLogin and its failure
     * handler compare against them by reference to derive the platform code.
     */
    protected Platform mQqPlatform;
    protected Platform mWeiboPlatform;
    protected Platform mWechatPlatform;

    /**
     * The register fragment is created once and reused. The find-password fragment is recreated on
     * every tap. The bind fragment is rebuilt whenever the platform code changes.
     */
    protected RegisterFragment mRegisterFragment;
    protected BindAccountFragment mBindFragment;
    protected FindPasswordFragment mFindPasswordFragment;

    /**
     * For example, newInstance(2, 1) shows the bind layout and, after a successful login, links
     * the QQ account if QQ authorization is still valid.
     */
    public static LoginFragment newInstance(int type, int index){
        Bundle args = new Bundle();
        args.putInt("Type",type);
        args.putInt("Index",index);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with initSDK in onInitData, so the SDK lives only as long as this fragment.
        ShareSDK.stopSDK(getHoldingActivity().getApplicationContext());
    }

    @Override
    protected void onInitData() {
        // The SDK must be initialised before any of the social buttons call ShareSDK.getPlatform.
        ShareSDK.initSDK(getHoldingActivity().getApplicationContext());
        // Any Type other than 1 or 2 leaves the title and all entry points as the layout defines
        // them.
        if(getArguments().getInt("Type") == 1){
            mTextLoginTitle.setText("登录");
        }else if(getArguments().getInt("Type") == 2){
            mTextLoginTitle.setText("已有帐号绑定");
            // In bind mode, registration, password recovery and the social buttons are hidden, so
            // only phone-and-password login remains.
            mTextRegister.setVisibility(View.GONE);
            mTextFindPassword.setVisibility(View.GONE);
            mImageQq.setVisibility(View.GONE);
            mIamgeWechat.setVisibility(View.GONE);
            mIamgeSina.setVisibility(View.GONE);
            mLayoutAnyName.setVisibility(View.GONE);
        }

        // This reads the same "login_tel"/"tel" pair that a successful password login writes. The
        // last working phone number is prefilled and focus moves straight to the password.
        String tel = SharedPreferencesUtils.getString("login_tel", "tel");

        if (!TextUtils.isEmpty(tel)) {
            mEditTextPhone.setText(tel);
            mEditTextPassword.requestFocus();
        }

        mEditTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView textView, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // The keyboard's Go action runs the same validation and request as the login
                // button. Any other action returns false, so its default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    startLogin();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @OnClick(R.id.image_login_back)
    public void closeLoginFragment(){
       // This closes the whole host activity, not just this fragment.
       mActivity.finish();
    }

    @OnClick(R.id.text_register)
    public void entryRegister(){
        if(mRegisterFragment == null) {
            mRegisterFragment = RegisterFragment.newInstance(1, 0);
        }
        addFragment(mRegisterFragment);
    }

    @OnClick(R.id.text_find_password)
    public void entryFindPassword(){
        mFindPasswordFragment = new FindPasswordFragment();
        addFragment(mFindPasswordFragment);
    }

    @OnClick(R.id.image_qq)
    public void qqLogin(){
        // authorize runs asynchronously. Only onComplete continues to the server login, and a
        // cancel leaves the screen unchanged.
        mQqPlatform = ShareSDK.getPlatform (QQ.NAME);
        mQqPlatform.setPlatformActionListener (new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
                // The field, not the callback's platform argument, is passed, so that
                // startSocialLogin's reference comparison matches and yields code 1.
                startSocialLogin(mQqPlatform);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The SDK's error message appears on a Snackbar anchored to the tapped icon.
                Snackbar.make(mImageQq,throwable.getMessage(),Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        mQqPlatform.SSOSetting(false);
        mQqPlatform.authorize();
    }

    @OnClick(R.id.iamge_wechat)
    public void wechartLogin(){
        mWechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        mWechatPlatform.setPlatformActionListener (new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
                // Passing mWechatPlatform makes startSocialLogin send platform code 3.
                startSocialLogin(mWechatPlatform);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Snackbar.make(mIamgeWechat, throwable.getMessage(), Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        mWechatPlatform.SSOSetting(false);
        mWechatPlatform.authorize();
    }

    @OnClick(R.id.iamge_sina)
    public void sinaLogin(){
        mWeiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        mWeiboPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
                // Passing mWeiboPlatform makes startSocialLogin send platform code 2.
                startSocialLogin(mWeiboPlatform);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Snackbar.make(mIamgeSina,throwable.getMessage(),Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        mWeiboPlatform.SSOSetting(false);
        mWeiboPlatform.authorize();
    }

    @OnClick(R.id.btn_login)
    public void startLogin(){
        final String tel = mEditTextPhone.getText().toString();
        final String password = mEditTextPassword.getText().toString();

        // The phone is checked before the password, so with both wrong only the phone message
        // appears.
        if (!NumberFormatUtils.isPhoneNumber(tel)) {
            Snackbar.make(mBtnLogin,"请输入正确的手机号码",Snackbar.LENGTH_SHORT).show();
            return;
        }

        // Only the length is checked. For example, "12345" (5 characters) is rejected, while any
        // 6-character string passes.
        if (password.length() < 6) {
            Snackbar.make(mBtnLogin,"密码小于6位",Snackbar.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> post_data = new HashMap<String, String>();
        post_data.put("grant_type", "password");
        post_data.put("timestamp", DataUtils.getStringDate());
        post_data.put("username", tel);
        // The current date string is appended to the password before RSA public-key encryption, so
        // the ciphertext differs on each request.
        post_data.put("password", RsaUtils.encryptByPublic(password + DataUtils.getStringDate()));
        post_data.put("app_version", "1.0");
        // The channel constant and the device model are joined with no separator.
        post_data.put("device", AppContans.CHANNEL + Build.MODEL);
        post_data.put("device_id", PhoneInfo.getIMEI());
        post_data.put("device_os", "Android" + Build.VERSION.RELEASE);
        post_data.put("device_net", PhoneInfo.getNetWorkType());
        post_data.put("device_token", PhoneInfo.getMacAddress());

        // The dialog stays open through the account-data fetch and is closed in getAccountData or
        // in onFail below.
        showProgress("", "正在登录中，请稍后");
        mHttpClientReq.startLoginIn(post_data, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                    updateMsgProgress("登录成功，正在获取账户资料");
                    // The phone number is saved only after the server accepts it, so a failed
                    // attempt never replaces the prefilled number.
                    SharedPreferencesUtils.put("login_tel", "tel", tel);

                    // The account-data request starts 100 ms after the login success callback,
                    // never within it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getAccountData();
                        }
                    }, 100);
            }

            @Override
            public void onFail(String error, String message) {
                dismissProgress();
                Snackbar.make(mBtnLogin,message,Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Codes 1, 2 and 3 come from comparing against the stored platform fields. A platform matching
     * none of them is sent without social_platform_type. The uid and token are read from the
     * ShareSDK platform's local database, which authorize populated.
     */
    private void startSocialLogin(final Platform platform){
        Map<String , String> post_data = new HashMap<String, String>();
        post_data.put("grant_type", "password");
        post_data.put("is_social_login", String.valueOf(true));
        if(platform == mQqPlatform){
            post_data.put("social_platform_type", String.valueOf(1));
        }else if(platform == mWeiboPlatform){
            post_data.put("social_platform_type", String.valueOf(2));
        }else if(platform == mWechatPlatform){
            post_data.put("social_platform_type", String.valueOf(3));
        }
        post_data.put("timestamp", DataUtils.getStringDate());
        // For social logins, the password field carries a fixed marker plus the date, encrypted
        // the same way as a real password.
        post_data.put("password",RsaUtils.encryptByPublic("SOCIAL_LOGIN_SECRET"+ DataUtils.getStringDate()));
        post_data.put("uid" , platform.getDb().getUserId());
        post_data.put("token", platform.getDb().getToken());
        post_data.put("app_version", "1.0");
        post_data.put("device", AppContans.CHANNEL + Build.MODEL);
        post_data.put("device_id", PhoneInfo.getIMEI());
        post_data.put("device_os", "Android" + Build.VERSION.RELEASE);
        post_data.put("device_net", PhoneInfo.getNetWorkType());
        post_data.put("device_token", PhoneInfo.getMacAddress());
        mHttpClientReq.startLoginIn(post_data, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Unlike the password path, the login flag is written here before account data is
                // fetched, and getAccountData writes it again.
                SharedPreferencesUtils.put("account", "login_flag", true);
                updateMsgProgress("登录成功，正在获取账户资料");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAccountData();
                    }
                }, 100);
            }

            @Override
            public void onFail(String error, String message) {
                // Any failure, whatever its message, leads to the bind screen for the platform.
                // For example, a WeChat failure gives code 3, and an existing bind fragment is
                // reused only if its Index is already 3.
                int social_platform = 0;
                if(platform == mQqPlatform){
                    social_platform = 1;
                }else if(platform == mWeiboPlatform){
                    social_platform = 2;
                }else if(platform == mWechatPlatform){
                    social_platform = 3;
                }
                if(mBindFragment == null || mBindFragment.getArguments().getInt("Index") != social_platform){
                    mBindFragment = BindAccountFragment.newInstance(social_platform);
                }
                addFragment(mBindFragment);
            }
        });
    }

    /**
     * This links the social account identified by token and uid to the signed-in account, using
     * the 1/2/3 platform codes. The activity closes only when the server reports isValue().
     * Otherwise, or when the request fails, the message is shown and the screen stays.
     */
    private void submitSocialData(String token , String uid , int type){
        mHttpClientReq.bindSocialAccount(token, uid, type, new HttpClientCallback<HttpReqInfo>() {
            @Override
            public void onSuccess(HttpReqInfo result) {
                if(result.isValue()){
                     mActivity.finish();
                }else{
                    Toast.makeText(getContext(),result.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String error, String message) {
                Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    //登录成功后获取数据对象
    private void getAccountData() {
        mHttpClientReq.getAccountData(new HttpClientCallback<AccountData>() {
            @Override
            public void onSuccess(AccountData result) {
                    // The flag, the stored account and the in-memory copy are all updated before
                    // branching, so they are set even when linking fails afterwards.
                    dismissProgress();
                    SharedPreferencesUtils.put("account", "login_flag", true);
                    CommonPersonalData.setLoginFlag(true);
                    SharedPreferencesAccountData.saveAccountData(result);
                    CommonPersonalData.setAccountData(result);
                    // Index 0 means no social account is waiting to be linked. Any Index outside 0
                    // to 3 closes nothing and leaves the screen open.
                    if(getArguments().getInt("Index") == 0){
                        mActivity.finish();
                    }else if(getArguments().getInt("Index") == 1) {
                        // The platform is fetched again here because its field may be null when
                        // this fragment was opened only to bind. An expired or missing
                        // authorization skips linking and just closes.
                        mQqPlatform = ShareSDK.getPlatform(QQ.NAME);
                        if(mQqPlatform.isAuthValid()){
                               submitSocialData(mQqPlatform.getDb().getToken(),mQqPlatform.getDb().getUserId(),1);
                        }else{
                            mActivity.finish();
                        }
                    }else if(getArguments().getInt("Index") == 2){
                        mWeiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        if(mWeiboPlatform.isAuthValid()){
                             submitSocialData(mWeiboPlatform.getDb().getToken(),mWeiboPlatform.getDb().getUserId(),2);
                        }else{
                            mActivity.finish();
                        }
                    }else if(getArguments().getInt("Index") == 3){
                        mWechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                        if(mWechatPlatform.isAuthValid()){
                             submitSocialData(mWechatPlatform.getDb().getToken(),mWechatPlatform.getDb().getUserId(),3);
                        }else{
                            mActivity.finish();
                        }
                    }
            }

            @Override
            public void onFail(String error, String message) {
                // A failure here shows a message and, 2000 ms later, terminates the whole process
                // with System.exit(0) rather than returning to the login form.
                dismissProgress();
                Snackbar.make(mBtnLogin, "获取账户资料失败，为了您的投资安全，请重新进入。", Snackbar.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 2000);
            }
        });
    }
}
