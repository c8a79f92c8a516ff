/*
 * Sets up the funds-detail screen once the base fragment has bound its views. It titles the
 * toolbar, creates one list fragment for each money type with the matching tab title, hands them
 * to a pager adapter and links the tab strip to that pager. fetchData does nothing here.
 */
package com.quaberia.cn.crowdfund.MoneyManager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.PagerAdapter.TabViewPagerAdapter;
import com.quaberia.cn.crowdfund.R;

/**
 * 资金明细：按类型分页签显示MoneyListFragment。
 */
public class MoneyDetailFragment extends BaseFragment {

    /**
     * getFundsFlow query types, one tab each: 0 all, 1 recharge, 2 withdraw, 3 investment.
     */
    private static final int[] MONEY_TYPES = {0, 1, 2, 3};
    /**
     * Paired by index with MONEY_TYPES, so both arrays must keep the same length and order.
     */
    private static final String[] MONEY_TITLES = {"全部", "充值", "提现", "认筹"};

    @Bind(R.id.money_tool_bar)
    Toolbar mMoneyToolBar;
    @Bind(R.id.money_tab_layout)
    TabLayout mMoneyTabLayout;
    @Bind(R.id.money_view_pager)
    ViewPager mMoneyViewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_money_detail;
    }

    @Override
    protected void onInitData() {
        setToolBarTitle(mMoneyToolBar, "资金明细");

        // The child fragment manager ties the tab pages to this fragment's lifecycle.
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < MONEY_TYPES.length; i++) {
            adapter.addFragment(MoneyListFragment.newInstance(MONEY_TYPES[i]), MONEY_TITLES[i]);
        }
        mMoneyViewPager.setAdapter(adapter);

        // Called after the adapter is set, so the tabs are built from the adapter's page titles.
        mMoneyTabLayout.setupWithViewPager(mMoneyViewPager);
    }

    @Override
    public void fetchData() {

    }
}
