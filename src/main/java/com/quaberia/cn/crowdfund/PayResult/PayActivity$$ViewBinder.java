/*
 * Binds PayActivity's toolbar. The back image and the right-hand completion text each get their
 * field plus a debounced click handler, and the title text is bound as a field only; unbind clears
 * all three fields.
 */
package com.quaberia.cn.crowdfund.PayResult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both field and method because this one view feeds mImageBackTitle
        // and toolbarBack; a missing id makes findRequiredView fail with that text.
        view = finder.findRequiredView(source, R.id.image_back_title, "field 'mImageBackTitle' and method 'toolbarBack'");
        target.mImageBackTitle = finder.castView(view, R.id.image_back_title, "field 'mImageBackTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toolbarBack();
            }
        });
        // As with the back image, a click on the right text runs toolbarCompleteIcon through a
        // debounced listener.
        view = finder.findRequiredView(source, R.id.right_text_complete, "field 'mRightTextComplete' and method 'toolbarCompleteIcon'");
        target.mRightTextComplete = finder.castView(view, R.id.right_text_complete, "field 'mRightTextComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toolbarCompleteIcon();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mImageBackTitle = null;
        target.mRightTextComplete = null;
        target.mToolbarTitle = null;
    }
}
