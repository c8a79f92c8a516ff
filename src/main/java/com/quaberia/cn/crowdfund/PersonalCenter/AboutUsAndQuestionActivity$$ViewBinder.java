/*
 * Finds the single WebView that the about/question activity needs and stores it in the activity's
 * field; unbind nulls that field again.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

/**
 * Uses the same lookup-then-cast steps as the other binders, here for one field only.
 */
public class AboutUsAndQuestionActivity$$ViewBinder<T extends com.quaberia.cn.crowdfund.PersonalCenter.AboutUsAndQuestionActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,
                     final T target, Object source) {

        View result;

        result = finder.findRequiredView(source, R.id.web_view_content, "field 'mWebViewContent'");
        target.mWebViewContent = finder.castView(result, R.id.web_view_content, "field 'mWebViewContent'");
    }

    @Override
    public void unbind(T target) {
        target.mWebViewContent = null;

    }
}
