package com.quaberia.cn.crowdfund.CrowdFund;

import android.content.Context;
import android.graphics.Color;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.datalibrary.OrderDetailData;

import java.util.List;

/**
 * Order tracking timeline with one row per tracker entry.
 */
public class RecycleViewOrderProgressAdapter extends CommonAdapter<OrderDetailData.TrackersBean> {

    public RecycleViewOrderProgressAdapter(Context context, List<OrderDetailData.TrackersBean> data) {
        super(context, R.layout.recycle_view_order_progress, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, OrderDetailData.TrackersBean item, int position) {
        // Row 0 hides the line above its circle and highlights the circle, marking the head of the
        // timeline. Other rows get the layout's line and grey circle back (a reused row may have
        // been row 0).
        if (position == 0) {
            helper.setViewShow(R.id.first_line, false);
            helper.setCircleViewColor(R.id.circle_order_progress, Color.parseColor("#19F1FF"));
        } else {
            helper.setViewShow(R.id.first_line, true);
            helper.setCircleViewColor(R.id.circle_order_progress, Color.parseColor("#E5E5E5"));
        }
        helper.setText(R.id.text_progress_msg, item.getContent());
        helper.setText(R.id.text_progress_creat_time, DataUtils.covertNewsData(item.getCreateTime()));
    }

}
