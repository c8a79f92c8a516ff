/*
 * Bottom popup that takes a six-digit pay password and sends either a purchase or a withdrawal
 * request. The constructor inflates the layout, picks the pay or withdraw look from payType, sets
 * the password hint from a stored flag and dims the host activity; dismiss undoes the dimming.
 * Before the user can submit, callers set the result listener and either setData and setNetData
 * for purchases or setWithDrawData for withdrawals. submitOrder disables the button, sends the
 * request, then reports success to the listener or shows the refusal and clears the grid.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.NumberFormatUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.PayPassword.GridPasswordView;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.datalibrary.BuyResult;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

public class PayPopupWindow extends PopupWindow {

    //mBtnClose是关闭以及取消支付
    private ImageView mBtnClose;

    private TextView mTotalNumber;

    private TextView mRedValue;

    private TextView mTextPay;

    private TextView mTips;

    private GridPasswordView mGridPasswordView;

    private Button mBtnSubmit;

    private Context mContext;

    private View mView;

    /**
     * Called from click handlers without a null check, so it must be set before the popup is
     * shown.
     */
    private onResultListener mOnResultListener;

    private HttpClientReq mReq;

    private String cf_id;

    private String cat_id;

    private int red_id;

    /**
     * Parsed from the string passed to setNetData.
     */
    private int number;

    private String address_id;

    private int mPayType;   //0:支付  1：提现

    /**
     * Parsed from the string passed to setWithDrawData and sent back as text.
     */
    private Double withdraw_value;

    private RelativeLayout mRelativeLayoutInfo;

    /**
     * 提供自定义成功、失败的方法
     *
     * @param onResultListener success为支付成功，fail为点击关闭
     */

    public void setOnSuccessListener(onResultListener onResultListener) {
        mOnResultListener = onResultListener;
    }

    public interface onResultListener {
        void payOnSuccess();

        void payOnFail();

        void setPayPassword();
    }

    /**
     * 构造函数
     * payType:0:支付     1：提现
     */
    public PayPopupWindow(Context context, final int payType) {
        super(context);
        // The context is cast to BaseActivity below and in dismiss, so it must be one.
        mContext = context;
        mPayType = payType;

        mView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.pay_collent, null);

        mBtnClose = mView.findViewById(R.id.pay_diaolog_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the listener rather than calling dismiss, so the listener
                // decides whether the popup closes.
                mOnResultListener.payOnFail();
            }
        });
        mBtnSubmit = mView.findViewById(R.id.btn_pay_password_complete);

        // Any type other than 0 takes the withdrawal branch. That branch never looks up the total,
        // red and pay fields, so setData is only usable in pay mode.
        if (mPayType == 0) {
            mTotalNumber = mView.findViewById(R.id.text_confrim_total_number);
            mRedValue = mView.findViewById(R.id.text_confrim_red_number);
            mTextPay = mView.findViewById(R.id.text_confrim_pay_number);
        } else {
            mRelativeLayoutInfo = mView.findViewById(R.id.layout_pay_info);
            mRelativeLayoutInfo.setVisibility(View.GONE);
            mBtnSubmit.setText("确定");

        }
        mGridPasswordView = mView.findViewById(R.id.input_pay_pwd);
        mTips = mView.findViewById(R.id.tips_text);
        // This must come after mTips and mBtnSubmit are found, since setTips writes to both.
        setTips();
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 软键盘弹出时调整窗体大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.animation_bottom);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //背景颜色半透明
        WindowManager.LayoutParams params = ((BaseActivity) context).getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is open.
        params.alpha = 0.4f;
        ((BaseActivity) context).getWindow().setAttributes(params);
    }

    /**
     * Restores full opacity before the window closes, undoing the dimming done in the constructor.
     */
    @Override
    public void dismiss() {
        WindowManager.LayoutParams params = ((BaseActivity) mContext).getWindow().getAttributes();
        params.alpha = 1f;
        ((BaseActivity) mContext).getWindow().setAttributes(params);
        super.dismiss();
    }


    public void setTips() {
        // Reads the "hasPayPass" flag from the "account" preferences; false means no pay password
        // has been set.
        boolean bPay = SharedPreferencesUtils.getBoolean("account", "hasPayPass");
        if (!bPay) {
            SpannableString sp = new SpannableString("您还未设置支付密码，点击前往设置");
            // The clickable span and the red span both cover all 16 characters, so the whole
            // message is the link to password setup.
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mOnResultListener.setPayPassword();
                }
            }, 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#F41E1E"))
                    , 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTips.setText(sp);
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the text
            // cannot be clicked.
            mTips.setMovementMethod(LinkMovementMethod.getInstance());
            mBtnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_unclick_shape));
            // With no password set, submit is disabled, and submitOrder ignores taps while it is
            // disabled.
            mBtnSubmit.setEnabled(false);

        } else {
            mTips.setText("请输入六位数的支付密码");
            mTips.setTextColor(Color.parseColor("#333333"));
            mBtnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_shape));
            // Re-enables submit, so calling setTips again after a password has been set restores
            // the normal state.
            mBtnSubmit.setEnabled(true);

        }
    }

    /**
     * 传入数值到弹窗中
     */
    public void setData(Double totalNumber, int choseRedNumber) {
        // Pay shown is the total minus the chosen red value, with at most two decimals. For
        // example, 100.5 and 20 display "100.5", "20" and "80.5".
        mTotalNumber.setText(NumberFormatUtils.fotmatDouble(totalNumber));
        mRedValue.setText(String.valueOf(choseRedNumber));
        mTextPay.setText(NumberFormatUtils.fotmatDouble(totalNumber - choseRedNumber));
    }

    /**
     * 储存网络请求单例
     */
    public void setNetData(HttpClientReq req, String cf_id, String cat_id,
                           int red_id, String number, String address_id) {

        mReq = req;
        this.cf_id = cf_id;
        this.cat_id = cat_id;
        this.red_id = red_id;
        // Integer.valueOf throws NumberFormatException for text that is not a whole number, such
        // as "2.5".
        this.number = Integer.valueOf(number);
        this.address_id = address_id;
    }

    /**
     * 储存网络请求单例--提现
     */
    public void setWithDrawData(HttpClientReq req, String cf_id, String cat_id,
                                int red_id, String number) {
        mReq = req;
        this.cf_id = cf_id;
        this.cat_id = cat_id;
        this.red_id = red_id;
        // Double.valueOf accepts decimal text such as "12.50"; non-numeric text throws here.
        this.withdraw_value = Double.valueOf(number);
    }

    /**
     * A refused or failed submit: the message shows in red and the grid is cleared for another try.
     */
    private void showRefusal(String message) {
        mTips.setText(message);
        mTips.setTextColor(Color.parseColor("#F41E1E"));
        mGridPasswordView.clearPassword();
        // Re-enabled because submitOrder disables the button before sending.
        mBtnSubmit.setEnabled(true);
    }

    /**
     * 点击确认按钮
     */
    private void submitOrder() {
        // Submission needs both an enabled button and exactly six characters of input. Anything
        // shorter is ignored without a message. The button stays disabled until the reply, so a
        // second tap sends nothing.
        if (mBtnSubmit.isEnabled()) {
            String pay_pwd = mGridPasswordView.getPassWord();
            if (pay_pwd.length() == 6) {
                mBtnSubmit.setEnabled(false);
                //点击确认支付
                if (mPayType == 0) {
                    // Sends the stored ids, count and address with the password; the fourth
                    // argument is always 0.
                    mReq.submitOrder(cf_id, cat_id, number, 0, red_id, pay_pwd,
                            address_id, new HttpClientCallback<BuyResult>() {
                                @Override
                                public void onSuccess(BuyResult buyResult) {
                                    // A reply can arrive without error yet carry a refusal;
                                    // isValue decides between success and showing the server
                                    // message.
                                    if (buyResult.isValue()) {
                                        mOnResultListener.payOnSuccess();
                                    } else {
                                        showRefusal(buyResult.getMessage());
                                    }
                                }

                                // A failed request is shown the same way, so the user can try
                                // again or close the popup.
                                @Override
                                public void onFail(String error, String message) {
                                    showRefusal(message);
                                }
                            });
                } else
                //提现
                {
                    LogUtils.d("PayPopupWindow --- mPayType == 1   提现");

                    // Sends red_id and the amount as text, so 12.5 becomes "12.5".
                    mReq.withdrawReq(red_id, String.valueOf(withdraw_value), pay_pwd,
                            new HttpClientCallback<HttpReqInfo>() {
                                @Override
                                public void onSuccess(HttpReqInfo httpReqInfo) {
                                    if (httpReqInfo.isValue()) {
                                        mOnResultListener.payOnSuccess();
                                    } else {
                                        showRefusal(httpReqInfo.getMessage());
                                    }
                                }

                                @Override
                                public void onFail(String message, String code) {
                                    // A failed withdrawal request goes to payOnFail, the same path
                                    // as the close button, instead of showing a message in the
                                    // popup.
                                    mOnResultListener.payOnFail();
                                }
                            });

                }

            }
        }
    }

}
