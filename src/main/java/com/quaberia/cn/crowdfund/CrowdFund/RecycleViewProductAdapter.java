/*
 * Fills each project card in a RecyclerView list from a ListProjectData item: image, title,
 * progress bar and percentage, size in 万, space type, and a timer line chosen by the start time.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.content.Context;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.NumberFormatUtils;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListProjectData;

import java.util.List;

public class RecycleViewProductAdapter extends CommonAdapter<ListProjectData.DataBean> {
    public RecycleViewProductAdapter(Context context, List<ListProjectData.DataBean> data) {
        super(context, R.layout.recycle_view_product, data);
    }
    @Override
    protected void convert(CommonViewHolder helper, ListProjectData.DataBean item, int position) {
        helper.setImageUrl(R.id.image_product, AppContans.BASE_URL + item.getPhoto());
        helper.setText(R.id.text_project_title, item.getTitle());
        helper.setCustomProgressView(R.id.progress_view, item.getProgress() * 100);
        // A zero progress is written as "0%". Any other value goes through float-to-text
        // conversion, so 0.25 shows as "25.0%".
        if (item.getProgress() == 0.0f) {
            helper.setText(R.id.text_progress, "0%");
        } else {
            helper.setText(R.id.text_progress, item.getProgress() * 100 + "%");
        }
        helper.setText(R.id.text_product_money, NumberFormatUtils.NumberChina(item.getSize()) + "万");
        helper.setText(R.id.text_product_type, item.getSpaceType());

        // When DataUtils.noTimeToStart holds for the start time, the timer gets both start and end
        // times; otherwise it gets only the end time. The audit state is passed either way.
        if (DataUtils.noTimeToStart(item.getStartDateTime())) {
            helper.setToStartTimerText(R.id.text_count_down_time, item.getStartDateTime(), item.getEndDateTime(), item.getAuditState());
        } else {
            helper.setCountDownTimerText(R.id.text_count_down_time, item.getEndDateTime(), item.getAuditState());
        }

    }
}
