/*
 * Confirms a card before it is added. newInstance stores the card number and bank name as
 * arguments. onInitData, which runs once the host activity exists, shows the bank name and the
 * phone number from the cached account data, then sets the toolbar title. Taps on the completion
 * button go to addBankCardReq.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.crowdfund.AppBase.ToolBarFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;

public class CheckBankCardInfoFragment extends ToolBarFragment {
    @Bind(R.id.text_bank_name)
    TextView mTextBankName;
    @Bind(R.id.text_bank_tel)
    TextView mTextBankTel;
    @Bind(R.id.btn_add_bankcard_complete)
    Button mBtnAddBankcardComplete;


    /**
     * These argument keys must match the ones read in onInitData.
     */
    public static CheckBankCardInfoFragment newInstance(String card_number, String bank_name) {
        Bundle args = new Bundle();
        args.putString("CARD-NUMBER", card_number);
        args.putString("CARD-NAME", bank_name);
        CheckBankCardInfoFragment fragment = new CheckBankCardInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_check_bankcard_info;
    }

    @Override
    protected void onInitData() {
        // getArguments returns null if the fragment was created without newInstance, and this line
        // would then throw.
        mTextBankName.setText(getArguments().getString("CARD-NAME"));
        // CommonPersonalData must already hold account data, or this call fails.
        mTextBankTel.setText(CommonPersonalData.getAccountData().getTelPhone());

        getHoldingActivity().setToolbarTitle("添加银行卡");
    }

    @OnClick(R.id.btn_add_bankcard_complete)
    public void addBankCardReq() {
    }

    private void addCompleted() {
        getHoldingActivity().finish();
    }
}
