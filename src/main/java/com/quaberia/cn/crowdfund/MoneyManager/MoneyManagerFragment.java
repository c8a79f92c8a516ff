/*
 * Shows the user's account summary and links to money actions. onInitData sends two independent
 * requests: the account reply is cached and then drawn by updataUiViews from the stored values,
 * and the bank-card reply stores the card list and its count. Click handlers bound to the layout
 * open the bank-card list, the funds-flow screen, withdrawal (choosing a screen by balance and
 * card count) and recharge. Withdrawal and recharge fragments are created once and reused; the
 * bank-card list is created anew on each tap.
 */
package com.quaberia.cn.crowdfund.MoneyManager;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.BankCard.BankCardListFragment;
import com.quaberia.cn.crowdfund.CustomViews.RoundPercentView;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Data.SharedPreferencesAccountData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.Recharge.RechargeFragment;
import com.quaberia.cn.crowdfund.Recharge.WithdrawFragment;
import com.quaberia.cn.crowdfund.Recharge.WithdrawNoCardFragment;
import com.quaberia.cn.crowdfund.SubMainActivity;
import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.ListBankCardData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.List;

public class MoneyManagerFragment extends BaseFragment {

    @Bind(R.id.image_back_money)
    ImageView mImageBack;
    @Bind(R.id.image_skip)
    ImageView mImageSkip;
    @Bind(R.id.text_money_detail)
    TextView mTextMoneyDetail;
    @Bind(R.id.money_management_withdrawal)
    RelativeLayout mMoneyManagementWithdrawal;
    @Bind(R.id.money_management_recharge)
    RelativeLayout mMoneyManagementRecharge;
    @Bind(R.id.text_project_value)
    TextView mTextProjectValue;
    @Bind(R.id.text_account_left)
    TextView mTextAccountLeft;
    @Bind(R.id.text_projecting_value)
    TextView mTextProjectingValue;
    @Bind(R.id.text_account_total)
    TextView mTextAccountTotal;
    @Bind(R.id.round_percent_view)
    RoundPercentView mRoundPercentView;
    @Bind(R.id.text_bankcard_total_number)
    TextView mTextBankcardTotalNumber;
    @Bind(R.id.layout_bankcard)
    RelativeLayout mLayoutBankcard;

    /**
     * Replaced by a new instance on every tap of the bank-card row.
     */
    protected BankCardListFragment mBankCardListFragment;

    @Override
    public void fetchData() {

    }

    @OnClick(R.id.image_back_money)
    public void backHistory() {
        removeFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_money_manager;
    }

    @Override
    protected void onInitData() {
        // The two replies can come back in either order; only the account reply redraws the
        // screen, and it reads whatever card count is stored at that moment.
        getPersonalData();
        getBankData();
    }

    /**
     * The six-character prefix puts the count at index 6, so spans 6..7 colour and underline one
     * character: with 3 cards the text is the prefix, then 3, two spaces and the unit, and only
     * the 3 is styled.
     */
    private void setBankInfo(int bankcard_size) {

        SpannableString sp1 = new SpannableString("银行卡管理：" + bankcard_size + "  张");
        sp1.setSpan(new ForegroundColorSpan(Color.parseColor("#3b97fe")), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp1.setSpan(new UnderlineSpan(), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextBankcardTotalNumber.setText(sp1);
    }

    private void updataUiViews()
    {

        float total = SharedPreferencesUtils.getFloat("account", "totalAccount");
        float moneyCollect = SharedPreferencesUtils.getFloat("account", "moneyCollect");
        float moneyAccount = SharedPreferencesUtils.getFloat("account", "accountMoney");
        float moneyFreezed = SharedPreferencesUtils.getFloat("account", "moneyFreeze");
        mTextProjectValue.setText(String.valueOf(moneyCollect));
        mTextAccountLeft.setText(String.valueOf(moneyAccount));
        mTextProjectingValue.setText(String.valueOf(moneyFreezed));
        mTextAccountTotal.setText(String.valueOf(total));

        // The chart gets each amount's share of the total as a percentage: with total 200,
        // collected 50, balance 120 and frozen 30, the shares are 25, 60 and 15. A zero total on
        // the in-memory account sends three zeros instead of dividing.
        if (CommonPersonalData.getAccountData().getTotalAccount() != 0) {
            float percent_one = moneyCollect / total * 100;
            float percent_two = moneyAccount / total * 100;
            float percent_three = moneyFreezed / total * 100;
            mRoundPercentView.updateRoundPercentView(String.valueOf(total),percent_one, percent_two, percent_three);
        } else {
            mRoundPercentView.updateRoundPercentView(String.valueOf(total),0f, 0f, 0f);
        }
        // Uses the stored count, which may come from an earlier bank-card reply; the bank-card
        // reply below does not redraw this label.
        setBankInfo(SharedPreferencesUtils.getInt("account", "bankCardCount"));
    }

    @OnClick(R.id.layout_bankcard)
    public void entryBanklistData() {
        mBankCardListFragment = new BankCardListFragment();
        addFragment(mBankCardListFragment);
    }

    @OnClick({R.id.image_skip, R.id.text_money_detail})
    public void entryMoneyDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("page_index", "money_list");
        startActivity(SubMainActivity.class, bundle);
    }

    private WithdrawFragment mWithdrawFragment;
    private WithdrawNoCardFragment mWithdrawNoCardFragment;

    /**
     * A stored balance of zero only shows a toast saying the balance is 0 yuan. Otherwise a stored
     * card count above zero opens the withdrawal screen and zero opens the no-card variant; each
     * fragment is created on first use and the same instance is added again later.
     */
    @OnClick(R.id.money_management_withdrawal)
    public void entryWithdrawal() {

        if(SharedPreferencesUtils.getFloat("account", "accountMoney") ==0)
        {
            Toast.makeText(getHoldingActivity(),"您的账户余额为0元",Toast.LENGTH_SHORT).show();
        }else {
            if (SharedPreferencesUtils.getInt("account", "bankCardCount") > 0) {
                if (mWithdrawFragment == null) {
                    mWithdrawFragment = new WithdrawFragment();
                }
                addFragment(mWithdrawFragment);

            } else {
                if (mWithdrawNoCardFragment == null) {
                    mWithdrawNoCardFragment = new WithdrawNoCardFragment();
                }
                addFragment(mWithdrawNoCardFragment);
            }
        }


    }

    private RechargeFragment mRechargeFragment;

    @OnClick(R.id.money_management_recharge)
    public void entryRecharge()
    {
        if(mRechargeFragment==null)
        {
            mRechargeFragment = new RechargeFragment();
        }
        addFragment(mRechargeFragment);
    }

    private void getBankData()
    {
        // On success the list is kept in memory and its size stored as the card count that
        // updataUiViews and entryWithdrawal read; a failure is ignored and the previous count
        // stays.
        mHttpClientReq.getBankCardListData(new HttpClientCallback<List<ListBankCardData>>() {
            @Override
            public void onSuccess(List<ListBankCardData> result) {
                CommonPersonalData.setBankCardList(result);
                SharedPreferencesUtils.put("account", "bankCardCount",result.size());
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

    private void getPersonalData()
    {
        mHttpClientReq.getAccountData(new HttpClientCallback<AccountData>() {
            @Override
            public void onSuccess(AccountData result) {
                // The reply is cached in memory and in preferences before updataUiViews reads the
                // stored amounts; a failure leaves the screen as laid out.
                CommonPersonalData.setAccountData(result);
                SharedPreferencesAccountData.saveAccountData(result);
                updataUiViews();
            }
            @Override
            public void onFail(String error, String message) {
            }
        });
    }


}
