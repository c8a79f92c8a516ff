/*
 * Shows the user's bank cards in a pull-to-refresh list, with an add-card footer while the stored
 * card count is below three. On each resume, setData builds a new adapter from the list cached in
 * CommonPersonalData and then fetches the list from the server. A successful fetch replaces the
 * cache, the stored count and the adapter data. Deleting a card from a row's menu calls the
 * server, then removes the row and lowers the stored count. The count saved in SharedPreferences
 * under account/bankCardCount is shared state that setData, getData and the delete callback all
 * read or write.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.PersonalCenter.AboutUsAndQuestionActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.datalibrary.HttpActionValue;
import com.quaberia.cn.datalibrary.ListBankCardData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.List;

public class BankCardListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecycleViewBankCardAdapter.onDialogMenuItemListener {
    @Bind(R.id.image_back_bankcard)
    ImageView mImageBackBankcard;
    @Bind(R.id.image_question)
    ImageView mImageQuestion;
    @Bind(R.id.recycle_list)
    RecyclerView mRecycleList;
    @Bind(R.id.list_swipe_refresh)
    SwipeRefreshLayout mListSwipeRefresh;
    /**
     * Refers to the same object as mRecycleViewBankCardAdapter; footer and data changes go through
     * it.
     */
    private CommonAdapter mCommonAdapter;
    protected RecycleViewBankCardAdapter mRecycleViewBankCardAdapter;
    private InputBankCardNumFragment mNumFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bankcard_list;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void fetchData() {

    }

    /**
     * Each call inflates a new footer view, which replaces the one shown. setData, getData and the
     * delete callback all call this.
     */
    private void addFooterView() {
        View footerView = mActivity.getLayoutInflater().inflate(R.layout.footer_bankcard_list, null);
        footerView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the card-number entry screen with the "add_card" mode string and no other
                // card or payment data.
                mNumFragment = InputBankCardNumFragment.newInstance("add_card", false,null,null,null,null, 0.0);
                addFragment(mNumFragment);
            }
        });
        mCommonAdapter.addFooterView(footerView);
    }

    @Override
    public void onRefresh() {
        // A pull only fetches the list again; the adapter built in setData stays in place.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the add-card screen rebuilds the adapter and
        // fetches the list again.
        setData();
    }


    @OnClick(R.id.image_back_bankcard)
    public void backHistory() {
        removeFragment();
    }

    @OnClick(R.id.image_question)
    public void bankcardQuestion() {
        Bundle bundle = new Bundle();
        // Sends "Content" = "Bandcard" to the help screen as its only extra.
        bundle.putString("Content","Bandcard");
        startActivity(AboutUsAndQuestionActivity.class,bundle);

    }

    public void setData() {
        mListSwipeRefresh.setColorSchemeResources(
                R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

        mRecycleList.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorGrayBackground));
        mListSwipeRefresh.setOnRefreshListener(this);
        // Starts from the cached list so rows appear before the network reply; getData then
        // replaces the data.
        mRecycleViewBankCardAdapter = new RecycleViewBankCardAdapter(mActivity, CommonPersonalData.getBankCardList());
        mRecycleViewBankCardAdapter.setOnDialogItemListener(this);
        mRecycleList.setHasFixedSize(true);

        mCommonAdapter = mRecycleViewBankCardAdapter;
        mRecycleList.setAdapter(mCommonAdapter);

        mRecycleList.setItemAnimator(new DefaultItemAnimator());

        // Uses the count saved by the last fetch or delete. For example, a saved 3 hides the
        // footer here even if the cached list now has two cards, until getData returns.
        if (SharedPreferencesUtils.getInt("account", "bankCardCount") < 3) {
            addFooterView();
        }

        getData();
    }

    @Override
    public void onDialogItem(int index, final int pos) {
        // Only menu item 0 is handled, and what it means comes from the item order in
        // R.array.select_bankcard. pos is the adapter position captured when the row was bound.
        if (index == 0) {
            // Finds the card id in the cached list by position, so the cache and the adapter rows
            // must be in the same order. getData keeps them in step by storing the same result in
            // both.
            mHttpClientReq.deleteBankCard(CommonPersonalData.getBankCardList().get(pos).getId(), new HttpClientCallback<HttpActionValue>() {
                @Override
                public void onSuccess(HttpActionValue result) {
                    mCommonAdapter.remove(pos);
                    // Example: a saved count of 3 becomes 2 after a delete, and because 2 < 3 the
                    // add footer comes back.
                    int number = SharedPreferencesUtils.getInt("account", "bankCardCount") - 1;
                    SharedPreferencesUtils.put("account", "bankCardCount", number);
                    if (number < 3) {
                        addFooterView();
                    }
                }

                @Override
                public void onFail(String error, String message) {

                }
            });
        }
    }

    public void getData() {
        mHttpClientReq.getBankCardListData(new HttpClientCallback<List<ListBankCardData>>() {
            @Override
            public void onSuccess(List<ListBankCardData> result) {
                CommonPersonalData.setBankCardList(result);
                // The size of the server list becomes the stored count, overriding any count kept
                // from deletes.
                SharedPreferencesUtils.put("account", "bankCardCount", result.size());
                mCommonAdapter.setNewData(result);

                if (result.size() < 3) {
                    addFooterView();
                }
                // Stops the spinner only if a pull started it; fetches started from setData leave
                // it untouched.
                if (mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String error, String message) {
                if (mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
                // The message text comes directly from the failure callback.
                Snackbar.make(mRecycleList, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
