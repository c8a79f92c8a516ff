/*
 * Drives a recharge screen: the user types an amount, picks a payment method and confirms, and the
 * fragment starts the matching server request and payment flow. mPayMethod (0 card, 1 WeChat, 2
 * Alipay) is the shared state that the select handlers set, hightlightImage renders and
 * confirmNext branches on. onInitData fetches the user's bank cards, caching their count in
 * SharedPreferences and the chosen card in mBankCardData; the card flow, the card picker result
 * and the final payment screen all read these. Each amount edit passes through
 * inputRechargeNumber, which normalises the text and enables or disables the confirm button.
 */
package com.quaberia.cn.crowdfund.Recharge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alipay.sdk.app.PayTask;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.BankCard.ChooseBankCardListActivity;
import com.quaberia.cn.crowdfund.BankCard.InputBankCardNumFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.PayResult.PayActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.crowdfund.SystemUtils.SnackBarUtils;
import com.quaberia.cn.crowdfund.wxapi.WXPayUtil;
import com.quaberia.cn.datalibrary.AliPayData;
import com.quaberia.cn.datalibrary.ListBankCardData;
import com.quaberia.cn.datalibrary.PayResult;
import com.quaberia.cn.datalibrary.WeChatPayData;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值
 */
public class RechargeFragment extends BaseFragment {


    @Bind(R.id.check_card_pay) ImageView mCheckCardPay;

    @Bind(R.id.recharge_layout_card_pay)
    RelativeLayout mRechargeLayoutCardPay;

    @Bind(R.id.image_warnning)
    ImageView mImageWarnning;

    @Bind(R.id.image_bank_logo_and_warnning)
    ImageView mImageBankLogoAndWarnning;

    @Bind(R.id.text_card_pay_info)
    TextView mTextCardPayInfo;

    @Bind(R.id.layout_card_pay_info)
    RelativeLayout mLayoutCardPayInfo;

    @Bind(R.id.check_wechat_pay)
    ImageView mCheckWechatPay;

    @Bind(R.id.recharge_layout_wechat_pay)
    RelativeLayout mRechargeLayoutWechatPay;

    @Bind(R.id.check_ali_pay)
    ImageView mCheckAliPay;

    @Bind(R.id.recharge_layout_ali_pay)
    RelativeLayout mRechargeLayoutAliPay;

    @Bind(R.id.image_back_recharge)
    ImageView mImageBack;

    @Bind(R.id.btn_recharge_next)
    Button mBtnRechargeNext;

    @Bind(R.id.edit_text_input_value)
    EditText mEditTextInputValue;

    /**
     * Holds the card-number entry fragment most recently added by onSelectBankCard or confirmNext;
     * each of those calls replaces it with a new instance.
     */
    private InputBankCardNumFragment mNumFragment;
    /**
     * Starts at 1, so WeChat is the method confirmNext uses until the user taps another row.
     */
    private int mPayMethod = 1;

    /**
     * Card used for card payments. It starts as the empty object made in onInitData and is
     * replaced by getDefaultCardData, by the card picker result, or by a card matching a newly
     * added number.
     */
    private ListBankCardData mBankCardData;

    /**
     * The what code of the Alipay result message sent from the payment thread to mHandler.
     */
    private static final int ALI_PAY_FLAG = 1;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_recharge;
    }

    @Override
    public void fetchData() {
    }


    @OnClick(R.id.image_back_recharge)
    public void backHistory() {
        removeFragment();
    }

    @Override
    protected void onInitData() {
        LogUtils.d("RechargeFragment onInitData");
        LogUtils.d("RechargeFragment onInitData  mPayMethod = " + mPayMethod);
        // A one-character placeholder: getBankData matches a new card only when the stored number
        // is longer than 10 characters, so this turns that match off until a longer number is
        // stored.
        CommonPersonalData.setNewCardNumber(" ");
        // Keeps mBankCardData non-null when the list request fails or returns no cards, because
        // getDefaultCardData only replaces it for a non-empty list.
        mBankCardData = new ListBankCardData();
        getBankData();
    }

    @OnClick(R.id.recharge_layout_card_pay)
    public void selectCardPay() {
        // Redraws only when the method actually changes, whereas selectWechatPay redraws on every
        // tap.
        if (mPayMethod != 0) {
            mPayMethod = 0;
            hightlightImage();
        }
    }

    @OnClick(R.id.recharge_layout_wechat_pay)
    public void selectWechatPay() {
        mPayMethod = 1;
        hightlightImage();
    }

    @OnClick(R.id.recharge_layout_ali_pay)
    public void selectAliPay() {
        if (mPayMethod != 2) {
            mPayMethod = 2;
            hightlightImage();
        }
    }


    /**
     * Ticks the selected method's check image and resets the others; only the card method shows
     * the card info row. With cached cards the row shows the chosen card's logo, bank name, a
     * fixed label and the last four digits in brackets (a number ending 567890 gives "(7890)").
     * With none it hides the logo, shows a grey prompt and focuses the amount field.
     */
    public void hightlightImage() {
        if (mPayMethod == 0) {
            mCheckCardPay.setImageResource(R.drawable.right_icon);
            mCheckWechatPay.setImageResource(R.drawable.icon_nomal);
            mCheckAliPay.setImageResource(R.drawable.icon_nomal);
            mLayoutCardPayInfo.setVisibility(View.VISIBLE);
            // The count persists in SharedPreferences from the last successful getBankData, so an
            // earlier value decides this branch until a new fetch succeeds.
            int count = SharedPreferencesUtils.getInt("account", "bankCardCount");
            if (count > 0 ) {
                mImageWarnning.setVisibility(View.GONE);
                // Without a bank code, the logo and text keep whatever they showed before.
                if (mBankCardData.getBankCode() != null) {
                    mImageBankLogoAndWarnning.setImageResource(PhoneInfo.getBankLogo(mBankCardData.getBankCode()));
                    mTextCardPayInfo.setText(mBankCardData.getBankName() + " 储蓄卡 " +
                            "(" + mBankCardData.getBankNum().substring(mBankCardData.getBankNum().length() - 4, mBankCardData.getBankNum().length()) + ")"
                    );
                }
            } else {
                mImageBankLogoAndWarnning.setVisibility(View.GONE);
                mTextCardPayInfo.setText("未绑定银行卡，充值时将先添加新银行卡");
                mTextCardPayInfo.setTextColor(Color.parseColor("#838383"));
                mEditTextInputValue.requestFocus();
            }
        } else if (mPayMethod == 1) {
            mCheckCardPay.setImageResource(R.drawable.icon_nomal);
            mCheckWechatPay.setImageResource(R.drawable.right_icon);
            mCheckAliPay.setImageResource(R.drawable.icon_nomal);
            mLayoutCardPayInfo.setVisibility(View.GONE);
        } else if (mPayMethod == 2) {
            mCheckCardPay.setImageResource(R.drawable.icon_nomal);
            mCheckWechatPay.setImageResource(R.drawable.icon_nomal);
            mCheckAliPay.setImageResource(R.drawable.right_icon);
            mLayoutCardPayInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns nothing; it stores in mBankCardData the first card flagged as default, or else the
     * first card. For flags [false, true, true] it picks index 1. An empty list leaves
     * mBankCardData unchanged.
     */
    private void getDefaultCardData(List<ListBankCardData> data) {

        int default_pos = -1;
        if (data.size() > 0 ) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isDefault()) {
                    default_pos = i;
                    break;
                }
            }

            if (default_pos != -1) {
                mBankCardData = data.get(default_pos);
            } else {
                mBankCardData = data.get(0);
            }
        }
    }

    /**
     * Fetches the card list, picks a card, caches the count in SharedPreferences and the list in
     * CommonPersonalData (onActivityResult indexes into that list), then redraws. A failed request
     * changes nothing, so the previous count and card stay in use.
     */
    private void getBankData() {
        mHttpClientReq.getBankCardListData(new HttpClientCallback<List<ListBankCardData>>() {
            @Override
            public void onSuccess(List<ListBankCardData> result) {
                LogUtils.d("recharge getBankData");
                getDefaultCardData(result);
                SharedPreferencesUtils.put("account", "bankCardCount", result.size());
                CommonPersonalData.setBankCardList(result);
                // A page reopened gets a new view: it shows the method chosen before, with this card.
                hightlightImage();
                // When a stored new-card number is present, the card with exactly that number
                // overrides the default pick. Only its logo and text are refreshed, because
                // hightlightImage has already run.
                if (CommonPersonalData.getNewCardNumber().length() > 10) {
                    for (int i = 0; i  < result.size(); i++) {
                        if (TextUtils.equals(result.get(i).getBankNum(), CommonPersonalData.getNewCardNumber())) {
                            mBankCardData = result.get(i);
                            mImageBankLogoAndWarnning.setImageResource(PhoneInfo.getBankLogo(mBankCardData.getBankCode()));
                            mTextCardPayInfo.setText(mBankCardData.getBankName() + " 储蓄卡 " +
                                    "(" + mBankCardData.getBankNum().substring(mBankCardData.getBankNum().length() - 4, mBankCardData.getBankNum().length()) + ")"
                            );
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFail(String error, String message) {
            }
        });
    }



    /**
     * With cached cards, it opens the card picker with request code 0, which onActivityResult
     * checks. The new-card number is reset first so that a later getBankData does not override the
     * card picked there.
     */
    @OnClick(R.id.layout_card_pay_info)
    public void onSelectBankCard() {
        SoftKeyBoardUtils.hide(mBtnRechargeNext);
        int count = SharedPreferencesUtils.getInt("account", "bankCardCount");
        if (count > 0) {
            CommonPersonalData.setNewCardNumber(" ");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("invest", false);
            bundle.putString("cfId", " ");
            bundle.putString("catId", " ");
            bundle.putString("couponId", " ");
            bundle.putString("share", " ");
            intent.putExtras(bundle);
            intent.setClass(getHoldingActivity(), ChooseBankCardListActivity.class);
            startActivityForResult(intent, 0);
        } else {
            // Without cards, an amount is required because InputBankCardNumFragment receives it as
            // a Double. Text such as "0.5" gets the minimum-amount message, while empty text or
            // "0" gets the enter-amount message.
            if (mEditTextInputValue.getText().toString().length() > 0 &&
                    !mEditTextInputValue.getText().toString().startsWith("0") &&
                    !mEditTextInputValue.getText().toString().startsWith("0.")) {
                mNumFragment = InputBankCardNumFragment.newInstance("recharge", false,
                        null, null, null, null, Double.valueOf(mEditTextInputValue.getText().toString()));
                addFragment(mNumFragment);
            } else {
                if (mEditTextInputValue.getText().toString().startsWith("0.")) {
                    Snackbar.make(mLayoutCardPayInfo, "充值金额1元起", Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(mLayoutCardPayInfo, "请先填写您需要充值的金额", Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles the card picker result. "position" defaults to 0 when absent, and any non-negative
     * value indexes the list cached by getBankData. super runs only when data is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("onActivityResultonActivityResultonActivityResultonActivityResult");
        if (data != null) {
            LogUtils.d("onActivityResultonActivity  data != null  data != null  data != null  data != null");
            if (requestCode == 0) {
                LogUtils.d("onActivityResultonActivity  requestCode == 0 requestCode == 0 requestCode == 0");
                if (resultCode == 0) {
                    int pos = data.getIntExtra("position", 0);
                    LogUtils.d("onActivityResultonActivity  pos = " + pos );
                    if (pos >= 0) {
                        mBankCardData = CommonPersonalData.getBankCardList().get(pos);
                        mImageBankLogoAndWarnning.setImageResource(PhoneInfo.getBankLogo(mBankCardData.getBankCode()));
                        mTextCardPayInfo.setText(mBankCardData.getBankName() + " 储蓄卡 " +
                                "(" + mBankCardData.getBankNum().substring(mBankCardData.getBankNum().length() - 4, mBankCardData.getBankNum().length()) + ")"
                        );
                    }
                    // -2: the card list changed and has to be fetched again
                    if (pos == -2) {
                        getBankData();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on every edit of the amount field, including edits made here with setText, which
     * re-enter this method with the new text while this call goes on with its local s. In order,
     * it trims to two decimals, turns a lone "." into "0.", collapses a leading zero and then sets
     * the confirm button.
     */
    @OnTextChanged(value = R.id.edit_text_input_value, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void inputRechargeNumber(CharSequence s, int start, int before, int count) {


        // at most two decimal places
        if (s.toString().contains(".")) {
            // Digits after the point are length - 1 - index of '.'. For "12.345" that is 6 - 1 - 2
            // = 3 > 2, so the text is cut at index 2 + 3 to "12.34" and the cursor moves to its
            // end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                mEditTextInputValue.setText(s);
                mEditTextInputValue.setSelection(s.length());
            }
        }

        // The cursor is placed after the point, at position 2 of "0.".
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            mEditTextInputValue.setText(s);
            mEditTextInputValue.setSelection(2);
        }

        // "05" is reset to "0", and the re-entered call then disables the button. "0.5" is kept
        // because its second character is '.', but like any text starting with 0 it falls to the
        // last branch, so amounts below 1 cannot be confirmed.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                && !s.toString().substring(1, 2).equals(".")) {
            mEditTextInputValue.setText(s.subSequence(0, 1));
            mEditTextInputValue.setSelection(1);
        } else if (s.toString().length() > 0 && !s.toString().startsWith("0") && !s.toString().startsWith("0.")) {
            mBtnRechargeNext.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_shape));
            mBtnRechargeNext.setEnabled(true);
        } else {
            mBtnRechargeNext.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_unclick_shape));
            mBtnRechargeNext.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_recharge_next)
    public void confirmNext() {
        LogUtils.d("RechargeFragment confirmNext  mPayMethod = " + mPayMethod);
        SoftKeyBoardUtils.hide(mBtnRechargeNext);
        if (mPayMethod == 0) {
            LogUtils.d("快捷支付");
            // Card payment needs the enabled button. With cached cards and a verified account it
            // shows progress and calls payReq with the current card; with no cards it opens
            // card-number entry with the amount.
            if (mBtnRechargeNext.isEnabled()) {
                int count = SharedPreferencesUtils.getInt("account", "bankCardCount");
                if (count > 0) {
                    if (CommonPersonalData.getAccountData().isIsVerified()) {
                        getHoldingActivity().showProgress("", "正在初始化支付数据");
                        payReq(mBankCardData.getId(), CommonPersonalData.getAccountData().getRealName(), CommonPersonalData.getAccountData().getCardNum(), mEditTextInputValue.getText().toString());
                    }
                } else {
                    mNumFragment = InputBankCardNumFragment.newInstance("recharge", false,
                            null, null, null, null, Double.valueOf(mEditTextInputValue.getText().toString()));
                    addFragment(mNumFragment);
                }

            } else {
                Snackbar.make(mLayoutCardPayInfo, "请先填写您需要充值的金额", Snackbar.LENGTH_SHORT).show();
            }
        } else if (mPayMethod == 1) {
            // WeChat and Alipay differ only in the payMethod code, the request and the SDK step.
            // When a response's value is false, its server message is shown instead of starting
            // payment.
            Map<String, String> post_data = new HashMap<>();
            post_data.put("invest", String.valueOf(false));
            post_data.put("money", mEditTextInputValue.getText().toString());
            post_data.put("payMethod", String.valueOf(3));
            mHttpClientReq.weChatPayReq(post_data, new HttpClientCallback<WeChatPayData>() {
                @Override
                public void onSuccess(WeChatPayData result) {
                    if (result.isValue()) {
                        weChatPay(result.getData());
                    } else {
                        Snackbar.make(mBtnRechargeNext, result.getMessage(),Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(String error, String message) {

                }
            });
        } else if (mPayMethod == 2) {
            Map<String, String> post_data = new HashMap<>();
            post_data.put("invest", String.valueOf(false));
            post_data.put("money", mEditTextInputValue.getText().toString());
            post_data.put("payMethod", String.valueOf(4));
            mHttpClientReq.aliPayReq(post_data, new HttpClientCallback<AliPayData>() {
                @Override
                public void onSuccess(AliPayData result) {
                    if (result.isValue()) {
                        aliPay(result.getData());
                    } else {
                        Snackbar.make(mBtnRechargeNext, result.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(String error, String message) {

                }
            });
        }
    }
    /**
     * Copies the server's signed order fields into the SDK request by key, so the map must hold
     * these exact lowercase keys. The amount is stored in CommonPersonalData only when the request
     * is actually sent.
     */
    private void weChatPay(Map<String, String> data) {
        PayReq request = new PayReq();
        request.appId = data.get("appid");
        request.partnerId = data.get("partnerid");
        request.prepayId= data.get("prepayid");
        request.packageValue = data.get("package");
        request.nonceStr= data.get("noncestr");
        request.timeStamp= data.get("timestamp");
        request.sign= data.get("sign");
        if (WXPayUtil.getInstance(getHoldingActivity()).getIWXAPI().isWXAppInstalled()) {
            LogUtils.d("微信支付 isWXAppInstalled");
            WXPayUtil.getInstance(getHoldingActivity()).getIWXAPI().sendReq(request);
            CommonPersonalData.setWechatPayIndex(mEditTextInputValue.getText().toString());
        } else {
            LogUtils.d("微信支付 isWXAppInstalled = false");
            SnackBarUtils.makeShort(getHoldingActivity().getWindow().getDecorView(), "您还未安装微信客户端，不能进行微信支付").show();
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result string
     * goes back through mHandler, so the UI work in handleMessage runs on the handler's thread.
     */
    private void aliPay(final String order_info) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getHoldingActivity());
                String result = alipay.pay(order_info, false);

                Message msg = new Message();
                msg.what = ALI_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * fragment. Only status "9000" opens PayActivity with the amount still in the field; other
     * statuses, "8000" included, do nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("status", true);
                        bundle.putString("type", "recharge");
                        bundle.putString("bank_name", "支付宝");
                        bundle.putString("bank_num", "11");
                        bundle.putString("value", mEditTextInputValue.getText().toString());
                        startActivity(PayActivity.class, bundle);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Posts a card recharge for the card id and amount together with the device IMEI. On success
     * it passes the raw response as pay_data, along with the card name, card number and amount, to
     * PayNetActivity. On success or failure it dismisses the progress that confirmNext showed.
     */
    private void payReq(int bank_id, String name, String id_card ,String money) {

        Map<String, String> post_data = new HashMap<>();
        post_data.put("cardId", String.valueOf(bank_id));
        post_data.put("invest", String.valueOf(false));
        post_data.put("cfId", "");
        post_data.put("catId", "");
        post_data.put("share", "");
        post_data.put("couponId", "");
        post_data.put("payMethod", String.valueOf(1));
        post_data.put("money", String.valueOf(money));

        mHttpClientReq.submitRecharge(PhoneInfo.getIMEI(),post_data, new HttpClientCallback<String>() {

            @Override
            public void onSuccess(String result) {

                    getHoldingActivity().dismissProgress();
                    Bundle bundle = new Bundle();
                    bundle.putString("pay_data", result);
                    bundle.putString("recharge", "recharge");
                    bundle.putString("bank_name", mBankCardData.getBankName());
                    bundle.putString("bank_num", mBankCardData.getBankNum());
                    bundle.putString("value", String.valueOf(money));
                    startActivity(PayNetActivity.class, bundle);

            }

            @Override
            public void onFail(String error, String message) {
                getHoldingActivity().dismissProgress();
            }
        });
    }
}
