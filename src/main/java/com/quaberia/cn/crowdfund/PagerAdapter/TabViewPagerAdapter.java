/*
 * Serves pages to a ViewPager from two parallel lists filled by addFragment: position n returns
 * the n-th fragment added and its title. getCount follows the fragment list, and the title list
 * grows in step with it.
 */
package com.quaberia.cn.crowdfund.PagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的Fragment适配器，每页一个Fragment和一个Tab标题，顺序即添加顺序。
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public TabViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adds a page at the end; call before the adapter is set on the ViewPager.
     */
    public void addFragment(Fragment fragment, String title) {
        // Both lists are appended together, so index i always pairs a fragment with its title.
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
