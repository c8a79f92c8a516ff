/*
 * Fills one row of the red packet list from a RedCoupons.DataBean: the face value with its unit,
 * the type name, the rule, the validity range and, for state 3 only, the activation hint. Type 3
 * gets one color and the unit "%". Every other type shares the second color and "元".
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.content.Context;
import android.graphics.Color;

import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.datalibrary.RedCoupons;

import java.util.ArrayList;

/**
 * 我的红包列表。类型0按“元”、类型3按“%”显示；状态3为未激活，提示绑卡激活。
 */
public class RecycleViewRedAdapter extends CommonAdapter<RedCoupons.DataBean> {

    public RecycleViewRedAdapter(Context context, ArrayList<RedCoupons.DataBean> data) {
        super(context, R.layout.recycle_view_red, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, RedCoupons.DataBean item, int position) {
        // The color is chosen once and reused for the value, the unit and the name, so the three
        // always match.
        int color = item.getCouponType() == 3 ? Color.parseColor("#3AA7FF") : Color.parseColor("#F2601E");
        helper.setTextWithColor(R.id.text_red_value, String.valueOf(item.getParValue()), color);
        helper.setTextWithColor(R.id.text_red_unit, item.getCouponType() == 3 ? "%" : "元", color);
        helper.setTextWithColor(R.id.text_red_name, item.getCouponTypeName(), color);
        helper.setText(R.id.text_red_rule, item.getRule());
        // For example, a creation time of "2017-01-02T10:00:00" and an end date of "2017-02-01"
        // give "2017-01-02 至 2017-02-01".
        helper.setText(R.id.text_red_date, getDate(item.getCreateTime()) + " 至 " + getDate(item.getEndDate()));

        // 未激活的红包：点击后去绑定银行卡
        if (item.getCouponState() == 3) {
            // The hint is hidden in the else branch, so a row that was earlier bound to a state-3
            // item does not keep showing it.
            helper.setViewShow(R.id.text_red_state, true);
            helper.setText(R.id.text_red_state, "未激活，点击绑定银行卡激活");
        } else {
            helper.setViewShow(R.id.text_red_state, false);
        }
    }

    /**
     * Keeps the date part of a time string, e.g. "2017-01-02T10:00:00" gives "2017-01-02".
     */
    private String getDate(String time) {
        if (time == null) {
            return "";
        }
        // Strings of ten characters or fewer are returned whole. Null becomes "", so the range
        // still builds, e.g. " 至 2017-02-01".
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}
