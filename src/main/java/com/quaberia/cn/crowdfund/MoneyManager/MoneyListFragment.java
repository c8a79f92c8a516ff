/*
 * Shows one type of funds-flow records as a paged list with pull-to-refresh and load-more.
 * onInitData wires the swipe container and adapter, then starts the first request; onRefresh and
 * onLoadMoreRequested both call getMoneyLogData, which fetches page mCurrentPage for mType and, on
 * success, either replaces the rows or appends them until the adapter's row count reaches the
 * server's record count. parseResultData flags which rows start a new date group so the adapter
 * shows a header there. bRefresh, mCurrentPage and mData are shared between these paths and the
 * asynchronous replies.
 */
package com.quaberia.cn.crowdfund.MoneyManager;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.datalibrary.FundsFlowData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;
import java.util.List;

public class MoneyListFragment  extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener,CommonAdapter.RequestLoadMoreListener  {
    private static final String ARG_MONEY_TYPE = "money-type";
    @Bind(R.id.recycle_list)
    RecyclerView mRecycleList;
    @Bind(R.id.list_swipe_refresh)
    SwipeRefreshLayout mListSwipeRefresh;

    /**
     * Same list handed to the adapter's constructor; reset to page 1 on refresh and extended on
     * load-more.
     */
    private List<FundsFlowData.DataBean> mData = new ArrayList<>();
    private int mCurrentCounter = 0;
    private CommonAdapter mCommonAdapter;

    protected int mType;

    protected int mTotalData = 0;
    /**
     * True while the pending request is a pull-to-refresh; onSuccess uses it to pick replace over
     * append, and load-more sets it back to false.
     */
    private boolean bRefresh = false;
    /**
     * Next page to request: starts at 1, goes back to 1 on refresh and rises by one after each
     * accepted reply.
     */
    private int mCurrentPage = 1;

    public static MoneyListFragment newInstance(int type) {
        MoneyListFragment fragment = new MoneyListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MONEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void fetchData() {

    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void onInitData() {

        mListSwipeRefresh.setColorSchemeResources(R.color.colorAccent
                , R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        mListSwipeRefresh.setOnRefreshListener(this);

        mRecycleList.setLayoutManager(new LinearLayoutManager(mActivity));

        mCommonAdapter = new RecycleViewMoneyLogAdapter(mActivity,mData);
        mRecycleList.setAdapter(mCommonAdapter);
        mRecycleList.setItemAnimator(new DefaultItemAnimator());

        mCurrentCounter = mCommonAdapter.getData().size();

        mCommonAdapter.setOnLoadMoreListener(this);
        mCommonAdapter.openLoadMore(20, true);

        mType = getArguments().getInt(ARG_MONEY_TYPE);

        // The first load runs from a message queued on the view, after onInitData returns, with
        // the spinner shown. bRefresh is still false, so its reply takes the append path: with an
        // empty adapter mCurrentCounter is 0, below any positive record count, and page 1 is
        // appended.
        mListSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mListSwipeRefresh.setRefreshing(true);
                getMoneyLogData(mType,mCurrentPage);
            }
        });
    }

    @Override
    public void onRefresh() {
        bRefresh = true;
        mCurrentPage = 1;
        getMoneyLogData(mType,mCurrentPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // A refresh on its way replaces the list; its reply lets load-more ask again.
        if (mListSwipeRefresh.isRefreshing()) {
            return;
        }
        bRefresh = false;
        getMoneyLogData(mType,mCurrentPage);
    }

    private void getMoneyLogData(int type, int page)
    {
        LogUtils.d("getFundsFlow  getData  type="+type);
        // Snapshot of the mode this request was sent in, since bRefresh can change before the
        // reply arrives.
        final boolean refresh = bRefresh;
        mHttpClientReq.getFundsFlow(type, page,new HttpClientCallback<FundsFlowData>() {
            @Override
            public void onSuccess(FundsFlowData result) {
               // A load-more reply that arrives after a pull-to-refresh started is dropped; the
               // refresh replaces the list.
               if (!refresh && bRefresh) {
                   return;
               }
               mCurrentPage ++;
                // Counted before this reply's rows are added. With 45 records and 20 rows per
                // reply, the first three replies add 20, 20 and 5; the fourth request sees 45 >=
                // 45, adds nothing and ends load-more with the completion footer.
                mCurrentCounter = mCommonAdapter.getData().size();
                mTotalData = result.getRecordCount();

                if (mTotalData == 0)
                {
                    View emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecycleList.getParent(), false);
                    mCommonAdapter.addFooterView(emptyView);
                }else {
                    // Refresh path: the parsed first page goes to the adapter and mData is reset
                    // to the same rows, so later load-more replies append after page 1.
                    if(bRefresh)
                    {
                        mCommonAdapter.setNewData(parseResultData(result.getData()));
                        mData.clear();
                        mData.addAll(parseResultData(result.getData()));
                    }else {
                        if(mCurrentCounter >= mTotalData)
                        {
                            mCommonAdapter.notifyDataChangedAfterLoadMore(false);

                            View view = mActivity.getLayoutInflater().inflate(R.layout.loading_complete, (ViewGroup) mRecycleList.getParent(), false);
                            mCommonAdapter.addFooterView(view);
                        }
                        else {
                            // Append path: the new page is parsed on its own, then the whole mData
                            // list is handed to the adapter with load-more left on.
                            mData.addAll(parseResultData(result.getData()));
                            mCommonAdapter.clearDataChangedAfterLoadMore(mData, true);
                        }
                    }
                }

                if (mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String error, String message) {
                if (mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
                // A failed page ends its load-more, switched off: the loading row shown again would
                // ask again at once, over and over while the network is down.
                if (!refresh) {
                    mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                }
                Snackbar.make(mRecycleList, message, Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sets each row's order flag in place and returns the same list. The first row is always
     * VISIBLE; each later row is GONE when the first seven characters of its minute-formatted time
     * equal the previous row's, else VISIBLE. The check runs within one reply only, so a page's
     * first row is VISIBLE even when it continues the previous page's group; an empty list comes
     * back unchanged.
     */
    private List<FundsFlowData.DataBean> parseResultData(List<FundsFlowData.DataBean> data)
    {
        int len = data.size();

        for(int i=0;i<len;i++)
        {
            if(i==0)//第一条数据
            {
                data.get(i).setOrder("VISIBLE");
                continue;
            }
            if(TextUtils.equals(DataUtils.setDataToMinute(data.get(i).getTime()).substring(0,7),DataUtils.setDataToMinute(data.get(i-1).getTime()).substring(0,7)))
            {
                LogUtils.d("资金明细 i  = "+i+"状态 = "+"GONE");
                data.get(i).setOrder("GONE");
            }else{
                LogUtils.d("资金明细 i  = "+i+"状态 = "+"VISIBLE");
                data.get(i).setOrder("VISIBLE");
            }
        }
        return data;
    }


}
