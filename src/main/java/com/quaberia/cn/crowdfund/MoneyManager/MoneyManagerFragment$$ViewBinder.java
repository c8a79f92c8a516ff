/*
 * Connects the money-manager fragment to its layout. bind looks up twelve views by id, stores each
 * in the matching target field, and on six of them installs a debouncing click listener that calls
 * a handler method on the target; unbind sets all twelve fields back to null. Both the skip icon
 * and the detail text call entryMoneyDetail.
 */
package com.quaberia.cn.crowdfund.MoneyManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.CustomViews.RoundPercentView;
import com.quaberia.cn.crowdfund.R;

public class MoneyManagerFragment$$ViewBinder<T extends MoneyManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each listener is attached to the view found just before it, not
    // through the cast field.
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text, naming
    // both the field and the click method, goes into its message, so a layout lacking any of these
    // twelve ids cannot be bound.
    view = finder.findRequiredView(source, R.id.image_back_money, "field 'mImageBack' and method 'backHistory'");
    target.mImageBack = finder.castView(view, R.id.image_back_money, "field 'mImageBack'");
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a quick double tap does not run backHistory twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.image_skip, "field 'mImageSkip' and method 'entryMoneyDetail'");
    target.mImageSkip = finder.castView(view, R.id.image_skip, "field 'mImageSkip'");
    // The skip icon and the detail text below both run entryMoneyDetail, so either opens the same
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryMoneyDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.text_money_detail, "field 'mTextMoneyDetail' and method 'entryMoneyDetail'");
    target.mTextMoneyDetail = finder.castView(view, R.id.text_money_detail, "field 'mTextMoneyDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryMoneyDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.money_management_withdrawal, "field 'mMoneyManagementWithdrawal' and method 'entryWithdrawal'");
    target.mMoneyManagementWithdrawal = finder.castView(view, R.id.money_management_withdrawal, "field 'mMoneyManagementWithdrawal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryWithdrawal();
      }
    });
    view = finder.findRequiredView(source, R.id.money_management_recharge, "field 'mMoneyManagementRecharge' and method 'entryRecharge'");
    target.mMoneyManagementRecharge = finder.castView(view, R.id.money_management_recharge, "field 'mMoneyManagementRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryRecharge();
      }
    });
    // These six views are display-only and get no listener; the fragment fills their text and the
    // chart later.
    view = finder.findRequiredView(source, R.id.text_project_value, "field 'mTextProjectValue'");
    target.mTextProjectValue = finder.castView(view, R.id.text_project_value, "field 'mTextProjectValue'");
    view = finder.findRequiredView(source, R.id.text_account_left, "field 'mTextAccountLeft'");
    target.mTextAccountLeft = finder.castView(view, R.id.text_account_left, "field 'mTextAccountLeft'");
    view = finder.findRequiredView(source, R.id.text_projecting_value, "field 'mTextProjectingValue'");
    target.mTextProjectingValue = finder.castView(view, R.id.text_projecting_value, "field 'mTextProjectingValue'");
    view = finder.findRequiredView(source, R.id.text_account_total, "field 'mTextAccountTotal'");
    target.mTextAccountTotal = finder.castView(view, R.id.text_account_total, "field 'mTextAccountTotal'");
    view = finder.findRequiredView(source, R.id.round_percent_view, "field 'mRoundPercentView'");
    target.mRoundPercentView = finder.castView(view, R.id.round_percent_view, "field 'mRoundPercentView'");
    view = finder.findRequiredView(source, R.id.text_bankcard_total_number, "field 'mTextBankcardTotalNumber'");
    target.mTextBankcardTotalNumber = finder.castView(view, R.id.text_bankcard_total_number, "field 'mTextBankcardTotalNumber'");
    // The bank-card row is both a field and the trigger for entryBanklistData.
    view = finder.findRequiredView(source, R.id.layout_bankcard, "field 'mLayoutBankcard' and method 'entryBanklistData'");
    target.mLayoutBankcard = finder.castView(view, R.id.layout_bankcard, "field 'mLayoutBankcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entryBanklistData();
      }
    });
  }

  /**
   * Clears all twelve fields so the target holds no reference to the views; the click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mImageBack = null;
    target.mImageSkip = null;
    target.mTextMoneyDetail = null;
    target.mMoneyManagementWithdrawal = null;
    target.mMoneyManagementRecharge = null;
    target.mTextProjectValue = null;
    target.mTextAccountLeft = null;
    target.mTextProjectingValue = null;
    target.mTextAccountTotal = null;
    target.mRoundPercentView = null;
    target.mTextBankcardTotalNumber = null;
    target.mLayoutBankcard = null;
  }
}
