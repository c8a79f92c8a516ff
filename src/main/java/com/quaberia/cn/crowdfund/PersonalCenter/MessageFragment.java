/*
 * Shows the user's messages in a paged, pull-to-refresh list where each message can be opened or
 * deleted, or all of them marked read. onInitData wires the adapter and listeners, then requests
 * page 1 with the spinner on. Pull-to-refresh and the adapter's load-more hook both call
 * getNetData. Its reply replaces the list, appends a page, or adds an empty-state or end-of-data
 * footer. mMessageData holds the adapter's rows in the same order and is indexed by row position
 * in the click handlers, so the two must change together. bRefresh and mCurrentPage are shared
 * between requests and replies to tell a refresh from a load-more.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.HttpActionValue;
import com.quaberia.cn.datalibrary.MessageData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CommonAdapter.RequestLoadMoreListener {
    @Bind(R.id.message_list)
    RecyclerView mMessageList;
    @Bind(R.id.message_swipe_refresh)
    SwipeRefreshLayout mMessageSwipeRefresh;

    protected RecycleViewMessageAdapter mRecycleViewMessageAdapter;
    private CommonAdapter mCommonAdapter;

    /**
     * Rows the adapter held when the latest reply arrived, counted before that reply's rows are
     * added; compared with mTotalData to detect the last page.
     */
    private int mCurrentCounter = 0;
    /**
     * Next page to ask for. A refresh resets it to 1 and every reply that is not dropped advances
     * it by one, so after a refresh reply the next load-more asks for page 2.
     */
    private int mCurrentPage = 1;
    /**
     * Record count from the latest reply; 0 there adds the empty-state footer.
     */
    protected int mTotalData = 0;

    /**
     * Kept in the adapter's row order, because the click handlers use an adapter position as an
     * index into it.
     */
    private ArrayList<MessageData.DataBean> mMessageData = new ArrayList<>();

    /**
     * Set by pull-to-refresh and cleared only when a load-more is requested, so it stays true
     * after the refresh reply until the user scrolls for more.
     */
    private boolean bRefresh = false;

    private MessageDetailFragment mFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onInitData() {
        mMessageSwipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);
        mMessageSwipeRefresh.setOnRefreshListener(this);

        mMessageList.setHasFixedSize(true);

        mRecycleViewMessageAdapter = new RecycleViewMessageAdapter(getHoldingActivity(), mMessageData);
        mCommonAdapter = mRecycleViewMessageAdapter;
        // The adapter starts from mMessageData, so this is that list's size, 0 when nothing has
        // been loaded yet.
        mCurrentCounter = mCommonAdapter.getData().size();
        mMessageList.setAdapter(mCommonAdapter);

        mMessageList.setItemAnimator(new DefaultItemAnimator());

        mCommonAdapter.setOnLoadMoreListener(this);
        //每页10条
        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);

        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The entry is marked read locally before its detail page opens; position indexes
                // mMessageData, which relies on it staying aligned with the adapter rows.
                mMessageData.get(position).setReaded(true);
                mFragment = MessageDetailFragment.newInstance(mMessageData.get(position).getId());
                addFragment(mFragment);
            }
        });

        mCommonAdapter.setOnRecyclerViewItemLongClickListener(new CommonAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onLongItemClick(View view, final int position) {
                // Item 0 of select_message deletes this message and item 1 marks every loaded
                // message read; returning true consumes the long press.
                new MaterialDialog.Builder(mActivity).title("操作")
                        .items(R.array.select_message)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                if (which == 0) {
                                    // The delete request goes out without waiting for its reply,
                                    // and the row is taken off the screen at once.
                                    deleteMessage(mMessageData.get(position).getId());
                                    mCommonAdapter.remove(position);
                                    mMessageData.remove(position);
                                } else if (which == 1) {
                                    setAllMessageReaded();
                                }
                            }
                        })
                        .show();
                return true;
            }
        });

        // Posted so it runs after the current UI pass. While the spinner is on,
        // onLoadMoreRequested returns early, so the adapter cannot start a second request before
        // page 1 answers.
        mMessageSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mMessageSwipeRefresh.setRefreshing(true);
                // bRefresh is still false here, so the first reply takes the load-more path: with
                // 0 rows counted and a non-zero total it appends page 1.
                getNetData(1);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Marking the request as a refresh makes its reply replace the list and makes any
        // load-more reply still in flight be dropped.
        bRefresh = true;
        mCurrentPage = 1;
        getNetData(mCurrentPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // A refresh on its way replaces the list; its reply lets load-more ask again.
        if (mMessageSwipeRefresh.isRefreshing()) {
            return;
        }
        LogUtils.d("onLoadMoreRequested");
        // Clearing the flag here is what ends refresh mode; replies from now on are treated as
        // appends.
        bRefresh = false;
        getNetData(mCurrentPage);
    }

    /**
     * 获取消息数据
     */
    private void getNetData(final int page) {
        // Copied at send time so the reply can tell whether it belongs to a load-more that a
        // refresh has since overtaken.
        final boolean refresh = bRefresh;
        LogUtils.d("message  getNetData page=" + page);
        mHttpClientReq.getMessageData(page, new HttpClientCallback<MessageData>() {
            @Override
            public void onSuccess(MessageData result) {
                // A load-more reply that arrives after a pull-to-refresh started is dropped; the
                // refresh replaces the list.
                if (!refresh && bRefresh) {
                    return;
                }
                // Advanced before the branches, so an empty or end-of-data reply also moves the
                // page on.
                mCurrentPage++;
                // Example with 25 records at 10 per page: the replies to pages 1 to 3 see 0, 10
                // and 20 rows and append. A later reply sees 25, which is at least 25, so it shows
                // the end footer instead of adding rows.
                mCurrentCounter = mCommonAdapter.getData().size();
                LogUtils.d("getNetData mCurrentCounter=" + mCurrentCounter);
                mTotalData = result.getRecordCount();
                LogUtils.d("getNetData mTotalData=" + mTotalData);
                final View emptyView;
                // No records at all: an empty-state view is added as a footer and the data is left
                // as it is.
                if (mTotalData == 0) {
                    emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mMessageList.getParent(), false);
                    mCommonAdapter.addFooterView(emptyView);
                } else if (bRefresh) {
                    mCommonAdapter.setNewData(result.getData());
                    mMessageData.clear();
                    mMessageData.addAll(result.getData());
                } else if (mCurrentCounter >= mTotalData) {
                    //显示没有更多数据布局
                    mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                    View view = mActivity.getLayoutInflater()
                            .inflate(R.layout.loading_complete, (ViewGroup) mMessageList.getParent(), false);
                    mCommonAdapter.addFooterView(view);
                } else {
                    // An ordinary page is appended to the adapter with load-more kept on, and to
                    // mMessageData so both stay aligned.
                    LogUtils.d("-----LoadMore-----");
                    mCommonAdapter.notifyDataChangedAfterLoadMore(result.getData(), true);
                    mMessageData.addAll(result.getData());
                }

                // Stops the spinner after every accepted reply, whether it answered the first load
                // or a refresh.
                if (mMessageSwipeRefresh.isRefreshing())
                    mMessageSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFail(String error, String message) {
                if (mMessageSwipeRefresh.isRefreshing())
                    mMessageSwipeRefresh.setRefreshing(false);
                // A failed page ends its load-more, switched off: the loading row shown again would
                // ask again at once, over and over while the network is down.
                if (!bRefresh)
                    mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                Snackbar.make(mMessageList, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void fetchData() {

    }

    /**
     * Sends the delete for one message id; the reply is not used.
     */
    private void deleteMessage(int id) {
        mHttpClientReq.deleteMessage(id, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {

            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

    private void setAllMessageReaded() {

        // len is fixed at send time. For ids 3 and 7 the body is "3,7,", each id followed by a
        // comma, and on success only the first len entries are marked read.
        final int len = mMessageData.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            builder.append(String.valueOf(mMessageData.get(i).getId()))
                    .append(",");
        }

        mHttpClientReq.readMessage(builder.toString(), new HttpClientCallback<HttpActionValue>() {
            @Override
            public void onSuccess(HttpActionValue result) {
                for (int i = 0; i < len; i++) {
                    mMessageData.get(i).setReaded(true);
                }
                // Handing mMessageData back to the adapter redraws the rows with their new read
                // state.
                mCommonAdapter.setNewData(mMessageData);
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

}
