/*
 * Screen shown when no withdrawal card exists. The back image removes the fragment. The add button
 * lazily creates one InputBankCardNumFragment and adds it, reusing that same instance on every
 * later tap.
 */
package com.quaberia.cn.crowdfund.Recharge;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.BankCard.InputBankCardNumFragment;
import com.quaberia.cn.crowdfund.R;

/**
 * 提现（未绑定银行卡）：提示先添加银行卡。添加成功后（"add_bankcard"）重新打开资金管理。
 */
public class WithdrawNoCardFragment extends BaseFragment {

    @Bind(R.id.image_back_withdraw_no_card)
    ImageView mImageBack;
    @Bind(R.id.btn_withdraw_add_card)
    Button mBtnWithdrawAddCard;

    /**
     * Created on the first tap and then reused, so repeated taps add the same fragment rather than
     * building new ones.
     */
    private InputBankCardNumFragment mNumFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_withdraw_no_card;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void fetchData() {

    }

    @OnClick(R.id.image_back_withdraw_no_card)
    public void backHistory() {
        removeFragment();
    }

    @OnClick(R.id.btn_withdraw_add_card)
    public void addBankCard() {
        if (mNumFragment == null) {
            mNumFragment = InputBankCardNumFragment.newInstance("add_bankcard", false,
                    null, null, null, null, 0.0);
        }
        addFragment(mNumFragment);
    }
}
