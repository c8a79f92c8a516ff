/*
 * Shows a paged list of followed news items, fetching one page per request and either replacing or
 * extending the rows. The first page is requested when the view is set up, pull-to-refresh starts
 * again from page 1, and the adapter's load-more callback asks for the next page. All three go
 * through getData, whose reply handler picks between empty, replace and append from bRefresh and
 * the record count. mNewsData mirrors the adapter's rows so item clicks can read the tapped entry.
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
import com.quaberia.cn.crowdfund.News.NewsDetailActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListNewsFollowData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;

public class VisionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CommonAdapter.RequestLoadMoreListener {
    private static final String ARG_LIST_TYPE = "vision-list";
    @Bind(R.id.recycle_list)
    RecyclerView mRecycleList;
    @Bind(R.id.list_swipe_refresh)
    SwipeRefreshLayout mListSwipeRefresh;
    private CommonAdapter mCommonAdapter;
    /**
     * Kept in step with the adapter's rows; item clicks index into it by adapter position.
     */
    private ArrayList<ListNewsFollowData.DataBean> mNewsData = new ArrayList<>();

    private int mCurrentCounter = 0;
    /**
     * Next page to request; reset to 1 by a refresh and advanced on each successful reply.
     */
    private int mCurrentPage = 1;
    /**
     * Set by pull-to-refresh and cleared by load-more; the reply handler compares it with the
     * value captured when the request went out.
     */
    private boolean bRefresh = false;

    @Override
    public void fetchData() {

    }

    protected int mTotalData = 0;

    public static VisionListFragment newInstance(String listType) {
        VisionListFragment fragment = new VisionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_LIST_TYPE, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void onInitData() {
        mListSwipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        mListSwipeRefresh.setOnRefreshListener(this);
        mRecycleList.setHasFixedSize(true);
        mCommonAdapter = new RecycleViewVisionAdapter(mActivity,mNewsData);
        mRecycleList.setAdapter(mCommonAdapter);
        mRecycleList.setItemAnimator(new DefaultItemAnimator());
        mCommonAdapter.setOnLoadMoreListener(this);
        // Turns load-more on with the app's page size; the adapter then calls onLoadMoreRequested
        // when it wants another page.
        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", mNewsData.get(position).getId());
                bundle.putString("TITLE", mNewsData.get(position).getTitle());
                bundle.putString("PAPER", mNewsData.get(position).getThePaper());
                bundle.putBoolean("LIKE", mNewsData.get(position).isIsLiked());
                LogUtils.d("mNewsId11111 = "+mNewsData.get(position).getId());
                startActivity(NewsDetailActivity.class, bundle);
            }
        });
        // Posted so the spinner is set once the layout is attached; while it spins, load-more
        // requests are ignored until this first page arrives.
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

    private void getData(int page) {
        // Captured at send time so the reply knows which kind of request it answers, even if
        // bRefresh has changed meanwhile.
        final boolean refresh = bRefresh;
        mHttpClientReq.getMyFollowNewsListData(page, new HttpClientCallback<ListNewsFollowData>() {
            @Override
            public void onSuccess(ListNewsFollowData result) {
                // A load-more reply that arrives after a pull-to-refresh started is dropped; the
                // refresh replaces the list.
                if (!refresh && bRefresh) {
                    return;
                }
                // Advanced before the branches, so after the first page or a refresh the next
                // load-more asks for page 2.
                mCurrentPage++;
                // Rows already shown before this reply is added. For example, 20 shown with a
                // record count of 20 means every record is loaded, so the else branch below stops
                // load-more and adds the completion footer instead of appending.
                mCurrentCounter = mCommonAdapter.getData().size();
                mTotalData = result.getRecordCount();
                // A record count of zero clears the rows and shows the empty view as a footer.
                if (mTotalData == 0) {
                    mCommonAdapter.setNewData(result.getData());
                    mNewsData.clear();
                    View view = mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecycleList.getParent(), false);
                    mCommonAdapter.addFooterView(view);
                }else if (bRefresh) {
                    mCommonAdapter.setNewData(result.getData());
                    mNewsData.clear();
                    mNewsData.addAll(result.getData());
                } else {
                    if (mCurrentCounter >= mTotalData) {
                        mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                        View view = mActivity.getLayoutInflater().inflate(R.layout.loading_complete, (ViewGroup) mRecycleList.getParent(), false);
                        mCommonAdapter.addFooterView(view);
                    } else {
                        // Otherwise the page is appended and load-more stays on. The first page
                        // also arrives here, since bRefresh starts false: 0 shown of 25 appends
                        // the reply.
                        mCommonAdapter.notifyDataChangedAfterLoadMore(result.getData(), true);
                        mNewsData.addAll(result.getData());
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
                if (!bRefresh) {
                    mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                }
                Snackbar.make(mRecycleList, message, Snackbar.LENGTH_SHORT).show();
            }
        });

    }
}
