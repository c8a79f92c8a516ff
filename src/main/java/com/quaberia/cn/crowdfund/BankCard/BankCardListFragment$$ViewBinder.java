/*
 * Binds BankCardListFragment's four view fields from the layout and sends taps on the back and
 * question icons to backHistory and bankcardQuestion through debounced listeners. unbind clears
 * the same four fields, so the fragment must not use them after that. findRequiredView fails with
 * the quoted field and method names if an id is missing from the layout.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class BankCardListFragment$$ViewBinder<T extends BankCardListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup reuses the view variable, and the click listener is attached to the view
        // just found before the variable is reassigned.
        view = finder.findRequiredView(source, R.id.image_back_bankcard, "field 'mImageBackBankcard' and method 'backHistory'");
        target.mImageBackBankcard = finder.castView(view, R.id.image_back_bankcard, "field 'mImageBackBankcard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.backHistory();
            }
        });
        view = finder.findRequiredView(source, R.id.image_question, "field 'mImageQuestion' and method 'bankcardQuestion'");
        target.mImageQuestion = finder.castView(view, R.id.image_question, "field 'mImageQuestion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.bankcardQuestion();
            }
        });
        // The list and the refresh layout get fields only; no listeners are attached to them here.
        view = finder.findRequiredView(source, R.id.recycle_list, "field 'mRecycleList'");
        target.mRecycleList = finder.castView(view, R.id.recycle_list, "field 'mRecycleList'");
        view = finder.findRequiredView(source, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
        target.mListSwipeRefresh = finder.castView(view, R.id.list_swipe_refresh, "field 'mListSwipeRefresh'");
    }

    @Override public void unbind(T target) {
        target.mImageBackBankcard = null;
        target.mImageQuestion = null;
        target.mRecycleList = null;
        target.mListSwipeRefresh = null;
    }
}
