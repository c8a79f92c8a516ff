/*
 * Binds the toolbar, tab bar and view pager of a MyFollowFragment by id into its fields, and
 * clears them in unbind. findRequiredView throws when any of the three ids is missing from the
 * inflated layout, so bind fails rather than leaving a field null.
 */
package com.quaberia.cn.crowdfund.MyFollow;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class MyFollowFragment$$ViewBinder<T extends MyFollowFragment> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.follow_tool_bar, "field 'mMyToolBar'");
        target.mMyToolBar = finder.castView(view, R.id.follow_tool_bar, "field 'mMyToolBar'");

        view = finder.findRequiredView(source, R.id.my_tab_layout, "field 'mMyTabLayout'");
        target.mMyTabLayout = finder.castView(view, R.id.my_tab_layout, "field 'mMyTabLayout'");

        view = finder.findRequiredView(source, R.id.my_view_pager, "field 'mMyViewPager'");
        target.mMyViewPager = finder.castView(view, R.id.my_view_pager, "field 'mMyViewPager'");
    }

    /**
     * Clearing these fields drops references to the old views; the fragment must not touch them
     * until the next bind.
     */
    public void unbind(T target) {

        target.mMyToolBar = null;
        target.mMyTabLayout = null;
        target.mMyViewPager = null;
    }
}
