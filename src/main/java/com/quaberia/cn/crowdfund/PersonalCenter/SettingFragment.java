/*
 * Shows the settings menu and routes each row. Real name and social account open fragments inside
 * the holding activity, the pay password row starts VertifyActivity, the phone row opens
 * InputPwdFragment, and the two help rows start AboutUsAndQuestionActivity. updateStates reads the
 * state texts from the "account" preferences, on init and on each resume once the views are bound.
 * Signing out asks for confirmation, sends the request, clears the login flag locally and finishes
 * the activity.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.AppBase.ToolBarFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;

/**
 * 设置菜单：实名认证、支付密码、手机绑定、关联账号、常见问题、关于我们、退出登录。
 */
public class SettingFragment extends ToolBarFragment {

    /**
     * SettingFragment$$ViewBinder fills these fields and its unbind sets them back to null, so
     * they can only be used between those two calls.
     */
    @Bind(R.id.layout_setting_real_name)
    RelativeLayout mLayoutSettingRealName;
    @Bind(R.id.text_setting_real_name)
    TextView mTextSettingRealName;
    @Bind(R.id.layout_setting_pay_password)
    RelativeLayout mLayoutSettingPayPassword;
    @Bind(R.id.text_setting_pay_password)
    TextView mTextSettingPayPassword;
    @Bind(R.id.layout_setting_tel)
    RelativeLayout mLayoutSettingTel;
    @Bind(R.id.text_setting_tel)
    TextView mTextSettingTel;
    @Bind(R.id.layout_setting_social)
    RelativeLayout mLayoutSettingSocial;
    @Bind(R.id.btn_sign_out)
    Button mBtnSignOut;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void onInitData() {
        // Runs again when a settings page above is closed, since pages replace each other.
        getHoldingActivity().setToolbarTitle("设置");
        updateStates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from VertifyActivity the pay password state may have changed.
        if (mTextSettingRealName != null) {
            updateStates();
        }
    }

    /**
     * The states come from the "account" preferences, which the settings pages update.
     */
    private void updateStates() {
        // Each text is rewritten on every call, so a change that another page saves shows up on
        // the next init or resume.
        mTextSettingRealName.setText(SharedPreferencesUtils.getBoolean("account", "isVerified") ? "已认证" : "未认证");
        mTextSettingPayPassword.setText(SharedPreferencesUtils.getBoolean("account", "hasPayPass") ? "已设置" : "未设置");
        // The phone shown here comes from "sTelPhone", the same key VertifyTelFragment displays,
        // not the "telPhone" key it sends codes to.
        mTextSettingTel.setText(SharedPreferencesUtils.getString("account", "sTelPhone"));
    }

    @OnClick(R.id.layout_setting_real_name)
    public void entryRealName() {
        // An account that is already verified gets a Snackbar anchored on the row instead of a
        // second RealNameFragment.
        if (SharedPreferencesUtils.getBoolean("account", "isVerified")) {
            Snackbar.make(mLayoutSettingRealName, "您已完成实名认证", Snackbar.LENGTH_SHORT).show();
        } else {
            addFragment(RealNameFragment.newInstance());
        }
    }

    /**
     * 设置支付密码前先验证手机（VertifyActivity），设置成功后回到这里。
     */
    @OnClick(R.id.layout_setting_pay_password)
    public void entryPayPassword() {
        // Here the pay password flow runs in its own activity, unlike SettingActivity's
        // "pay_password" entry, which adds VertifyTelFragment directly. On return, onResume
        // refreshes the state text.
        startActivity(VertifyActivity.class);
    }

    @OnClick(R.id.layout_setting_tel)
    public void entryBindTel() {
        addFragment(new InputPwdFragment());
    }

    @OnClick(R.id.layout_setting_social)
    public void entrySocialAccount() {
        addFragment(new SskAuthorFragment());
    }

    /**
     * AboutUsAndQuestionActivity's "Question" and "About" pages are opened from here.
     */
    @OnClick(R.id.layout_setting_question)
    public void entryQuestion() {
        // Both help rows call the same helper with the same arguments except the last one,
        // "Question" or "About".
        startActivity(AboutUsAndQuestionActivity.class, "Content", 1, 0, "Question");
    }

    @OnClick(R.id.layout_setting_about)
    public void entryAboutUs() {
        startActivity(AboutUsAndQuestionActivity.class, "Content", 1, 0, "About");
    }

    @OnClick(R.id.btn_sign_out)
    public void signOut() {
        new MaterialDialog.Builder(mActivity)
                .title("退出登录")
                .content("确定要退出当前账号吗？")
                .negativeText("取消")
                .negativeColor(Color.parseColor("#838383"))
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The server call resets the token when it answers; the local state is
                        // cleared at once so a failed request still signs out on this device.
                        mHttpClientReq.signOut(PhoneInfo.getIMEI(), new HttpClientCallback<Void>() {
                            // Both callbacks are empty, so the outcome of the request changes
                            // nothing on this device.
                            @Override
                            public void onSuccess(Void result) {

                            }

                            @Override
                            public void onFail(String error, String message) {

                            }
                        });
                        // Resets both the stored login flag and the one held in
                        // CommonPersonalData, so both readers see the user as signed out.
                        SharedPreferencesUtils.put("account", "login_flag", false);
                        CommonPersonalData.setLoginFlag(false);
                        Toast.makeText(getHoldingActivity(), "已退出登录", Toast.LENGTH_SHORT).show();
                        // Finishing closes the settings activity and returns to the activity below
                        // it in the task.
                        getHoldingActivity().finish();
                    }
                })
                .show();
    }
}
