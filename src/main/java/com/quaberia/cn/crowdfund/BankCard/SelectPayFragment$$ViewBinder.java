/*
 * Wires SelectPayFragment's three views from its layout through ButterKnife's Finder. Each
 * required view is looked up by id, cast to the field's type and stored on the target. The back
 * image and the other-pay layout also get debounced click listeners that call backHistory and
 * otherPay. unbind nulls the same three fields so the fragment stops holding the views.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class SelectPayFragment$$ViewBinder<T extends SelectPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.image_back_pay, "field 'mPayBack' and method 'backHistory'");
    target.mPayBack = finder.castView(view, R.id.image_back_pay, "field 'mPayBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backHistory();
      }});
    view = finder.findRequiredView(source, R.id.recycle_vertify_card, "field 'mRecycleVertifyCard'");
    target.mRecycleVertifyCard = finder.castView(view, R.id.recycle_vertify_card, "field 'mRecycleVertifyCard'");
    view = finder.findRequiredView(source, R.id.layout_other_pay, "field 'mLayoutOtherPay' and method 'otherPay'");
    target.mLayoutOtherPay = finder.castView(view, R.id.layout_other_pay, "field 'mLayoutOtherPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.otherPay();
      }});
  }

  @Override public void unbind(T target) {
    target.mPayBack = null;
    target.mRecycleVertifyCard = null;
    target.mLayoutOtherPay = null;
  }
}
