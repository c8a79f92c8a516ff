/*
 * Connects the payment-result fragment to its layout by finding eight views and storing each in a
 * field of the fragment, and clears those fields again on unbind. For each field, bind first looks
 * up the id with findRequiredView and then converts the view to the field's type with castView.
 * The field name in each description string shows up in the error if the layout lacks that id.
 */
package com.quaberia.cn.crowdfund.PayResult;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

/**
 * The type bound extends PaySuccessFragment, so this binder can assign that class's
 * package-private view fields directly.
 */
public class PaySuccessFragment$$ViewBinder<T extends com.quaberia.cn.crowdfund.PayResult.PaySuccessFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,
                     final T target, Object source) {

        // One local is reused for every lookup, because each view is needed only until it has been
        // cast and assigned.
        View result;

        // findRequiredView fails instead of returning null, so a layout without this id stops
        // binding before any later field is set.
        result = finder.findRequiredView(source, R.id.text_result_status, "field 'mTextResultStatus'");
        target.mTextResultStatus = finder.castView(result, R.id.text_result_status, "field 'mTextResultStatus'");
        result = finder.findRequiredView(source, R.id.text_other_info, "field 'mTextOtherInfo'");
        target.mTextOtherInfo = finder.castView(result, R.id.text_other_info, "field 'mTextOtherInfo'");
        result = finder.findRequiredView(source, R.id.layout_info, "field 'mLayoutInfo'");
        target.mLayoutInfo = finder.castView(result, R.id.layout_info, "field 'mLayoutInfo'");
        result = finder.findRequiredView(source, R.id.text_bank_info, "field 'mTextBankInfo'");
        target.mTextBankInfo = finder.castView(result, R.id.text_bank_info, "field 'mTextBankInfo'");
        result = finder.findRequiredView(source, R.id.edit_text_withdraw_value_number, "field 'mEditTextWithdrawValueNumber'");
        target.mEditTextWithdrawValueNumber = finder.castView(result, R.id.edit_text_withdraw_value_number, "field 'mEditTextWithdrawValueNumber'");
        result = finder.findRequiredView(source, R.id.layout_withdraw_info, "field 'mLayoutWithdrawInfo'");
        target.mLayoutWithdrawInfo = finder.castView(result, R.id.layout_withdraw_info, "field 'mLayoutWithdrawInfo'");
        result = finder.findRequiredView(source, R.id.text_menu_2, "field 'mTextMenu2'");
        target.mTextMenu2 = finder.castView(result, R.id.text_menu_2, "field 'mTextMenu2'");
        result = finder.findRequiredView(source, R.id.text_pay_title, "field 'mTextPayTitle'");
        target.mTextPayTitle = finder.castView(result, R.id.text_pay_title, "field 'mTextPayTitle'");
    }

    /**
     * Nulls exactly the eight fields that bind set, so the fragment keeps no views after its
     * layout is gone.
     */
    @Override
    public void unbind(T target) {
        target.mTextResultStatus = null;

        target.mTextOtherInfo = null;

        target.mLayoutInfo = null;

        target.mTextBankInfo = null;

        target.mEditTextWithdrawValueNumber = null;

        target.mLayoutWithdrawInfo = null;

        target.mTextMenu2 = null;

        target.mTextPayTitle = null;

    }
}
