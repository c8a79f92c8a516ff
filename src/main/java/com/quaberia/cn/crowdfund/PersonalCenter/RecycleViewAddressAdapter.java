/*
 * Renders each stored address as a row with name, phone, a joined location line and two actions.
 * The default label marks the default address; on any other row it asks the listener to make that
 * address the default. The delete label opens a confirmation dialog, and only its positive button
 * passes the address id to the listener. Listener calls are skipped while no listener is set, and
 * the constructor's index argument is not stored.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.datalibrary.ListAddressData;

import java.util.ArrayList;

/**
 * 收货地址列表。每行可设为默认地址或删除，操作交给onAddressItemClickListener。
 */
public class RecycleViewAddressAdapter extends CommonAdapter<ListAddressData> {

    protected Activity mActivity;
    private onAddressItemClickListener mListener;

    public interface onAddressItemClickListener {
        void deleteAddress(String id);

        void setDefaultAddress(String id);
    }

    /**
     * index is the list mode of AddressFragment (1 = choosing for a purchase); the rows look the
     * same in every mode.
     */
    public RecycleViewAddressAdapter(Activity activity, ArrayList<ListAddressData> data, int index) {
        super(activity, R.layout.recycle_view_address, data);
        // Kept so the delete confirmation dialog can be built on this activity.
        mActivity = activity;
    }

    public void setAddressItemClickListener(onAddressItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(CommonViewHolder helper, final ListAddressData item, int position) {
        helper.setText(R.id.text_address_name, item.getName());
        helper.setText(R.id.text_address_tel, item.getTel());
        // Province, city, area and street, joined in that order by single spaces.
        helper.setText(R.id.text_address_detail, item.getProvince() + " " + item.getCity() + " "
                + item.getArea() + " " + item.getStreet());

        // The default address is marked in blue; any other row offers "设为默认".
        if (item.isIsDefault()) {
            helper.setTextWithColor(R.id.text_address_default, "默认地址", Color.parseColor("#3b97fe"));
        } else {
            helper.setTextWithColor(R.id.text_address_default, "设为默认", Color.parseColor("#838383"));
        }
        helper.setOnClickListener(R.id.text_address_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label on the current default address does nothing.
                if (!item.isIsDefault() && mListener != null) {
                    mListener.setDefaultAddress(item.getId());
                }
            }
        });

        helper.setOnClickListener(R.id.text_address_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; the item captured at bind time supplies the
                // id, so the confirmation deletes the address shown in that row.
                new MaterialDialog.Builder(mActivity)
                        .content("确定删除该收货地址吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (mListener != null) {
                                    mListener.deleteAddress(item.getId());
                                }
                            }
                        }).negativeText("取消")
                        .negativeColor(Color.parseColor("#999999"))
                        .show();
            }
        });
    }
}
