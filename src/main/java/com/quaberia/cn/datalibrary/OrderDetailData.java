/*
 * Full details of one order: name, state text, order number, amount, count, maimangCoupon, repay
 * and creation time. It also holds a nested delivery address and a list of tracking entries under
 * the field tends. Every field is read-only, and address and tends stay null until filled, so each
 * needs a null check before use.
 */
package com.quaberia.cn.datalibrary;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one order.
 */
public class OrderDetailData {
    private String cfName;
    private String stateName;
    private String orderNum;
    /**
     * A double amount; nothing here works out a net figure from orderAmount and maimangCoupon.
     */
    private double orderAmount;
    private int count;
    private double maimangCoupon;
    private String repay;
    private String createTime;
    private AddressBean address;
    /**
     * Returned by getTends; its elements are TrackersBean, each a content string with a time.
     */
    private List<TrackersBean> tends;

    public String getCfName() {
        return cfName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public int getCount() {
        return count;
    }

    public double getMaimangCoupon() {
        return maimangCoupon;
    }

    public String getRepay() {
        return repay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public AddressBean getAddress() {
        return address;
    }

    public List<TrackersBean> getTends() {
        return tends;
    }

    /**
     * Has the same six fields as ListAddressData, but no id, no default flag and no setters. It is
     * a separate type, so neither can be passed where the other is expected.
     */
    public static class AddressBean {
        private String name;
        private String tel;
        private String province;
        private String city;
        private String area;
        private String street;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getStreet() {
            return street;
        }
    }

    /**
     * The only type in this file that implements Serializable, so a tracking entry, or an
     * ArrayList of them, can be put in an Intent extra or a Bundle; AddressBean and
     * OrderDetailData cannot.
     */
    public static class TrackersBean implements Serializable {
        private String content;
        private String createTime;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
