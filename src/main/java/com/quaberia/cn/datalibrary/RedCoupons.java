/*
 * Holds one page of a coupon list, with recordCount beside the page's entries in data, each a
 * DataBean. Gson fills it from the getRedListData reply in AccountApi. recordCount comes from the
 * reply apart from data, so it need not equal data's size.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * One page of red coupons.
 */
public class RedCoupons {
    private int recordCount;
    private List<DataBean> data;

    public int getRecordCount() {
        return recordCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int couponType;
        private String couponTypeName;
        private int couponState;
        private int parValue;
        private double balanceRequired;
        private String rule;
        private String createTime;
        private String endDate;

        public int getId() {
            return id;
        }

        /**
         * setId is the only setter here, so id is the one value callers can change after parsing.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public int getCouponState() {
            return couponState;
        }

        public int getParValue() {
            return parValue;
        }

        public double getBalanceRequired() {
            return balanceRequired;
        }

        public String getRule() {
            return rule;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
