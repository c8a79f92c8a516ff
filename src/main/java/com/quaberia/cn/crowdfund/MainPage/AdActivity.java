/*
 * Shows a pull-to-refresh list of banner entries and opens BannerContentActivity for a tapped
 * entry. initData sets up the back button, status bar tint, refresh listener, list layout, adapter
 * and click handler, then posts the first load. getData requests banner data from the
 * application's shared HTTP client with argument 2 and refills the shared mAdData list in place.
 * It then hands that list back to the adapter and stops the spinner. The click handler builds
 * intent extras from the tapped entry, its content type and the login state.
 */
package com.quaberia.cn.crowdfund.MainPage;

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

import butterknife.Bind;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.datalibrary.BannerData;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

import java.util.ArrayList;
import java.util.List;

public class AdActivity extends BaseActivity {
    public BaseApplication mApplication;
    public HttpClientReq mHttpClientReq;

    private CommonAdapter mCommonAdapter;

    /**
     * The adapter receives this same list instance. getData clears and refills it rather than
     * reassigning it, so the adapter and the click handler read the same current entries by
     * position.
     */
    protected List<BannerData> mAdData = new ArrayList<>();

    @Bind(R.id.ad_bar) Toolbar mAdBar;
    @Bind(R.id.ad_list) RecyclerView mAdList;
    @Bind(R.id.ad_refresh) SwipeRefreshLayout mAdRefresh;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ad;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initData() {
        mAdBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SystemBarHelper.tintStatusBar(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), 0);

        // mHttpClientReq is set here, before the refresh listener or the posted load can call
        // getData, which dereferences it.
        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();
        mAdRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        mAdRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        mAdList.setLayoutManager(new LinearLayoutManager(this));
        mAdList.setHasFixedSize(true);

        mCommonAdapter = new RecycleViewAdAdapter(this, mAdData);
        mAdList.setAdapter(mCommonAdapter);
        mAdList.setItemAnimator(new DefaultItemAnimator());
        // The first load and the spinner run from a Runnable posted to the refresh layout, so they
        // happen after initData has returned rather than inside it.
        mAdRefresh.post(new Runnable() {
            @Override
            public void run() {
                getData();
                mAdRefresh.setRefreshing(true);
            }
        });

        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Extras chosen per entry: a content-type entry with an empty paper passes its
                // url. One with a paper passes its url and an empty paper when logged in, and the
                // paper too when logged out. BannerContentActivity loads the paper if present,
                // else the url, else a page built from the id.
                if (mAdData.get(pos).isContentType()) {
                    if (TextUtils.isEmpty(mAdData.get(pos).getThePaper())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("banner_id", mAdData.get(pos).getId());
                        bundle.putString("banner_url", mAdData.get(pos).getUrl());
                        bundle.putString("banner_paper", "");
                        startActivity(BannerContentActivity.class, bundle);
                    } else {
                        if (CommonPersonalData.getLoginFlag()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("banner_id", mAdData.get(pos).getId());
                            bundle.putString("banner_url", mAdData.get(pos).getUrl());
                            bundle.putString("banner_paper", "");
                            startActivity(BannerContentActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("banner_id", mAdData.get(pos).getId());
                            bundle.putString("banner_url", mAdData.get(pos).getUrl());
                            bundle.putString("banner_paper", mAdData.get(pos).getThePaper());
                            startActivity(BannerContentActivity.class, bundle);
                        }
                    }
                } else {
                    // A non-content entry passes only its id, so the target page is built from the
                    // id. When its title is empty the tap does nothing.
                    if (!TextUtils.isEmpty(mAdData.get(pos).getTitle())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("banner_id", mAdData.get(pos).getId());
                        bundle.putString("banner_url", "");
                        bundle.putString("banner_paper", "");
                        startActivity(BannerContentActivity.class, bundle);
                    }
                }
            }
        });
    }

    /**
     * Refetches the list on the first load and on every pull-to-refresh. On success the old
     * entries are replaced wholesale; on failure they are left as they were.
     */
    private void getData() {
        mHttpClientReq.getBannerData(2, new HttpClientCallback<List<BannerData>>() {
            @Override
            public void onSuccess(List<BannerData> result) {
                mAdData.clear();
                mAdData.addAll(result);
                // setNewData gets the same mAdData instance that was cleared and refilled just
                // above.
                mCommonAdapter.setNewData(mAdData);
                if (mAdRefresh.isRefreshing()) {
                    mAdRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String error, String message) {
                if (mAdRefresh.isRefreshing()) {
                    mAdRefresh.setRefreshing(false);
                }
                // The failure message from the HTTP callback is shown as a short Snackbar anchored
                // to the list.
                Snackbar.make(mAdList, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
