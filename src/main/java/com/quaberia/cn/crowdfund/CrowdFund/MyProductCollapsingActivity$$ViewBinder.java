/*
 * Connects each annotated view field of the product-order screen to its widget and later releases
 * them. bind looks up twenty views by id in the given source, casts each to the field's declared
 * type and stores it on the target. unbind sets the same twenty fields back to null. The two
 * methods must stay in step: a field added to one and not the other is either never filled or kept
 * after unbinding. Each description string names the field it fills, so a lookup or cast error can
 * say which one went wrong.
 */
package com.quaberia.cn.crowdfund.CrowdFund;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.quaberia.cn.crowdfund.R;

/**
 * The type bound limits target to the screen class, whose package-visible fields are written
 * directly from here.
 */
public class MyProductCollapsingActivity$$ViewBinder<T extends com.quaberia.cn.crowdfund.CrowdFund.MyProductCollapsingActivity> implements ViewBinder<T> {
    /**
     * findRequiredView fails instead of returning null when an id is absent from the inflated
     * layout, so every view listed here must exist in that layout. castView fails if the widget's
     * type differs from the field's type, for example a TextView found for the ImageView field.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        // A missing id or wrong type anywhere stops binding with an error, and the fields after it
        // stay unset.
        view = finder.findRequiredView(source, R.id.nested_scroll_view, "field 'mNestedScrollView'");
        target.mNestedScrollView = finder.castView(view, R.id.nested_scroll_view, "field 'mNestedScrollView'");
        view = finder.findRequiredView(source, R.id.text_my_product_status, "field 'mTextMyProductStatus'");
        target.mTextMyProductStatus = finder.castView(view, R.id.text_my_product_status, "field 'mTextMyProductStatus'");
        view = finder.findRequiredView(source, R.id.text_my_product_money, "field 'mTextMyProductMoney'");
        target.mTextMyProductMoney = finder.castView(view, R.id.text_my_product_money, "field 'mTextMyProductMoney'");
        view = finder.findRequiredView(source, R.id.text_my_product_order, "field 'mTextMyProductOrder'");
        target.mTextMyProductOrder = finder.castView(view, R.id.text_my_product_order, "field 'mTextMyProductOrder'");
        view = finder.findRequiredView(source, R.id.text_my_product_name, "field 'mTextMyProductName'");
        target.mTextMyProductName = finder.castView(view, R.id.text_my_product_name, "field 'mTextMyProductName'");
        view = finder.findRequiredView(source, R.id.text_my_product_number, "field 'mTextMyProductNumber'");
        target.mTextMyProductNumber = finder.castView(view, R.id.text_my_product_number, "field 'mTextMyProductNumber'");
        view = finder.findRequiredView(source, R.id.text_my_product_profit, "field 'mTextMyProductProfit'");
        target.mTextMyProductProfit = finder.castView(view, R.id.text_my_product_profit, "field 'mTextMyProductProfit'");
        // The ids here match the @Bind annotations on the screen's fields, so renaming an id in
        // the layout means changing both places.
        view = finder.findRequiredView(source, R.id.image_project_background, "field 'mImageProjectBackground'");
        target.mImageProjectBackground = finder.castView(view, R.id.image_project_background, "field 'mImageProjectBackground'");
        view = finder.findRequiredView(source, R.id.my_project_toolbar, "field 'mMyProjectToolbar'");
        target.mMyProjectToolbar = finder.castView(view, R.id.my_project_toolbar, "field 'mMyProjectToolbar'");
        view = finder.findRequiredView(source, R.id.order_list, "field 'mOrderList'");
        target.mOrderList = finder.castView(view, R.id.order_list, "field 'mOrderList'");
        view = finder.findRequiredView(source, R.id.text_order_time, "field 'mTextOrderTime'");
        target.mTextOrderTime = finder.castView(view, R.id.text_order_time, "field 'mTextOrderTime'");
        view = finder.findRequiredView(source, R.id.address_name_order, "field 'mAddressNameOrder'");
        target.mAddressNameOrder = finder.castView(view, R.id.address_name_order, "field 'mAddressNameOrder'");
        view = finder.findRequiredView(source, R.id.address_tel_order, "field 'mAddressTelOrder'");
        target.mAddressTelOrder = finder.castView(view, R.id.address_tel_order, "field 'mAddressTelOrder'");
        view = finder.findRequiredView(source, R.id.address_detail_order, "field 'mAddressDetailOrder'");
        target.mAddressDetailOrder = finder.castView(view, R.id.address_detail_order, "field 'mAddressDetailOrder'");
        view = finder.findRequiredView(source, R.id.layout_address_order, "field 'mLayoutAddressOrder'");
        target.mLayoutAddressOrder = finder.castView(view, R.id.layout_address_order, "field 'mLayoutAddressOrder'");
        view = finder.findRequiredView(source, R.id.text_use_coupon_value, "field 'mTextUseCouponValue'");
        target.mTextUseCouponValue = finder.castView(view, R.id.text_use_coupon_value, "field 'mTextUseCouponValue'");
        view = finder.findRequiredView(source, R.id.text_pay_value, "field 'mTextPayValue'");
        target.mTextPayValue = finder.castView(view, R.id.text_pay_value, "field 'mTextPayValue'");
        view = finder.findRequiredView(source, R.id.text_order_pay_value, "field 'mTextOrderPayValue'");
        target.mTextOrderPayValue = finder.castView(view, R.id.text_order_pay_value, "field 'mTextOrderPayValue'");
        view = finder.findRequiredView(source, R.id.text_my_product_number_menu, "field 'mTextMyProductNumberMenu'");
        target.mTextMyProductNumberMenu = finder.castView(view, R.id.text_my_product_number_menu, "field 'mTextMyProductNumberMenu'");
        view = finder.findRequiredView(source, R.id.layout_collapsing, "field 'mLayoutCollapsing'");
        target.mLayoutCollapsing = finder.castView(view, R.id.layout_collapsing, "field 'mLayoutCollapsing'");
    }

    /**
     * Drops each view reference so the screen no longer holds its widgets. After this call any
     * access through these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.mNestedScrollView = null;
        target.mTextMyProductStatus = null;
        target.mTextMyProductMoney = null;
        target.mTextMyProductOrder = null;
        target.mTextMyProductName = null;
        target.mTextMyProductNumber = null;
        target.mTextMyProductProfit = null;
        target.mImageProjectBackground = null;
        target.mMyProjectToolbar = null;
        target.mOrderList = null;
        target.mTextOrderTime = null;
        target.mAddressNameOrder = null;
        target.mAddressTelOrder = null;
        target.mAddressDetailOrder = null;
        target.mLayoutAddressOrder = null;
        target.mTextUseCouponValue = null;
        target.mTextPayValue = null;
        target.mTextOrderPayValue = null;
        target.mTextMyProductNumberMenu = null;
        target.mLayoutCollapsing = null;
    }
}
