/*
 * Connects the add-address fragment to its layout. It stores seven views in the fragment's fields
 * and attaches click handlers to three of them: back, save and area selection. Each click handler
 * calls the fragment method with the same name, so those methods must stay public or
 * package-visible and take no arguments. unbind nulls all seven fields but leaves the listeners on
 * the views.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class AddNewAddressFragment$$ViewBinder<T extends com.quaberia.cn.crowdfund.PersonalCenter.AddNewAddressFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,
                     final T target, Object source) {

        View result;

        // This view is both stored and clickable, which is why its description names the field and
        // the backHistroty method.
        result = finder.findRequiredView(source, R.id.image_back_address_add, "field 'mImageBackAddressAdd' and method 'backHistroty'");


        target.mImageBackAddressAdd = finder.castView(result, R.id.image_back_address_add, "field 'mImageBackAddressAdd'");


        // The listener must be attached before result is reassigned to the next lookup; attaching
        // it later would put the back action on the wrong view. DebouncingOnClickListener drops
        // rapid repeated clicks, so a double tap runs backHistroty once.
        result.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.backHistroty();
            }
        });

        result = finder.findRequiredView(source, R.id.edit_address_name, "field 'mEditAddressName'");
        target.mEditAddressName = finder.castView(result, R.id.edit_address_name, "field 'mEditAddressName'");
        result = finder.findRequiredView(source, R.id.edit_address_tel, "field 'mEditAddressTel'");
        target.mEditAddressTel = finder.castView(result, R.id.edit_address_tel, "field 'mEditAddressTel'");
        result = finder.findRequiredView(source, R.id.text_address_area, "field 'mTextArea'");
        target.mTextArea = finder.castView(result, R.id.text_address_area, "field 'mTextArea'");
        result = finder.findRequiredView(source, R.id.edit_address_street, "field 'mEditAddressStreet'");
        target.mEditAddressStreet = finder.castView(result, R.id.edit_address_street, "field 'mEditAddressStreet'");
        // The save button is stored in a field named mBtnFindNext, and it also triggers
        // saveNewAddress.
        result = finder.findRequiredView(source, R.id.btn_address_save, "field 'mBtnFindNext' and method 'saveNewAddress'");


        target.mBtnFindNext = finder.castView(result, R.id.btn_address_save, "field 'mBtnFindNext'");


        result.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.saveNewAddress();
            }
        });

        // Tapping the area row runs selectArea, which opens the region picker.
        result = finder.findRequiredView(source, R.id.layout_address_area, "field 'mLayoutAddressArea' and method 'selectArea'");


        target.mLayoutAddressArea = finder.castView(result, R.id.layout_address_area, "field 'mLayoutAddressArea'");


        result.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectArea();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views and keep their reference
     * to the target.
     */
    @Override
    public void unbind(T target) {
        target.mImageBackAddressAdd = null;

        target.mEditAddressName = null;

        target.mEditAddressTel = null;

        target.mTextArea = null;

        target.mEditAddressStreet = null;

        target.mBtnFindNext = null;

        target.mLayoutAddressArea = null;

    }
}
