/*
 * Shows a paged news list with a banner header, pull-to-refresh and load-more. onInitData sets up
 * the views and adapter and queues the requests for the first page and the banner. onRefresh and
 * onLoadMoreRequested both call getData, which shares the page counter and the bRefresh flag to
 * decide whether a reply replaces the list or is appended, and when loading stops. mData mirrors
 * the rows so a click can open the detail screen, and each opened item joins a history of up to
 * three entries kept in shared preferences.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.CustomViews.BannerLayout;
import com.quaberia.cn.crowdfund.News.NewSearchActivity;
import com.quaberia.cn.crowdfund.News.NewsDetailActivity;
import com.quaberia.cn.crowdfund.News.RecycleViewNewsAdapter;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.BannerData;
import com.quaberia.cn.datalibrary.ListNewsData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends MainPageFragment implements SwipeRefreshLayout.OnRefreshListener, CommonAdapter.RequestLoadMoreListener {

    @Bind(R.id.recycle_list)
    RecyclerView mListNews;
    @Bind(R.id.list_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshId;

    private CommonAdapter mCommonAdapter;
    /**
     * Number of adapter rows just before the latest reply was applied; it is compared with
     * mTotalData to detect the end of the list.
     */
    private int mCurrentCounter = 0;
    /**
     * Next page to request; getData raises it after every accepted reply.
     */
    private int mCurrentPage = 1;
    protected int mTotalData = 0;
    private List<ListNewsData.DataBean> mData = new ArrayList<>();
    protected List<BannerData> mBannerData = new ArrayList<>();
    private List<String> mUrls = new ArrayList<>();

    /**
     * True while the latest request is a pull-to-refresh; getData reads it when the request is
     * sent and again when the reply arrives.
     */
    private boolean bRefresh = false;
    protected boolean isVisible;
    /**
     * Banner view inside the list header, set by addHeaderView and filled by setBannerData.
     */
    private BannerLayout banner;

    // 最近看过的新闻相关信息存入sharepreference
    protected List<ListNewsData.DataBean> mStoreData = new ArrayList<>();

    public static NewsFragment newInstance(String task) {
        Bundle bundle = new Bundle();
        bundle.putString("NEW", task);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_common_list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stops the refresh spinner whenever the tab is hidden or shown, so a spinner from before
        // the switch is cleared.
        mSwipeRefreshId.setRefreshing(false);
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onInitData() {

        // Posted so that it runs after the current layout pass. bRefresh is still false at that
        // point, so the first page is handled as a load-more and appended to the empty list, which
        // moves mCurrentPage to 2.
        mSwipeRefreshId.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshId.setRefreshing(true);
                getData(1);
                // 获取Banner数据
                getBannerData();

            }
        });
        mSwipeRefreshId.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);
        mSwipeRefreshId.setOnRefreshListener(this);

        mListNews.setLayoutManager(new LinearLayoutManager(mActivity));
        mListNews.setHasFixedSize(true);

        initAdapter();

    }

    private void initAdapter() {
        mCommonAdapter = new RecycleViewNewsAdapter(mActivity, mData);
        mListNews.setAdapter(mCommonAdapter);
        mListNews.setItemAnimator(new DefaultItemAnimator());
        mCurrentCounter = mCommonAdapter.getData().size();
        // 上拉加载更多
        mCommonAdapter.setOnLoadMoreListener(this);
        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);

        // 添加HeaderView
        addHeaderView();

        // 点击Item 监听
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // 跳转到新闻详情 告诉Id
                Bundle bundle = new Bundle();
                // Row data is taken from mData by position, so mData has to stay in step with the
                // adapter's list; getData updates both together.
                bundle.putString("ID", mData.get(position).getId());
                bundle.putString("TITLE", mData.get(position).getTitle());
                bundle.putString("PAPER", mData.get(position).getThePaper());
                bundle.putBoolean("LIKE", mData.get(position).isIsLiked());
                LogUtils.d("mNewsId11111 = " + mData.get(position).getId());
                startActivity(NewsDetailActivity.class, bundle);

                // 存入本地
                storeNewsHistory(mData.get(position));

            }
        });
    }

    private void getBannerData() {
        mHttpClientReq.getBannerData(1, new HttpClientCallback<List<BannerData>>() {
            @Override
            public void onSuccess(List<BannerData> result) {

                // 设置Banner图
                mBannerData.clear();
                // Replaces the banner list with the reply and then rebuilds the image urls from
                // it.
                mBannerData.addAll(result);
                setBannerData();
            }

            // A failed banner request is ignored, and the header keeps whatever banner it had.
            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    private void setBannerData() {
        // 设置url地址
        mUrls.clear();
        for (int i = 0; i < mBannerData.size(); i++) {
            // Each url is BASE_URL followed by the photo path from the reply. An empty reply
            // clears mUrls without calling setViewUrls, so the banner keeps its old images.
            mUrls.add(AppContans.BASE_URL + mBannerData.get(i).getPhoto());
            banner.setViewUrls(mUrls);
        }
    }

    private void addHeaderView() {
        // The view is inflated without a parent, so its layout params are set by hand to full
        // width and content height.
        View headerView = mActivity.getLayoutInflater().inflate(R.layout.layout_banner_header, null);
        headerView.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        banner = headerView.findViewById(R.id.home_banner_layout);

        TextView textViewOne = headerView.findViewById(R.id.text_header_first);
        TextView textViewTwo = headerView.findViewById(R.id.text_header_two);

        textViewOne.setText("今日");
        textViewTwo.setText("最新");

        // 添加搜索按钮的监听
        ImageView image_search = headerView.findViewById(R.id.banner_search);
        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到搜索页面 进行搜索
                startActivity(NewSearchActivity.class, null);
            }
        });

        // 在Adapter中添加Headerview
        mCommonAdapter.addHeaderView(headerView);
    }


    @Override
    public void onRefresh() {

        bRefresh = true;
        // A refresh starts again from page 1; its reply then moves mCurrentPage to 2.
        mCurrentPage = 1;
        getData(mCurrentPage);

    }

    @Override
    public void onLoadMoreRequested() {
        // A refresh on its way replaces the list; its reply lets load-more ask again.
        if (mSwipeRefreshId.isRefreshing()) {
            return;
        }
        bRefresh = false;
        getData(mCurrentPage);
    }

    private void getData(int page) {
        // Records the mode when the request is sent. The reply compares it with the current
        // bRefresh to tell a stale load-more from the refresh that replaced it.
        final boolean refresh = bRefresh;

        mHttpClientReq.getNewsListData(null, page, new HttpClientCallback<ListNewsData>() {
            @Override
            public void onSuccess(ListNewsData result) {
                // A load-more reply that arrives after a pull-to-refresh started is dropped; the
                // refresh replaces the list.
                if (!refresh && bRefresh) {
                    return;
                }

                // Raised for every accepted reply, including the last one, which only adds the end
                // footer.
                mCurrentPage++;
                // Rows shown before this reply. Example: with mTotalData 25 and 25 rows already
                // shown, this page is not added, load-more is closed and the end footer is added.
                // With 20 rows shown, the page is appended.
                mCurrentCounter = mCommonAdapter.getData().size();
                mTotalData = result.getRecordCount();

                // A refresh reply swaps in the new rows, removes the end footer from an earlier
                // pass and opens load-more again, then replaces mData to match.
                if(bRefresh) {
                    mCommonAdapter.setNewData(result.getData());
                    mCommonAdapter.removeAllFooterView();
                    mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);
                    mData.clear();
                    mData.addAll(result.getData());

                }
                else {
                    if (mCurrentCounter >= mTotalData) {
                        mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                        // 增加到底提示
                        View view = mActivity.getLayoutInflater().inflate(R.layout.loading_complete,
                                (ViewGroup) mListNews.getParent(), false);
                        mCommonAdapter.addFooterView(view);
                    } else {

                        // Appends the page to the adapter and to mData alike, and keeps load-more
                        // open.
                        mCommonAdapter.notifyDataChangedAfterLoadMore(result.getData(), true);
                        mData.addAll(result.getData());
                    }
                }

                // 下拉刷新停止
                if (mSwipeRefreshId.isRefreshing()) {
                    mSwipeRefreshId.setRefreshing(false);
                }

            }

            @Override
            public void onFail(String code, String msg) {
                // 下拉刷新停止
                if (mSwipeRefreshId.isRefreshing()) {
                    mSwipeRefreshId.setRefreshing(false);
                }
                // A failed page ends its load-more, switched off: the loading row shown again would
                // ask again at once, over and over while the network is down.
                if (!bRefresh) {
                    mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                }
                Snackbar.make(mListNews, msg, Snackbar.LENGTH_SHORT).show();
            }
        });
    }


    // 处理最近看过的3条新闻缓存到本地
    private void storeNewsHistory(ListNewsData.DataBean dataBean) {

        // Keeps at most three items, unique by id, newest last. Example: with A, B, C stored,
        // opening D gives B, C, D, and opening B again changes nothing.
        // The stored history is read first, so items kept by an earlier start stay.
        SharedPreferences sp = mActivity.getSharedPreferences("news_history", Context.MODE_PRIVATE);
        mStoreData.clear();
        mStoreData.addAll(NewSearchActivity.readHistory(mActivity));
        int size = mStoreData.size();

        if(size != 0) {
            // 并且判断是否存在
            for (int i = 0; i < size; i ++) {
                // TextUtils.equals treats two null ids as equal, so an item without an id matches
                // a stored item without one.
                if (TextUtils.equals(dataBean.getId(), mStoreData.get(i).getId())) {
                    // 已存在
                    return;
                }
            }

            // 不存在
            if(size < 3) {
                // 数据加入到对应的data
                mStoreData.add(dataBean);

            } else {
                // 已满3条数据则 前移数据
                mStoreData.set(0, mStoreData.get(1));
                // Index 0 has already taken the old index 1; here index 1 takes the old index 2,
                // and the new item goes last.
                mStoreData.set(1, mStoreData.get(2));
                mStoreData.set(2, dataBean);
            }
        }
        else {
            // 第一条数据直接加入
            mStoreData.add(dataBean);
        }

        // 进行数据的保存 存入sharepreference
        // Writes "size" plus per-index keys such as id_0 and title_0. All entries are rebuilt from
        // mStoreData.
        SharedPreferences.Editor edit = sp.edit();
        // The list never holds more than three items here, so every index below size is rewritten
        // on each save.
        edit.putInt("size", mStoreData.size());
        for (int i = 0; i < mStoreData.size(); i++) {
            edit.putString("id_" + i, mStoreData.get(i).getId());
            edit.putString("title_" + i, mStoreData.get(i).getTitle());
            edit.putString("thePaper_" + i, mStoreData.get(i).getThePaper());
            edit.putString("photo_" + i, mStoreData.get(i).getPhoto());
            edit.putString("authorName_" + i, mStoreData.get(i).getAuthorName());
            edit.putString("authorPortrait_" + i, mStoreData.get(i).getAuthorPortrait());
            edit.putString("createTime_" + i, mStoreData.get(i).getCreateTime());
        }
        // apply commits to the in-memory preferences at once and writes to disk in the background,
        // without blocking the UI thread.
        edit.apply();

    }

}
