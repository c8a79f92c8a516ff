/*
 * Collects a bank card number, a phone number and, for users not yet verified, a real name and ID
 * number, then either adds the card to the account or starts a payment with it. newInstance packs
 * the origin (src) and payment details into the arguments. onInitData reads them to set the title,
 * to show either the add-to-list checkbox or the SMS-code row, and to choose between fixed
 * identity text and identity inputs. checkBankCardNumberInfo validates the fields in a fixed
 * order, then either checks the card and calls payReq for the invest and recharge origins, or
 * submits the card with an SMS code requested through getSmsCode. The three text callbacks share a
 * buffer, space counts and the isChanged flag to regroup the card number into blocks of four while
 * keeping the cursor in place.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.NumberFormatUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CustomViews.SmsCountTimerText;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.PersonalCenter.PersonalBaseActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.Recharge.PayNetActivity;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.datalibrary.AddNewCardResult;
import com.quaberia.cn.datalibrary.CheckBankCardResult;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入银行卡信息
 */
public class InputBankCardNumFragment extends BaseFragment {

    @Bind(R.id.relative_layout_name)
    RelativeLayout mRelativeLayoutName;
    @Bind(R.id.text_add_bankcard_id)
    TextView mTextAddBankcardId;
    @Bind(R.id.relative_layout_id_card)
    RelativeLayout mRelativeLayoutIdCard;
    @Bind(R.id.edit_add_bankcard_input_name)
    EditText mEditAddBankcardInputName;
    @Bind(R.id.relative_layout_input_name)
    RelativeLayout mRelativeLayoutInputName;
    @Bind(R.id.edit_add_bankcard_input_id)
    EditText mEditAddBankcardInputId;
    @Bind(R.id.relative_layout_input_id)
    RelativeLayout mRelativeLayoutInputId;
    @Bind(R.id.edit_add_bankcard_phone_number)
    EditText mEditAddBankcardPhoneNumber;
    /**
     * Checkbox whose state becomes isAddBankList, which is sent as addCard in payReq. It is only
     * made visible for the invest and recharge origins.
     */
    @Bind(R.id.select_add_bank_list)
    CheckBox mSelectAddBankList;
    @Bind(R.id.add_bankcard_list_manager)
    RelativeLayout mAddBankcardListManager;
    @Bind(R.id.edit_add_bankcard_number)
    EditText mEditAddBankcardNumber;
    @Bind(R.id.btn_add_bankcard_next)
    Button mBtnNext;
    @Bind(R.id.text_add_bankcard_user_name)
    TextView mTextAddBankcardUserName;
    @Bind(R.id.edit_add_bankcard_sms_code)
    EditText mEditAddBankcardSmsCode;
    /**
     * The send-code button is also a countdown view; getSmsCode starts its 120-step timer once the
     * user confirms.
     */
    @Bind(R.id.text_add_bankcard_sms_code)
    SmsCountTimerText mTextAddBankcardSmsCode;
    /**
     * Row holding the SMS code input. It is hidden on the payment paths because those paths never
     * read the code.
     */
    @Bind(R.id.layout_pay_sms_code)
    RelativeLayout mLayoutPaySmsCode;
    /**
     * 是否添加到银行卡列表
     */
    protected boolean isAddBankList = true;
    /**
     * 从哪里跳转过来的
     */
    protected String mSrc;

    /**
     * money is a boxed Double but putDouble takes a primitive, so a null money throws while
     * unboxing. cf_id, cat_id, share and red_id are read only by payReq on the invest path.
     */
    public static InputBankCardNumFragment newInstance(String src, boolean invest, String cf_id, String cat_id, String share, String red_id, Double money) {
        Bundle args = new Bundle();
        InputBankCardNumFragment fragment = new InputBankCardNumFragment();
        args.putString("src", src);
        args.putBoolean("invest", invest);
        args.putString("cf_id", cf_id);
        args.putString("cat_id", cat_id);
        args.putString("share", share);
        args.putString("red_id", red_id);
        args.putDouble("money", money);
        LogUtils.d("InputBankCardNumFragment red_id = " + red_id);
        LogUtils.d("InputBankCardNumFragment money = " + money);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 输入银行卡数字变化后 光标位置
     */
    protected int beforeTextLength = 0;
    /**
     * Text length seen in onTextChanged; it is compared with beforeTextLength to skip edits that
     * do not change the length.
     */
    protected int onTextLength = 0;
    /**
     * Set by onTextChanged when the edit should be reformatted and read by afterTextChanged. It
     * also stops the setText inside afterTextChanged from reformatting a second time.
     */
    protected boolean isChanged = false;

    protected int location = 0;// 记录光标的位置
    protected char[] tempChar;
    /**
     * Holds the full current text, appended in onTextChanged after beforeTextChanged empties it.
     * afterTextChanged strips and reinserts the spaces in place in this buffer.
     */
    private StringBuffer buffer = new StringBuffer();

    /**
     * Counted before each edit so afterTextChanged can tell how many spaces the reformat added
     * ahead of the cursor.
     */
    protected int konggeNumberB = 0;// 空格数


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_add_bank_card;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void fetchData() {

    }

    //返回逻辑
    @OnClick(R.id.image_back_bankcard_1111)
    public void backHistory() {
        // Closes this screen the same way on every origin; nothing typed is kept.
        removeFragment();

    }

    @Override
    protected void onInitData() {

        // A missing src becomes an empty string, which matches none of the origins below, so the
        // title falls back to the add-card text.
        mSrc = getArguments().getString("src", "");
        LogUtils.d("mSrc = " + mSrc);
        LogUtils.d("red_id = " + getArguments().getString("red_id"));
        LogUtils.d("money = " + getArguments().getDouble("money"));

        //判断是否从投资、充值页面的支付信息跳转过来
        boolean addCardInvest = getArguments().getString("src", "").equals("invest");
        boolean addCardRecharge = getArguments().getString("src", "").equals("recharge");
        // The invest and recharge origins show the add-to-list row and hide the SMS row, since
        // payment goes through queryBankCardInfo and payReq instead of an SMS-checked add.
        if (addCardInvest) {
            mTextAddCardTitle.setText("支付");
            mAddBankcardListManager.setVisibility(View.VISIBLE);
            mLayoutPaySmsCode.setVisibility(View.GONE);
        } else if (addCardRecharge) {
            mTextAddCardTitle.setText("充值");
            mAddBankcardListManager.setVisibility(View.VISIBLE);
            mLayoutPaySmsCode.setVisibility(View.GONE);
        } else {
            // Other origins leave both rows at their layout defaults.
            mTextAddCardTitle.setText("添加银行卡");
        }

        //清空编辑框
        mEditAddBankcardNumber.setText("");
        mEditAddBankcardPhoneNumber.setText("");
        mEditAddBankcardSmsCode.setText("");
        mEditAddBankcardInputName.setText("");
        mEditAddBankcardInputId.setText("");

        // Verified users see their stored name and ID as fixed text and cannot edit them. Others
        // get input fields, and checkBankCardNumberInfo reads from those.
        if (CommonPersonalData.getAccountData().isIsVerified()) {
            LogUtils.d("已经实名认证");
            mEditAddBankcardNumber.requestFocus();
            mRelativeLayoutName.setVisibility(View.VISIBLE);
            mRelativeLayoutIdCard.setVisibility(View.VISIBLE);
            mRelativeLayoutInputName.setVisibility(View.GONE);
            mRelativeLayoutInputId.setVisibility(View.GONE);

            //设置用户真实名称
            mTextAddBankcardUserName.setText(CommonPersonalData.getAccountData().getRealName());

            //设置身份证号码
            mTextAddBankcardId.setText(CommonPersonalData.getAccountData().getCardNum());
        } else {
            mRelativeLayoutName.setVisibility(View.GONE);
            mRelativeLayoutIdCard.setVisibility(View.GONE);
            mRelativeLayoutInputName.setVisibility(View.VISIBLE);
            mRelativeLayoutInputId.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 是否添加到银行卡列表
     */
    @OnCheckedChanged(R.id.select_add_bank_list)
    public void checkBox(boolean onCheck) {
        // The value is read only when payReq builds its request, so toggling after submitting has
        // no effect on that request.
        isAddBankList = onCheck;
    }


    @Bind(R.id.image_back_bankcard_1111)
    ImageView mImageBackBankcard1111;
    @Bind(R.id.text_add_card_title)
    TextView mTextAddCardTitle;

    //下一步逻辑监测
    @OnClick(R.id.btn_add_bankcard_next)
    public void checkBankCardNumberInfo() {
        //隐藏键盘
        SoftKeyBoardUtils.hide(mBtnNext);

        // 去除空格
        String bank_card_number = mEditAddBankcardNumber.getText().toString().replace(" ", "");

        // 真实名字
        String name;
        // 身份证
        String id_number;
        // 根据是否实名认证获取姓名和身份证号码
        if (CommonPersonalData.getAccountData().isIsVerified()) {
            // The identity sent always comes from the same source the screen shows: stored data
            // when verified, the inputs otherwise.
            name = CommonPersonalData.getAccountData().getRealName();
            id_number = CommonPersonalData.getAccountData().getCardNum();
        } else {
            name = mEditAddBankcardInputName.getText().toString();
            id_number = mEditAddBankcardInputId.getText().toString();
        }


        //银行卡号长度验证
        if (bank_card_number.length() < 13) {
            // Checks run in this order and only the first failure is shown. The card length is
            // counted after the spaces are removed, so "1234 5678 9012 3" counts as 13 digits and
            // passes.
            Snackbar.make(mBtnNext, "银行卡号长度不正确", Snackbar.LENGTH_SHORT).show();
        }
        //姓名验证
        else if (name.length() < 2) {
            Snackbar.make(mBtnNext, "请输入真实姓名", Snackbar.LENGTH_SHORT).show();
        }
        //身份证长度验证
        else if (id_number.length() < 15) {
            Snackbar.make(mBtnNext, "请输入正确的身份证号码", Snackbar.LENGTH_SHORT).show();
        }
        //手机号验证
        else if (mEditAddBankcardPhoneNumber.getText().toString().length() != 11
                || !NumberFormatUtils.isPhoneNumber(mEditAddBankcardPhoneNumber.getText().toString())) {
            // The length check runs before isPhoneNumber, so any phone number that is not exactly
            // 11 characters is rejected without calling it.
            Snackbar.make(mBtnNext, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
        }
        //投资、充值 新银行卡支付
        else if (TextUtils.equals(mSrc, "invest") || TextUtils.equals(mSrc, "recharge")) {
            LogUtils.d("新银行卡支付");
            // Payment path: the SMS code is not checked here. The server first confirms the card
            // against the phone and identity.
            getHoldingActivity().showProgress("", "正在初始化支付数据");

            mHttpClientReq.queryBankCardInfo(
                    bank_card_number,
                    mEditAddBankcardPhoneNumber.getText().toString(),
                    name,
                    id_number,
                    new HttpClientCallback<CheckBankCardResult>() {
                        @Override
                        public void onSuccess(CheckBankCardResult result) {
                            // Whichever value isValue returns, the progress dialog is closed; only
                            // a true result goes on to payReq.
                            if (result.isValue()) {
                                getHoldingActivity().dismissProgress();
                                // payReq starts after a 200 ms delay on a Handler bound to the
                                // calling thread's looper, which gives the dismissed progress
                                // dialog time to close first.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        payReq(mSrc, bank_card_number, name, id_number, mEditAddBankcardPhoneNumber.getText().toString());
                                    }
                                }, 200);
                            } else {
                                getHoldingActivity().dismissProgress();
                                Snackbar.make(mBtnNext, result.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(String error, String message) {
                            getHoldingActivity().dismissProgress();
                            Snackbar.make(mBtnNext, message, Snackbar.LENGTH_SHORT).show();
                        }
                    });
        }

        //正常添加银行卡
        else if (mEditAddBankcardSmsCode.getText().toString().length() < 4) {
            // The add-card path needs at least 4 characters of SMS code. This is checked only
            // after the card, name, ID and phone checks have all passed.
            Snackbar.make(mBtnNext, "短信验证码长度不正确", Snackbar.LENGTH_SHORT).show();
        } else {
            getHoldingActivity().showWaitingMessage();
            mHttpClientReq.addNewBankCard(
                    bank_card_number,
                    name,
                    id_number,
                    mEditAddBankcardPhoneNumber.getText().toString(),
                    mEditAddBankcardSmsCode.getText().toString(),
                    new HttpClientCallback<AddNewCardResult>() {
                        @Override
                        public void onSuccess(AddNewCardResult result) {

                            // The progress is dismissed before the result is inspected, so both
                            // the success and the rejected outcomes leave no waiting indicator.
                            getHoldingActivity().dismissProgress();
                            if (result.isValue()) {
                                // After the first successful add by an unverified user, the
                                // account is marked verified in memory and in preferences. The
                                // next visit then shows the fixed identity rows.
                                if (!CommonPersonalData.getAccountData().isIsVerified()) {
                                    //设置为已经实名认证 并且设置真实姓名和身份证号码
                                    CommonPersonalData.getAccountData().setIsVerified(true);
                                    SharedPreferencesUtils.put("account", "isVerified", true);
                                    CommonPersonalData.getAccountData().setRealName(name);
                                    CommonPersonalData.getAccountData().setCardNum(id_number);
                                }
                                // Bumps the stored card count by one on each successful add.
                                SharedPreferencesUtils.put("account", "bankCardCount", SharedPreferencesUtils.getInt("account", "bankCardCount") + 1);
                                Snackbar.make(mBtnNext, "添加成功", Snackbar.LENGTH_SHORT).show();
                                // Navigation waits 2000 ms so the success Snackbar stays visible
                                // before the screen changes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //跳转新银行卡支付
                                        if (TextUtils.equals(mSrc, "new_card_recharge")) {
                                            LogUtils.d("添加银行卡成功");
                                            CommonPersonalData.setNewCardNumber(bank_card_number);
                                            Intent intent = new Intent();
                                            // The new card number is handed over through
                                            // CommonPersonalData. The caller receives position -2
                                            // with result code 0.
                                            intent.putExtra("position", -2);
                                            getHoldingActivity().setResult(0, intent);
                                            getHoldingActivity().finish();
                                        } else if (TextUtils.equals(mSrc, "add_card")) {
                                            removeFragment();
                                        } else if (TextUtils.equals(mSrc, "add_bankcard")) {
                                            // Opens PersonalBaseActivity with menu_item 0 and
                                            // closes this activity. For any other src nothing
                                            // happens after the delay.
                                            startActivity(PersonalBaseActivity.class, "menu_item", 0, 2, null);
                                            getHoldingActivity().finish();
                                        }
                                    }
                                }, 2000);
                            } else {
                                // A rejected add shows the server's message and keeps all fields
                                // as typed so the user can retry.
                                Snackbar.make(mBtnNext, result.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(String error, String message) {
                            getHoldingActivity().dismissProgress();
                            Snackbar.make(mBtnNext, message, Snackbar.LENGTH_SHORT).show();

                        }
                    });
        }


    }


    /**
     * Builds the payment form from the validated fields. It branches on mSrc, so the src parameter
     * does not change what is sent.
     */
    private void payReq(String src, String card_number, String name, String id_card, String tel) {
        LogUtils.d("新银行卡支付  payReq");
        Map<String, String> post_data = new HashMap<>();
        // For invest, the form adds the project ids, the share count and the coupon from the
        // arguments. The recharge branch sends invest=false and omits them.
        if (TextUtils.equals(mSrc, "invest")) {
            post_data.put("bankNum", card_number);//卡号
            post_data.put("realName", name);//姓名
            post_data.put("idCard", id_card);//身份证号
            post_data.put("reservedTel", tel);//手机
            // Both branches send payMethod 1 and pass booleans as the strings "true" or "false".
            post_data.put("payMethod", String.valueOf(1));//支付方式
            post_data.put("addCard", String.valueOf(isAddBankList));//添加到银行卡列表 boolean
            post_data.put("invest", String.valueOf(true));//是否是由投资页面跳转过来的 boolean
            post_data.put("cfId", getArguments().getString("cf_id"));//投资类型id
            post_data.put("catId", getArguments().getString("cat_id"));//债权id
            post_data.put("share", getArguments().getString("share"));//投资份数
            post_data.put("couponId", getArguments().getString("red_id"));//所使用的红包id
            // money is sent as Double.toString, for example 100.0 becomes "100.0".
            post_data.put("money", String.valueOf(getArguments().getDouble("money")));//金额


        } else if (TextUtils.equals(mSrc, "recharge")) {
            post_data.put("bankNum", card_number);//卡号
            post_data.put("realName", name);//姓名
            post_data.put("idCard", id_card);//身份证号
            post_data.put("reservedTel", tel);//手机
            post_data.put("payMethod", String.valueOf(1));//支付方式
            post_data.put("addCard", String.valueOf(isAddBankList));//添加到银行卡列表 boolean
            post_data.put("invest", String.valueOf(false));//是否是由投资页面跳转过来的 boolean
            post_data.put("money", String.valueOf(getArguments().getDouble("money")));//金额
        }
        // The device IMEI is passed to submitRecharge as the sign argument.
        String sign = PhoneInfo.getIMEI();

        mHttpClientReq.submitRecharge(sign, post_data, new HttpClientCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getHoldingActivity().dismissProgress();
                // The server reply is passed on unchanged as pay_data for PayNetActivity to use.
                Bundle bundle = new Bundle();
                bundle.putString("pay_data", result);
                // The recharge result page shows the card and the amount, as for a saved card.
                bundle.putString("bank_name", "银行卡");
                bundle.putString("bank_num", card_number);
                bundle.putString("value", String.valueOf(getArguments().getDouble("money")));
                startActivity(PayNetActivity.class, bundle);
            }

            @Override
            public void onFail(String error, String message) {
                getHoldingActivity().dismissProgress();
                Snackbar.make(mBtnNext, message, Snackbar.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * 文本变化之前的的操作
     */
    @OnTextChanged(value = R.id.edit_add_bankcard_number, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Runs before every change: it records the old length, empties the shared buffer and
        // counts the spaces in the old text. For "1234 56" it stores length 7 and one space.
        beforeTextLength = charSequence.length();

        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        konggeNumberB = 0;
        for (int i = 0; i < charSequence.length(); i++) {
            if (charSequence.charAt(i) == ' ') {
                konggeNumberB++;
            }
        }
    }

    /**
     * 文本变化时候的操作
     */
    @OnTextChanged(value = R.id.edit_add_bankcard_number, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(Editable charSequence) {
        // The whole new text is appended to the buffer just emptied by beforeTextChanged, so it
        // holds a copy of the current field.
        onTextLength = charSequence.length();
        buffer.append(charSequence.toString());
        // Formatting is skipped when the length did not change, when the text has 3 or fewer
        // characters, or when this call comes from the reformat's own setText. In that last case
        // clearing isChanged also makes the nested afterTextChanged return early.
        if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
            isChanged = false;
            return;
        }
        // For example, typing "5" after "1234" gives lengths 4 then 5, which passes every test, so
        // afterTextChanged regroups the text.
        isChanged = true;
    }


    /**
     * 获取验证码
     */
    @OnClick(R.id.text_add_bankcard_sms_code)
    public void getSmsCode() {

        //判断手机号是不是空的
        final String tel = mEditAddBankcardPhoneNumber.getText().toString();

        // Only emptiness and a length of 11 are checked here, unlike the stricter check on Next.
        if (TextUtils.isEmpty(tel) || tel.length() != 11) {
            Snackbar.make(mTextAddBankcardSmsCode, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
        } else {
            //弹出框 发送短信
            submitTelToCheckExist(tel);
            // The existence check is sent before the dialog appears, so it runs whether or not the
            // user confirms.
            new MaterialDialog.Builder(mActivity)
                    .content("我们将发送短信至：" + tel)
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The countdown starts before the send request, and sendSmsReq ignores
                            // its outcome, so the button counts down even if sending fails.
                            mTextAddBankcardSmsCode.setCountTimerValue(120);
                            sendSmsReq(tel);
                        }
                    })
                    .negativeText("取消")
                    .negativeColor(Color.parseColor("#999999"))
                    .show();
        }
    }

    private void sendSmsReq(String tel) {
        // Sends the SMS request with type 2; both callbacks are empty, so neither success nor
        // failure is shown.
        mHttpClientReq.sendSmsReq(tel, 2, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {

            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

    /**
     * 上传手机号 判断手机号是不是存在
     */
    private void submitTelToCheckExist(String tel) {
        // Sends the phone with false. Both callbacks are empty, so the result does not affect this
        // screen.
        mHttpClientReq.checkTelExist(tel, false, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {

            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }


    /**
     * 文本变化完成之后的操作
     */
    @OnTextChanged(value = R.id.edit_add_bankcard_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        // Returns when onTextChanged did not flag the edit, including the nested call triggered by
        // setText further down.
        if (!isChanged) return;

        // The cursor is taken from the field as it is after the user's edit, before any spaces are
        // added.
        location = mEditAddBankcardNumber.getSelectionEnd();

        int index = 0;
        // Removes every space. The index advances only when nothing is deleted, so runs of spaces
        // are all removed.
        while (index < buffer.length()) {
            if (buffer.charAt(index) == ' ') {
                buffer.deleteCharAt(index);
            } else {
                index++;
            }
        }

        index = 0;
        int konggeNumberC = 0;
        while (index < buffer.length()) {
            // A space goes in at 4, 9, 14 and 19, each counting the spaces already inserted,
            // giving groups of four digits. "12345678" becomes "1234 5678"; index 9 is never
            // reached because the loop stops at the length.
            if (index == 4 || index == 9 || index == 14 || index == 19) {
                buffer.insert(index, ' ');
                konggeNumberC++;
            }
            index++;
        }

        // Only a net gain in spaces moves the cursor. Typing "5" after "1234" gives 1 new space
        // against 0 before, so the cursor goes from 5 to 6, after the "5".
        if (konggeNumberC > konggeNumberB) {
            location += (konggeNumberC - konggeNumberB);
        }

        tempChar = new char[buffer.length()];
        buffer.getChars(0, buffer.length(), tempChar, 0);
        String str = buffer.toString();
        // Keeps the cursor inside the new text. Deleting the "5" from "1234 5" leaves "1234" with
        // the cursor at 5, which is clamped to 4.
        if (location > str.length()) {
            location = str.length();
        } else if (location < 0) {
            location = 0;
        }

        // setText fires the watcher again. beforeTextChanged and onTextChanged refill the buffer,
        // and onTextChanged clears isChanged, so this nested pass does not reformat.
        mEditAddBankcardNumber.setText(str);
        Selection.setSelection(mEditAddBankcardNumber.getText(), location);
        // Cleared again so the next user edit starts from a known state.
        isChanged = false;

    }
}
