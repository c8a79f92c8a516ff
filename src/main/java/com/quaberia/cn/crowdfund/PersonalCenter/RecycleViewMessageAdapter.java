/*
 * Fills one row of the message list for each MessageData.DataBean with the title, the unread badge
 * and the creation time. The title's color and the badge both depend on the item's read state, and
 * all three views live in R.layout.recycle_view_message, the layout passed to CommonAdapter.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.content.Context;
import android.graphics.Color;

import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.datalibrary.MessageData;

import java.util.ArrayList;

/**
 * 我的消息列表：标题、时间，未读消息显示“未读”标记。
 */
public class RecycleViewMessageAdapter extends CommonAdapter<MessageData.DataBean> {

    public RecycleViewMessageAdapter(Context context, ArrayList<MessageData.DataBean> data) {
        super(context, R.layout.recycle_view_message, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, MessageData.DataBean item, int position) {
        // Read messages are shown in gray, unread ones in black with the badge.
        if (item.isReaded()) {
            // Both branches set the badge's visibility explicitly, because a row view can be bound
            // to a read item and later to an unread one, or the reverse.
            helper.setTextWithColor(R.id.text_message_title, item.getTitle(), Color.parseColor("#999999"));
            helper.setViewShow(R.id.text_message_unread, false);
        } else {
            helper.setTextWithColor(R.id.text_message_title, item.getTitle(), Color.parseColor("#333333"));
            helper.setViewShow(R.id.text_message_unread, true);
        }
        // A null creation time is shown as an empty string, so the time view is always
        // overwritten.
        helper.setText(R.id.text_message_time, item.getCreateTime() == null ? "" : item.getCreateTime());
    }
}
