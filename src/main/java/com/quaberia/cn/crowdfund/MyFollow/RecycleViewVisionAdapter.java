/*
 * Binds followed news items into recycle_view_vision rows. Each row shows the author's portrait,
 * the title, an abstract taken from getThePaper, the author's name and a formatted creation time.
 * CommonAdapter calls convert once per item as the row is bound.
 */
package com.quaberia.cn.crowdfund.MyFollow;

import android.content.Context;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListNewsFollowData;

import java.util.List;

public class RecycleViewVisionAdapter extends CommonAdapter<ListNewsFollowData.DataBean> {

    public RecycleViewVisionAdapter(Context context, List<ListNewsFollowData.DataBean> datas) {

        super(context, R.layout.recycle_view_vision, datas);
    }

    @Override
    protected void convert(CommonViewHolder helper, ListNewsFollowData.DataBean item, int position) {

        // The portrait loads without a placeholder image, and its URL is BASE_URL joined with the
        // author's relative portrait path.
        helper.setImageUrlNoPlaceHolder(R.id.image_author_new_like, AppContans.BASE_URL + item.getAuthorPortrait());
        helper.setText(R.id.text_news_title, item.getTitle());
        helper.setText(R.id.text_news_abstract, item.getThePaper());
        helper.setText(R.id.text_author_name, item.getAuthorName());
        // The raw creation time is passed through DataUtils.covertNewsData before display, rather
        // than shown as stored.
        helper.setText(R.id.text_article_time, DataUtils.covertNewsData(item.getCreateTime()));
    }
}
