/*
 * Binds PayFailFragment's single message TextView to mMsgFailMsg, failing through findRequiredView
 * when the layout lacks R.id.msg_fail_msg, and clears the field on unbind.
 */
package com.quaberia.cn.crowdfund.PayResult;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class PayFailFragment$$ViewBinder<T extends PayFailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.msg_fail_msg, "field 'mMsgFailMsg'");
        target.mMsgFailMsg = finder.castView(view, R.id.msg_fail_msg, "field 'mMsgFailMsg'");
    }

    @Override
    public void unbind(T target) {
        target.mMsgFailMsg = null;
    }
}
