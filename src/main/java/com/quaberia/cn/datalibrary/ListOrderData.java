/*
 * One page of orders: a recordCount and a list of read-only order summaries. Each summary has a
 * name, photo, count, amount, numeric state, state text and creation time.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * One page of orders.
 */
public class ListOrderData {
    private int recordCount;
    /**
     * Null until filled; nothing here checks its size against recordCount.
     */
    private List<DataBean> data;

    public int getRecordCount() {
        return recordCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String cfName;
        private String cfPhoto;
        private int count;
        /**
         * A double, so sums over several orders can carry rounding error; 0.1 + 0.2, for example,
         * gives 0.30000000000000004.
         */
        private double orderAmount;
        /**
         * The numeric state and stateName are filled separately, and nothing here keeps them in
         * step.
         */
        private int orderState;
        private String stateName;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getCfName() {
            return cfName;
        }

        public String getCfPhoto() {
            return cfPhoto;
        }

        public int getCount() {
            return count;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getStateName() {
            return stateName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
