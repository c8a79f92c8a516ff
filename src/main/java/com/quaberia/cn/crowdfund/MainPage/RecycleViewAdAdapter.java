/*
 * Feeds banner items to a RecyclerView for the ad carousel; each item uses the recycle_view_ad
 * layout and loads its picture from the banner's photo path.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.content.Context;

import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.BannerData;

import java.util.List;

/**
 * 广告轮播的适配器
 */
public class RecycleViewAdAdapter extends CommonAdapter<BannerData> {

    public RecycleViewAdAdapter(Context context,  List<BannerData> data) {
        super(context, R.layout.recycle_view_ad, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, BannerData item, int position) {
        // The image URL is BASE_URL followed by the banner's photo path; position is not used.
        helper.setImageUrl(R.id.image_ad_pic, AppContans.BASE_URL + item.getPhoto());


    }
}
