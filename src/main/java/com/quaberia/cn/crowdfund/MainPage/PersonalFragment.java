/*
 * Personal center tab of the main page: it shows the nickname, signature, avatar, coupon counts
 * and unread-message icon read from the "account" shared preferences, and each menu row opens a
 * detail screen. onResume sends users who are not logged in back to bottom tab 0. For logged-in
 * users it either refetches account data over HTTP when the "reload"/"refresh_data" flag is true,
 * or it redraws the screen from stored values. A successful fetch caches and saves the data,
 * clears the flag and redraws, so later resumes skip the request until the flag is set again.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.CommomUtils.ImageLoad;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Data.SharedPreferencesAccountData;
import com.quaberia.cn.crowdfund.PersonalCenter.MessageActivity;
import com.quaberia.cn.crowdfund.PersonalCenter.PersonalBaseActivity;
import com.quaberia.cn.crowdfund.PersonalCenter.SettingActivity;
import com.quaberia.cn.crowdfund.PersonalCenter.UserDataActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SubMainActivity;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人界面的fragment
 */
public class PersonalFragment extends MainPageFragment {
    @Bind(R.id.layout_header)
    RelativeLayout mLayoutHeader;
    @Bind(R.id.layout_item_crowd)
    RelativeLayout mLayoutItemCrowd;
    @Bind(R.id.layout_item_money)
    RelativeLayout mLayoutItemMoney;
    @Bind(R.id.layout_item_setting)
    RelativeLayout mLayoutItemSetting;
    @Bind(R.id.layout_item_foucs)
    RelativeLayout mLayoutItemFoucs;
    @Bind(R.id.text_personal_name)
    TextView mTextPersonalName;
    @Bind(R.id.text_signature)
    TextView mTextSignature;
    @Bind(R.id.image_personal_header)
    CircleImageView mImageHeader;
    @Bind(R.id.layout_item_coupons)
    RelativeLayout mLayoutItemCoupons;
    @Bind(R.id.image_item_coupons)
    ImageView mImageItemCoupons;
    @Bind(R.id.text_red_coupon_tips)
    TextView mTextRedCouponTips;
    @Bind(R.id.text_red_coupon_num)
    TextView mTextRedCouponNum;
    @Bind(R.id.layout_item_share)
    RelativeLayout mLayoutItemShare;
    @Bind(R.id.image_notify)
    ImageView mImageNotify;

    /**
     * The task string is stored in the fragment arguments under the key "PERSONAL"; a new instance
     * has no other state.
     */
    public static PersonalFragment newInstance(String task) {
        Bundle args = new Bundle();
        args.putString("PERSONAL", task);
        PersonalFragment f = new PersonalFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal;
    }

    /**
     * The first fill comes from stored preferences without any network call.
     */
    @Override
    protected void onInitData() {
        LogUtils.d("PersonalFragment onInitData");
        updataUiViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("PersonalFragment onResume");
        // Users who are not logged in are moved to bottom navigation item 0, so this tab never
        // stays visible for them.
        if (!SharedPreferencesUtils.getBoolean("account", "login_flag")) {
            getHoldingActivity().setBottomNavigationItemFocus(0);
        } else {
            LogUtils.d("PersonalFragment SharedPreferencesUtils.getBoolean = " + SharedPreferencesUtils.getBoolean("personal_data", "refresh_data"));
            // The fetch sets this flag back to false only on success. A failed request leaves it
            // true, so the next resume tries again.
            if (SharedPreferencesUtils.getBoolean("reload", "refresh_data")) {
                LogUtils.d("更新个人信息");
                getPersonalData();
            } else {
                updataUiViews();
            }
        }
    }

    /**
     * 打开个人资料界面
     */
    @OnClick(R.id.layout_header)
    public void startPersonalDataActivity() {
        startActivity(UserDataActivity.class, null);
    }

    /**
     * 消息
     */
    @OnClick(R.id.image_notify)
    public void diplayMessage() {
        startActivity(MessageActivity.class, null);
    }

    /**
     * Money, coupons and share rows all open PersonalBaseActivity and differ only by the
     * "menu_item" index: 2, 5 and 6 respectively.
     */
    public void startNextFragment(int index) {
        startActivity(PersonalBaseActivity.class, "menu_item", 0, index, null);
    }

    /**
     * 众筹订单
     */
    @OnClick(R.id.layout_item_crowd)
    public void startOrderDataActivity() {

        // Orders and follows both open SubMainActivity; the "page_index" value ("order" here,
        // "follow" below) selects the page.
        Bundle bundle = new Bundle();
        bundle.putString("page_index", "order");
        startActivity(SubMainActivity.class, bundle);
    }

    /**
     * 搬砖特权
     */
    @OnClick(R.id.layout_item_money)
    public void startMoneyActivity() {
        startNextFragment(2);
    }

    /**
     * 红包
     */
    @OnClick(R.id.layout_item_coupons)
    public void startRedCouponsActivity() {
        startNextFragment(5);
    }

    /**
     * 系统设置
     */
    @OnClick(R.id.layout_item_setting)
    public void startSettingActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("index", "personal");
        startActivity(SettingActivity.class, bundle);
    }

    /**
     * 带分享界面
     */
    @OnClick(R.id.layout_item_share)
    public void startShareActivity() {
        startNextFragment(6);
    }

    /**
     * 我的关注
     */
    @OnClick(R.id.layout_item_foucs)
    public void startFollowActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("page_index", "follow");
        startActivity(SubMainActivity.class, bundle);
    }

    //获取用户的个人信息
    private void getPersonalData() {
        // Both callbacks dismiss this dialog, so it cannot stay on screen after the request
        // finishes either way.
        showProgress("", "正在获取账户详细信息");
        mHttpClientReq.getAccountData(new HttpClientCallback<AccountData>() {
            @Override
            public void onSuccess(AccountData accountData) {
                dismissProgress();
                // The data is cached in memory, the reload flag is cleared and the data is
                // persisted, and only then is the screen redrawn. updataUiViews reads the
                // "account" preferences, so the redraw comes after the save.
                CommonPersonalData.setAccountData(accountData);
                SharedPreferencesUtils.put("reload", "refresh_data",false);
                SharedPreferencesAccountData.saveAccountData(accountData);
                updataUiViews();
            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgress();
                // On failure the screen keeps its previous values and the server message is shown
                // as a toast.
                Toast.makeText(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Redraws every bound view from the "account" preferences, so the bound fields must be
     * non-null when it runs.
     */
    private void updataUiViews() {
        LogUtils.d("updataUiViews");
        mTextPersonalName.setText(SharedPreferencesUtils.getString("account", "nickName"));
        mTextSignature.setText(SharedPreferencesUtils.getString("account", "signature"));
        // The stored avatar value is appended to BASE_URL, so the preference holds a path relative
        // to that base.
        ImageLoad.load(mActivity, AppContans.BASE_URL + SharedPreferencesUtils.getString("account", "headPortrait"), mImageHeader);
        // The count is followed by the unit, e.g. a couponCount of 3 shows "3 个".
        mTextRedCouponNum.setText(SharedPreferencesUtils.getInt("account", "couponCount") + " 个");
        // An inactive count of 2 shows the tip "（您有2个未激活红包）" and the highlighted coupon icon. A
        // count of 0 or less hides the tip entirely (GONE) and clears the icon.
        if (SharedPreferencesUtils.getInt("account", "noActiveCouponCount") > 0) {
            mTextRedCouponTips.setText("（您有" + SharedPreferencesUtils.getInt("account", "noActiveCouponCount") + "个未激活红包）");
            mTextRedCouponTips.setVisibility(View.VISIBLE);
            mImageItemCoupons.setImageResource(R.drawable.menu_item_red_focus);
        } else {
            mTextRedCouponTips.setVisibility(View.GONE);
            mImageItemCoupons.setImageDrawable(null);
        }
        // Any unread message (count above 0) selects icon_aa; otherwise icon_notify_bb is shown.
        if (SharedPreferencesUtils.getInt("account", "unReadMessageCount") > 0) {
            mImageNotify.setImageResource(R.drawable.icon_aa);
        } else {
            mImageNotify.setImageResource(R.drawable.icon_notify_bb);
        }
    }
}
