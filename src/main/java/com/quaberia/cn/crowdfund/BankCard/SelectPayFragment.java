/*
 * Shows the user's stored bank cards as a list to pick a payment card from. The choice goes back
 * to the holding activity as a "position" extra, and that activity is then finished. The arguments
 * built by newInstance drive the rest. The "invest" flag adds a header row whose click returns -1.
 * The same flag decides whether the other-pay row opens an InputBankCardNumFragment carrying the
 * investment details or one set up for a new-card recharge. The card list comes from
 * CommonPersonalData, so it must be filled before onInitData runs.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;

public class SelectPayFragment extends BaseFragment {

    @Bind(R.id.image_back_pay)
    ImageView mPayBack;

    @Bind(R.id.recycle_vertify_card)
    RecyclerView mRecycleVertifyCard;

    @Bind(R.id.layout_other_pay)
    RelativeLayout mLayoutOtherPay;

    protected InputBankCardNumFragment mNumFragment;

    protected CommonAdapter mCommonAdapter;




    @Override
    protected int getLayoutResource() {
        return R.layout.choose_bankcard_list;
    }

    @Override
    protected void onInitData() {
            mRecycleVertifyCard.setHasFixedSize(true);
            // The adapter reads whatever bank card list CommonPersonalData holds at this moment;
            // CollapsingToolbarActivity fills it from a network call.
            mCommonAdapter = new RecycleVertifyBankCardAdapter(mActivity, CommonPersonalData.getBankCardList());
            mRecycleVertifyCard.setAdapter(mCommonAdapter);
            mRecycleVertifyCard.setItemAnimator(new DefaultItemAnimator());
            mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    // The result code 0 is the value of Activity.RESULT_CANCELED, so the caller
                    // has to read the "position" extra to know which card was picked.
                    getHoldingActivity().setResult(0, intent);
                    getHoldingActivity().finish();
                }
            });
        if(getArguments().getBoolean("invest"))
        addHeaderView();
        }

    private void addHeaderView() {
        View headerView = mActivity.getLayoutInflater().inflate(R.layout.layout_bankcard_list_header, null);
        headerView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        mCommonAdapter.addHeaderView(headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // -1 lies outside any list index, so the caller can tell the header choice apart
                // from a card row.
                intent.putExtra("position", -1);
                getHoldingActivity().setResult(0, intent);
                getHoldingActivity().finish();
            }
        });
    }

    @Override
    public void fetchData() {

    }

    /**
     * money must not be null: putDouble takes a primitive double, and unboxing a null Double
     * throws NullPointerException.
     */
    public static SelectPayFragment newInstance(boolean invest,String cf_id, String cat_id, String share, String red_id, Double money) {
        Bundle args = new Bundle();
        SelectPayFragment fragment = new SelectPayFragment();
        args.putBoolean("invest", invest);
        args.putString("cf_id", cf_id);
        args.putString("cat_id", cat_id);
        args.putString("share", share);
        LogUtils.d("SelectPayFragment red_id = "+red_id);
        LogUtils.d("SelectPayFragment money = "+money);
        args.putString("red_id", red_id);
        args.putDouble("money", money);

        fragment.setArguments(args);
        return fragment;
    }
    @OnClick(R.id.layout_other_pay)
    public void otherPay(){
        // For investing, every stored argument is passed on unchanged; otherwise the project
        // fields are null and the amount is 0.0.
        if(getArguments().getBoolean("invest")) {
            mNumFragment = InputBankCardNumFragment.newInstance("invest", getArguments().getBoolean("invest"),
                    getArguments().getString("cf_id"), getArguments().getString("cat_id"),
                    getArguments().getString("share"), getArguments().getString("red_id"),
                    getArguments().getDouble("money"));
        }else {
            mNumFragment = InputBankCardNumFragment.newInstance("new_card_recharge",false, null, null, null,  null, 0.0);
        }
        addFragment(mNumFragment);
    }

    @OnClick(R.id.image_back_pay)
    public void backHistory(){
        removeFragment();
    }



    @Override
    public void onPause() {
        super.onPause();
    }
}
