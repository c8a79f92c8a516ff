/*
 * Shows the outcome of a purchase, withdrawal or recharge. initData reads the intent extras "type"
 * and "status", sets the toolbar title and adds a PaySuccessFragment or PayFailFragment into
 * id_layout_pay_view. For a successful purchase it also fetches the latest order in the background
 * into mOrderData, which toolbarCompleteIcon later uses to open that product. Otherwise the
 * completion action depends only on the stored type.
 */
package com.quaberia.cn.crowdfund.PayResult;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.CrowdFund.MyProductCollapsingActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SubMainActivity;
import com.quaberia.cn.datalibrary.ListOrderData;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

public class PayActivity extends BaseActivity {


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay;
    }

    @Override
    protected int getFragmentContentId() {
        // This is the container id that addFragment places the result fragment into.
        return R.id.id_layout_pay_view;
    }

    @Bind(R.id.image_back_title)
    ImageView mImageBackTitle;
    @Bind(R.id.right_text_complete)
    TextView mRightTextComplete;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * "buy", "withdraw" and "recharge" select behaviour. Any other value leaves the screen without
     * a title or fragment, and the complete button then does nothing.
     */
    protected String mViewType;
    /**
     * Bundle.getBoolean returns false when "status" is absent, so a missing extra is treated as
     * failure.
     */
    protected boolean mbResult;

    protected PaySuccessFragment mPaySuccessFragment;
    protected PayFailFragment mPayFailFragment;

    /**
     * These two fields are set only by getMyLatestOrderList, so they stay null on every path
     * except a successful purchase.
     */
    protected BaseApplication mApplication;
    protected HttpClientReq mHttpClientReq;

    /**
     * getMyLatestOrderList fills this asynchronously; it stays null until that request succeeds
     * with at least one record.
     */
    private ListOrderData.DataBean mOrderData;

    @Override
    protected void initData() {
        //设置状态栏颜色
        SystemBarHelper.tintStatusBar(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), 0);

        // The extras are dereferenced directly, so the activity must be started with an extras
        // Bundle.
        Bundle bundle = getIntent().getExtras();

        mViewType = bundle.getString("type");

        if (TextUtils.equals(mViewType, "buy")) {

            mbResult = bundle.getBoolean("status");

            //交易成功，则查询最后一笔订单数据
            if (mbResult) {

                // The request does not block the fragment being added, so the screen shows success
                // even if the order lookup fails.
                getMyLatestOrderList();

                mToolbarTitle.setText("认筹成功");

                if (mPaySuccessFragment == null) {
                    // A purchase success passes no bank name, number or amount, unlike withdraw
                    // and recharge.
                    mPaySuccessFragment = PaySuccessFragment.newInstance("buy", null, null, null);
                }
                addFragment(mPaySuccessFragment);

            } else {
                mToolbarTitle.setText("认筹失败");

                if (mPayFailFragment == null) {
                    // The failure text comes from the "fail_msg" extra; PayFailFragment
                    // URL-decodes it before showing it.
                    mPayFailFragment = PayFailFragment.newInstance(bundle.getString("fail_msg"));
                }
                addFragment(mPayFailFragment);
            }

        } else if (TextUtils.equals(mViewType, "withdraw")) {

            mbResult = bundle.getBoolean("status");

            if (mbResult) {

                mToolbarTitle.setText("转出成功");

                if (mPaySuccessFragment == null) {
                    // Bank name, number and amount pass straight through from the extras
                    // "bank_name", "bank_num" and "value".
                    mPaySuccessFragment = PaySuccessFragment.newInstance("withdraw", bundle.getString("bank_name"), bundle.getString("bank_num"), bundle.getString("value"));
                }
                addFragment(mPaySuccessFragment);
            }

        } else if (TextUtils.equals(mViewType, "recharge")) {

            mbResult = bundle.getBoolean("status");

            if (mbResult) {


                mToolbarTitle.setText("充值成功");

                if (mPaySuccessFragment == null) {
                    mPaySuccessFragment = PaySuccessFragment.newInstance("recharge", bundle.getString("bank_name"), bundle.getString("bank_num"), bundle.getString("value"));
                }
                addFragment(mPaySuccessFragment);

            } else {
                mToolbarTitle.setText("充值失败");

                if (mPayFailFragment == null) {
                    mPayFailFragment = PayFailFragment.newInstance(bundle.getString("fail_msg"));
                }
                addFragment(mPayFailFragment);

            }
        }
    }

    private void getMyLatestOrderList() {
        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();

        // getOrderListData is called with arguments 1 and 1, and only the element at index 0 of
        // the returned data is kept.
        mHttpClientReq.getOrderListData(1, 1, new HttpClientCallback<ListOrderData>() {
            @Override
            public void onSuccess(ListOrderData result) {
                // getRecordCount guards get(0), so an empty result leaves mOrderData null.
                if (result.getRecordCount() > 0) {
                    mOrderData = result.getData().get(0);
                }
            }

            // A failure is silent and leaves mOrderData unchanged.
            @Override
            public void onFail(String error, String message) {
            }
        });
    }

    @OnClick(R.id.image_back_title)
    public void toolbarBack() {
        finish();
    }

    @OnClick(R.id.right_text_complete)
    public void toolbarCompleteIcon() {

        if (TextUtils.equals(mViewType, "buy")) {  //认筹
            // Before getMyLatestOrderList has brought an order (or when it failed) this only
            // closes.
            if (mbResult && mOrderData != null) {
                Bundle bundle = new Bundle();
                // The product screen gets the order's id, name and photo under keys with the
                // "PRODUCT-" prefix.
                bundle.putString("PRODUCT-ID", mOrderData.getId());
                bundle.putString("PRODUCT-TITLE", mOrderData.getCfName());
                bundle.putString("PRODUCT-PHOTO", mOrderData.getCfPhoto());
                startActivity(MyProductCollapsingActivity.class, bundle);
                // Finishing after starting the product screen removes this result screen, so Back
                // from the product page does not return here.
                finish();
            } else {
                finish();
            }

        } else if (TextUtils.equals(mViewType, "withdraw")) {

            Bundle bundle = new Bundle();
            bundle.putString("page_index", "money_list");
            startActivity(SubMainActivity.class, bundle);
            // A withdrawal leads to SubMainActivity with page_index "money_list" whatever the
            // status, then closes this screen.
            finish();
        } else if (TextUtils.equals(mViewType, "recharge")) {
            // A recharge, successful or not, only closes the screen.
            finish();
        }
    }
}
