/*
 * Shows one fragment, picked by the "page_index" string extra of the starting intent: orders,
 * follows, products or money details. The two overrides give the base class the layout and the
 * container id. initData then hands the chosen fragment to addFragment.
 */
package com.quaberia.cn.crowdfund;

import android.support.v4.content.ContextCompat;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.CrowdFund.ProductFragment;
import com.quaberia.cn.crowdfund.HanderOrders.PersonalOrderFragment;
import com.quaberia.cn.crowdfund.MoneyManager.MoneyDetailFragment;
import com.quaberia.cn.crowdfund.MyFollow.MyFollowFragment;

public class SubMainActivity extends BaseActivity {
    protected String page_name;
    private MyFollowFragment mFollowFragment;
    private PersonalOrderFragment mOrderFragment;
    private ProductFragment mProductFragment;
    private MoneyDetailFragment mDetailFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sub_main;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.sub_main_activity_content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Colours the status bar with colorPrimaryDark before the page content is added.
        SystemBarHelper.tintStatusBar(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), 0);

        // 根据传入的页面标识显示对应的Fragment
        page_name = getIntent().getExtras().getString("page_index");
        // The intent must carry extras. A missing page_index gives a null string, and switching on
        // it throws NullPointerException. An unknown value adds no fragment.
        switch (page_name){
            case "order":
                // Each fragment is created only while its field is null, so a repeated call reuses
                // the stored instance.
                if (mOrderFragment == null){
                    mOrderFragment = new PersonalOrderFragment();
                }
                addFragment(mOrderFragment);
                break;
            case "follow":
                if (mFollowFragment == null){
                    mFollowFragment = new MyFollowFragment();
                }
                addFragment(mFollowFragment);
                break;
            case "product":
                if (mProductFragment == null){
                    // Only the product page passes the whole extras bundle on to its fragment.
                    mProductFragment = ProductFragment.newInstance(getIntent().getExtras());
                }
                addFragment(mProductFragment);
                break;
            case "money_list":
                if (mDetailFragment == null){
                    mDetailFragment = new MoneyDetailFragment();
                }
                addFragment(mDetailFragment);
                break;
        }
    }
}
