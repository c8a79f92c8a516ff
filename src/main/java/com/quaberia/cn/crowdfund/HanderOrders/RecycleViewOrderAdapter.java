/*
 * Fills each order row of the list with the product photo, title, total amount, share count, state
 * name and order time taken from one ListOrderData.DataBean.
 */
package com.quaberia.cn.crowdfund.HanderOrders;

import android.content.Context;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListOrderData;

import java.util.List;

public class RecycleViewOrderAdapter extends CommonAdapter<ListOrderData.DataBean> {

    public RecycleViewOrderAdapter(Context context, List<ListOrderData.DataBean> data) {
        super(context, R.layout.recycle_view_order, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, ListOrderData.DataBean item, int position) {
        // The photo field is a path appended to AppContans.BASE_URL to form the image address.
        helper.setImageUrl(R.id.image_order_product, AppContans.BASE_URL + item.getCfPhoto());
        helper.setText(R.id.text_order_title, item.getCfName());
        // The multiplication runs before the string join, so 3 shares at an order amount of 100
        // show a total of 300.
        helper.setText(R.id.text_buy_money, "认筹总额：￥" + item.getCount() * item.getOrderAmount());
        helper.setText(R.id.text_status, String.valueOf(item.getOrderState()));
        helper.setText(R.id.text_buy_number, "认筹份数：" + item.getCount() + "份");
        helper.setText(R.id.text_status, item.getStateName());
        helper.setText(R.id.text_buy_time, "下单时间：" + DataUtils.utc2Local(item.getCreateTime()));
    }
}
