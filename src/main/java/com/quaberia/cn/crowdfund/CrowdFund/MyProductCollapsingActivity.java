/*
 * Shows one order of a crowdfunding product. The screen reads the product id, title and photo path
 * from the launching intent, loads the photo into a collapsing header, and asks the application's
 * HTTP client for the order details by id. When the reply arrives, upDataUiViews fills the price,
 * coupon, status, address and time views and hands the tracking entries to the adapter. A failure
 * shows the server message in a snackbar. initData uses the bound view fields, so they must
 * already be set when it runs.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.CommomUtils.ImageLoad;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.OrderDetailData;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

import java.util.ArrayList;
import java.util.List;

public class MyProductCollapsingActivity extends BaseActivity {

    protected BaseApplication mApplication;

    protected HttpClientReq mHttpClientReq;

    @Bind(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    @Bind(R.id.text_my_product_status)
    TextView mTextMyProductStatus;

    @Bind(R.id.text_my_product_money)
    TextView mTextMyProductMoney;

    @Bind(R.id.text_my_product_order)
    TextView mTextMyProductOrder;

    @Bind(R.id.text_my_product_name)
    TextView mTextMyProductName;

    @Bind(R.id.text_my_product_number)
    TextView mTextMyProductNumber;

    @Bind(R.id.text_my_product_profit)
    TextView mTextMyProductProfit;

    @Bind(R.id.image_project_background)
    ImageView mImageProjectBackground;

    @Bind(R.id.my_project_toolbar)
    Toolbar mMyProjectToolbar;

    RelativeLayout mLayoutMenuProject;
    @Bind(R.id.order_list)
    RecyclerView mOrderList;

    @Bind(R.id.text_order_time)
    TextView mTextOrderTime;

    @Bind(R.id.address_name_order)
    TextView mAddressNameOrder;

    @Bind(R.id.address_tel_order)
    TextView mAddressTelOrder;

    @Bind(R.id.address_detail_order)
    TextView mAddressDetailOrder;

    @Bind(R.id.layout_address_order)
    RelativeLayout mLayoutAddressOrder;

    @Bind(R.id.text_use_coupon_value)
    TextView mTextUseCouponValue;

    @Bind(R.id.text_pay_value)
    TextView mTextPayValue;

    @Bind(R.id.text_order_pay_value)
    TextView mTextOrderPayValue;

    @Bind(R.id.text_my_product_number_menu)
    TextView mTextMyProductNumberMenu;

    @Bind(R.id.layout_collapsing)
    CollapsingToolbarLayout mLayoutCollapsing;

    protected CommonAdapter mCommonAdapter;

    protected String mProjectId;

    protected String mProjectTitle;

    protected String mProjectPhoto;

    /**
     * Holds the last reply; it is set at the start of upDataUiViews.
     */
    protected OrderDetailData mOrderDetailData;

    /**
     * Backs the adapter built in initData; it starts empty and nothing in this class adds to it.
     */
    protected List<OrderDetailData.TrackersBean> mListData = new ArrayList<>();


    @Override
    protected void initData() {
        mApplication = (BaseApplication) getApplication();
        // The request client is taken from the application object rather than created here.
        mHttpClientReq = mApplication.getHttpClientReq();

        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setHeightAndPadding(this, mMyProjectToolbar);

        // The extras must be present: a launch without extras leaves bundle null and the reads
        // below fail, while a missing key only gives a null value.
        Bundle bundle = this.getIntent().getExtras();

        mProjectId = bundle.getString("PRODUCT-ID");
        mProjectTitle = bundle.getString("PRODUCT-TITLE");
        mProjectPhoto = bundle.getString("PRODUCT-PHOTO");

        // The extra holds a path that is appended to the service's base URL.
        ImageLoad.load(this, AppContans.BASE_URL + mProjectPhoto, mImageProjectBackground);

        // Must come before getSupportActionBar, which returns this toolbar only after it is
        // installed as the action bar.
        setSupportActionBar(mMyProjectToolbar);

        /**
         *设置Toolbar标题
         */
        if (!TextUtils.isEmpty(mProjectTitle)) {
            getSupportActionBar().setTitle(mProjectTitle);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow enabled above acts like the back key.
        mMyProjectToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLayoutCollapsing.setExpandedTitleTextAppearance(R.style.CollapsingTextAppearance);
        // Fixed size tells the list that adapter changes won't resize it, so it can skip a full
        // layout pass when items change.
        mOrderList.setHasFixedSize(true);
        mCommonAdapter = new RecycleViewOrderProgressAdapter(this, mListData);
        mOrderList.setAdapter(mCommonAdapter);

        // The request is sent after the adapter is attached, so a reply can update the list at
        // once.
        getData(mProjectId);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_product;
    }

    private void getData(String id) {
        mHttpClientReq.getOrderDetailData(id, new HttpClientCallback<OrderDetailData>() {
            @Override
            public void onSuccess(OrderDetailData orderDetailData) {
                upDataUiViews(orderDetailData);

            }

            @Override
            public void onFail(String error, String message) {
                // The snackbar is anchored on the scroll view. Only the message is shown; the
                // error value is not displayed.
                Snackbar.make(mNestedScrollView, message, Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    private void upDataUiViews(OrderDetailData orderDetailData) {
        mOrderDetailData = orderDetailData;
        mTextMyProductName.setText(orderDetailData.getCfName());
        mTextMyProductStatus.setText(orderDetailData.getStateName());
        // Product total is unit amount times count: with amount 50 and count 3, the ￥ sign is
        // followed by 150.
        mTextMyProductMoney.setText("￥" + orderDetailData.getOrderAmount() * orderDetailData.getCount());
        mTextUseCouponValue.setText("- " + orderDetailData.getMaimangCoupon());
        // Paid amount subtracts the coupon from the same product, so 150 minus a 20 coupon shows
        // 130. The parentheses make the arithmetic happen before the string join.
        mTextOrderPayValue.setText("￥" + (orderDetailData.getOrderAmount() * orderDetailData.getCount() - orderDetailData.getMaimangCoupon()));
        mTextMyProductOrder.setText(orderDetailData.getOrderNum());
        // Count with the unit suffix, so 3 becomes "3份".
        mTextMyProductNumber.setText(orderDetailData.getCount() + "份");
        mTextMyProductProfit.setText(orderDetailData.getRepay());
        mTextOrderTime.setText((DataUtils.utc2Local(orderDetailData.getCreateTime())));

        // Orders without an address hide the whole address block. Otherwise name and phone are
        // shown, plus one line of province, city, area and street separated by spaces.
        if (orderDetailData.getAddress() == null) {
            mLayoutAddressOrder.setVisibility(View.GONE);

        } else {
            mAddressNameOrder.setText(orderDetailData.getAddress().getName());
            mAddressTelOrder.setText(orderDetailData.getAddress().getTel());
            mAddressDetailOrder.setText("收货地址：" + orderDetailData.getAddress().getProvince() +
                    " " + orderDetailData.getAddress().getCity() +
                    " " + orderDetailData.getAddress().getArea() +
                    " " + orderDetailData.getAddress().getStreet());
        }

        // Only a non-empty tracking list is passed to the adapter; with an empty one the list
        // keeps its initial empty contents.
        if (mOrderDetailData.getTends().size() > 0) {
            mCommonAdapter.notifyDataChangedAfterLoadMore(mOrderDetailData.getTends(), false);
        }

    }

    /**
     * This screen supplies 0 for the container id that BaseActivity asks for.
     */
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

}
