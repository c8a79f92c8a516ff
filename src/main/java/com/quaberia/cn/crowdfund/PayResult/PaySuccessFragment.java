/*
 * Shows a payment result screen for one of three operations: buying, withdrawing to a bank card,
 * or recharging. newInstance packs the operation type, bank name, card number and amount into the
 * fragment's arguments. onInitData later reads them back and switches sections of the layout on or
 * off, sets the titles and fills in the card and amount text. The views it touches are bound from
 * R.layout.fragment_pay_success before onInitData uses them.
 */
package com.quaberia.cn.crowdfund.PayResult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.R;

public class PaySuccessFragment extends BaseFragment {

    @Bind(R.id.text_result_status)
    TextView mTextResultStatus;
    @Bind(R.id.text_other_info)
    TextView mTextOtherInfo;
    @Bind(R.id.layout_info)
    LinearLayout mLayoutInfo;
    @Bind(R.id.text_bank_info)
    TextView mTextBankInfo;
    @Bind(R.id.edit_text_withdraw_value_number)
    TextView mEditTextWithdrawValueNumber;
    @Bind(R.id.layout_withdraw_info)
    RelativeLayout mLayoutWithdrawInfo;
    @Bind(R.id.text_menu_2)
    TextView mTextMenu2;
    @Bind(R.id.text_pay_title)
    TextView mTextPayTitle;

    public PaySuccessFragment() {
        // Required empty public constructor
    }

    /**
     * The keys written here ("type", "bank_name", "bank_num", "value") are the ones onInitData
     * reads, so they must change together. Any type other than "buy", "withdraw" or "recharge"
     * leaves the layout exactly as inflated.
     */
    public static PaySuccessFragment newInstance(String type, String bankName, String bankNumber, String value) {
        Bundle args = new Bundle();

        args.putString("type", type);
        args.putString("bank_name", bankName);
        args.putString("bank_num", bankNumber);
        args.putString("value", value);

        PaySuccessFragment fragment = new PaySuccessFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pay_success;
    }

    @Override
    protected void onInitData() {

        // TextUtils.equals accepts null, so a missing type matches none of the branches rather
        // than throwing.
        if (TextUtils.equals(getArguments().getString("type"), "buy")) {
            mTextResultStatus.setText("认筹成功");
            mTextOtherInfo.setVisibility(View.GONE);
            mLayoutWithdrawInfo.setVisibility(View.GONE);
            mLayoutInfo.setVisibility(View.VISIBLE);
            mTextPayTitle.setText("支付方式");

        } else if (TextUtils.equals(getArguments().getString("type"), "withdraw")) {
            // The withdraw branch hides the general info block and shows the bank/amount block,
            // but it leaves mTextOtherInfo as the layout defines it.
            mTextResultStatus.setText("转出成功");
            mLayoutInfo.setVisibility(View.GONE);

            mLayoutWithdrawInfo.setVisibility(View.VISIBLE);
            mTextPayTitle.setText("银行卡");

            // The masked card text keeps the last four characters, so "6222020200112233" becomes
            // the bank name plus "尾号2233". A card number shorter than four characters makes
            // substring throw, and a null one fails on length().
            String bank_number = getArguments().getString("bank_num");
            mTextBankInfo.setText(getArguments().getString("bank_name") + " 尾号"
                    + bank_number.substring(bank_number.length() - 4, bank_number.length()));

            mEditTextWithdrawValueNumber.setText(getArguments().getString("value"));

        } else if (TextUtils.equals(getArguments().getString("type"), "recharge")) {
            mTextResultStatus.setText("充值成功");
            mLayoutInfo.setVisibility(View.GONE);
            mTextOtherInfo.setVisibility(View.GONE);
            mLayoutWithdrawInfo.setVisibility(View.VISIBLE);
            mTextPayTitle.setText("支付方式");
            mTextMenu2.setText("充值金额");

            String bank_number = getArguments().getString("bank_num");

            // Recharge masks only values longer than 10 characters: a 16-digit card shows its last
            // four, while a value of 10 characters or fewer shows just the bank name.
            if (bank_number.length() > 10) {
                mTextBankInfo.setText(getArguments().getString("bank_name") + " 尾号"
                        + bank_number.substring(bank_number.length() - 4, bank_number.length()));
            } else {
                mTextBankInfo.setText(getArguments().getString("bank_name"));
            }

            mEditTextWithdrawValueNumber.setText(getArguments().getString("value"));
        }
    }

    @Override
    public void fetchData() {

    }

}
