/*
 * Runs the checkout screen for buying a number of shares in a project. It reads the price, limits
 * and flags from the launching intent. It keeps the share count, the amount to pay, a chosen
 * coupon, a delivery address and one of four payment modes in fields, and redraws the labels
 * whenever one changes. The count controls and the text watcher recompute mTotalPay and reset the
 * coupon, while the coupon dialog and the payment rows adjust the total and the mode. buyProduct
 * checks the limits, the address and verification, then hands the order to a balance popup, a
 * bank-card page, or the WeChat or Alipay SDK, and opens the result page on success.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.NumberFormatUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.BankCard.ChooseBankCardListActivity;
import com.quaberia.cn.crowdfund.CustomViews.ExpandableTextView;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.PayResult.PayActivity;
import com.quaberia.cn.crowdfund.PersonalCenter.AddressActivity;
import com.quaberia.cn.crowdfund.PersonalCenter.SettingActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.Recharge.PayNetActivity;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.crowdfund.SystemUtils.SnackBarUtils;
import com.quaberia.cn.crowdfund.SystemUtils.StatusBarUtils;
import com.quaberia.cn.crowdfund.wxapi.WXPayUtil;
import com.quaberia.cn.datalibrary.AliPayData;
import com.quaberia.cn.datalibrary.ListAddressData;
import com.quaberia.cn.datalibrary.ListBankCardData;
import com.quaberia.cn.datalibrary.PayResult;
import com.quaberia.cn.datalibrary.RedCoupons;
import com.quaberia.cn.datalibrary.WeChatPayData;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyProductActivity extends BaseActivity {
    @Bind(R.id.buy_tool_bar)
    Toolbar mToolbar;
    @Bind(R.id.text_buy_title)
    TextView mTextBuyTitle;
    @Bind(R.id.expand_text_view)
    ExpandableTextView mTextBuyContent;
    @Bind(R.id.edit_select_number)
    EditText mEditSelectNumber;
    @Bind(R.id.text_pay_account)
    TextView mTextPayAccount;//实付金额
    @Bind(R.id.text_buy_total_number)
    TextView mTextBuyTotalNumber;//总金额
    @Bind(R.id.btn_buy)
    Button mBtnBuy;//实付按钮
    @Bind(R.id.text_no_address)
    TextView mTextNoAddress;
    @Bind(R.id.layout_auth_name222)
    RelativeLayout mLayoutAuthName222;//认证
    @Bind(R.id.layout_auth_name)
    RelativeLayout mLayoutAuthName;//实名认证入口
    @Bind(R.id.layout_address_info)
    RelativeLayout mLayoutAddressInfo;
    @Bind(R.id.layout_select_address)
    RelativeLayout mLayoutAddress;//收货地址
    @Bind(R.id.text_address_name_select)
    TextView mTextAddressName;//收件人
    @Bind(R.id.text_address_tel_select)
    TextView mTextAddressTel;//收件人电话
    @Bind(R.id.text_detail_address)
    TextView mTextAddressDetail;//地址详情
    @Bind(R.id.image_add_icon)
    ImageView mImageAddIcon;//购买数量+
    @Bind(R.id.image_minus_icon)
    ImageView mImageMinusIcon;//购买数量-
    @Bind(R.id.text_pay_tips)
    TextView mTextPayTips;//钱包余额不足
    @Bind(R.id.text_red_number)
    TextView mTextRedNumber;//红包信息
    @Bind(R.id.layout_select_red)
    RelativeLayout mLayoutSelectRed;//选择红包
    @Bind(R.id.pay_item_account_img)
    ImageView mPayItemAccountImg;//余额支付index0
    @Bind(R.id.pay_item_account_text)
    TextView mPayItemAccountText;
    @Bind(R.id.layout_account_pay)
    RelativeLayout mLayoutAccountPay;
    @Bind(R.id.pay_item_wechat_img)
    ImageView mPayItemWechatImg;//微信支付index2
    @Bind(R.id.pay_item_wechat_text)
    TextView mPayItemWechatText;
    @Bind(R.id.layout_wechat_pay)
    RelativeLayout mLayoutWechatPay;
    @Bind(R.id.pay_item_ali_img)
    ImageView mPayItemAliImg;//支付宝支付index3
    @Bind(R.id.pay_item_ali_text)
    TextView mPayItemAliText;
    @Bind(R.id.layout_alipay)
    RelativeLayout mLayoutAlipay;
    @Bind(R.id.line_account)
    View mLineAccount;
    @Bind(R.id.line_wechat)
    View mLineWechat;
    @Bind(R.id.line_alipay)
    View mLineAlipay;
    @Bind(R.id.layout_account_detail)
    RelativeLayout mLayoutAccountDetail;
    @Bind(R.id.text_account_number)
    TextView mTextAccountNumber;//余额
    @Bind(R.id.imgage_pay)
    ImageView mImgagePay;//第三方支付logo
    @Bind(R.id.pay_bank_logo)
    ImageView mImagePayBankLogo;//银行卡logo
    @Bind(R.id.pay_bank_name)
    TextView mTextPayBankName;//银行名字
    @Bind(R.id.layout_third_pay)
    RelativeLayout mLayoutThirdPay;
    @Bind(R.id.icon_arrow)
    ImageView mIconArrow;//箭头
    @Bind(R.id.layout_choose_bankcard)
    RelativeLayout mLayoutChooseBankcard;
    /**
     * Message.what tag that routes the Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    protected HttpClientReq mHttpClientReq;
    protected BaseApplication mApplication;
    //红包项目
    protected RedCouposListAdapter mListAdapter;
    protected ListView mListView;
    /**
     * Coupons from CommonPersonalData that the current total qualifies for. checkRedListData
     * clears and refills this same list, and the coupon dialog's adapter is built on it.
     */
    protected List<RedCoupons.DataBean> dialog_red_list_data = new ArrayList<>();
    protected ImageView mCloseIcon;
    protected MaterialDialog dialog;

    /**
     * Text of the count field as last read. buyProduct and the plus/minus handlers refresh it
     * before use, so between events it can lag behind the field.
     */
    protected String mBuyNumber;//购买产品数量
    private int mMaxNumber;//最大购买数
    /**
     * Price of one share. Every undiscounted total is this times the count, e.g. 100.0 × 3 =
     * 300.0.
     */
    private Double mNumber;//每份价格
    /**
     * Starts as price × count. Once a coupon is picked in the dialog, a cash coupon's par value is
     * subtracted. Every count change sets it back to the undiscounted product.
     */
    protected Double mTotalPay = 0.0;//实付款
    private String mRepay;//回报详细
    private String mId;
    private String mCatId;
    private String mTitle;//项目标题
    /**
     * A coupon counts as chosen only when its id is positive (balance popup and card chooser) or
     * its type name is non-empty (the post data of the card, WeChat and Alipay requests). The
     * resets assign a fresh DataBean to mean no coupon.
     */
    protected RedCoupons.DataBean mSelectRedItem;//选择的红包
    private ListAddressData mAddressData;//收货地址信息
    /**
     * Read only in mode 1, where payInfo shows its bank name and last four digits and buyProduct
     * sends its id.
     */
    protected ListBankCardData mSelectBankCard;//选择的银行卡，没有就取零
    /**
     * 0 pays from the balance, 1 by bank card, 2 by WeChat and 3 by Alipay. selectPayModel and
     * payInfo draw the screen from this value, and buyProduct branches on it.
     */
    private int mSelectPayModel = 0;//选择的支付方式
    /**
     * Created only on the balance path of buyProduct; onResume refreshes it when one exists.
     */
    private PayPopupWindow popupWindow;
    /**
     * Checked only in buyProduct. mMaxNumber, by contrast, is enforced by the count controls as
     * the number is changed.
     */
    private int mUserBuyMaxNumber;//每人限购数
    /**
     * When false, the address row is hidden, no address is fetched and no addressId is sent.
     */
    private boolean bAddress;//是否需要收货地址
    private String mExpectedRevenue;//预期收益

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_buy;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initData() {
        // initBundles must run first, because the title, price, limits, address flag and expected
        // revenue it reads feed every later step.
        initBundles();
        initWidgets();
        authName();
        setProjectTextDetail();
        // The cursor is moved to the end of the layout's preset count, and the field is made
        // non-focusable below. The count then changes only through the plus/minus icons and the
        // watcher's own rewrites.
        mEditSelectNumber.setSelection(mEditSelectNumber.length());
        mEditSelectNumber.setCursorVisible(false);
        // The starting count is the layout's preset text and must parse as an integer for the
        // total below.
        mBuyNumber = mEditSelectNumber.getText().toString();
        // Starts as an empty address so later reads never meet null. getAddressData or the address
        // picker fill it in, and buyProduct treats a null id as no address.
        mAddressData = new ListAddressData();
        if (bAddress) {
            getAddressData();
        } else {
            mLayoutAddress.setVisibility(View.GONE);
        }
        mEditSelectNumber.setFocusable(false);
        // For example, price 100.0 and preset count 1 give mTotalPay 100.0, which is shown both on
        // the button and as the total.
        mTotalPay = mNumber * Integer.valueOf(mBuyNumber);
        mBtnBuy.setText("实付 " + NumberFormatUtils.NumberChina(mTotalPay) + " 元");
        mTextBuyTotalNumber.setText(NumberFormatUtils.NumberChina(mTotalPay));
        // There is no coupon at start. setRedItem only labels whether any coupon fits the total.
        mSelectRedItem = new RedCoupons.DataBean();
        setRedItem();
        mSelectBankCard = new ListBankCardData();
        // autoSelectPayAccount may store the first bank card in mSelectBankCard, but the mode is
        // then overwritten with 2. The screen therefore opens on WeChat, with that card kept for a
        // later switch to mode 1.
        autoSelectPayAccount();
        mSelectPayModel = 2;
        selectPayModel();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every return, so a verification flag written to shared preferences while
        // another screen was open enables the buy button here.
        authName();
        if (popupWindow != null) {
            popupWindow.setTips();
        }
    }


    /**
     * getExtras() must not be null. Missing keys fall back to null strings, 0 and false. A missing
     * NUMBER makes every total 0.0, and a missing MAX stops the plus icon from ever raising the
     * count.
     */
    private void initBundles() {
        Bundle bundle = this.getIntent().getExtras();
        mId = bundle.getString("ID");
        mCatId = bundle.getString("CAT-ID");
        mTitle = bundle.getString("TITLE");
        mNumber = bundle.getDouble("NUMBER");
        mRepay = bundle.getString("REPAY");
        mMaxNumber = bundle.getInt("MAX");
        mUserBuyMaxNumber = bundle.getInt("USER-NUMBER");
        bAddress = bundle.getBoolean("ADDRESS");
        mExpectedRevenue = bundle.getString("EXPECTED-REVENUE");
    }

    private void initWidgets() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark));
        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();
        mToolbar.setTitle(mTitle);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Only exact "0" or empty skips verification, so "0.0" still requires it. In the skip case the
     * button's enabled state is left as it was. Otherwise the unverified case disables the button,
     * which buyProduct checks before paying.
     */
    private void authName() {
        if (TextUtils.isEmpty(mExpectedRevenue) || TextUtils.equals(mExpectedRevenue, "0")) {//预期收益大于0需要实名认证
            mLayoutAuthName222.setVisibility(View.GONE);
        } else {
            if (!SharedPreferencesUtils.getBoolean("account", "isVerified")) {
                mLayoutAuthName222.setVisibility(View.VISIBLE);
                mBtnBuy.setBackground(ContextCompat.getDrawable(this, R.drawable.button_unclick_shape));
                mBtnBuy.setEnabled(false);
            } else {
                mLayoutAuthName222.setVisibility(View.GONE);
                mBtnBuy.setBackground(ContextCompat.getDrawable(this, R.drawable.button_shape));
                mBtnBuy.setEnabled(true);
            }
        }
    }

    @OnClick(R.id.layout_auth_name)
    public void gotoAuthName() {
        Bundle bundle = new Bundle();
        // SettingActivity gets the same "index" key with another value from the pay-password
        // callback in buyProduct.
        bundle.putString("index", "anth_name");
        startActivity(SettingActivity.class, bundle);
    }

    private void setProjectTextDetail() {
        // The headline shows the price of one share, not the total.
        mTextBuyTitle.setText(TextUtils.concat("认筹", NumberFormatUtils.NumberChina(mNumber), "元"));
        mTextBuyContent.setText(mRepay);
    }

    /**
     * 选择支付方式
     */
    private void selectPayModel() {
        // Modes 0 and 1 draw the same highlight on the balance row, because a bank card can only
        // be chosen while in one of them (see selectBankCard). payInfo tells the two apart.
        if (mSelectPayModel == 0 || mSelectPayModel == 1) {
            mPayItemAccountImg.setImageResource(R.drawable.user_focus);
            mPayItemAccountText.setTextColor(Color.parseColor("#000000"));
            mLineAccount.setVisibility(View.GONE);
            mPayItemWechatImg.setImageResource(R.drawable.wechatpay);
            mPayItemWechatText.setTextColor(Color.parseColor("#666666"));
            mLineWechat.setVisibility(View.VISIBLE);
            mPayItemAliImg.setImageResource(R.drawable.alipay);
            mPayItemAliText.setTextColor(Color.parseColor("#666666"));
            mLineAlipay.setVisibility(View.VISIBLE);
        } else if (mSelectPayModel == 2) {
            mPayItemAccountImg.setImageResource(R.drawable.account_img);
            mPayItemAccountText.setTextColor(Color.parseColor("#666666"));
            mLineAccount.setVisibility(View.VISIBLE);
            mPayItemWechatImg.setImageResource(R.drawable.wechatpay_focus);
            mPayItemWechatText.setTextColor(Color.parseColor("#000000"));
            mLineWechat.setVisibility(View.GONE);
            mPayItemAliImg.setImageResource(R.drawable.alipay);
            mPayItemAliText.setTextColor(Color.parseColor("#666666"));
            mLineAlipay.setVisibility(View.VISIBLE);
        } else if (mSelectPayModel == 3) {
            mPayItemAccountImg.setImageResource(R.drawable.account_img);
            mPayItemAccountText.setTextColor(Color.parseColor("#666666"));
            mLineAccount.setVisibility(View.VISIBLE);
            mPayItemWechatImg.setImageResource(R.drawable.wechatpay);
            mPayItemWechatText.setTextColor(Color.parseColor("#666666"));
            mLineWechat.setVisibility(View.VISIBLE);
            mPayItemAliImg.setImageResource(R.drawable.alipay_focus);
            mPayItemAliText.setTextColor(Color.parseColor("#000000"));
            mLineAlipay.setVisibility(View.GONE);
        }
        // payInfo runs after every redraw so the detail box matches the highlighted row.
        payInfo();
    }

    @OnClick(R.id.layout_account_pay)
    public void selectAccountPay() {
        // From mode 1 the chosen card is kept; only a switch away from WeChat or Alipay resets the
        // mode to plain balance (0).
        if (mSelectPayModel != 0 && mSelectPayModel != 1) {
            mSelectPayModel = 0;
            selectPayModel();
        }
        // Called even when the mode does not change, so a tap also refreshes the balance figure
        // and the shortfall tip.
        payInfo();
    }

    @OnClick(R.id.layout_wechat_pay)
    public void selectWechatPay() {
        if (mSelectPayModel != 2) {
            mSelectPayModel = 2;
            selectPayModel();
            // Gets the WeChat API object from WXPayUtil each time WeChat becomes the mode;
            // weChatPay gets it again before sending.
            WXPayUtil.getInstance(this).getIWXAPI();
        }
        payInfo();
    }

    @OnClick(R.id.layout_alipay)
    public void selectAliPay() {
        if (mSelectPayModel != 3) {
            mSelectPayModel = 3;
            selectPayModel();
        }
        payInfo();
    }

    /**
     * 根据支付方式不同，信息框显示不同的信息
     */
    private void payInfo() {
        // Mode 0 example: a balance of 150.0 against a total of 200.0 shows the shortfall tip,
        // while a balance of 200.0 hides it because an equal balance is enough.
        if (mSelectPayModel == 0) {
            mLayoutThirdPay.setVisibility(View.GONE);
            mLayoutAccountDetail.setVisibility(View.VISIBLE);
            mIconArrow.setVisibility(View.VISIBLE);
            mTextAccountNumber.setText(String.valueOf(CommonPersonalData.getAccountData().getAccountMoney()));
            if (CommonPersonalData.getAccountData().getAccountMoney() >= mTotalPay) {
                mTextPayTips.setVisibility(View.GONE);
            } else {
                mTextPayTips.setVisibility(View.VISIBLE);
            }
        } else if (mSelectPayModel == 1) {
            mLayoutThirdPay.setVisibility(View.VISIBLE);
            mLayoutAccountDetail.setVisibility(View.GONE);
            mTextPayTips.setVisibility(View.GONE);
            mIconArrow.setVisibility(View.VISIBLE);
            // Takes the last four characters of the card number, e.g. "12349876" gives "9876", so
            // the number needs at least four characters.
            String last_number = mSelectBankCard.getBankNum().substring(mSelectBankCard.getBankNum().length() - 4, mSelectBankCard.getBankNum().length());
            mTextPayBankName.setText(mSelectBankCard.getBankName() + " 尾号(" + last_number + ")");
            mTextPayBankName.setVisibility(View.VISIBLE);
            mImagePayBankLogo.setImageResource(PhoneInfo.getBankLogo(mSelectBankCard.getBankCode()));
            mImagePayBankLogo.setVisibility(View.VISIBLE);
            mImgagePay.setVisibility(View.GONE);
        } else if (mSelectPayModel == 2) {
            // WeChat and Alipay offer no card choice, so the arrow and the bank texts are hidden
            // and only the provider's logo is shown.
            mLayoutThirdPay.setVisibility(View.VISIBLE);
            mLayoutAccountDetail.setVisibility(View.GONE);
            mTextPayTips.setVisibility(View.GONE);
            mIconArrow.setVisibility(View.GONE);
            mImgagePay.setImageResource(R.drawable.pay_wechat_logo);
            mImgagePay.setVisibility(View.VISIBLE);
            mTextPayBankName.setVisibility(View.GONE);
            mImagePayBankLogo.setVisibility(View.GONE);
        } else if (mSelectPayModel == 3) {
            mLayoutThirdPay.setVisibility(View.VISIBLE);
            mLayoutAccountDetail.setVisibility(View.GONE);
            mTextPayTips.setVisibility(View.GONE);
            mIconArrow.setVisibility(View.GONE);
            mTextPayBankName.setVisibility(View.GONE);
            mImagePayBankLogo.setVisibility(View.GONE);
            mImgagePay.setImageResource(R.drawable.pay_alipay_logo);
            mImgagePay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择第三方银行支付
     */
    @OnClick(R.id.layout_choose_bankcard)
    public void selectBankCard() {
        // Does nothing in WeChat or Alipay mode. The chooser gets the project ids, the count and
        // the current total, and its pick comes back to onActivityResult with request code 0.
        if (mSelectPayModel == 0 || mSelectPayModel == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("invest", true);
            bundle.putString("cfId", mId);
            bundle.putString("catId", mCatId);
            bundle.putString("share", mEditSelectNumber.getText().toString());
            // Only a coupon with a positive id counts as chosen. mTotalPay already has its par
            // value deducted.
            if (mSelectRedItem.getId() > 0) {
                bundle.putString("couponId", String.valueOf(mSelectRedItem.getId()));
                bundle.putDouble("number", mTotalPay);
            } else {
                bundle.putString("couponId", "");
                bundle.putDouble("number", mTotalPay);
            }
            intent.putExtras(bundle);
            intent.setClass(this, ChooseBankCardListActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 获取地址
     */
    private void getAddressData() {
        // Runs asynchronously. Until it returns, the layout's initial visibility stands and
        // mAddressData stays empty, and a failure leaves both that way with no message.
        mHttpClientReq.getAddressList(new HttpClientCallback<List<ListAddressData>>() {
            @Override
            public void onSuccess(List<ListAddressData> result) {
                int len = result.size();
                if (len > 0) {
                    mLayoutAddressInfo.setVisibility(View.VISIBLE);
                    mTextNoAddress.setVisibility(View.GONE);
                    // The list is non-empty here, which slectAddress needs.
                    mAddressData = slectAddress(result);
                    mTextAddressName.setText(mAddressData.getName());
                    mTextAddressTel.setText(mAddressData.getTel());
                    mTextAddressDetail.setText("收货地址：" + mAddressData.getProvince() + " " + mAddressData.getCity() + " " + mAddressData.getArea() + " " + mAddressData.getStreet());
                } else {
                    mTextNoAddress.setVisibility(View.VISIBLE);
                    mLayoutAddressInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, String message) {
            }
        });
    }

    /**
     * 设定默认地址
     */
    private ListAddressData slectAddress(List<ListAddressData> data) {
        // Returns the first entry marked default, otherwise the first entry; defaults at positions
        // 1 and 3 give entry 1. The list must be non-empty.
        int len = data.size();
        for (int i = 0; i < len; ++i) {
            if (data.get(i).isIsDefault()) {
                return data.get(i);
            }
        }
        return data.get(0);
    }

    @OnClick(R.id.layout_select_address)
    public void entryAddressList() {
        Intent intent = new Intent();
        intent.setClass(this, AddressActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data is ignored entirely, including the super call. For both requests
        // only resultCode 0 is acted on, so the card chooser and the address screen must finish
        // with that code.
        if (data != null) {
            if (requestCode == 0) {//选择支付卡
                if (resultCode == 0) {
                    // A negative position goes back to plain balance (mode 0), and a missing extra
                    // defaults to 0, the first card. A non-negative value must be a valid index
                    // into CommonPersonalData's card list.
                    int pos = data.getIntExtra("position", 0);
                    if (pos >= 0) {
                        mSelectBankCard = CommonPersonalData.getBankCardList().get(pos);
                        mSelectPayModel = 1;
                    } else {
                        mSelectPayModel = 0;
                    }
                    // Only the detail box is redrawn. The row highlight needs no change, because
                    // modes 0 and 1 draw it the same way.
                    payInfo();
                }
            } else if (requestCode == 1) {//选择地址
                if (resultCode == 0) {
                    mLayoutAddressInfo.setVisibility(View.VISIBLE);
                    mTextNoAddress.setVisibility(View.GONE);
                    // Overwrites the fields of the existing address object, so the id that
                    // buyProduct checks comes from the picker's address_id extra.
                    mAddressData.setId(data.getStringExtra("address_id"));
                    mAddressData.setName(data.getStringExtra("address_name"));
                    mAddressData.setTel(data.getStringExtra("address_tel"));
                    mAddressData.setProvince(data.getStringExtra("address_province"));
                    mAddressData.setCity(data.getStringExtra("address_city"));
                    mAddressData.setArea(data.getStringExtra("address_area"));
                    mAddressData.setStreet(data.getStringExtra("address_street"));
                    mTextAddressName.setText(mAddressData.getName());
                    mTextAddressTel.setText(mAddressData.getTel());
                    mTextAddressDetail.setText("收货地址：" + mAddressData.getProvince() + " " + mAddressData.getCity() + " " + mAddressData.getArea() + " " + mAddressData.getStreet());
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 筛选当前金额下可用的红包
     */
    private void checkRedListData() {
        // Keeps a coupon when the total reaches its threshold or when it has no threshold. With a
        // total of 200.0, a 300 threshold is dropped and a 150 or 0 threshold is kept. mTotalPay
        // is used as it stands, which after a cash-coupon pick is already reduced.
        int size = CommonPersonalData.getRedCouponsList().size();
        dialog_red_list_data.clear();
        for (int i = 0; i < size; ++i) {
            if (mTotalPay >= CommonPersonalData.getRedCouponsList().get(i).getBalanceRequired() || CommonPersonalData.getRedCouponsList().get(i).getBalanceRequired() == 0) {
                dialog_red_list_data.add(CommonPersonalData.getRedCouponsList().get(i));
            }
        }
    }

    /**
     * 设置红包
     */
    private void setRedItem() {
        // Both empty cases show the same red label; only a non-empty filtered list gets the blue
        // one. The chosen coupon itself is not touched.
        if (CommonPersonalData.getRedCouponsList().size() == 0) {
            mTextRedNumber.setText("无可用红包");
            mTextRedNumber.setTextColor(Color.parseColor("#F41E1E"));
        } else {
            checkRedListData();
            if (dialog_red_list_data.size() > 0) {
                mTextRedNumber.setText("有可使用红包");
                mTextRedNumber.setTextColor(Color.parseColor("#3b97fe"));
            } else {
                mTextRedNumber.setText("无可用红包");
                mTextRedNumber.setTextColor(Color.parseColor("#F41E1E"));
            }
        }
    }

    /**
     * 自动选择支付方式
     */
    private void autoSelectPayAccount() {
        // Tries the balance first, then the first saved card, then the balance again as a
        // fallback. A balance of 50.0, a total of 200.0 and two cards pick card 0 in mode 1. With
        // no cards mode 0 stays, and payInfo shows the shortfall tip.
        if (CommonPersonalData.getAccountData().getAccountMoney() >= mTotalPay) {
            mSelectPayModel = 0;
        } else {
            if (CommonPersonalData.getBankCardList().size() == 0) {
                mSelectPayModel = 0;
            } else {
                mSelectBankCard = CommonPersonalData.getBankCardList().get(0);
                mSelectPayModel = 1;
            }
        }
        payInfo();
    }

    /**
     * 增加购买数
     */
    @OnClick(R.id.image_add_icon)
    public void addBuyNumber() {
        // The field must hold an integer. The increase stops at mMaxNumber, so a count of 5 with a
        // max of 5 does nothing.
        mBuyNumber = mEditSelectNumber.getText().toString();
        int number = Integer.valueOf(mBuyNumber);
        if (number < mMaxNumber) {
            ++number;
            // This setText also fires setEditTextValue, which takes no action because the new
            // value is non-empty and not above mMaxNumber.
            mEditSelectNumber.setText(String.valueOf(number));
            mTotalPay = mNumber * number;
            mTextBuyTotalNumber.setText(NumberFormatUtils.NumberChina(mTotalPay));
            mBtnBuy.setText("实付 " + NumberFormatUtils.NumberChina(mTotalPay) + " 元");
            // The payment mode is re-chosen only in balance or card mode, so a WeChat or Alipay
            // choice survives a count change.
            if (mSelectPayModel == 0 || mSelectPayModel == 1) {
                autoSelectPayAccount();
            }
            // An empty coupon (id 0, no type name) makes every check treat the coupon as not
            // chosen, and leaves the listed coupon itself untouched.
            mSelectRedItem = new RedCoupons.DataBean();
            setRedItem();
        }
    }

    /**
     * 减少购买数
     */
    @OnClick(R.id.image_minus_icon)
    public void minusBuyNumber() {
        mBuyNumber = mEditSelectNumber.getText().toString();
        int number = Integer.valueOf(mBuyNumber);
        // The count never drops below 1; at 1 a tap changes nothing, not even the coupon.
        if (number > 1) {
            --number;
            mEditSelectNumber.setText(String.valueOf(number));
            mTotalPay = mNumber * number;
            mTextBuyTotalNumber.setText(NumberFormatUtils.NumberChina(mTotalPay));
            mBtnBuy.setText("实付 " + NumberFormatUtils.NumberChina(mTotalPay) + " 元");
            if (mSelectPayModel == 0 || mSelectPayModel == 1) {
                autoSelectPayAccount();
            }
            mSelectRedItem = new RedCoupons.DataBean();
            setRedItem();
        }
    }

    /**
     * 监听输入 校验是否符合规则
     */
    @OnTextChanged(value = R.id.edit_select_number,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void setEditTextValue(Editable s) {
        // Rewriting the text here fires this method again with the new text. The nested call takes
        // neither branch when mMaxNumber is at least 1, so the re-entry stops after one level.
        if (s.length() == 0) {
            mEditSelectNumber.setText("1");
            mTotalPay = mNumber * 1;
            mTextBuyTotalNumber.setText(NumberFormatUtils.NumberChina(mTotalPay));
            mBtnBuy.setText("实付 " + NumberFormatUtils.NumberChina(mTotalPay) + " 元");
            // Unlike the plus/minus handlers, this re-runs autoSelectPayAccount in every mode, so
            // a WeChat or Alipay choice becomes balance or card here.
            autoSelectPayAccount();
            mSelectRedItem = new RedCoupons.DataBean();
            setRedItem();
        } else {
            // With a max of 10, the text "12" is rewritten to "10" and the total to price × 10. A
            // value at or below the max leaves the total and the coupon unchanged.
            if (Integer.valueOf(s.toString()) > mMaxNumber) {
                mEditSelectNumber.setText(String.valueOf(mMaxNumber));
                mTotalPay = mNumber * mMaxNumber;
                mTextBuyTotalNumber.setText(NumberFormatUtils.NumberChina(mTotalPay));
                mBtnBuy.setText("实付 " + NumberFormatUtils.NumberChina(mTotalPay) + " 元");
                autoSelectPayAccount();
                mSelectRedItem = new RedCoupons.DataBean();
                setRedItem();
            }
        }
    }

    @OnClick(R.id.layout_select_red)
    public void selectRed() {
        // Filters again against the current total. If no coupon fits, the tap does nothing and no
        // dialog opens.
        checkRedListData();
        if (dialog_red_list_data.size() >= 1) {
            dialog = new MaterialDialog.Builder(this).customView(R.layout.select_red, false).show();
            mListView = dialog.getCustomView().findViewById(R.id.dialog_select_redcoupon);
            mCloseIcon = dialog.getCustomView().findViewById(R.id.diaolog_close);
            mListAdapter = new RedCouposListAdapter(this, dialog_red_list_data);
            mListView.setAdapter(mListAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The pick is stored at once, but the dialog closes and the total is
                    // recomputed only 400 ms later, on the main thread.
                    mListAdapter.changeSelected(position);
                    mSelectRedItem = dialog_red_list_data.get(position);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            upDateThisData();
                        }
                    }, 400);
                }
            });
            mCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing clears the adapter's mark but leaves mSelectRedItem as it was, so an
                    // earlier choice still applies.
                    mListAdapter.changeSelected(-1);
                    dialog.dismiss();
                }
            });
        }
    }

    private void upDateThisData() {
        // Type 0 is shown as "- par" and type 3 as "+ par%". Only a cash coupon (not type 3) takes
        // its par value off the amount to pay.
        if (mSelectRedItem.getCouponType() == 0) {
            mTextRedNumber.setText("- " + mSelectRedItem.getParValue());
        } else if (mSelectRedItem.getCouponType() == 3) {
            mTextRedNumber.setText("+ " + mSelectRedItem.getParValue() + "%");
            // Only type 3 changes the label colour here; type 0 keeps the colour setRedItem gave
            // it.
            mTextRedNumber.setTextColor(Color.parseColor("#3AA7FF"));
        }
        // Recomputed from the count, not from the current total, so picking coupons one after
        // another never stacks discounts. Price 100.0, count 2 and a type-0 coupon of 20 give
        // 180.0, and picking it again still gives 180.0.
        mTotalPay = mNumber * Integer.valueOf(mEditSelectNumber.getText().toString());
        if (mSelectRedItem.getCouponType() != 3) {
            mTotalPay = mTotalPay - mSelectRedItem.getParValue();
        }
        mBtnBuy.setText("实付 " + NumberFormatUtils.NumberChina(mTotalPay) + " 元");
        // The tip is only hidden here, never shown, and the payment mode is not re-chosen after
        // the discount.
        if (mSelectPayModel == 0) {
            if (CommonPersonalData.getAccountData().getAccountMoney() >= mTotalPay) {
                mTextPayTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 支付
     */
    @OnClick(R.id.btn_buy)
    public void buyProduct() {
        // Checks run in order: the per-user limit, the required address, the enabled state set by
        // authName, then the payment mode. Each failed check except the last shows a message; a
        // disabled button just returns.
        mBuyNumber = mEditSelectNumber.getText().toString();
        if (Integer.valueOf(mBuyNumber) > mUserBuyMaxNumber) {
            Toast.makeText(this, "该分类每人限购" + mUserBuyMaxNumber + "份", Toast.LENGTH_SHORT).show();
        } else {
            // The address counts as missing while its id is null, for example when the list came
            // back empty and none was picked.
            if (bAddress && mAddressData.getId() == null) {
                Toast.makeText(this, "您还未输入收货地址，不能投资", Toast.LENGTH_SHORT).show();
            } else {
                if (!mBtnBuy.isEnabled()) {
                    return;
                }
                if (mSelectPayModel == 0) {
                    if (CommonPersonalData.getAccountData().getAccountMoney() < mTotalPay) {
                        Snackbar.make(mBtnBuy, "余额不足", Snackbar.LENGTH_SHORT).show();
                    } else {
                        popupWindow = new PayPopupWindow(BuyProductActivity.this, 0);
                        popupWindow.showAtLocation(mBtnBuy, Gravity.BOTTOM, 0, 0);
                        // setData gets the amount before the coupon plus the deduction, so a total
                        // of 180.0 after a 20 coupon goes in as 200.0 and 20. A type-3 coupon or
                        // no coupon passes the total and 0, yet setNetData always receives the
                        // coupon id.
                        if (mSelectRedItem.getId() > 0 && mSelectRedItem.getCouponType() != 3) {
                            popupWindow.setData(mTotalPay + mSelectRedItem.getParValue(), mSelectRedItem.getParValue());
                            popupWindow.setNetData(mHttpClientReq, mId, mCatId, mSelectRedItem.getId(), mBuyNumber, mAddressData.getId());
                        } else {
                            popupWindow.setData(mTotalPay, 0);
                            popupWindow.setNetData(mHttpClientReq, mId, mCatId, mSelectRedItem.getId(), mBuyNumber, mAddressData.getId());
                        }
                        // On success the result page opens and this screen finishes. On failure
                        // only the popup closes. The third callback opens the pay-password
                        // settings, after which onResume calls the popup's setTips.
                        popupWindow.setOnSuccessListener(new PayPopupWindow.onResultListener() {
                            @Override
                            public void payOnSuccess() {
                                popupWindow.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "buy");
                                bundle.putBoolean("status", true);
                                startActivity(PayActivity.class, bundle);
                                BuyProductActivity.this.finish();
                            }

                            @Override
                            public void payOnFail() {
                                popupWindow.dismiss();
                            }

                            @Override
                            public void setPayPassword() {
                                Bundle bundle = new Bundle();
                                bundle.putString("index", "pay_password");
                                startActivity(SettingActivity.class, bundle);
                            }
                        });
                        // Posted with zero delay so it runs after the popup has been shown.
                        // toggleSoftInput flips the keyboard's current state rather than forcing
                        // it open or closed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) mBtnBuy.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }, 0);
                    }
                } else {
                    int payMethod;
                    // Bank-card path: the server's reply string is passed to PayNetActivity as
                    // pay_data. A failure only closes the progress dialog, with no message.
                    if (mSelectPayModel == 1) {
                        showProgress("", "正在初始化支付数据");
                        Map<String, String> post_data = new HashMap<>();
                        post_data.put("cardId", String.valueOf(mSelectBankCard.getId()));
                        post_data.put("invest", String.valueOf(true));
                        post_data.put("cfId", mId);
                        post_data.put("catId", mCatId);
                        post_data.put("share", mBuyNumber);
                        if (bAddress) {
                            post_data.put("addressId", mAddressData.getId());
                        }
                        post_data.put("payMethod", String.valueOf(1));
                        // couponId is sent only when the coupon has a type name, so after a reset
                        // no coupon goes out. money is mTotalPay, which is already reduced by a
                        // cash coupon.
                        if (TextUtils.isEmpty(mSelectRedItem.getCouponTypeName()) == false) {
                            post_data.put("couponId", String.valueOf(mSelectRedItem.getId()));
                        }
                        post_data.put("money", String.valueOf(mTotalPay));
                        //投资提交
                        mHttpClientReq.submitRecharge(PhoneInfo.getIMEI(), post_data, new HttpClientCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgress();
                                Bundle bundle = new Bundle();
                                bundle.putString("pay_data", result);
                                startActivity(PayNetActivity.class, bundle);
                            }

                            @Override
                            public void onFail(String error, String message) {
                                dismissProgress();
                            }
                        });
                    } else {
                        // Here payMethod is the mode + 1, so WeChat (2) sends 3 and Alipay (3)
                        // sends 4, while the card path above sends 1.
                        payMethod = mSelectPayModel + 1;
                        LogUtils.d("mPayMethod = " + mSelectPayModel);
                        Map<String, String> post_data = new HashMap<>();
                        post_data.put("invest", String.valueOf(true));
                        post_data.put("cfId", mId);
                        post_data.put("catId", mCatId);
                        post_data.put("share", mBuyNumber);
                        if (bAddress) {
                            post_data.put("addressId", mAddressData.getId());
                        }
                        post_data.put("payMethod", String.valueOf(payMethod));
                        if (TextUtils.isEmpty(mSelectRedItem.getCouponTypeName()) == false) {
                            post_data.put("couponId", String.valueOf(mSelectRedItem.getId()));
                        }
                        post_data.put("money", String.valueOf(mTotalPay));
                        if (mSelectPayModel == 2) {
                            LogUtils.d("微信支付");
                            // A reply whose value is false shows the server's message; a transport
                            // failure shows nothing.
                            mHttpClientReq.weChatPayReq(post_data, new HttpClientCallback<WeChatPayData>() {
                                @Override
                                public void onSuccess(WeChatPayData result) {
                                    if (result.isValue()) {
                                        weChatPay(result.getData());
                                    } else {
                                        Snackbar.make(mBtnBuy, result.getMessage(), Snackbar.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFail(String error, String message) {
                                }
                            });
                        } else if (mSelectPayModel == 3) {
                            LogUtils.d("支付宝支付");
                            mHttpClientReq.aliPayReq(post_data, new HttpClientCallback<AliPayData>() {
                                @Override
                                public void onSuccess(AliPayData result) {
                                    if (result.isValue()) {
                                        aliPay(result.getData());
                                    } else {
                                        Snackbar.make(mBtnBuy, result.getMessage(), Snackbar.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFail(String error, String message) {

                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the server's order fields into a WeChat PayReq, so these keys must match the server's
     * reply. The request is sent only when the WeChat app is installed, and setWechatPayIndex("0")
     * is stored only after a send.
     */
    private void weChatPay(Map<String, String> data) {
        PayReq request = new PayReq();
        request.appId = data.get("appid");
        request.partnerId = data.get("partnerid");
        request.prepayId = data.get("prepayid");
        request.packageValue = data.get("package");
        request.nonceStr = data.get("noncestr");
        request.timeStamp = data.get("timestamp");
        request.sign = data.get("sign");
        if (WXPayUtil.getInstance(this).getIWXAPI().isWXAppInstalled()) {
            WXPayUtil.getInstance(this).getIWXAPI().sendReq(request);
            CommonPersonalData.setWechatPayIndex("0");
        } else {
            SnackBarUtils.makeShort(getWindow().getDecorView(), "您还未安装微信客户端，不能进行微信支付").show();
        }
    }

    /**
     * PayTask.pay does not return until the Alipay flow ends, so it runs on a new thread. Its raw
     * result string is handed back through mHandler so the screen changes happen on the main
     * thread.
     */
    private void aliPay(final String order_info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyProductActivity.this);
                String result = alipay.pay(order_info, false);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so it is tied to the main
     * looper and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG is handled. The 9000 branch opens the result page and finishes the
            // screen, while 8000 and every other status leave the user here with no message.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "buy");
                        bundle.putBoolean("status", true);
                        startActivity(PayActivity.class, bundle);
                        BuyProductActivity.this.finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {//正在处理中
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
