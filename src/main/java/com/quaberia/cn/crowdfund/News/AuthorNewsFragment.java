/*
 * Shows one author's profile header above a list of that author's news, loaded from the first page
 * only. onInitData sets up the list and adapter, adds the header, then requests data with the
 * author id taken from the fragment arguments; pull-to-refresh repeats that same request. Each
 * reply replaces the rows and fills the header fields, and both success and failure stop the
 * refresh spinner.
 */
package com.quaberia.cn.crowdfund.News;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CommomUtils.ImageLoad;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListNewsAuthorData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;

public class AuthorNewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recycle_list)
    RecyclerView mRecycleList;
    @Bind(R.id.list_swipe_refresh)
    SwipeRefreshLayout mListSwipeRefresh;
    private CommonAdapter mCommonAdapter;
    /**
     * Header views found once in addHeaderView and filled by updateUiViews on every reply.
     */
    protected ImageView mHeader;
    protected TextView mName;
    protected TextView mSignature;
    private ArrayList<ListNewsAuthorData.NewsBean.DataBean> mListData = new ArrayList<>();

    @Override
    public void fetchData() {

    }

    /**
     * Puts the author id under "ID"; onInitData and onRefresh read it back from the arguments.
     */
    public static AuthorNewsFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        AuthorNewsFragment fragment = new AuthorNewsFragment();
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
        mRecycleList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycleList.setHasFixedSize(true);
        mCommonAdapter = new RecycleViewAuthorNewListAdapter(mActivity, mListData);
        mRecycleList.setAdapter(mCommonAdapter);
        mRecycleList.setItemAnimator(new DefaultItemAnimator());
        // Rows are read from mListData by the adapter position given to the listener.
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", mListData.get(position).getId());
                bundle.putString("TITLE", mListData.get(position).getTitle());
                bundle.putString("PAPER", mListData.get(position).getThePaper());
                startActivity(NewsDetailActivity.class, bundle);
            }
        });
        // Added before the first request so updateUiViews has the header fields to write to.
        addHeaderView();
        getData(getArguments().getString("ID"));
    }

    private void addHeaderView() {
        // Inflated without a parent, so no layout params come from the XML; they are set here to
        // full width and content height.
        View header = mActivity.getLayoutInflater().inflate(R.layout.layout_author_news_header, null);
        header.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mName = header.findViewById(R.id.text_personal_name_1111);
        mSignature = header.findViewById(R.id.text_signature_1111);
        mHeader = header.findViewById(R.id.image_header_1111);
        mCommonAdapter.addHeaderView(header);
    }

    private void updateUiViews(ListNewsAuthorData data) {
        // A reply without an author leaves the whole header untouched.
        if (data.getAuthor() != null) {
            // Empty names and descriptions keep the text already shown instead of blanking it.
            if (!TextUtils.isEmpty(data.getAuthor().getName())) {
                mName.setText(data.getAuthor().getName());
            }
            if (!TextUtils.isEmpty(data.getAuthor().getDescription())) {
                mSignature.setText(data.getAuthor().getDescription());
            }
            // The server's head portrait path is joined to the base address; this runs whenever an
            // author is present.
            ImageLoad.load(mActivity, AppContans.BASE_URL + data.getAuthor().getHeadPortrait(), mHeader);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh repeats the initial request for the same author.
        getData(getArguments().getString("ID"));
    }

    private void getData(String author_id) {
        mHttpClientReq.getNewsAuthorListData(author_id, 1, new HttpClientCallback<ListNewsAuthorData>() {
            @Override
            public void onSuccess(ListNewsAuthorData result) {
                // Always the first page, so replace what is shown instead of appending
                mListData.clear();
                mListData.addAll(result.getNews().getData());
                mCommonAdapter.setItems(mListData);
                updateUiViews(result);
                if (mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String error, String message) {
                // A failure only stops the spinner; the list and header keep their previous
                // contents.
                if (mListSwipeRefresh.isRefreshing()) {
                    mListSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }
}
