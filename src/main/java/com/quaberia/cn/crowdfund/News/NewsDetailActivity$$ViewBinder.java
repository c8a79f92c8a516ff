/*
 * Sets NewsDetailActivity's toolbar field from the view with id news_tool_bar, using a required
 * lookup cast to the field's type, and clears the field to null in unbind.
 */
package com.quaberia.cn.crowdfund.News;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.news_tool_bar, "field 'mNewsToolBar'");
        target.mNewsToolBar = finder.castView(view, R.id.news_tool_bar, "field 'mNewsToolBar'");
    }

    @Override
    public void unbind(T target) {
        target.mNewsToolBar = null;
    }
}
