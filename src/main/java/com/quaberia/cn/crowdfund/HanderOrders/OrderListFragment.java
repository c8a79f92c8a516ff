/*
 * Shows one kind of order as a paged list with pull-to-refresh and load-more, fetching pages
 * through mHttpClientReq.getOrderListData. Both gestures end in getData. Its callback either
 * replaces the list or appends a page, decided by the bRefresh value captured when the request was
 * sent. A refresh resets mCurrentPage to 1, and each accepted reply adds one. Only type 0 ever
 * requests data.
 */
package com.quaberia.cn.crowdfund.HanderOrders;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CrowdFund.MyProductCollapsingActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListOrderData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CommonAdapter.RequestLoadMoreListener {
    private static final String ARG_ORDER_TYPE = "order-type";
    protected CommonAdapter mCommonAdapter;
    @Bind(R.id.recycle_list)
    RecyclerView mOrderList;
    @Bind(R.id.list_swipe_refresh)
    SwipeRefreshLayout mOrderListSwipeRefresh;
    private ArrayList<ListOrderData.DataBean> mOrderData = new ArrayList<>();
    /**
     * Holds the adapter item count taken just before a reply is applied. It is compared with
     * mTotalData to tell when every record is already shown.
     */
    private int mCurrentCounter = 0;
    private int mCurrentPage = 1;
    protected int mTotalData = 0;
    protected int mType = 0;
    /**
     * True from a pull-to-refresh until the next load-more request. It decides whether a reply
     * replaces the list or appends to it.
     */
    private boolean bRefresh = false;

    /**
     * The type goes into the arguments bundle, so it survives the fragment being recreated and is
     * read back in onInitData.
     */
    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle arg = new Bundle();
        arg.putInt(ARG_ORDER_TYPE, type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void onInitData() {
        mType = getArguments().getInt(ARG_ORDER_TYPE);
        LogUtils.d("OrderListFragment -----mType = "+mType);
        // The first page is requested here while bRefresh is still false, so its reply goes
        // through the append path into the empty list.
        if (mType == 0) {
            getData(0, 1);
        }

        mOrderListSwipeRefresh.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);
        mOrderListSwipeRefresh.setOnRefreshListener(this);
        mOrderList.setHasFixedSize(true);
        mCommonAdapter = new RecycleViewOrderAdapter(mActivity, mOrderData);
        mOrderList.setAdapter(mCommonAdapter);
        mOrderList.setItemAnimator(new DefaultItemAnimator());
        // Registers this fragment as the load-more listener and enables load-more for pages of
        // AppContans.PAGE_SIZE rows.
        mCommonAdapter.setOnLoadMoreListener(this);
        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the clicked order from mOrderData by position, so mOrderData is updated
                // alongside the adapter on every reply.
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCT-ID", mOrderData.get(position).getId());
                bundle.putString("PRODUCT-TITLE", mOrderData.get(position).getCfName());
                bundle.putString("PRODUCT-PHOTO", mOrderData.get(position).getCfPhoto());
                startActivity(MyProductCollapsingActivity.class, bundle);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 and setting bRefresh makes the reply replace the list instead of
        // appending.
        mCurrentPage = 1;
        bRefresh = true;
        if (mType == 0) {
            getData(0, mCurrentPage);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A refresh on its way replaces the list; its reply lets load-more ask again.
        if (mOrderListSwipeRefresh.isRefreshing()) {
            return;
        }
        bRefresh = false;
        if (mType == 0) {
            getData(0, mCurrentPage);
        }
    }

    private void getData(int state, int page) {
        // Captured now so the callback knows which kind of request this was, even if bRefresh
        // changes before the reply arrives.
        final boolean refresh = bRefresh;
        mHttpClientReq.getOrderListData(state, page, new HttpClientCallback<ListOrderData>() {
            @Override
            public void onSuccess(ListOrderData result) {
                // A load-more reply that arrives after a pull-to-refresh started is dropped; the
                // refresh replaces the list.
                if (!refresh && bRefresh) {
                    return;
                }
                // Advances the page for the next load-more, so after a refresh of page 1 the next
                // request asks for page 2.
                mCurrentPage ++;
                mCurrentCounter = mCommonAdapter.getData().size();
                mTotalData = result.getRecordCount();
                if (bRefresh) {
                    // Replacing the adapter data and reopening load-more starts paging over from
                    // this first page.
                    mCommonAdapter.setNewData(result.getData());
                    // The end footer goes; the no-orders view stays while there are still none.
                    if (mTotalData > 0) {
                        mCommonAdapter.removeAllFooterView();
                    }
                    mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);
                    mOrderData.clear();
                    mOrderData.addAll(result.getData());
                } else {
                    // With no records at all, an empty-list view is shown as a footer.
                    if (mTotalData == 0){
                        View noDataView = mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mOrderList.getParent(), false);
                        mCommonAdapter.addFooterView(noDataView);
                    } else if (mCurrentCounter >= mTotalData) {
                        mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                        View view = mActivity.getLayoutInflater().inflate(R.layout.loading_complete, (ViewGroup) mOrderList.getParent(), false);
                        mCommonAdapter.addFooterView(view);
                    } else {
                        mCommonAdapter.notifyDataChangedAfterLoadMore(result.getData(), true);
                        mOrderData.addAll(result.getData());
                    }
                }
                if (mOrderListSwipeRefresh.isRefreshing()) {
                    mOrderListSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String error, String message) {
                // A failed request only stops the spinner. The page number and list stay as they
                // were, so the next request asks for the same page again.
                if (mOrderListSwipeRefresh.isRefreshing()) {
                    mOrderListSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void fetchData() {

    }


}
