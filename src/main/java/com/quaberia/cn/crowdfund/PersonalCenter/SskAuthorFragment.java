/*
 * Shows which of three social accounts (QQ, Sina Weibo, WeChat) are bound to the user and lets
 * each row bind or unbind one. onInitData sets the title, starts ShareSDK and calls getData, which
 * loads the account list into mSocialData and paints each label by platform type. A row click
 * needs that list to be non-empty first. If the account is bound, the click asks for confirmation
 * and calls deleteSocialData. If it is unbound, the click runs the platform's authorization and,
 * when that succeeds, posts the token and user id through submitSocialData. Both server callbacks
 * update mSocialData, the label and the stored count of linked accounts together.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.ToolBarFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.datalibrary.SocialAccountData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe : 第三方账号认证
 */

public class SskAuthorFragment extends ToolBarFragment {

    @Bind(R.id.layout_qq_login)
    RelativeLayout mLayoutQqLogin;
    @Bind(R.id.layout_wechat_login)
    RelativeLayout mLayoutWechatLogin;
    @Bind(R.id.layout_sina_login)
    RelativeLayout mLayoutSinaLogin;
    @Bind(R.id.text_qq_info)
    TextView mTextQqInfo;
    @Bind(R.id.text_wechat_info)
    TextView mTextWechatInfo;
    @Bind(R.id.text_sina_info)
    TextView mTextSinaInfo;

    /**
     * Empty until getData succeeds, and every click handler stops with a snackbar while it is
     * empty. The handlers read it by position, expecting QQ at 0, Weibo at 1 and WeChat at 2.
     */
    private List<SocialAccountData> mSocialData = new ArrayList<>();

    /**
     * Each of these is assigned in its start method before the dialog or authorization begins, and
     * deleteSocialData reads it again, so unbinding depends on that start method having run first.
     */
    protected Platform qq;
    protected Platform wechat;
    protected Platform weibo;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ssk_author;
    }

    @Override
    protected void onInitData() {
        getHoldingActivity().setToolbarTitle("关联账号");
        // ShareSDK is initialised before any row can be tapped, because every click handler calls
        // ShareSDK.getPlatform.
        ShareSDK.initSDK(getHoldingActivity().getApplicationContext());

        getData();
    }

    private void getData(){
        // Type codes used throughout the class: 1 is QQ, 2 is Sina Weibo and 3 is WeChat.
        mHttpClientReq.getSocialAccountData(new HttpClientCallback<List<SocialAccountData>>() {
            @Override
            public void onSuccess(List<SocialAccountData> result) {
                int len = result.size();
                // The server list replaces the empty placeholder outright. An empty result leaves
                // the labels as the layout set them and keeps clicks blocked. On failure nothing
                // changes, so the list also stays empty.
                mSocialData = result;
                for (int i=0;i<len;i++){
                    // Labels are matched by platform type, not by position. A bound account shows
                    // 已绑定 in #333333 and an unbound one shows 未绑定 in #F41E1E; a type outside 1 to
                    // 3 is skipped.
                    if (result.get(i).getPlatformType() == 1){
                        if (result.get(i).isBinded()){
                            mTextQqInfo.setText("已绑定");
                            mTextQqInfo.setTextColor(Color.parseColor("#333333"));
                        } else {
                            mTextQqInfo.setText("未绑定");
                            mTextQqInfo.setTextColor(Color.parseColor("#F41E1E"));
                        }
                    } else if (result.get(i).getPlatformType() == 2){
                        if (result.get(i).isBinded()){
                            mTextSinaInfo.setText("已绑定");
                            mTextSinaInfo.setTextColor(Color.parseColor("#333333"));
                        } else {
                            mTextSinaInfo.setText("未绑定");
                            mTextSinaInfo.setTextColor(Color.parseColor("#F41E1E"));
                        }
                    } else if (result.get(i).getPlatformType() == 3){
                        if (result.get(i).isBinded()){
                            mTextWechatInfo.setText("已绑定");
                            mTextWechatInfo.setTextColor(Color.parseColor("#333333"));
                        } else {
                            mTextWechatInfo.setText("未绑定");
                            mTextWechatInfo.setTextColor(Color.parseColor("#F41E1E"));
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String message) {

            }
        });
    }

    /**
     * The token and user id come from the platform's stored authorization; type selects which
     * cached entry and label to update once the server accepts the bind.
     */
    private void submitSocialData(String token,String uid,final int type){
        mHttpClientReq.bindSocialAccount(token, uid, type, new HttpClientCallback<HttpReqInfo>() {
            @Override
            public void onSuccess(HttpReqInfo result) {
                // isValue tells whether the server accepted the request; if it did not, only its
                // message is shown and no local state changes.
                if (result.isValue()){
                    Toast.makeText(getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                    // Keeps the shared linked-account count in step with the server, for example a
                    // count of 1 becomes 2 after binding WeChat.
                    CommonPersonalData.setAuthAccountNumber(CommonPersonalData.getAuthAccountNumber()+1);
                    if (type == 1){
                        // The cached entry is flipped as well, so the next tap on this row opens
                        // the unbind dialog instead of authorizing again.
                        mSocialData.get(0).setBinded(true);
                        mTextQqInfo.setText("已绑定");
                        mTextQqInfo.setTextColor(Color.parseColor("#333333"));
                    } else if (type == 2){
                        mSocialData.get(1).setBinded(true);
                        mTextSinaInfo.setText("已绑定");
                        mTextSinaInfo.setTextColor(Color.parseColor("#333333"));
                    } else if (type == 3){
                        mSocialData.get(2).setBinded(true);
                        mTextWechatInfo.setText("已绑定");
                        mTextWechatInfo.setTextColor(Color.parseColor("#333333"));
                    }
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String errorCode, String message) {
                // Any view inside the fragment works as the Snackbar anchor, so the QQ row is used
                // whatever the type.
                Snackbar.make(mLayoutQqLogin, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to drop the binding of the given type; local state is undone only after the
     * server accepts.
     */
    private void deleteSocialData(final int type){
        mHttpClientReq.deleteSocialAccount(type, new HttpClientCallback<HttpReqInfo>() {
            @Override
            public void onSuccess(HttpReqInfo result) {
                if (result.isValue()){
                    // The shared count drops by one, mirroring the increment in submitSocialData.
                    CommonPersonalData.setAuthAccountNumber(CommonPersonalData.getAuthAccountNumber()-1);
                    if (type == 1){
                        // The platform field set by startQQLogin also holds ShareSDK's local
                        // authorization, which is removed only while it is still valid.
                        if (qq.isAuthValid()){
                            qq.removeAccount();
                        }
                        mSocialData.get(0).setBinded(false);
                        mTextQqInfo.setText("未绑定");
                        mTextQqInfo.setTextColor(Color.parseColor("#F41E1E"));
                    } else if (type == 2){
                        if (weibo.isAuthValid()){
                            weibo.removeAccount();
                        }
                        mSocialData.get(1).setBinded(false);
                        mTextSinaInfo.setText("未绑定");
                        mTextSinaInfo.setTextColor(Color.parseColor("#F41E1E"));
                    } else if (type == 3){
                        if (wechat.isAuthValid()){
                            wechat.removeAccount();
                        }
                        mSocialData.get(2).setBinded(false);
                        mTextWechatInfo.setText("未绑定");
                        mTextWechatInfo.setTextColor(Color.parseColor("#F41E1E"));
                    }
                    Toast.makeText(getContext(), "解除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String errorCode, String message) {

            }
        });
    }

    /**
     * Confirmation step before unbinding. The negative button only closes the dialog, and only the
     * positive button calls deleteSocialData with the same type.
     */
    private void displayDialog(final int type){
        new MaterialDialog.Builder(getHoldingActivity())
                .title("绑定账号")
                .content("是否取消绑定？")
                .negativeText("取消")
                .negativeColor(Color.parseColor("#838383"))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteSocialData(type);
                    }
                })
                .show();
    }

    @OnClick(R.id.layout_qq_login)
    public void startQQLogin(){
        // Without this check, get(0) below would throw IndexOutOfBoundsException whenever getData
        // has not filled the list.
        if (mSocialData.size() == 0){
            Snackbar.make(mLayoutQqLogin,"未取得社交账号相关信息。",Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Stored in the field rather than a local, because deleteSocialData reads qq after the
        // dialog closes.
        qq = ShareSDK.getPlatform(QQ.NAME);
        if (mSocialData.get(0).isBinded()){
            displayDialog(1);
        } else {
            qq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Reaching onComplete is not enough on its own; the token and user id are sent
                    // only if ShareSDK reports a valid authorization. Errors and cancels leave the
                    // row unchanged.
                    if (qq.isAuthValid()) {
                        submitSocialData(qq.getDb().getToken(),qq.getDb().getUserId(),1);
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            qq.SSOSetting(false);
            // QQ starts with authorize, while WeChat and Weibo use showUser(null); all three
            // report back through the listener set just before.
            qq.authorize();
        }
    }

    @OnClick(R.id.layout_wechat_login)
    public void startWechatLogin(){
        if (mSocialData.size() == 0){
            Snackbar.make(mLayoutQqLogin,"未取得社交账号相关信息。",Snackbar.LENGTH_SHORT).show();
            return;
        }
        wechat = ShareSDK.getPlatform(Wechat.NAME);
        // WeChat is entry 2 in mSocialData but type 3 for the server.
        if (mSocialData.get(2).isBinded()){
            displayDialog(3);
        } else {
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    if (wechat.isAuthValid()) {
                        submitSocialData(wechat.getDb().getToken(), wechat.getDb().getUserId(), 3);
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            wechat.SSOSetting(false);
            wechat.showUser(null);
        }
    }

    @OnClick(R.id.layout_sina_login)
    public void startWeiboLogin(){
        if (mSocialData.size() == 0){
            Snackbar.make(mLayoutQqLogin,"未取得社交账号相关信息。",Snackbar.LENGTH_SHORT).show();
            return;
        }
        weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Weibo is entry 1 in mSocialData and type 2 for the server.
        if (mSocialData.get(1).isBinded()){
            displayDialog(2);
        } else {
            LogUtils.d("weibo----start");
            weibo.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    LogUtils.d("weibo----onComplete");
                    if (weibo.isAuthValid()) {
                        submitSocialData(weibo.getDb().getToken(), weibo.getDb().getUserId(), 2);
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // Errors are only logged, and the label keeps its unbound state.
                    LogUtils.d("weibo----onError = " + throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            // Weibo passes true to SSOSetting, where QQ and WeChat pass false.
            weibo.SSOSetting(true);
            weibo.showUser(null);
        }
    }

}
