/*
 * Wires three views of a BindAccountFragment layout to its fields and click handlers, then clears
 * those fields again on unbind. bind finds each required view by id in source, casts it into the
 * matching target field, and attaches a debouncing listener that calls the fragment method for
 * that view. unbind nulls the same three fields, releasing the fragment's references to the views.
 */
package com.quaberia.cn.crowdfund.Login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class BindAccountFragment$$ViewBinder<T extends BindAccountFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the description string
        // names the field and method in that error.
        view = finder.findRequiredView(source, R.id.image_lian_title, "field 'mImageLianTitle' and method 'backHistory'");
        target.mImageLianTitle = finder.castView(view, R.id.image_lian_title, "field 'mImageLianTitle'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap produces one call
        // to backHistory.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backHistory();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_lian_new, "field 'mBtnLianNew' and method 'entryRegister'");
        target.mBtnLianNew = finder.castView(view, R.id.btn_lian_new, "field 'mBtnLianNew'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.entryRegister();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_lian_old, "field 'mBtnLianOld' and method 'entryLogin'");
        target.mBtnLianOld = finder.castView(view, R.id.btn_lian_old, "field 'mBtnLianOld'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.entryLogin();
            }
        });
    }

    /**
     * Clears exactly the three fields that bind assigned, in the same order.
     */
    @Override public void unbind(T target) {
        target.mImageLianTitle = null;
        target.mBtnLianNew = null;
        target.mBtnLianOld = null;
    }
}
