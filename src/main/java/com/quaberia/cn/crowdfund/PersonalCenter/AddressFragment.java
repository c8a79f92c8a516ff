/*
 * Shows the user's shipping addresses in a pull-to-refresh list. When opened with Index 1, a tap
 * returns that address to the calling activity and closes it. onInitData builds the adapter over
 * the shared mAddressData list, adds an add-address footer and posts the first load. getData is
 * the single path that fetches the list, refills mAddressData and stops the spinner. The adapter
 * reports delete and set-default requests through the address item listener; after the server call
 * succeeds, these either drop the row or reload everything.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.datalibrary.ListAddressData;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecycleViewAddressAdapter.onAddressItemClickListener {

    @Bind(R.id.image_back_address)
    ImageView mImageBackAddress;
    @Bind(R.id.address_recycle_list)
    RecyclerView mAddressRecycleList;
    @Bind(R.id.list_swipe_refresh)
    SwipeRefreshLayout mListSwipeRefresh;

    /**
     * The adapter is handed mAddressData itself, and getData refills that same list before passing
     * it back through setNewData.
     */
    protected RecycleViewAddressAdapter mViewAddressAdapter;
    private ArrayList<ListAddressData> mAddressData = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    private AddNewAddressFragment mAddFragment;

    /**
     * Stores index under the key Index, which onInitData and the item click handler both read.
     * Create instances through here, because without arguments getArguments() returns null and
     * onInitData fails.
     */
    public static AddressFragment newInstance(int index){
        Bundle args = new Bundle();
        args.putInt("Index", index);

        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_address;
    }

    @Override
    protected void onInitData() {
        //颜色设置
        mListSwipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent);
        mAddressRecycleList.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorGrayBackground));
        mListSwipeRefresh.setOnRefreshListener(this);
        //初始化设置
        mViewAddressAdapter = new RecycleViewAddressAdapter(mActivity, mAddressData,
                getArguments().getInt("Index"));
        mViewAddressAdapter.setAddressItemClickListener(this);
        mAddressRecycleList.setHasFixedSize(true);
        mCommonAdapter = mViewAddressAdapter;
        mAddressRecycleList.setAdapter(mCommonAdapter);
        mAddressRecycleList.setItemAnimator(new DefaultItemAnimator());
        addFooterView();
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap does anything only when Index is 1. The row's fields go into an intent as
                // result extras, and the hosting activity finishes, handing them back to whatever
                // started it.
                if(getArguments().getInt("Index") == 1){
                    Intent intent = new Intent();
                    intent.putExtra("address_id", mAddressData.get(position).getId());
                    intent.putExtra("address_name", mAddressData.get(position).getName());
                    intent.putExtra("address_tel", mAddressData.get(position).getTel());
                    intent.putExtra("address_province", mAddressData.get(position).getProvince());
                    intent.putExtra("address_city", mAddressData.get(position).getCity());
                    intent.putExtra("address_area", mAddressData.get(position).getArea());
                    intent.putExtra("address_street", mAddressData.get(position).getStreet());
                    getHoldingActivity().setResult(0, intent);
                    getHoldingActivity().finish();
                }
            }
        });
        // Posting defers the spinner and the first load until the view's message queue runs, after
        // the rest of this setup has finished.
        mListSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mListSwipeRefresh.setRefreshing(true);
                getData();
            }
        });
    }

    /**
     * Returns the index of the first entry whose id equals id, or -1 if none does. For ids a, b
     * and c, looking up b gives 1 and z gives -1. TextUtils.equals also treats two nulls as equal.
     */
    private int getDataPos(String id){
        int dataPos = -1;
        for(int i = 0; i < mAddressData.size(); i++){
            if(TextUtils.equals(id, mAddressData.get(i).getId())){
                dataPos = i;
                break;
            }
        }
        return dataPos;
    }

    @Override
    public void onRefresh() {
        mCommonAdapter.clearAllData();
        getData();
    }

    @OnClick(R.id.image_back_address)
    public void backHistory(){
        removeFragment();
    }

    /**
     * Inflating with a null parent leaves the footer without layout params, so full-width,
     * wrap-height params are set by hand before the footer goes into the adapter.
     */
    private void addFooterView(){
        View footerView = mActivity.getLayoutInflater().inflate(R.layout.footer_bankcard_list, null);
        TextView textAdd = footerView.findViewById(R.id.text_add);
        textAdd.setText("添加收货地址");
        DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        footerView.setLayoutParams(layoutParams);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewAddress();
            }
        });
        mCommonAdapter.addFooterView(footerView);
    }

    /**
     * A single AddNewAddressFragment is created on first use and reused for every later tap.
     */
    private void addNewAddress() {
        if(mAddFragment == null){
            mAddFragment = new AddNewAddressFragment();
        }
        addFragment(mAddFragment);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void deleteAddress(String id) {
        mHttpClientReq.deleteAddress(id, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The row is looked up by id again when the reply arrives, so the index matches
                // the list at that moment. If the id is no longer present, nothing is removed.
                if(getDataPos(id) >= 0) {
                    mCommonAdapter.remove(getDataPos(id));
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void setDefaultAddress(String id) {
        mHttpClientReq.setDefaultAddress(id, new HttpClientCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Reloads the whole list with the spinner showing, instead of editing one row, so
                // every entry's default state comes from the server.
                mListSwipeRefresh.setRefreshing(true);
                getData();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {

            }
        });
    }

    private void getData(){
        mHttpClientReq.getAddressList(new HttpClientCallback<List<ListAddressData>>() {
            @Override
            public void onSuccess(List<ListAddressData> result) {
                // The list is cleared and refilled in place, keeping the same object the adapter
                // was given.
                mAddressData.clear();
                mAddressData.addAll(result);
                mCommonAdapter.setNewData(mAddressData);
                if(mListSwipeRefresh.isRefreshing()){
                    mListSwipeRefresh.setRefreshing(false);
                }
            }

            // On failure the spinner stops and the server's message is shown, while the list is
            // left unchanged.
            @Override
            public void onFail(String errorCode, String errorMsg) {
                if(mListSwipeRefresh.isRefreshing()){
                    mListSwipeRefresh.setRefreshing(false);
                }
                Snackbar.make(mAddressRecycleList, errorMsg, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
