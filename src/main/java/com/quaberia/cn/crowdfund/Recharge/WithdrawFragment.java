/*
 * Withdrawal screen. On init it shows the cached balance and the first cached bank card, then asks
 * the server for the card list and shows its first card. confirmWithdraw checks the card and the
 * amount, then opens PayPopupWindow for the password. The popup's result listener takes over from
 * there. On success it raises the reload flag, opens PayActivity with the withdrawal details and
 * removes this fragment. If a pay password has to be set first, bRefreshAccount makes onResume
 * fetch the account again.
 */
package com.quaberia.cn.crowdfund.Recharge;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CrowdFund.PayPopupWindow;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Data.SharedPreferencesAccountData;
import com.quaberia.cn.crowdfund.PayResult.PayActivity;
import com.quaberia.cn.crowdfund.PersonalCenter.SettingActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.ListBankCardData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.List;

/**
 * 提现：转出到提现银行卡（银行卡列表第一张），输入金额后在PayPopupWindow中输入支付密码。
 */
public class WithdrawFragment extends BaseFragment {

    @Bind(R.id.image_back_withdraw)
    ImageView mImageBack;
    @Bind(R.id.image_withdraw_bank_logo)
    ImageView mImageWithdrawBankLogo;
    @Bind(R.id.text_withdraw_bank_info)
    TextView mTextWithdrawBankInfo;
    @Bind(R.id.text_withdraw_balance)
    TextView mTextWithdrawBalance;
    @Bind(R.id.edit_withdraw_value)
    EditText mEditWithdrawValue;
    @Bind(R.id.text_withdraw_all)
    TextView mTextWithdrawAll;
    @Bind(R.id.btn_withdraw_next)
    Button mBtnWithdrawNext;

    /**
     * The target card, set by setBankCard. It stays null until a cached or fetched list has at
     * least one card, and confirmWithdraw stops while it is null.
     */
    private ListBankCardData mBankCardData;
    /**
     * Kept in a field so that the listener callbacks dismiss the same popup that was shown.
     */
    private PayPopupWindow mPopupWindow;
    /**
     * Set when the pay password setup was opened; the account is fetched again on return.
     */
    private boolean bRefreshAccount = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_withdraw;
    }

    @Override
    protected void onInitData() {
        // The balance text is set only here from preferences; neither getAccountData nor
        // withdrawAll redraws it.
        mTextWithdrawBalance.setText("可转出余额：" + SharedPreferencesUtils.getFloat("account", "accountMoney") + " 元");
        // The withdrawal card is the first card of the list (see RecycleViewBankCardAdapter).
        List<ListBankCardData> cards = CommonPersonalData.getBankCardList();
        // The cached list lets the card appear before the request returns; a null or empty list
        // leaves the card area as laid out.
        if (cards != null && cards.size() > 0) {
            setBankCard(cards.get(0));
        }
        getBankData();
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (bRefreshAccount) {
            bRefreshAccount = false;
            getAccountData();
        }
    }

    @OnClick(R.id.image_back_withdraw)
    public void backHistory() {
        removeFragment();
    }

    @OnClick(R.id.text_withdraw_all)
    public void withdrawAll() {
        // String.valueOf on a float gives e.g. "1234.5" for 1234.5f, or "1.0E7" for ten million.
        // confirmWithdraw's Double.valueOf parses both forms.
        String value = String.valueOf(SharedPreferencesUtils.getFloat("account", "accountMoney"));
        mEditWithdrawValue.setText(value);
        mEditWithdrawValue.setSelection(value.length());
    }

    private void setBankCard(ListBankCardData card) {
        mBankCardData = card;
        if (card.getBankCode() != null) {
            mImageWithdrawBankLogo.setImageResource(PhoneInfo.getBankLogo(card.getBankCode()));
        }
        // Only the last four digits are shown, e.g. "6222020200112233" gives "2233". A number
        // shorter than four digits is shown whole, and a null number shows as empty parentheses.
        String number = card.getBankNum() == null ? "" : card.getBankNum();
        mTextWithdrawBankInfo.setText(card.getBankName() + " 储蓄卡 ("
                + number.substring(Math.max(0, number.length() - 4)) + ")");
    }

    private void getBankData() {
        mHttpClientReq.getBankCardListData(new HttpClientCallback<List<ListBankCardData>>() {
            @Override
            public void onSuccess(List<ListBankCardData> result) {
                CommonPersonalData.setBankCardList(result);
                SharedPreferencesUtils.put("account", "bankCardCount", result.size());
                // The reply can arrive after unbind has set the view fields to null, so in that
                // case the card is stored in the shared list but not drawn.
                if (result.size() > 0 && mTextWithdrawBankInfo != null) {
                    setBankCard(result.get(0));
                }
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

    private void getAccountData() {
        mHttpClientReq.getAccountData(new HttpClientCallback<AccountData>() {
            @Override
            public void onSuccess(AccountData result) {
                // Updates both the in-memory copy and the saved preferences copy of the account.
                CommonPersonalData.setAccountData(result);
                SharedPreferencesAccountData.saveAccountData(result);
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

    @OnClick(R.id.btn_withdraw_next)
    public void confirmWithdraw() {
        SoftKeyBoardUtils.hide(mBtnWithdrawNext);
        // Blank or non-numeric input makes Double.valueOf throw, and the amount then becomes 0,
        // which leads to the "请输入正确的转出金额" message.
        final String value = mEditWithdrawValue.getText().toString().trim();
        double money;
        try {
            money = Double.valueOf(value);
        } catch (NumberFormatException e) {
            money = 0;
        }
        // The checks run in order: card, then a positive amount, then the amount against the
        // cached balance. For example, with a balance of 100, "150" gets the third message and
        // "abc" the second.
        if (mBankCardData == null) {
            Snackbar.make(mBtnWithdrawNext, "未获取到提现银行卡", Snackbar.LENGTH_SHORT).show();
        } else if (money <= 0) {
            Snackbar.make(mBtnWithdrawNext, "请输入正确的转出金额", Snackbar.LENGTH_SHORT).show();
        } else if (money > SharedPreferencesUtils.getFloat("account", "accountMoney")) {
            Snackbar.make(mBtnWithdrawNext, "转出金额不能大于可转出余额", Snackbar.LENGTH_SHORT).show();
        } else {
            // The trimmed text is passed, not the parsed number, so the amount goes on exactly as
            // typed.
            showPayPopupWindow(value);
        }
    }

    /**
     * payType 1 is the withdrawal path of the popup: withdrawReq(card id, amount, password).
     */
    private void showPayPopupWindow(final String value) {
        mPopupWindow = new PayPopupWindow(getHoldingActivity(), 1);
        mPopupWindow.setWithDrawData(mHttpClientReq, "", "", mBankCardData.getId(), value);
        mPopupWindow.setOnSuccessListener(new PayPopupWindow.onResultListener() {
            @Override
            public void payOnSuccess() {
                mPopupWindow.dismiss();
                // Balances changed: the personal page fetches the account on its next resume.
                SharedPreferencesUtils.put("reload", "refresh_data", true);
                Bundle bundle = new Bundle();
                bundle.putString("type", "withdraw");
                bundle.putBoolean("status", true);
                bundle.putString("bank_name", mBankCardData.getBankName());
                bundle.putString("bank_num", mBankCardData.getBankNum());
                bundle.putString("value", value);
                startActivity(PayActivity.class, bundle);
                mEditWithdrawValue.setText("");
                removeFragment();
            }

            @Override
            public void payOnFail() {
                mPopupWindow.dismiss();
            }

            @Override
            public void setPayPassword() {
                mPopupWindow.dismiss();
                // Set before SettingActivity opens, so that onResume on the way back fetches the
                // account once.
                bRefreshAccount = true;
                Bundle bundle = new Bundle();
                bundle.putString("index", "pay_password");
                startActivity(SettingActivity.class, bundle);
            }
        });
        mPopupWindow.showAtLocation(mBtnWithdrawNext, Gravity.BOTTOM, 0, 0);
    }
}
