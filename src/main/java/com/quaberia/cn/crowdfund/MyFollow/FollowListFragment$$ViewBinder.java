/*
 * Looks up the list and pull-to-refresh views by id in a FollowListFragment's layout and stores
 * them in its fields. unbind nulls both fields again. findRequiredView throws if either id is
 * missing, so the layout must contain both views.
 */
package com.quaberia.cn.crowdfund.MyFollow;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class FollowListFragment$$ViewBinder<T extends FollowListFragment> implements ButterKnife.ViewBinder<T>  {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.recycle_list, "field 'mRecycleList'");
        target.mRecycleList = finder.castView(view, R.id.recycle_list, "field 'mRecycleList'");
        view = finder.findRequiredView(source, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
        target.mListSwipeRefresh = finder.castView(view, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
    }

    /**
     * Clearing both fields drops the fragment's hold on the old view tree, so neither field may be
     * used after this until bind runs again.
     */
    public void unbind(T target) {

        target.mRecycleList = null;
        target.mListSwipeRefresh = null;
    }
}
