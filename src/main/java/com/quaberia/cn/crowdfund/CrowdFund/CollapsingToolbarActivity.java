/*
 * Shows one crowdfunding project: its photo and title in a collapsing toolbar and its purchasable
 * categories in a list. Tapping a category with places left opens BuyProductActivity. initData
 * reads the project's ID, TITLE, PHOTO and START_TIME extras and starts the detail request that
 * fills the list. It then prefetches the account data, bank card list and available red coupons
 * into CommonPersonalData so later payment screens can read them. All requests go through the
 * application's shared HttpClientReq and report back through callbacks.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.CommomUtils.ImageLoad;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.AccountData;
import com.quaberia.cn.datalibrary.ListBankCardData;
import com.quaberia.cn.datalibrary.ProjectDetailData;
import com.quaberia.cn.datalibrary.RedCoupons;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

import java.util.ArrayList;
import java.util.List;

public class CollapsingToolbarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.image_product_photo)
    ImageView mImageProductPhoto;
    @Bind(R.id.list_toolbar)
    Toolbar mListToolbar;
    @Bind(R.id.layout_collapsing)
    CollapsingToolbarLayout mLayoutCollapsing;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String mId;


    protected BaseApplication mApplication;


    protected HttpClientReq mHttpClientReq;

    /**
     * Backing list for the adapter; the detail callback appends to it and the click handler reads
     * rows from it by position.
     */
    protected ArrayList<ProjectDetailData.ProjectCatViewModel> mBuyData = new ArrayList<>();

    protected CommonAdapter mCommonAdapter;

    /**
     * Set only when the project detail request succeeds; buyProduct reads the id, photo and title
     * from it.
     */
    private ProjectDetailData mProjectData;

    private String mTitle;

    private String mPhoto;

    private BuyProductActivity mBuyFragment;

    private String mStartTime;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_collapsing_toolbar;
    }

    @Override
    protected void initData() {
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setHeightAndPadding(this, mListToolbar);
        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();
        Bundle bundle = getIntent().getExtras();
        mId = bundle.getString("ID");
        mTitle = bundle.getString("TITLE");
        mPhoto = bundle.getString("PHOTO");
        mStartTime = bundle.getString("START_TIME");
        // The PHOTO extra is used as a path appended to AppContans.BASE_URL.
        ImageLoad.load(this, AppContans.BASE_URL + mPhoto, mImageProductPhoto);
        getData(mId);

        setSupportActionBar(mListToolbar);
        // With no title extra the action bar gets a single space rather than an empty title.
        if(TextUtils.isEmpty( mTitle)){
            getSupportActionBar().setTitle( " ");

        }else
            getSupportActionBar().setTitle(mTitle);
        mLayoutCollapsing.setExpandedTitleTextAppearance(R.style.CollapsingTextAppearance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRecyclerView.setHasFixedSize(false);
        mCommonAdapter = new RecycleViewBuyAdapter(this,mBuyData);
        mRecyclerView.setAdapter(mCommonAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on a category whose sold count has reached its maximum do nothing; e.g.
                // with a maximum of 100, a row with 100 sold is ignored, while one with 40 sold
                // goes on to the start-time check.
                if (mBuyData.get(position).getSelled() < mBuyData.get(position).getMaxNum()) {//名额未满
                    // When DataUtils.noTimeToStart reports true for START_TIME, a dialog says the
                    // project has not started and no purchase screen opens.
                    if (DataUtils.noTimeToStart(mStartTime)) { //项目未开始
                        new AlertDialogWrapper.Builder(CollapsingToolbarActivity.this)
                                .setTitle("提示")
                                .setMessage("该项目还未开始。")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        buyProduct(position);
                    }
                }
            }
        });
        // These three requests run independently of the detail request; each only stores its
        // result in shared data, and a failure leaves that data as it was.
        getPersonalData();
        getBankListData();
        getAvalidableRed();
    }



    @Override
    public void onRefresh() {

    }


    /**
     * Copies what BuyProductActivity needs from the project and the tapped category into extras;
     * MAX is the places left, e.g. a maximum of 100 with 40 sold gives 60.
     */
    private void buyProduct(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", mProjectData.getId());
        bundle.putString("CAT-ID", mBuyData.get(position).getId());
        bundle.putBoolean("ADDRESS", mBuyData.get(position).isPhysical());
        bundle.putString("PHOTO", mProjectData.getPhoto());
        bundle.putString("TITLE", mProjectData.getTitle());
        bundle.putDouble("NUMBER", mBuyData.get(position).getEachLimit());
        bundle.putString("REPAY", mBuyData.get(position).getRepay());
        bundle.putInt("USER-NUMBER", mBuyData.get(position).getUserBuyMaxNum());
        bundle.putInt("MAX", (mBuyData.get(position).getMaxNum()-mBuyData.get(position).getSelled()));
        bundle.putString("EXPECTED-REVENUE",mBuyData.get(position).getExpectedRevenue());
        startActivity(BuyProductActivity.class, bundle);
    }

    /**
     * Appends the returned categories to mBuyData without clearing it, then hands the same list to
     * the adapter; on failure the server message is shown in a Snackbar on the list.
     */
    private void  getData(String id){
        LogUtils.d("getData  id = "+id);
        mHttpClientReq.getProjectDetailData(id, new HttpClientCallback<ProjectDetailData>() {
            @Override
            public void onSuccess(ProjectDetailData val) {
                mProjectData = val;
                mBuyData.addAll(val.getCategories());
                mCommonAdapter.setItems(mBuyData);
            }

            @Override
            public void onFail(String error, String message) {
                Snackbar.make(mRecyclerView, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 获取账户数据
     */
    private void getPersonalData(){
        mHttpClientReq.getAccountData(new HttpClientCallback<AccountData>() {
            @Override
            public void onSuccess(AccountData val) {
                CommonPersonalData.setAccountData(val);
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }
    /**
     * 获取银行卡列表
     */
    public void getBankListData(){
        mHttpClientReq.getBankCardListData(new HttpClientCallback<List<ListBankCardData>>(){

            @Override
            public void onSuccess(List<ListBankCardData> val) {
                // SelectPayFragment builds its card list from this stored value.
                CommonPersonalData.setBankCardList(val);
                // The card count is also saved under bankCardCount in the account preferences, so
                // it stays available after this screen closes.
                SharedPreferencesUtils.put("account", "bankCardCount", val.size());
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

    private void getAvalidableRed() {
        mHttpClientReq.getRedListData(true, 1, new HttpClientCallback<RedCoupons>() {
            @Override
            public void onSuccess(RedCoupons val) {//可用的红包列表
                LogUtils.d("获取可用的红包列表 size = " + val.getRecordCount());
                // Only the coupon records from getData() are kept; the record count is just
                // logged.
                CommonPersonalData.setRedCouponsList(val.getData());
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

}
