/*
 * Shows a paged, pull-to-refresh list of crowdfunding projects under a banner header, plus an
 * advert popup and a once-a-day update check. onInitData wires the adapter, header and click
 * listeners and shows any stored advert. It then posts the first page and banner requests onto the
 * refresh view's queue and checks for an update. Every page goes through getNetData, where the
 * shared bRefresh flag decides whether a reply replaces or extends the list. Advert state lives in
 * the "ad" preferences file: checkPopAd reads it, and when it is empty, getActivityData fetches an
 * advert that addSharePreference stores.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.CommomUtils.ImageLoad;
import com.quaberia.cn.crowdfund.CrowdFund.RecycleViewProductAdapter;
import com.quaberia.cn.crowdfund.CustomViews.BannerLayout;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.SubMainActivity;
import com.quaberia.cn.crowdfund.SystemUtils.ApkDownloadManager;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.BannerData;
import com.quaberia.cn.datalibrary.ListProjectData;
import com.quaberia.cn.datalibrary.UpdateApkData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;
import java.util.List;

public class CrowdFundFragment extends MainPageFragment implements SwipeRefreshLayout.OnRefreshListener,
        CommonAdapter.RequestLoadMoreListener{

    /**
     * Its own data list, read through getData, is what counts as loaded items when a reply decides
     * whether paging has ended.
     */
    protected CommonAdapter mCommonAdapter;

    protected boolean isVisible;

    //清单
    private List<ListProjectData.DataBean> mListProjectDataData = new ArrayList<>();

    @Bind(R.id.recycle_list)
    RecyclerView mCrowdList;

    @Bind(R.id.list_swipe_refresh)
    SwipeRefreshLayout mCrowdSwipeRefresh;

    //广告弹窗
    protected MaterialDialog mAdDialog;

    /**
     * Number of items the adapter held when a load-more reply arrived, before that reply's rows
     * were added.
     */
    private int mCurrentCounter = 0;
    /**
     * Next page to request: it starts at 1, every accepted reply adds one, and onRefresh sets it
     * back to 1.
     */
    private int mCurrentPage = 1;

    /**
     * Total record count reported by the most recent accepted reply.
     */
    protected int mTotalData = 0;

    //banner部分
    private BannerLayout banner;

    /**
     * Banner items in display order; a banner click position is used directly as an index into
     * this list.
     */
    protected List<BannerData> mBannerData = new ArrayList<>();
    private List<String> mUrls = new ArrayList<>();

    /**
     * True while the latest request came from pull-to-refresh; onRefresh sets it and
     * onLoadMoreRequested clears it.
     */
    private boolean bRefresh = false;

    public static CrowdFundFragment newInstance(String msg){
        Bundle bundle = new Bundle();
        bundle.putString("CROW", msg);
        CrowdFundFragment fragment = new CrowdFundFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_common_list;
    }

    /**
     * Clears the spinner whenever the fragment is hidden or shown, so a spinner left by an
     * interrupted load does not linger.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        mCrowdSwipeRefresh.setRefreshing(false);
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onInitData() {
        mCrowdSwipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);

        mCrowdSwipeRefresh.setOnRefreshListener(this);

        mCrowdList.setHasFixedSize(true);

        mCommonAdapter = new RecycleViewProductAdapter(mActivity, mListProjectDataData);
        mCrowdList.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnLoadMoreListener(this);
        // Load-more is opened with the page size; the same call is repeated after every refresh,
        // because a finished list switches it off.
        mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);
        mCrowdList.setItemAnimator(new DefaultItemAnimator());

        // Must follow the adapter's creation, since the header goes into mCommonAdapter and also
        // sets the banner field that setBannerData uses later.
        addHeaderView();
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("page_index", "product");
                // The click position is used directly as an index into mListProjectDataData, which
                // every branch of getNetData keeps in step with the adapter.
                bundle.putString("id", mListProjectDataData.get(position).getId());
                bundle.putString("item_title", mListProjectDataData.get(position).getTitle());
                bundle.putString("photo", mListProjectDataData.get(position).getPhoto());
                bundle.putString("creat_time", mListProjectDataData.get(position).getEndDateTime());
                bundle.putString("time_to_start", mListProjectDataData.get(position).getStartDateTime());
                bundle.putInt("state", mListProjectDataData.get(position).getAuditState());
                startActivity(SubMainActivity.class, bundle);
            }
        });

        //弹出广告
        checkPopAd();

        //延时加载
        mCrowdSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Showing the spinner before page 1 is sent also makes onLoadMoreRequested skip
                // until that reply clears it.
                mCrowdSwipeRefresh.setRefreshing(true);
                // bRefresh is still false here, so the first page takes the append branch of
                // getNetData. That branch starts from 0 items, so if the server reports 0 records,
                // load-more ends at once and the completion footer is shown.
                getNetData(mCurrentPage);
                getBannerData();
            }
        });

        //自动更新
        autoUpdata();
    }

    /**
     * Asks for the banner list with argument 3 and stores only its first entry as the advert; an
     * empty reply or a failure leaves the stored advert unchanged.
     */
    private void getActivityData(){
        mHttpClientReq.getBannerData(3, new HttpClientCallback<List<BannerData>>() {
            @Override
            public void onSuccess(List<BannerData> result) {
                if (result.size() > 0)
                    addSharePreference(result.get(0));
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

    private void getBannerData(){
        mHttpClientReq.getBannerData(0, new HttpClientCallback<List<BannerData>>() {
            @Override
            public void onSuccess(List<BannerData> result) {
                // The banner list is replaced as a whole on success; on failure the previous
                // banners stay.
                mBannerData.clear();
                mBannerData.addAll(result);
                setBannerData();
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
    }

    private void setBannerData(){
        int i;
        mUrls.clear();
        // Each photo path is prefixed with BASE_URL, so banner i shows mBannerData item i.
        for (i = 0; i < mBannerData.size(); i++ ){
            mUrls.add(AppContans.BASE_URL + mBannerData.get(i).getPhoto());
            banner.setViewUrls(mUrls);
        }

        banner.setBannerOnItemClick(new BannerLayout.onBannerItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Content banners open with an empty paper, unless they carry a paper and no user
                // is logged in; only then is the paper passed on. Other banners open, with an
                // empty URL and paper, only when they have a title.
                if (mBannerData.get(pos).isContentType()){
                    if (TextUtils.isEmpty(mBannerData.get(pos).getThePaper())){
                        Bundle bundle = new Bundle();
                        bundle.putInt("banner_id", mBannerData.get(pos).getId());
                        bundle.putString("banner_url", mBannerData.get(pos).getUrl());
                        bundle.putString("banner_paper", "");
                        startActivity(BannerContentActivity.class, bundle);
                    }else {
                        if (CommonPersonalData.getLoginFlag()){
                            Bundle bundle = new Bundle();
                            bundle.putInt("banner_id", mBannerData.get(pos).getId());
                            bundle.putString("banner_url", mBannerData.get(pos).getUrl());
                            bundle.putString("banner_paper", "");
                            startActivity(BannerContentActivity.class, bundle);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("banner_id", mBannerData.get(pos).getId());
                            bundle.putString("banner_url", mBannerData.get(pos).getUrl());
                            bundle.putString("banner_paper", mBannerData.get(pos).getThePaper());
                            startActivity(BannerContentActivity.class, bundle);
                        }
                    }
                }else {
                    if (!TextUtils.isEmpty(mBannerData.get(pos).getTitle())){
                        Bundle bundle = new Bundle();
                        bundle.putInt("banner_id", mBannerData.get(pos).getId());
                        bundle.putString("banner_url", "");
                        bundle.putString("banner_paper", "");
                        startActivity(BannerContentActivity.class, bundle);
                    }
                }
            }
        });
    }

    private void addHeaderView(){
        // The header is inflated without a parent, so its width and height are set in code: full
        // width, height fitted to its content.
        View headerView = mActivity.getLayoutInflater().inflate(R.layout.layout_banner_header, null);
        DrawerLayout.LayoutParams LP = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(LP);
        banner = headerView.findViewById(R.id.home_banner_layout);
        ImageView search = headerView.findViewById(R.id.banner_search);
        // The search icon in the shared banner header is hidden on this list.
        search.setVisibility(View.GONE);
        mCommonAdapter.addHeaderView(headerView);
    }

    @Override
    public void onRefresh() {
        bRefresh = true;
        // Example: a refresh requests page 1, and the accepted reply moves mCurrentPage to 2, so
        // the next load-more asks for page 2.
        mCurrentPage = 1;
        getNetData(mCurrentPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // A refresh on its way replaces the list; its reply lets load-more ask again.
        if (mCrowdSwipeRefresh.isRefreshing()) {
            return;
        }
        // Requests mCurrentPage, which the last accepted reply has already advanced.
        bRefresh = false;
        getNetData(mCurrentPage);
    }

    private void getNetData(int page){
        // Captures whether this request was sent as a refresh. The reply compares it with the live
        // flag to find load-more replies that a later refresh overtook.
        final boolean refresh = bRefresh;
        LogUtils.d("getProjectListData");
        mHttpClientReq.getProjectListData(page, new HttpClientCallback<ListProjectData>() {
            @Override
            public void onSuccess(ListProjectData result) {
                // A load-more reply that arrives after a pull-to-refresh started is dropped; the
                // refresh replaces the list.
                if (!refresh && bRefresh) {
                    return;
                }
                LogUtils.d("getNetData " + result.getRecordCount());
                // Advanced before branching, so the next load-more asks for the following page
                // whether this reply replaced or extended the list.
                mCurrentPage ++;

                // Read before any rows from this reply are added, so it counts only what was
                // already shown.
                mCurrentCounter = mCommonAdapter.getData().size();
                LogUtils.d("mCurrentCounter " + mCurrentCounter);

                mTotalData = result.getRecordCount();
                LogUtils.d("mTotalData " + mTotalData);

                // Uses the live flag, not the captured one; a refresh reply always replaces the
                // list.
                if (bRefresh){
                    mCommonAdapter.setNewData(result.getData());
                    // Removes the completion footer that an earlier end of paging may have added,
                    // then reopens load-more for the fresh list.
                    mCommonAdapter.removeAllFooterView();
                    mCommonAdapter.openLoadMore(AppContans.PAGE_SIZE, true);
                    mListProjectDataData.clear();
                    mListProjectDataData.addAll(result.getData());
                }else {
                    // Example: with 25 records in total, 20 shown gives 20 < 25, so the page is
                    // appended. On the next reply 25 >= 25, so load-more is closed and the footer
                    // is added, and that reply's rows are not added.
                    if (mCurrentCounter >= mTotalData) {
                        mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                        View view = mActivity.getLayoutInflater().inflate(R.layout.loading_complete, (ViewGroup) mCrowdList.getParent(), false);
                        mCommonAdapter.addFooterView(view);
                    }else {
                        mCommonAdapter.notifyDataChangedAfterLoadMore(result.getData(), true);
                        mListProjectDataData.addAll(result.getData());
                    }
                }

                if (mCrowdSwipeRefresh.isRefreshing())
                    mCrowdSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFail(String error, String message) {
                if (mCrowdSwipeRefresh.isRefreshing())
                    mCrowdSwipeRefresh.setRefreshing(false);
                // A failed page ends its load-more, switched off: the loading row shown again would
                // ask again at once, over and over while the network is down.
                if (!bRefresh) {
                    mCommonAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // Every failure shows the server's message, whether it came from a refresh or from
                // load-more.
                Snackbar.make(mCrowdList, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment cancels the outstanding requests issued through mHttpClientReq.
        mHttpClientReq.cancelReq();
    }

    public void showAdPopWindow(String photo){
        mAdDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.pop_ad, false)
                .show();
        // The views are looked up only after show(), inside the dialog's custom layout; tapping
        // the layout opens AdActivity.
        RelativeLayout rel_layout = (RelativeLayout) mAdDialog.getCustomView().findViewById(R.id.rel_layout);
        ImageView ad_pic = (ImageView) mAdDialog.getCustomView().findViewById(R.id.image_ad_pic);

        ImageLoad.load(getActivity(), AppContans.BASE_URL + photo, ad_pic);

        rel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AdActivity.class, null);
            }
        });
    }

    private boolean addSharePreference(BannerData data){
        boolean bUpdated = false;

        SharedPreferences sp = getActivity().getSharedPreferences("ad", Context.MODE_PRIVATE);
        int id = sp.getInt("ad_id", 0);
        // A stored id of 0, the default, never matches a real advert, so the first fetched advert
        // is always stored; the same advert fetched again is ignored.
        if (id != data.getId()){
            bUpdated = true;

            SharedPreferences.Editor editor = sp.edit();

            editor.putInt("ad_id", data.getId());
            editor.putString("author", data.getAuthor());
            editor.putString("photo", data.getPhoto());
            editor.putString("effective_time", data.getEffectiveDate());
            editor.putString("expired_time", data.getExpiredDate());

            // When noTimeToStart returns false for the effective date, the advert is shown now and
            // marked as shown. Otherwise pop is stored as false, so checkPopAd can show it later.
            boolean bfuture = DataUtils.noTimeToStart(data.getEffectiveDate());
            if (!bfuture){
                //直接弹出，并增加标记位
                editor.putBoolean("pop", true);
                //弹出广告
                showAdPopWindow(data.getPhoto());
            }else {
                editor.putBoolean("pop", false);
            }
            editor.apply();
        }
        return bUpdated;
    }

    private void checkPopAd(){
        SharedPreferences sp = getActivity().getSharedPreferences("ad", Context.MODE_PRIVATE);
        int id = sp.getInt("ad_id", 0);
        // A stored id above 0 means an advert is saved; otherwise a new one is fetched.
        if (id > 0){
            String effective_time = sp.getString("effective_time", "");
            String expired_time = sp.getString("expired_time", "");
            sp.getString("author", "");

            boolean bpop = sp.getBoolean("pop", false);

            String photo = sp.getString("photo", "");

            //判断是否过期了? 判断是否已经弹窗？是的话，什么都不做，否则弹窗
            if (!TextUtils.isEmpty(expired_time) && !DataUtils.noTimeToStart(expired_time)){
                //清空
                SharedPreferences.Editor editor = sp.edit();
                // Once the expiry date check passes, the whole "ad" file is cleared, so the next
                // check finds no id and fetches a new advert.
                editor.clear();
                editor.apply();
            }else{
                //判断生效时间
                if (!TextUtils.isEmpty(effective_time)){
                    boolean bef = DataUtils.noTimeToStart(effective_time);
                    if (bef == false){
                        // The pop flag limits each stored advert to a single showing once it takes
                        // effect; an empty effective date never shows it.
                        if (!bpop){
                            //弹出，并增加标记位
                            showAdPopWindow(photo);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("pop", true);
                            editor.apply();
                        }
                    }
                }
            }
        }else{
            //请求网络
            getActivityData();
        }
    }

    public void autoUpdata(){
        //查看是否为今天可以显示了
        String time = SharedPreferencesUtils.getString("update", "day_time");
        // getDayTime is compared with the stored day, so the check runs at most once for each day
        // value.
        if (!TextUtils.equals(DataUtils.getDayTime(), time)){
            mHttpClientReq.getUpdateData(new HttpClientCallback<UpdateApkData>() {
                @Override
                public void onSuccess(UpdateApkData result) {
                    // The day is saved only on success, so a failed check runs again the next time
                    // this fragment initializes.
                    SharedPreferencesUtils.put("update", "day_time", DataUtils.getDayTime());

                    SharedPreferencesUtils.put("update", "version", result.getVersion());
                    SharedPreferencesUtils.put("update", "download_url", result.getDownload_url());
                    SharedPreferencesUtils.put("update", "content", result.getMsg().replaceAll("#","\n"));

                    // Any version string other than the literal "1.0" prompts; the message text
                    // has each '#' turned into a line break.
                    if (!TextUtils.equals(result.getVersion(), "1.0")){
                        final String download_url = result.getDownload_url();
                        //提示更新
                        new MaterialDialog.Builder(getHoldingActivity())
                                .title("发现新版本")
                                .content(result.getMsg().replaceAll("#","\n"))
                                .negativeText("下次再说")
                                .negativeColor(Color.parseColor("#838383"))
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                })
                                .positiveText("后台下载")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The download URL captured from this reply is handed to
                                        // ApkDownloadManager, which the positive button starts.
                                        ApkDownloadManager downloadManager = new ApkDownloadManager(getHoldingActivity());
                                        downloadManager.startDownload(download_url);
                                    }
                                })
                                .show();
                    }
                }

                @Override
                public void onFail(String error, String message) {

                }
            });
        }
    }
}
