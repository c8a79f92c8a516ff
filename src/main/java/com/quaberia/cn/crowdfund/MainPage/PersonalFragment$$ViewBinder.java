/*
 * Attaches PersonalFragment's layout views to the fragment's fields and routes clicks on its menu
 * rows and icons to the fragment's methods. bind looks up each id in source through the finder,
 * casts the view to the field's type and stores it on the target. For the eight clickable views it
 * also attaches a debouncing click listener that calls one fragment method. unbind clears the same
 * fourteen fields that bind sets, so the fields are usable only between the two calls.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

/**
 * T is bounded by PersonalFragment so the binder can assign the fragment's package-private fields
 * directly from this same package.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how views are searched for in source. findRequiredView fails with the
   * description text when an id is missing, so the layout must contain all fourteen ids or binding
   * stops at the first absent one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so an error from a missing id
    // points at both uses of the view.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader' and method 'startPersonalDataActivity'");
    // castView converts the found View to the declared field type, here RelativeLayout, and
    // reports a type mismatch using the field description.
    target.mLayoutHeader = finder.castView(view, R.id.layout_header, "field 'mLayoutHeader'");
    // A debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap does not open the personal data screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPersonalDataActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_item_crowd, "field 'mLayoutItemCrowd' and method 'startOrderDataActivity'");
    target.mLayoutItemCrowd = finder.castView(view, R.id.layout_item_crowd, "field 'mLayoutItemCrowd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startOrderDataActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_item_money, "field 'mLayoutItemMoney' and method 'startMoneyActivity'");
    target.mLayoutItemMoney = finder.castView(view, R.id.layout_item_money, "field 'mLayoutItemMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMoneyActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_item_setting, "field 'mLayoutItemSetting' and method 'startSettingActivity'");
    target.mLayoutItemSetting = finder.castView(view, R.id.layout_item_setting, "field 'mLayoutItemSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSettingActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_item_foucs, "field 'mLayoutItemFoucs' and method 'startFollowActivity'");
    target.mLayoutItemFoucs = finder.castView(view, R.id.layout_item_foucs, "field 'mLayoutItemFoucs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startFollowActivity();
      }
    });
    // The name, signature and avatar views get fields only; they have no click handlers.
    view = finder.findRequiredView(source, R.id.text_personal_name, "field 'mTextPersonalName'");
    target.mTextPersonalName = finder.castView(view, R.id.text_personal_name, "field 'mTextPersonalName'");
    view = finder.findRequiredView(source, R.id.text_signature, "field 'mTextSignature'");
    target.mTextSignature = finder.castView(view, R.id.text_signature, "field 'mTextSignature'");
    view = finder.findRequiredView(source, R.id.image_personal_header, "field 'mImageHeader'");
    target.mImageHeader = finder.castView(view, R.id.image_personal_header, "field 'mImageHeader'");
    // The coupon row is clickable, but its icon, tip text and count views bound just after it are
    // display-only.
    view = finder.findRequiredView(source, R.id.layout_item_coupons, "field 'mLayoutItemCoupons' and method 'startRedCouponsActivity'");
    target.mLayoutItemCoupons = finder.castView(view, R.id.layout_item_coupons, "field 'mLayoutItemCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRedCouponsActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.image_item_coupons, "field 'mImageItemCoupons'");
    target.mImageItemCoupons = finder.castView(view, R.id.image_item_coupons, "field 'mImageItemCoupons'");
    view = finder.findRequiredView(source, R.id.text_red_coupon_tips, "field 'mTextRedCouponTips'");
    target.mTextRedCouponTips = finder.castView(view, R.id.text_red_coupon_tips, "field 'mTextRedCouponTips'");
    view = finder.findRequiredView(source, R.id.text_red_coupon_num, "field 'mTextRedCouponNum'");
    target.mTextRedCouponNum = finder.castView(view, R.id.text_red_coupon_num, "field 'mTextRedCouponNum'");
    view = finder.findRequiredView(source, R.id.layout_item_share, "field 'mLayoutItemShare' and method 'startShareActivity'");
    target.mLayoutItemShare = finder.castView(view, R.id.layout_item_share, "field 'mLayoutItemShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShareActivity();
      }
    });
    // The notify icon is both redrawn by the fragment based on the unread message count and
    // clickable, opening the message screen through diplayMessage.
    view = finder.findRequiredView(source, R.id.image_notify, "field 'mImageNotify' and method 'diplayMessage'");
    target.mImageNotify = finder.castView(view, R.id.image_notify, "field 'mImageNotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.diplayMessage();
      }
    });
  }

  /**
   * Only the fields are cleared, and the listeners set in bind stay on the views. Code that
   * touches these fields, such as the fragment's UI refresh, must run while the binding is active,
   * or it will hit null.
   */
  @Override public void unbind(T target) {
    target.mLayoutHeader = null;
    target.mLayoutItemCrowd = null;
    target.mLayoutItemMoney = null;
    target.mLayoutItemSetting = null;
    target.mLayoutItemFoucs = null;
    target.mTextPersonalName = null;
    target.mTextSignature = null;
    target.mImageHeader = null;
    target.mLayoutItemCoupons = null;
    target.mImageItemCoupons = null;
    target.mTextRedCouponTips = null;
    target.mTextRedCouponNum = null;
    target.mLayoutItemShare = null;
    target.mImageNotify = null;
  }
}
