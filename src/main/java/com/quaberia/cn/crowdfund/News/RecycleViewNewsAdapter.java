/*
 * Fills rows of the news list: CommonAdapter inflates R.layout.recycle_view_news for each DataBean
 * and calls convert. convert loads the article photo and author portrait from paths appended to
 * BASE_URL, and sets the title, abstract, author name and formatted date.
 */
package com.quaberia.cn.crowdfund.News;

import android.content.Context;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListNewsData;

import java.util.List;

public class RecycleViewNewsAdapter extends CommonAdapter<ListNewsData.DataBean> {

    public RecycleViewNewsAdapter(Context context, List<ListNewsData.DataBean> datas) {
        super(context, R.layout.recycle_view_news, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, final ListNewsData.DataBean bean, int position) {

        holder.setImageUrl(R.id.image_news, AppContans.BASE_URL + bean.getPhoto());
        // The portrait goes through the holder's no-placeholder image setter, unlike the article
        // photo above.
        holder.setImageUrlNoPlaceHolder(R.id.image_author, AppContans.BASE_URL + bean.getAuthorPortrait());

        holder.setText(R.id.text_news_title, bean.getTitle());
        holder.setText(R.id.text_news_abstract, bean.getThePaper());
        holder.setText(R.id.text_author_name, bean.getAuthorName());

        // The date uses the same DataUtils.covertNewsData formatting as the author list adapter,
        // so both lists show times alike.
        holder.setText(R.id.text_article_time, DataUtils.covertNewsData(bean.getCreateTime()));

    }
}
