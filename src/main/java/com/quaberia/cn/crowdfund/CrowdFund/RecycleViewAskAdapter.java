/*
 * Fills each question row of a RecyclerView list from a ListProductAskData item through
 * CommonViewHolder: author photo and name, asking time, the answerer's name, the question and the
 * answer.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.content.Context;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListProductAskData;

import java.util.List;

public class RecycleViewAskAdapter extends CommonAdapter<ListProductAskData.DataBean> {
    public RecycleViewAskAdapter(Context context, List<ListProductAskData.DataBean> data) {
        super(context, R.layout.recycle_view_ask, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, ListProductAskData.DataBean item, int position) {
        // Photo paths are joined to BASE_URL, so the item must carry a path relative to it.
        helper.setImageUrl(R.id.image_user, AppContans.BASE_URL + item.getAuthorPhoto());
        helper.setText(R.id.text_user_name, item.getAuthorName());
        // DataUtils.covertNewsData turns the raw create time into the text that is displayed.
        helper.setText(R.id.text_ask_time, DataUtils.covertNewsData(item.getCreateTime()));
        helper.setText(R.id.text_answer_name, item.getAnswerName());
        helper.setText(R.id.text_question, item.getQuestion());
        helper.setText(R.id.text_ask, item.getAnswer());
    }
}
