/*
 * Hosts the choice of payment method. It tints the status bar, reads the purchase details from the
 * extras of the launching intent and logs the coupon id and amount. It then builds a
 * SelectPayFragment from those details and adds it to the sub-main content container.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.R;

public class ChooseBankCardListActivity extends BaseActivity {
    protected SelectPayFragment mSelectPayFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sub_main;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.sub_main_activity_content;
    }

    @Override
    protected void initData() {
        SystemBarHelper.tintStatusBar(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), 0);
        // The intent must carry extras: with none, bundle is null and the first getString throws.
        // Missing keys give null strings, false and 0.0.
        Bundle bundle = getIntent().getExtras();

        LogUtils.d("ChooseBankCardListActivity  couponId = " + bundle.getString("couponId"));
        LogUtils.d("ChooseBankCardListActivity  number = " + bundle.getDouble("number"));
        mSelectPayFragment = SelectPayFragment.newInstance(bundle.getBoolean("invest"), bundle.getString("cfId"), bundle.getString("catId"), bundle.getString("share"), bundle.getString("couponId"), bundle.getDouble("number"));

        addFragment(mSelectPayFragment);
    }
}
