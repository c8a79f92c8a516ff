/*
 * Wires NewsDetailFragment's comment box, send image and article web view from an inflated layout,
 * and attaches the send handler to the image; unbind clears the same three fields so the fragment
 * stops holding those views.
 */
package com.quaberia.cn.crowdfund.News;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.CommomUtils.CustomWebView;
import com.quaberia.cn.crowdfund.R;

public class NewsDetailFragment$$ViewBinder<T extends NewsDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout without any of these ids breaks binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.edit_text_write_msg, "field 'mEditTextWriteMsg'");
        target.mEditTextWriteMsg = finder.castView(view, R.id.edit_text_write_msg, "field 'mEditTextWriteMsg'");
        view = finder.findRequiredView(source, R.id.image_send_msg, "field 'mImageSendMsg' and method 'sendMessage'");
        target.mImageSendMsg = finder.castView(view, R.id.image_send_msg, "field 'mImageSendMsg'");
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on
        // the next main-thread pass, so a fast double tap calls sendMessage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.web_view_news, "field 'mWebViewNews'");
        target.mWebViewNews = finder.castView(view, R.id.web_view_news, "field 'mWebViewNews'");
    }

    @Override
    public void unbind(T target) {
        target.mEditTextWriteMsg = null;
        target.mImageSendMsg = null;
        target.mWebViewNews = null;
    }
}
