/*
 * Shows one crowdfunding project: a toolbar with back, like and ask actions, a two-tab pager built
 * from the project id, and a floating button that leads to buying. newInstance copies the caller's
 * keys into PRODUCT-* arguments, which onInitData reads back into the mProject fields, so
 * instances must be made through newInstance. Liking goes through CommonPersonalData and an HTTP
 * request: the flag and icon are updated first, and likeNotTaken undoes them. Buying checks state,
 * time and login before opening the next screen.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.Login.LoginActivity;
import com.quaberia.cn.crowdfund.PagerAdapter.TabViewPagerAdapter;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;

public class ProductFragment extends BaseFragment {

    @Bind(R.id.product_tool_bar)
    Toolbar mProductToolBar;
    @Bind(R.id.my_view_pager)
    ViewPager mMyViewPager;
    @Bind(R.id.fab)
    FloatingActionButton mFab;

    /**
     * Starts false on every new instance; loveThisProject takes it from the follow state the
     * detail tab stored, so the like icon shows "not liked" until the user taps it.
     */
    private boolean mLike = false;

    protected String mProjectId;
    protected String mProjectTitle;
    protected String mProjectPhoto;
    protected String mProjectTime;
    protected String mProjectStartTime;
    protected int mProjectState;


    /**
     * Returns true for every item, so a menu click is reported as handled even for ids neither
     * case matches.
     */
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_love:
                    loveThisProject();
                    break;
                case R.id.action_ask:
                    mMyViewPager.setCurrentItem(1);
                    break;
            }
            return true;
        }
    };

    /**
     * Keys missing from the caller's bundle come through as null strings and state 0, the Bundle
     * defaults. State 0 later sends buyProduct to the ended-project dialog.
     */
    public static ProductFragment newInstance(Bundle bundle) {
        ProductFragment mProductFragment = new ProductFragment();
        Bundle bundles = new Bundle();
        bundles.putString("PRODUCT-ID", bundle.getString("id"));
        bundles.putString("PRODUCT-TITLE", bundle.getString("item_title"));
        bundles.putString("PRODUCT-PHOTO", bundle.getString("photo"));
        bundles.putString("PRODUCT-TIME", bundle.getString("creat_time"));
        bundles.putString("PRODUCT-START-TIME", bundle.getString("time_to_start"));
        bundles.putInt("PRODUCT-STATE", bundle.getInt("state"));
        mProductFragment.setArguments(bundles);
        return mProductFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_product;
    }

    @Override
    protected void onInitData() {
        mProductToolBar.setTitle("众筹详情");
        mProductToolBar.inflateMenu(R.menu.menu_main);
        mProductToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves removal of this fragment to the holding activity.
                getHoldingActivity().removeFragment();
            }
        });
        mProductToolBar.setOnMenuItemClickListener(mOnMenuItemClickListener);

        // getArguments is non-null here only when newInstance built the fragment; any other
        // construction fails on these reads.
        mProjectId = this.getArguments().getString("PRODUCT-ID");
        mProjectTitle = this.getArguments().getString("PRODUCT-TITLE");
        mProjectPhoto = this.getArguments().getString("PRODUCT-PHOTO");
        mProjectTime = this.getArguments().getString("PRODUCT-TIME");
        mProjectStartTime = this.getArguments().getString("PRODUCT-START-TIME");
        mProjectState = this.getArguments().getInt("PRODUCT-STATE");

        // Tab order matters: the detail tab is page 0 and the question tab is page 1, which the
        // ask menu action relies on. Both children get the same project id.
        TabViewPagerAdapter mAdapter = new TabViewPagerAdapter(getChildFragmentManager());
        mAdapter.addFragment(ProductDetailFragment.newInstance(mProjectId), "项目");
        mAdapter.addFragment(ProductAskFragment.newInstance(mProjectId), "问答");
        mMyViewPager.setAdapter(mAdapter);
    }


    /**
     * A user who is not logged in is sent to login and nothing is toggled. Otherwise the flag and
     * icon flip at once, before the request answers; a rejection or failure puts them back.
     */
    private void loveThisProject() {
        // Login is read from CommonPersonalData here, while buyProduct reads the account
        // preference instead.
        if (!CommonPersonalData.getLoginFlag()) {
            Bundle bundle = new Bundle();
            bundle.putString("login_base_activity", "login");
            startActivity(LoginActivity.class, bundle);
        } else {
            mLike = CommonPersonalData.getLike();
            if (mLike) {
                mLike = false;
                // Unlike request. The callbacks pass true to likeNotTaken, so a refusal restores
                // the liked state.
                mHttpClientReq.addProjectProperty(mProjectId, false, new HttpClientCallback<HttpReqInfo>() {
                    @Override
                    public void onSuccess(HttpReqInfo httpReqInfo) {
                        // onSuccess only means a reply arrived; a false isValue is a refusal and
                        // is undone exactly like onFail.
                        if (!httpReqInfo.isValue()) {
                            likeNotTaken(true, httpReqInfo.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String error, String message) {
                        likeNotTaken(true, message);
                    }
                });
            } else {
                mLike = true;
                // Like request. Its rollback value is false, the state before this tap.
                mHttpClientReq.addProjectProperty(mProjectId, true, new HttpClientCallback<HttpReqInfo>() {
                    @Override
                    public void onSuccess(HttpReqInfo httpReqInfo) {
                        if (!httpReqInfo.isValue()) {
                            likeNotTaken(false, httpReqInfo.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String error, String message) {
                        likeNotTaken(false, message);
                    }
                });
            }

            // The new value is stored before any reply, so a second tap while the request is
            // pending reads it and sends the opposite request.
            CommonPersonalData.setLike(mLike);
            // findItem relies on onInitData having inflated menu_main. icon_like marks liked and
            // icon_like_normal marks not liked.
            MenuItem item = mProductToolBar.getMenu().findItem(R.id.action_love);
            if (mLike) {
                item.setIcon(ContextCompat.getDrawable(getHoldingActivity(), R.drawable.icon_like));
            } else {
                item.setIcon(ContextCompat.getDrawable(getHoldingActivity(), R.drawable.icon_like_normal));
            }
        }
    }

    /**
     * A like or unlike the server did not take: flag and icon go back to what they were (like),
     * and the message shows.
     */
    private void likeNotTaken(boolean like, String message) {
        mLike = like;
        CommonPersonalData.setLike(like);
        mProductToolBar.getMenu().findItem(R.id.action_love).setIcon(ContextCompat.getDrawable(getHoldingActivity(), like ? R.drawable.icon_like : R.drawable.icon_like_normal));
        Snackbar.make(mProductToolBar, message, Snackbar.LENGTH_SHORT).show();
    }

    @OnClick(R.id.fab)
    public void buyProduct() {
        // Only project state 3, with DataUtils.isInValidTime true for the creation time, opens the
        // buy flow. Any other state, such as 0 from missing arguments, shows the ended dialog.
        if (mProjectState == 3 && DataUtils.isInValidTime(mProjectTime)) {
            // When logged in, the project's id, title, photo and start time go to
            // CollapsingToolbarActivity under that screen's own keys.
            if (SharedPreferencesUtils.getBoolean("account", "login_flag")) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", mProjectId);
                bundle.putString("TITLE", mProjectTitle);
                bundle.putString("PHOTO", mProjectPhoto);
                bundle.putString("START_TIME", mProjectStartTime);
                startActivity(CollapsingToolbarActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("login_base_activity", "login");
                startActivity(LoginActivity.class, bundle);
            }
        } else {
            // mActivity comes from BaseFragment; the dialog's only button just dismisses it.
            new AlertDialogWrapper.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("该项目已结束。")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void fetchData() {

    }

}
