/*
 * Hosts one personal-center page, chosen by the "menu_item" int extra of the starting intent.
 * initData colours the status bar, reads the extra and calls setFrameLayoutContent. That method
 * adds the matching fragment into the id_layout_view container or, for the share item, hands over
 * to another activity.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.v4.content.ContextCompat;

import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.BankCard.BankCardListFragment;
import com.quaberia.cn.crowdfund.MoneyManager.MoneyManagerFragment;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.StatusBarUtils;

public class PersonalBaseActivity extends BaseActivity {
    protected BankCardListFragment mBankCardListFragment;
    protected CouponsFragment mCouponsFragment;
    protected MoneyManagerFragment mMoneyManagerFragment;

    protected int pageIndex;

    @Override
    protected int getLayoutResource() {
        return R.layout.toolbar_base_activity;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.id_layout_view;
    }

    @Override
    protected void initData() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // getExtras() is used directly, so the intent must carry extras. A missing menu_item key
        // gives getInt's default of 0, which shows no page.
        pageIndex = getIntent().getExtras().getInt("menu_item");
        setFrameLayoutContent(pageIndex);
    }


    /**
     * 根据菜单项显示对应页面
     */
    private void setFrameLayoutContent(int i) {
        // Values 2, 3 and 5 add a fragment, each created on first use and kept in its field. Value
        // 6 starts ShareActivity and closes this activity. Any other value leaves the container
        // empty.
        switch (i) {
            case 2:
                if (mMoneyManagerFragment == null) {
                    mMoneyManagerFragment = new MoneyManagerFragment();
                }
                addFragment(mMoneyManagerFragment);
                break;

            case 3:
                if (mBankCardListFragment == null) {
                    mBankCardListFragment = new BankCardListFragment();
                }
                addFragment(mBankCardListFragment);
                break;
            case 5:
                if (mCouponsFragment == null) {
                    mCouponsFragment = new CouponsFragment();
                }
                addFragment(mCouponsFragment);
                break;
            case 6:
                startActivity(ShareActivity.class, null);
                finish();
                break;

            default:
                break;
        }

    }

}
