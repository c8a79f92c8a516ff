/*
 * Wires NewSearchResultActivity's three view fields to their views. bind looks up the toolbar, the
 * list and the refresh layout by id in the given source, fails on a missing view, and casts each
 * view to its field's type. unbind sets all three fields back to null so the views are no longer
 * held.
 */
package com.quaberia.cn.crowdfund.News;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class NewSearchResultActivity$$ViewBinder<T extends NewSearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.news_result_bar, "field 'mNewsResultBar'");
        target.mNewsResultBar = finder.castView(view, R.id.news_result_bar, "field 'mNewsResultBar'");
        view = finder.findRequiredView(source, R.id.news_result_list, "field 'mNewsResultList'");
        target.mNewsResultList = finder.castView(view, R.id.news_result_list, "field 'mNewsResultList'");
        view = finder.findRequiredView(source, R.id.news_result_refresh, "field 'mNewsResultRefresh'");
        target.mNewsResultRefresh = finder.castView(view, R.id.news_result_refresh, "field 'mNewsResultRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.mNewsResultBar = null;
        target.mNewsResultList = null;
        target.mNewsResultRefresh = null;
    }
}
