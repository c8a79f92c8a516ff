/*
 * Builds the followed-items screen: a titled toolbar and three tabs, each backed by a child
 * fragment in a ViewPager. The tab bar and pager are linked both ways, so swiping changes the tab
 * and tapping a tab changes the page. The child fragments load their own data; fetchData here does
 * nothing.
 */
package com.quaberia.cn.crowdfund.MyFollow;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.PagerAdapter.TabViewPagerAdapter;
import com.quaberia.cn.crowdfund.R;

public class MyFollowFragment extends BaseFragment {

    @Bind(R.id.follow_tool_bar)
    Toolbar mMyToolBar;
    @Bind(R.id.my_tab_layout)
    TabLayout mMyTabLayout;
    @Bind(R.id.my_view_pager)
    ViewPager mMyViewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_follow;
    }

    @Override
    protected void onInitData() {

        setToolBarTitle(mMyToolBar, "我的关注");

        // The child fragment manager is used because the pages live inside this fragment. The
        // order of addFragment calls fixes tab positions: projects 0, vision 1, users 2.
        TabViewPagerAdapter pagerAdapter = new TabViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(FollowProjectFragment.newInstance("invest"), "众筹");
        pagerAdapter.addFragment(VisionListFragment.newInstance("vision"), "视野");
        pagerAdapter.addFragment(FollowListFragment.newInstance("follow"), "用户");
        mMyViewPager.setAdapter(pagerAdapter);

        // Link tabs to the view pager
        mMyTabLayout.setupWithViewPager(mMyViewPager);
        // Add Page Change Listener
        mMyViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mMyTabLayout));
        // Add Tab Selected Listener
        mMyTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position is used directly as the pager index, relying on tabs and
                // pages being added in the same order.
                mMyViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void fetchData() {
    }
}
