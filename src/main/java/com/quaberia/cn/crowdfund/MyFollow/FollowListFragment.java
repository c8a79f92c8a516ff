/*
 * Shows the authors the user follows in a paged RecyclerView with pull-to-refresh and load-more.
 * onInitData builds the adapter over mFollowData and posts the first page-1 request. onRefresh and
 * onLoadMoreRequested set bRefresh and call getData. getData's reply replaces or appends rows,
 * advances mCurrentPage and stops the spinner. bRefresh is state shared between requests and
 * replies, and is read when a reply arrives. mFollowData must hold the same rows in the same order
 * as the adapter, because item clicks index into it.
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

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.News.AuthorNewsActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListFollowData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;

public class FollowListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CommonAdapter.RequestLoadMoreListener {

    private static final String ARG_LIST_TYPE = "list-type";

    public FollowListFragment() {

    }

    /**
     * listType goes into the arguments bundle, which Android keeps when it recreates the fragment.
     */
    public static FollowListFragment newInstance(String listType) {

        FollowListFragment fragment = new FollowListFragment();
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
    private ArrayList<ListFollowData.DataBean> mFollowData = new ArrayList<>();
    /**
     * Number of adapter rows before the current reply is applied; it is compared with the record
     * count to tell when every row has been loaded.
     */
    private int mCurrentCounter = 0;
    /**
     * Next page to request: it starts at 1, is reset to 1 by a refresh, and rises by one on each
     * reply that is applied.
     */
    private int mCurrentPage = 1;
    protected int mTotalData = 0;

    /**
     * True while the latest request is a pull-to-refresh, false while it is a load-more.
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
        mCommonAdapter = new RecycleViewFollowAdapter(mActivity, mFollowData);
        mRecycleList.setAdapter(mCommonAdapter);
        mRecycleList.setItemAnimator(new DefaultItemAnimator());
        mCommonAdapter.setOnLoadMoreListener(this);
        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle data = new Bundle();
                // The clicked position indexes mFollowData, so this only finds the right author
                // while that list mirrors the adapter rows.
                data.putString("AUTHOR_ID", mFollowData.get(position).getId());
                data.putBoolean("LIKE", true);
                startActivity(AuthorNewsActivity.class, data);
            }
        });
        // Posting defers the spinner and the first request until the view is attached. bRefresh is
        // still false then, so with 0 rows and a nonzero record count the first page takes the
        // append branch.
        mListSwipeRefresh.post(new Runnable() {

            @Override
            public void run() {
                mListSwipeRefresh.setRefreshing(true);
                getData(1);
            }
        });

    }

    @Override
    public void onRefresh() {

        bRefresh = true;
        // A refresh always restarts from page 1; the reply then sets the next page to 2.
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
        // Captures the request kind at send time, so the reply can tell whether a refresh has
        // started since.
        final boolean refresh = bRefresh;

        mHttpClientReq.getFollowAuthors(nPage, new HttpClientCallback<ListFollowData>() {

            @Override
            public void onSuccess(ListFollowData result) {
                // A load-more reply that arrives after a pull-to-refresh started is dropped; the
                // refresh replaces the list.
                if (!refresh && bRefresh) {
                    return;
                }

                // The page advances on every applied reply, including the empty and complete
                // cases.
                mCurrentPage++;
                // Read before any rows are added. For example, 20 rows shown with a record count
                // of 25 appends the reply, making 25 rows. The next load-more sees 25 >= 25 and
                // ends the list.
                mCurrentCounter = mCommonAdapter.getData().size();
                mTotalData = result.getRecordCount();

                // A record count of zero clears the rows and adds the empty-view footer.
                if (mTotalData == 0) {

                    mCommonAdapter.setNewData(result.getData());
                    mFollowData.clear();
                    final View empty_view = mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecycleList.getParent(), false);
                    mCommonAdapter.addFooterView(empty_view);
                } else {

                    // A refresh reply replaces the adapter rows and mFollowData together with page
                    // 1, keeping click positions aligned.
                    if (bRefresh == true) {

                        mCommonAdapter.setNewData(result.getData());
                        mFollowData.clear();
                        mFollowData.addAll(result.getData());

                    } else {

                        if (mCurrentCounter >= mTotalData) {

                            // The list is complete: load-more is switched off and a
                            // loading_complete footer is added. This reply's rows are not shown.
                            mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                            final View loading_complete = mActivity.getLayoutInflater().inflate(R.layout.loading_complete, (ViewGroup) mRecycleList.getParent(), false);
                            mCommonAdapter.addFooterView(loading_complete);

                        } else {

                            // Appends the same page to the adapter and to mFollowData, so both
                            // keep the same order.
                            mCommonAdapter.notifyDataChangedAfterLoadMore(result.getData(), true);
                            mFollowData.addAll(result.getData());
                        }
                    }
                }

                if(mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                // mCurrentPage is left unchanged, so the next load-more asks for the same page
                // again.
                if(mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
                // A failed page ends its load-more, switched off: the loading row shown again would
                // ask again at once, over and over while the network is down.
                if (!bRefresh) {
                    mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                }
                Snackbar.make(mRecycleList, errMsg, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
