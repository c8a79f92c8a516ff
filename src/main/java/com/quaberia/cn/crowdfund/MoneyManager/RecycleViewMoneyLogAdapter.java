/*
 * Binds each funds-flow row to the money-log item layout, showing a group header only on rows the
 * list fragment flagged VISIBLE, then the type, time, signed amount and state.
 */
package com.quaberia.cn.crowdfund.MoneyManager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.datalibrary.FundsFlowData;

import java.util.List;

public class RecycleViewMoneyLogAdapter extends CommonAdapter<FundsFlowData.DataBean> {

    public RecycleViewMoneyLogAdapter(Context context, List<FundsFlowData.DataBean> data) {
        super(context, R.layout.recycle_money_log, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, FundsFlowData.DataBean item, int position) {

        LogUtils.d("position = "+position);
        LogUtils.d("status = "+item.getOrder());

        // Rows flagged VISIBLE show the header; any other flag, including null, hides it.
        if(TextUtils.equals(item.getOrder(),"VISIBLE"))
        {
            helper.setViewShow(R.id.layout_month,true);
            // The month text comes from the row's raw time, not from the minute-formatted string
            // used for grouping.
            helper.setText(R.id.text_month, DataUtils.covertNetDataToMonth(item.getTime()));
            if(DataUtils.isCurMonth(item.getTime()))
            {
                helper.setViewShow(R.id.text_current_month,true);
            }
        }else{
            helper.setViewShow(R.id.layout_month,false);
        }

        helper.setText(R.id.text_type,item.getTypeName());
        helper.setText(R.id.deal_date,DataUtils.setDataToMinute(item.getTime()));

        // Credits get a plus sign and colour #3b97fe on the amount and state; debits get a minus
        // sign and black.
        if(item.isIsPlus())
        {
            helper.setTextWithColor(R.id.deal_numbers,"+ "+item.getPrice(),Color.parseColor("#3b97fe"));
            helper.setTextWithColor(R.id.deal_status,item.getStateName(),Color.parseColor("#3b97fe"));
        }else{
            helper.setTextWithColor(R.id.deal_numbers,"- "+item.getPrice(),Color.parseColor("#000000"));
            helper.setTextWithColor(R.id.deal_status,item.getStateName(),Color.parseColor("#000000"));
        }

    }
}
