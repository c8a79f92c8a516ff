/*
 * Renders each followed project as a row in the recycle_view_order layout. A row shows the photo,
 * title, target amount and funding progress, and its status view is hidden. convert is called by
 * CommonAdapter for each bound item.
 */
package com.quaberia.cn.crowdfund.MyFollow;

import android.content.Context;

import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListProjectFollowData;

import java.util.List;

public class RecycleViewProjectAdapter extends CommonAdapter<ListProjectFollowData.DataBean> {

    public RecycleViewProjectAdapter(Context context, List<ListProjectFollowData.DataBean> datas) {

        super(context, R.layout.recycle_view_order, datas);
    }

    @Override
    protected void convert(CommonViewHolder helper, ListProjectFollowData.DataBean item, int position) {

        helper.setImageUrl(R.id.image_order_product, AppContans.BASE_URL + item.getPhoto());
        helper.setText(R.id.text_order_title, item.getTitle());
        // The amount is shown with a yuan sign and the 万 unit (ten thousand), so a size of 50
        // reads as 50万.
        helper.setText(R.id.text_buy_money, "众筹金额：￥" +item.getSize() + "万");
        // Progress is multiplied by 100 before the percent sign, so it is treated as a fraction of
        // one; a progress of 0.5 would read as 50.
        helper.setText(R.id.text_buy_number, "众筹进度：" + 100 * item.getProgress() + "%");
        // The order layout's status field has no meaning for a followed project, so it is hidden.
        helper.setViewShow(R.id.text_status, false);
    }
}
