/*
 * Lists news for a search page by page, with pull-to-refresh at the top and load-more at the
 * bottom, and opens the detail screen for a tapped row. initData reads the search extras, sets up
 * the toolbar, list and adapter, and posts the first request. onRefresh and onLoadMoreRequested
 * both go through getData, whose reply handlers replace, append or close the list. mCurrentPage,
 * bRefresh and mData are shared by these paths. Tapping a row also records it in a small history
 * in shared preferences.
 */
package com.quaberia.cn.crowdfund.News;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListNewsData;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

import java.util.ArrayList;
import java.util.List;

public class NewSearchResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        CommonAdapter.RequestLoadMoreListener{
    @Bind(R.id.news_result_bar)
    Toolbar mNewsResultBar;
    @Bind(R.id.news_result_list)
    RecyclerView mNewsResultList;
    @Bind(R.id.news_result_refresh)
    SwipeRefreshLayout mNewsResultRefresh;

    public BaseApplication mApplication;
    public HttpClientReq mHttpClientReq;
    /**
     * The tag picks the query: when it is non-empty, getData searches by mNewsId, and otherwise it
     * lists by mNewsKey; the tag also becomes the toolbar title.
     */
    private String mNewsTag;
    private String mNewsId;
    private String mNewsKey;

    private CommonAdapter mCommonAdapter;
    /**
     * Rows shown so far, kept in step with the adapter in every reply branch, because item clicks
     * index this list by position.
     */
    private List<ListNewsData.DataBean> mData = new ArrayList<>();
    private int mCurrentCounter = 0;//当前已加载数据条数
    /**
     * Next page to ask for; each accepted success adds one and onRefresh puts it back to 1, so
     * after a refresh reply it is 2.
     */
    private int mCurrentPage = 1;
    protected int mTotalData = 0;//总数据条数
    private boolean bRefresh=false; //刷新标志

    @Override
    protected int getLayoutResource() { return R.layout.activity_new_search_result; }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initData() {
        SystemBarHelper.tintStatusBar(this,ContextCompat.getColor(this, R.color.colorPrimaryDark),
                0.0f);

        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();

        // 获取传入的搜索参数
        Bundle bundle= getIntent().getExtras();
        // getExtras() must be non-null here; a missing key gives null, and for Tag that falls
        // through to the default title below.
        mNewsTag = bundle.getString("Tag");
        mNewsId = bundle.getString("Id");
        mNewsKey = bundle.getString("Key");

        if (!TextUtils.isEmpty(mNewsTag)) {
            mNewsResultBar.setTitle(mNewsTag);
        } else {
            mNewsResultBar.setTitle("新闻搜索");
        }

        mNewsResultBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNewsResultRefresh.setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);
        mNewsResultRefresh.setOnRefreshListener(this);
        // The runnable runs after initData returns, so the adapter and load-more listener set
        // below exist when the first page is requested. bRefresh is still false, so that first
        // reply takes the append path: with mCurrentCounter at 0 it appends page 1, unless the
        // record count is 0, in which case the finished footer shows.
        mNewsResultRefresh.post(new Runnable() {
            @Override
            public void run() {
                getData(1);
                mNewsResultRefresh.setRefreshing(true);
            }
        });

        mNewsResultList.setLayoutManager(new LinearLayoutManager(this));
        mNewsResultList.setHasFixedSize(true);

        //init adapter
        mCommonAdapter=new RecycleViewNewsAdapter(this, mData);
        mNewsResultList.setAdapter(mCommonAdapter);
        mNewsResultList.setItemAnimator(new DefaultItemAnimator());

        //set auto load more
        mCommonAdapter.setOnLoadMoreListener(this);
        // Load-more asks for further pages in steps of AppContans.PAGE_SIZE; a refresh reply
        // removes the finished footer and turns it back on.
        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);

        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // These extras are the keys NewsDetailActivity reads: ID, TITLE, PAPER and LIKE.
                bundle.putString("ID", mData.get(position).getId());
                bundle.putString("TITLE", mData.get(position).getTitle());
                bundle.putString("PAPER", mData.get(position).getThePaper());
                bundle.putBoolean("LIKE", mData.get(position).isIsLiked());
                LogUtils.d("mNewsId11111 = "+ mData.get(position).getId());

                startActivity(NewsDetailActivity.class,bundle);
                storeNewsHistory(mData.get(position));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Setting the flag before the request does two things: it makes this reply replace the
        // list, and it lets an older load-more reply see the flag and drop itself.
        bRefresh=true;
        mCurrentPage = 1;
        getData(mCurrentPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // A refresh on its way replaces the list; its reply lets load-more ask again.
        if (mNewsResultRefresh.isRefreshing()) {
            return;
        }
        // Clearing the flag marks the coming reply as an append; it continues at mCurrentPage, the
        // page after the last accepted reply.
        bRefresh=false;
        getData(mCurrentPage);
    }

    private void getData(int page) {
        // The flag is copied when the request goes out, so each reply can compare the kind of
        // request it answers with the flag as it stands when the reply arrives.
        final boolean refresh = bRefresh;
        if (!TextUtils.isEmpty(mNewsTag)) {
            // With a tag, the search call sends mNewsId; without one, the list call below sends
            // mNewsKey, and both replies are handled the same way.
            mHttpClientReq.getSearchNewReslutData(mNewsId, page, new HttpClientCallback<ListNewsData>() {
                @Override
                public void onSuccess(ListNewsData result) {
                    // A load-more reply that arrives after a pull-to-refresh started is dropped; the
                    // refresh replaces the list.
                    if (!refresh && bRefresh) {
                        return;
                    }
                    mCurrentPage++;
                    // Taken before this page is added, so it counts the rows already shown. With
                    // 25 records and 20 shown, the normal branch appends 5; the next reply then
                    // sees 25 >= 25 and shows the finished footer without adding its rows.
                    mCurrentCounter = mCommonAdapter.getData().size();
                    mTotalData = result.getRecordCount();

                    // A refresh reply replaces the adapter's rows and mData together and restarts
                    // load-more.
                    if (bRefresh) {
                        mCommonAdapter.setNewData(result.getData());
                        mCommonAdapter.removeAllFooterView();
                        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);
                        mData.clear();
                        mData.addAll(result.getData());
                    } else if (mCurrentCounter >= mTotalData) {
                        // 已经加载完成
                        mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                        View view = getLayoutInflater().inflate(R.layout.loading_complete,
                                (ViewGroup) mNewsResultList.getParent(), false);
                        mCommonAdapter.addFooterView(view);
                    } else {
                        // 正常加载状态
                        mCommonAdapter.notifyDataChangedAfterLoadMore(result.getData(), true);
                        mData.addAll(result.getData());
                    }

                    // The spinner is stopped only after the list is updated and only if it is
                    // showing, which also covers the first request posted by initData.
                    if (mNewsResultRefresh.isRefreshing()) {
                        mNewsResultRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onFail(String error, String message) {
                    // A failed refresh only stops the spinner; the rows already shown stay.
                    if (mNewsResultRefresh.isRefreshing()) {
                        mNewsResultRefresh.setRefreshing(false);
                    }
                    // A failed page ends its load-more, switched off: the loading row shown again would
                    // ask again at once, over and over while the network is down.
                    if (!bRefresh) {
                        mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                    Snackbar.make(mNewsResultList, message, Snackbar.LENGTH_SHORT).show();
                }
            });
        } else {
            mHttpClientReq.getNewsListData(mNewsKey, page, new HttpClientCallback<ListNewsData>() {
                @Override
                public void onSuccess(ListNewsData result) {
                    // As above, a stale load-more reply is dropped.
                    if (!refresh && bRefresh) {
                        return;
                    }
                    mCurrentPage++;
                    mCurrentCounter = mCommonAdapter.getData().size();
                    mTotalData = result.getRecordCount();

                    if (bRefresh) {
                        mCommonAdapter.setNewData(result.getData());
                        mCommonAdapter.removeAllFooterView();
                        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);
                        mData.clear();
                        mData.addAll(result.getData());
                    } else if (mCurrentCounter >= mTotalData) {
                        // 已经加载完成
                        mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                        View view = getLayoutInflater().inflate(R.layout.loading_complete,
                                (ViewGroup) mNewsResultList.getParent(), false);
                        mCommonAdapter.addFooterView(view);
                    } else {
                        // 正常加载状态
                        mCommonAdapter.notifyDataChangedAfterLoadMore(result.getData(), true);
                        mData.addAll(result.getData());
                    }

                    if (mNewsResultRefresh.isRefreshing()) {
                        mNewsResultRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onFail(String error, String message) {
                    if (mNewsResultRefresh.isRefreshing()) {
                        mNewsResultRefresh.setRefreshing(false);
                    }
                    // A failed page ends its load-more, switched off: the loading row shown again would
                    // ask again at once, over and over while the network is down.
                    if (!bRefresh) {
                        mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                    Snackbar.make(mNewsResultList, message, Snackbar.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Keeps at most three entries, under keys ending in _0, _1 and _2, with the count stored under
     * size. Entries fill slots 0, 1 and 2 in order; once size reaches 3, each new entry overwrites
     * slot 0 and size stays 3.
     */
    private void storeNewsHistory(ListNewsData.DataBean dataBean)
    {
        SharedPreferences sp = getSharedPreferences("news_history", MODE_PRIVATE);
        int size = sp.getInt("size", 0);
        SharedPreferences.Editor edit = sp.edit();

        if (size < 3){
            edit.putString("id_"+ size, dataBean.getId());
            edit.putString("title_"+ size, dataBean.getTitle());
            edit.putString("thePaper_"+ size,dataBean.getThePaper());
            edit.putString("photo_"+ size, dataBean.getPhoto());
            edit.putString("authorName_"+ size, dataBean.getAuthorName());
            edit.putString("authorPortrait_"+ size, dataBean.getAuthorPortrait());
            edit.putString("createTime_"+ size, dataBean.getCreateTime());
            edit.putInt("size", size + 1);
        } else {
            edit.putString("id_0", dataBean.getId());
            edit.putString("title_0", dataBean.getTitle());
            edit.putString("thePaper_0",dataBean.getThePaper());
            edit.putString("photo_0", dataBean.getPhoto());
            edit.putString("authorName_0", dataBean.getAuthorName());
            edit.putString("authorPortrait_0", dataBean.getAuthorPortrait());
            edit.putString("createTime_0", dataBean.getCreateTime());
        }
        edit.apply();
    }
}
