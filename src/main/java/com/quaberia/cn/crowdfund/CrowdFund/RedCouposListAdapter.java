/*
 * Lists a user's coupons in a list view and marks one as chosen. The constructor copies the given
 * coupons into its own list, and changeSelected moves the static selection index and refreshes.
 * getView reuses rows through a ViewHolder tag, fills in value, name, validity range and rule,
 * then colours the row by coupon type and by whether it is the chosen one.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.datalibrary.RedCoupons;

import java.util.ArrayList;
import java.util.List;

public class RedCouposListAdapter extends BaseAdapter {
        /**
         * Static, so one selection index is shared by every instance and carries over to adapters
         * built later; -1 means no row is chosen.
         */
        private static int mRedSelect = -1;

        private List<RedCoupons.DataBean> mListDatas = new ArrayList<RedCoupons.DataBean>();
        private LayoutInflater mInflater = null;

        protected Context mContext;

        /**
         * The coupons are copied into mListDatas, so later additions to the caller's list do not
         * show until a new adapter is made. A null list throws in addAll.
         */
        public RedCouposListAdapter(Context context, List<RedCoupons.DataBean> listDatas) {
            mContext = context;
            mListDatas.clear();
            mListDatas.addAll(listDatas);
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Reselecting the current position does nothing and skips the refresh; passing -1 clears
         * the mark.
         */
        public void changeSelected(int pos) {
            if (pos != mRedSelect) {
                mRedSelect = pos;
                notifyDataSetChanged();// 通知listView刷新
            }
        }

        @Override
        public int getCount() {
            return mListDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mListDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so a row's id changes whenever items before it change.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // A new row is inflated and its views are looked up once, then kept on the row as its
            // tag; a recycled row gets them back from the tag.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.red_recycle_view, null);
                mHolder.mTextFiller = convertView.findViewById(R.id.text_background);
                mHolder.mChoiceIcon = convertView.findViewById(R.id.choose_icon);
                mHolder.fillView = convertView.findViewById(R.id.redcoupon_type_color);
                mHolder.mTextValue = convertView.findViewById(R.id.redcoupon_value);
                mHolder.mTextUnit = convertView.findViewById(R.id.redcoupon_unit);
                mHolder.redcoupon_name = convertView.findViewById(R.id.redcoupon_name);
                mHolder.redcoupon_data_limit = convertView.findViewById(R.id.redcoupon_data_limit);
                mHolder.redcoupon_limit = convertView.findViewById(R.id.redcoupon_limit);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // Both branches set visibility because a recycled row may still carry the mark from
            // the position it showed before.
            if (mRedSelect == position) {
                mHolder.mChoiceIcon.setVisibility(View.VISIBLE);
            } else {
                mHolder.mChoiceIcon.setVisibility(View.GONE);
            }

            mHolder.mTextValue.setText(String.valueOf(mListDatas.get(position).getParValue()));
            mHolder.redcoupon_name.setText(mListDatas.get(position).getCouponTypeName());
            // Validity shows the first ten characters of the create time and of the end date,
            // joined by 至. A value shorter than ten characters throws
            // StringIndexOutOfBoundsException.
            mHolder.redcoupon_data_limit.setText(mListDatas.get(position).getCreateTime().substring(0, 10) + " 至 " + mListDatas.get(position).getEndDate().substring(0, 10));
            mHolder.redcoupon_limit.setText(mListDatas.get(position).getRule());
            // Type 0 rows show 元 in orange and type 3 rows show % in blue. The chosen row fills
            // its value area with the type colour and turns the text white; other rows keep the
            // grey area and coloured text. Any other type leaves the unit and colours as the view
            // last had them.
            if (mListDatas.get(position).getCouponType() == 0) {
                mHolder.mTextUnit.setText("元");
                mHolder.redcoupon_name.setTextColor(Color.parseColor("#F2601E"));
                if (mRedSelect == position) {
                    mHolder.mTextValue.setTextColor(Color.parseColor("#FFFFFF"));
                    mHolder.mTextUnit.setTextColor(Color.parseColor("#FFFFFF"));
                    mHolder.fillView.setBackgroundColor(Color.parseColor("#F2601E"));
                    mHolder.mTextFiller.setBackgroundColor(Color.parseColor("#F2601E"));

                } else {
                    mHolder.mTextValue.setTextColor(Color.parseColor("#F2601E"));
                    mHolder.mTextUnit.setTextColor(Color.parseColor("#F2601E"));
                    mHolder.fillView.setBackgroundColor(Color.parseColor("#F2601E"));
                    mHolder.mTextFiller.setBackgroundColor(Color.parseColor("#F7F7F7"));
                }

            } else if (mListDatas.get(position).getCouponType() == 3) {
                mHolder.mTextUnit.setText("%");
                mHolder.redcoupon_name.setTextColor(Color.parseColor("#3AA7FF"));
                mHolder.fillView.setBackgroundColor(Color.parseColor("#3AA7FF"));
                if (mRedSelect == position) {
                    mHolder.mTextValue.setTextColor(Color.parseColor("#FFFFFF"));
                    mHolder.mTextUnit.setTextColor(Color.parseColor("#FFFFFF"));
                    mHolder.fillView.setBackgroundColor(Color.parseColor("#3AA7FF"));
                    mHolder.mTextFiller.setBackgroundColor(Color.parseColor("#3AA7FF"));

                } else {
                    mHolder.mTextValue.setTextColor(Color.parseColor("#3AA7FF"));
                    mHolder.mTextUnit.setTextColor(Color.parseColor("#3AA7FF"));
                    mHolder.fillView.setBackgroundColor(Color.parseColor("#3AA7FF"));
                    mHolder.mTextFiller.setBackgroundColor(Color.parseColor("#F7F7F7"));
                }
            }

            return convertView;
        }

        /**
         * Holds one row's looked-up views so getView can skip findViewById on recycled rows.
         */
        private static class ViewHolder {
            public TextView mTextValue;
            public TextView mTextUnit;
            public RelativeLayout mTextFiller;
            public ImageView mChoiceIcon;
            public View fillView;
            public TextView redcoupon_name;
            public TextView redcoupon_data_limit;
            public TextView redcoupon_limit;
        }

}
