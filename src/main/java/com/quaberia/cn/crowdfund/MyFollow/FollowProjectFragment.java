/*
 * Shows the crowdfunding projects the user follows as a paged list with pull-to-refresh and
 * load-more. onInitData wires the adapter over mInvestData, posts a page-1 request and sets a
 * click handler. onRefresh and onLoadMoreRequested both funnel into getData, choosing the request
 * kind through the shared bRefresh flag. getData's callback advances mCurrentPage, then replaces,
 * appends or closes the list according to the record count. The callback keeps the adapter and
 * mInvestData in step, because clicks read project details from mInvestData by position.
 */
package com.quaberia.cn.crowdfund.MyFollow;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CrowdFund.ProductFragment;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SubMainActivity;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListProjectFollowData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;

public class FollowProjectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CommonAdapter.RequestLoadMoreListener {

    /**
     * Argument key under which newInstance stores the list type.
     */
    private static final String ARG_LIST_TYPE = "invest-list";
    public FollowProjectFragment() {
    }

    /**
     * The type string travels in the arguments bundle, which the framework restores with the
     * fragment.
     */
    public static FollowProjectFragment newInstance(String listType) {

        FollowProjectFragment fragment = new FollowProjectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LIST_TYPE, listType);
        fragment.setArguments(args);

        return fragment;
    }

    @Bind(R.id.recycle_list)
    RecyclerView mRecycleList;
    @Bind(R.id.list_swipe_refresh)
    SwipeRefreshLayout mListSwipeRefresh;

    protected CommonAdapter mCommonAdapter;
    private ProductFragment mProductFragment;
    private ArrayList<ListProjectFollowData.DataBean> mInvestData = new ArrayList<>();

    /**
     * Row count taken from the adapter when a reply arrives, before that reply's rows are added.
     */
    private int mCurrentCounter = 0;
    /**
     * Page number for the next request; 1 after a refresh and one higher after each applied reply.
     */
    private int mCurrentPage = 1;
    protected int mTotalData = 0;

    /**
     * Set by onRefresh and cleared by onLoadMoreRequested; replies read it to decide between
     * replacing the list and appending to it.
     */
    private boolean bRefresh = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_common_list;
    }

    @Override
    public void fetchData() {
    }

    @Override
    protected void onInitData() {

        mListSwipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        mListSwipeRefresh.setOnRefreshListener(this);

        mRecycleList.setHasFixedSize(true);
        mCommonAdapter = new RecycleViewProjectAdapter(mActivity, mInvestData);
        mRecycleList.setAdapter(mCommonAdapter);
        mRecycleList.setItemAnimator(new DefaultItemAnimator());

        mCommonAdapter.setOnLoadMoreListener(this);
        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);

        // Runs after the view is attached, so the spinner shows. As bRefresh is false, a first
        // page with 0 rows shown and a positive record count is appended, and mCurrentPage becomes
        // 2.
        mListSwipeRefresh.post(new Runnable() {

            @Override
            public void run() {
                mListSwipeRefresh.setRefreshing(true);
                getData(1);
            }
        });

        // Each click copies the project's id, title, photo, end and start times and audit state
        // into extras for SubMainActivity, with page_index set to product. Positions must match
        // mInvestData.
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle data = new Bundle();
                data.putString("page_index", "product");
                data.putString("id", mInvestData.get(position).getId());
                data.putString("item_title", mInvestData.get(position).getTitle());
                data.putString("photo", mInvestData.get(position).getPhoto());
                data.putString("creat_time", mInvestData.get(position).getEndDateTime());
                data.putString("time_to_start", mInvestData.get(position).getStartDateTime());
                data.putInt("state", mInvestData.get(position).getAuditState());

                startActivity(SubMainActivity.class, data);
            }
        });
    }

    @Override
    public void onRefresh() {

        // Marks the request as a refresh before sending, so its reply replaces the list rather
        // than appending.
        bRefresh = true;
        mCurrentPage = 1;
        getData(mCurrentPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // A refresh on its way replaces the list; its reply lets load-more ask again.
        if (mListSwipeRefresh.isRefreshing()) {
            return;
        }

        bRefresh = false;
        getData(mCurrentPage);
    }

    private void getData(int nPage) {
        // The request kind at send time; the reply compares it with the live flag.
        final boolean refresh = bRefresh;

        mHttpClientReq.getProjectFollowData(nPage, new HttpClientCallback<ListProjectFollowData>() {

            @Override
            public void onSuccess(ListProjectFollowData result) {
                // A load-more reply that arrives after a pull-to-refresh started is dropped; the
                // refresh replaces the list.
                if (!refresh && bRefresh) {
                    return;
                }

                LogUtils.d("getProjectFollowData");

                mCurrentPage++;
                // Taken before the reply's rows are added. With 30 rows shown and a record count
                // of 30, a load-more reply is not added and the list is marked complete.
                mCurrentCounter = mCommonAdapter.getData().size();
                mTotalData = result.getRecordCount();

                // A record count of zero clears the rows and adds the empty-view footer.
                if (mTotalData == 0) {

                    mCommonAdapter.setNewData(result.getData());
                    mInvestData.clear();
                    final View empty_view = mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecycleList.getParent(), false);
                    mCommonAdapter.addFooterView(empty_view);
                } else {

                    if (bRefresh == true) {

                        // Page 1 from a refresh becomes the whole list, in both the adapter and
                        // mInvestData.
                        mCommonAdapter.setNewData(result.getData());
                        mInvestData.clear();
                        mInvestData.addAll(result.getData());

                    } else {

                        if (mCurrentCounter >= mTotalData) {

                            // Turns load-more off and shows the loading_complete footer; the
                            // reply's rows are not appended.
                            mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                            final View loading_complete = mActivity.getLayoutInflater().inflate(R.layout.loading_complete, (ViewGroup) mRecycleList.getParent(), false);
                            mCommonAdapter.addFooterView(loading_complete);

                        } else {

                            // New rows go to the adapter and to mInvestData in the same order,
                            // keeping click positions valid.
                            mCommonAdapter.notifyDataChangedAfterLoadMore(result.getData(), true);
                            mInvestData.addAll(result.getData());
                        }
                    }
                }

                // Stops the spinner whichever kind of request this reply answers.
                if(mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                // The page counter is not advanced on failure, so a retry asks for the same page.
                if(mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
                // A failed page ends its load-more, switched off: the loading row shown again would
                // ask again at once, over and over while the network is down.
                if (!bRefresh) {
                    mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // The server's error message is shown in a short Snackbar anchored on the list.
                Snackbar.make(mRecycleList, errMsg, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
