/*
 * Lists the user's red coupons in a pull-to-refresh RecyclerView backed by mListRedData. Every
 * load goes through getRedData, which onInitData and onResume both post and which a pull also
 * triggers. A zero record count shows an empty view; otherwise the backing list and the adapter
 * receive the returned data, and in either case the spinner stops. Tapping a coupon in state 3
 * opens a bank-card input fragment.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.BankCard.InputBankCardNumFragment;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.datalibrary.RedCoupons;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;

public class CouponsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.red_list)
    RecyclerView mRedList;
    @Bind(R.id.list_swipe_refresh)
    SwipeRefreshLayout mListSwipeRefresh;
    @Bind(R.id.image_back_red)
    ImageView mImageBackRed;

    private InputBankCardNumFragment mNumFragment;
    private CommonAdapter mCommonAdapter;
    protected RecycleViewRedAdapter mRecycleViewRedAdapter;
    private ArrayList<RedCoupons.DataBean> mListRedData = new ArrayList<>();
    /**
     * Set true by a pull to refresh and read by getRedData when choosing its branch.
     */
    private boolean bRefresh = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coupons;
    }

    @OnClick(R.id.image_back_red)
    public void backHistory(){
        removeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the posted load from onInitData, so the list is fetched again each time the
        // fragment resumes.
        mListSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mListSwipeRefresh.setRefreshing(true);
                getRedData();
            }
        });
    }

    @Override
    protected void onInitData() {
        // Posting lets the spinner and the first fetch start after this method returns, by the
        // time the adapter below has been attached.
        mListSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mListSwipeRefresh.setRefreshing(true);
                getRedData();
            }
        });
        mListSwipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent);
        mRedList.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorGrayBackground));
        mListSwipeRefresh.setOnRefreshListener(this);

        mRecycleViewRedAdapter = new RecycleViewRedAdapter(getHoldingActivity(), mListRedData);
        mRedList.setHasFixedSize(true);
        mCommonAdapter = mRecycleViewRedAdapter;
        mRedList.setAdapter(mCommonAdapter);
        mRedList.setItemAnimator(new DefaultItemAnimator());
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only entries with coupon state 3 respond to taps. The input fragment is built
                // once in add_card mode with null arguments and 0.0, then reused.
                if(mListRedData.get(position).getCouponState() == 3){
                    if(mNumFragment == null){
                        mNumFragment = InputBankCardNumFragment.newInstance("add_card", false,
                                null, null, null, null, 0.0);
                    }
                    addFragment(mNumFragment);
                }
            }
        });
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onRefresh() {
        bRefresh = true;
        getRedData();
    }

    private void getRedData(){
        mHttpClientReq.getRedListData(false, 1, new HttpClientCallback<RedCoupons>() {
            @Override
            public void onSuccess(RedCoupons result) {
                LogUtils.d("CouponsFragment = " + result.getRecordCount());
                // With no records, an empty view is inflated against the list's parent without
                // being attached, and it is handed to the adapter to show in place of rows.
                if(result.getRecordCount() == 0){
                    View emptyView = getHoldingActivity().getLayoutInflater().inflate(R.layout.empty_view,
                            (ViewGroup)mRedList.getParent(), false);
                    mCommonAdapter.setEmptyView(emptyView);
                }else if(bRefresh){
                    mListRedData.clear();
                    mListRedData.addAll(result.getData());
                    mCommonAdapter.setNewData(result.getData());
                }else{
                    mListRedData.clear();
                    mListRedData.addAll(result.getData());
                    mCommonAdapter.setNewData(result.getData());
                }
                if(mListSwipeRefresh.isRefreshing()){
                    mListSwipeRefresh.setRefreshing(false);
                }
            }

            // A failure stops the spinner and shows the server's message, and the current rows
            // stay as they are.
            @Override
            public void onFail(String errorCode, String errorMsg) {
                if(mListSwipeRefresh.isRefreshing()){
                    mListSwipeRefresh.setRefreshing(false);
                }
                Snackbar.make(mRedList, errorMsg, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
