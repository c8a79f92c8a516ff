/*
 * Fills each support-tier row from a ProjectDetailData category: its name, the return text, a
 * places-left line with the count coloured, and a background that marks a full tier.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.datalibrary.ProjectDetailData;

import java.util.List;

public class RecycleViewBuyAdapter extends CommonAdapter<ProjectDetailData.ProjectCatViewModel> {
    public RecycleViewBuyAdapter(Context context, List<ProjectDetailData.ProjectCatViewModel> data) {
        super(context, R.layout.recycle_view_project_list, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, ProjectDetailData.ProjectCatViewModel item, int position) {
        helper.setText(R.id.text_product_item_name, item.getCategoryName());
        helper.setText(R.id.text_product_item_buy_detail, item.getRepay());
        // Remaining places are max minus sold: max 10 and sold 4 give "剩余 6 位  （限额10位）".
        String text = "剩余 " + (item.getMaxNum() - item.getSelled()) + " 位  （限额" + item.getMaxNum() + "位）";
        // indexOf finds the first 位, the one after the remaining count. The span runs from 3, just
        // past "剩余 ", to the space before that 位, so "6" covers 3..4 and "12" covers 3..5. A
        // negative remaining count keeps its minus sign inside the span.
        int index = text.indexOf('位');
        SpannableString spanText = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#19F1FF"));
        spanText.setSpan(span, 3, index - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.text_project_info, spanText);
        // A tier that is full gets the unclickable background, any other the layout's own (a
        // reused row may have had the other one).
        if (item.getSelled() >= item.getMaxNum()) {
            //已满
            helper.setViewBackgroundImage(R.id.layout_support, R.drawable.button_unclick_shape);
        } else {
            helper.setViewBackgroundImage(R.id.layout_support, R.drawable.button_shape);
        }
    }
}
