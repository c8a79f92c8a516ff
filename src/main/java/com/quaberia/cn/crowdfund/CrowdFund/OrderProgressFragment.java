/*
 * Fragment for one order-progress list. It is built through newInstance, which stores the progress
 * type and the tracking entries in the argument bundle so they survive re-creation. Its data hooks
 * are empty, and it inflates the order_list layout.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.os.Bundle;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.datalibrary.OrderDetailData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderProgressFragment extends BaseFragment{

    private static final String ARG_TYPE="PROGRESS_TYPE";

    private static final String DATA_TYPE="LIST_DATA";

    protected int mType;

    protected List<OrderDetailData.TrackersBean> mListData=new ArrayList<>();

    protected CommonAdapter mCommonAdapter;

    public static OrderProgressFragment newInstance(int progressType, List<OrderDetailData.TrackersBean> listData){
        OrderProgressFragment orderProgressFragment=new OrderProgressFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(ARG_TYPE,progressType);
        // The list is stored as Serializable, so the caller must pass a serializable list such as
        // an ArrayList; other list types fail on this cast.
        bundle.putSerializable(DATA_TYPE, (Serializable) listData);
        orderProgressFragment.setArguments(bundle);
        return orderProgressFragment;
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.order_list;
    }
}
