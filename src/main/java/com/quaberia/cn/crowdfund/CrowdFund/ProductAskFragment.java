/*
 * Shows the questions asked about one product in a paged, pull-to-refresh list and lets a
 * signed-in user post a new one. The product id travels in the fragment arguments and is read back
 * for both the list request and the submit request. onInitData builds the list and starts the
 * first page; onRefresh and onLoadMoreRequested both lead into getData, which shares mCurrentPage,
 * mCurrentCounter, mTotalData and bRefresh with them to decide whether a reply replaces the list,
 * extends it or ends paging.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Login.LoginActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.datalibrary.ListProductAskData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;

public class ProductAskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CommonAdapter.RequestLoadMoreListener {
    @Bind(R.id.recycle_ask_list)
    RecyclerView mRecycleList;
    @Bind(R.id.ask_swipe_refresh)
    SwipeRefreshLayout mListSwipeRefresh;
    @Bind(R.id.edit_text_write_ask_info)
    EditText mEditTextWriteAskInfo;
    @Bind(R.id.image_send_ask)
    ImageView mImageSendAsk;

    protected CommonAdapter mCommonAdapter;

    /**
     * Backing list handed to the adapter; getData keeps it in step with what is shown, clearing it
     * on refresh and appending each new page.
     */
    protected ArrayList<ListProductAskData.DataBean> mAskData = new ArrayList<>();

    /**
     * Number of items the adapter held before the latest page was applied; compared with
     * mTotalData to detect the end of the list.
     */
    private int mCurrentCounter = 0;
    /**
     * Next page to request; starts at 1 and goes up by one on every reply that is not dropped,
     * including the first load and refreshes.
     */
    private int mCurrentPage = 1;
    protected int mTotalData = 0;
    /**
     * True from a pull-to-refresh until the next load-more request; getData takes a copy of it so
     * late replies can be told apart.
     */
    private boolean bRefresh = false;

    /**
     * The id is kept in the arguments bundle under PRODUCT-ID rather than in a field, so it is
     * still there when the fragment is recreated.
     */
    public static ProductAskFragment newInstance(String id) {
        ProductAskFragment commonFragment = new ProductAskFragment();
        Bundle args = new Bundle();
        args.putString("PRODUCT-ID", id);
        commonFragment.setArguments(args);
        LogUtils.d("ProductAskFragment id = " + id);
        return commonFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_prodect_ask;
    }

    @Override
    protected void onInitData() {
        mListSwipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);
        mListSwipeRefresh.setOnRefreshListener(this);

        mCommonAdapter = new RecycleViewAskAdapter(mActivity, mAskData);
        mRecycleList.setAdapter(mCommonAdapter);
        mRecycleList.setItemAnimator(new DefaultItemAnimator());
        mCommonAdapter.setOnLoadMoreListener(this);
        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);

        // Posting defers the spinner and the first request until the view is attached. The first
        // load leaves bRefresh false, so its reply goes through the load-more branch: with 0 items
        // shown and, say, 25 records, 0 < 25 appends page 1 and mCurrentPage becomes 2.
        mListSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mListSwipeRefresh.setRefreshing(true);
                getData(1);
            }
        });
        mEditTextWriteAskInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's send action submits just like the send image; returning true
                // consumes it, while other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    handled = true;
                }
                return handled;
            }
        });

    }

    @Override
    public void onRefresh() {
        bRefresh = true;
        // Paging restarts at page 1, and the reply replaces the list instead of being appended to
        // it.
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
        // Taken now because bRefresh can change before the reply comes back.
        final boolean refresh = bRefresh;

        mHttpClientReq.getProjectAskData(getArguments().getString("PRODUCT-ID"), page, new HttpClientCallback<ListProductAskData>() {
            @Override
            public void onSuccess(ListProductAskData result) {
                // A load-more reply that arrives after a pull-to-refresh started is dropped; the
                // refresh replaces the list.
                if (!refresh && bRefresh) {
                    return;
                }
                mCurrentPage++;
                // Read before this page is added, so it counts what was already shown. With 25
                // records in pages of 10, three pages leave 25 shown, so the fourth reply finds 25
                // >= 25, switches load-more off and adds the end footer instead of appending.
                mCurrentCounter = mCommonAdapter.getData().size();
                mTotalData = result.getRecordCount();

                // A product with no questions gets the empty-view footer, whichever kind of
                // request this was.
                if (mTotalData == 0) {
                    View view = mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecycleList.getParent(), false);
                    mCommonAdapter.addFooterView(view);
                } else if (bRefresh) {
                    mCommonAdapter.setNewData(result.getData());
                    mCommonAdapter.removeAllFooterView();
                    // Footers left from an earlier end or empty state are removed and load-more is
                    // opened again, since a refresh restarts paging.
                    mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);
                    mAskData.clear();
                    mAskData.addAll(result.getData());
                } else {
                    if (mCurrentCounter >= mTotalData) {
                        mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                        View view = mActivity.getLayoutInflater().inflate(R.layout.loading_complete, (ViewGroup) mRecycleList.getParent(), false);
                        mCommonAdapter.addFooterView(view);
                    } else {
                        mCommonAdapter.notifyDataChangedAfterLoadMore(result.getData(), true);
                        mAskData.addAll(result.getData());
                    }
                }
                // The spinner is stopped after every branch, which covers both the initial load
                // and a pull-to-refresh.
                if (mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String error, String message) {
                if (mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
                // A failed page ends the pending load-more; it is switched off (the shown loading
                // row would ask again at once) until a refresh opens it again.
                if (!bRefresh) {
                    mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                }
                Snackbar.make(mRecycleList, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.image_send_ask)
    public void sendMessage() {
        // Without a login the user is sent to LoginActivity with a marker extra, and the typed
        // text stays in the box for later.
        if (!CommonPersonalData.getLoginFlag()){
            Bundle bundle = new Bundle();

            bundle.putString("login_base_activity", "login");

            Intent intent = new Intent();
            intent.setClass(getHoldingActivity(), LoginActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            // The keyboard is hidden before the empty-text check, so tapping send with nothing
            // typed still closes it.
            SoftKeyBoardUtils.hide(mImageSendAsk);
            String msg = mEditTextWriteAskInfo.getText().toString();
            if (!TextUtils.isEmpty(msg)) {
                mHttpClientReq.submitProjectFaq(getArguments().getString("PRODUCT-ID"), msg, new HttpClientCallback<HttpReqInfo>() {
                    @Override
                    public void onSuccess(HttpReqInfo result) {
                        // A reply that reaches onSuccess can still be a refusal; isValue separates
                        // accepted questions, which clear the box and restore the hint, from
                        // refusals, whose server message is shown instead.
                        if (result.isValue()) {
                            mEditTextWriteAskInfo.setText("");
                            mEditTextWriteAskInfo.setHint("我要咨询...");
                            Toast.makeText(getHoldingActivity(), "您的问题提交成功，审核通过后可见", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getHoldingActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFail(String error, String message) {

                    }
                });
            }
        }

    }

    @Override
    public void fetchData() {

    }
}
