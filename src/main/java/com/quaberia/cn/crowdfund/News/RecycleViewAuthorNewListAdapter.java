/*
 * Fills rows of an author's news list: CommonAdapter inflates R.layout.recycle_view_author_news
 * per DataBean and calls convert to set the image, title, abstract, two counters and date.
 */
package com.quaberia.cn.crowdfund.News;

import android.content.Context;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListNewsAuthorData;

import java.util.List;

public class RecycleViewAuthorNewListAdapter extends CommonAdapter<ListNewsAuthorData.NewsBean.DataBean> {

    public RecycleViewAuthorNewListAdapter(Context context, List<ListNewsAuthorData.NewsBean.DataBean> datas) {
        super(context, R.layout.recycle_view_author_news, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, final ListNewsAuthorData.NewsBean.DataBean bean, int position) {

        // The bean's photo path is appended to BASE_URL with no separator added, e.g. "/img/1.jpg"
        // becomes BASE_URL + "/img/1.jpg", so the path must carry its own leading slash.
        holder.setImageUrl(R.id.image_news, AppContans.BASE_URL + bean.getPhoto());
        holder.setText(R.id.text_news_title, bean.getTitle());
        holder.setText(R.id.text_news_abstract, bean.getThePaper());
        // Counts are concatenated after fixed labels, e.g. a count of 12 renders "阅读：12".
        holder.setText(R.id.text_read, "阅读：" + bean.getCommentCount());
        holder.setText(R.id.text_like, "收藏：" + bean.getFavoriteCount());
        // DataUtils.covertNewsData turns the raw create time into the displayed date text.
        holder.setText(R.id.text_article_time, DataUtils.covertNewsData(bean.getCreateTime()));

    }
}
