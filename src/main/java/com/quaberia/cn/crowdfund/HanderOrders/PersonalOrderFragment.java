/*
 * Shows the order screen, made of a titled toolbar and a ViewPager whose adapter holds the order
 * list tabs, set up once the views are bound.
 */
package com.quaberia.cn.crowdfund.HanderOrders;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.PagerAdapter.TabViewPagerAdapter;
import com.quaberia.cn.crowdfund.R;

public class PersonalOrderFragment extends BaseFragment {
    @Bind(R.id.order_tool_bar)
    Toolbar mOrderToolBar;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal_order;
    }

    @Override
    protected void onInitData() {
        setToolBarTitle(mOrderToolBar, "众筹订单");

        // Setup the adapter
        TabViewPagerAdapter mAdapter = new TabViewPagerAdapter(getChildFragmentManager());

        // The only tab uses type 0, the one type for which OrderListFragment requests orders from
        // the server.
        mAdapter.addFragment(OrderListFragment.newInstance(0), "投资中");

        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void fetchData() {

    }
}
