/*
 * Fills each followed-author row with the author's portrait, name and description, using the
 * recycle_view_follow layout. CommonAdapter owns the row list passed in and calls convert for each
 * bound item.
 */
package com.quaberia.cn.crowdfund.MyFollow;

import android.content.Context;

import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListFollowData;

import java.util.List;

public class RecycleViewFollowAdapter extends CommonAdapter<ListFollowData.DataBean> {

    public RecycleViewFollowAdapter(Context context, List<ListFollowData.DataBean> datas) {

        super(context, R.layout.recycle_view_follow, datas);
    }

    @Override
    protected void convert(CommonViewHolder helper, ListFollowData.DataBean item, int position) {

        // The portrait path is appended to BASE_URL, so getHeadPortrait must return a path
        // relative to that base.
        helper.setImageUrl(R.id.image_follow_list_item, AppContans.BASE_URL + item.getHeadPortrait());
        helper.setText(R.id.text_follow_list_author, item.getName());
        helper.setText(R.id.text_follow_list_orz, item.getDescription());
    }
}
