/*
 * Wraps one page of funds flow entries as a recordCount and a list of entries. Each entry holds a
 * time, a type name, a sign flag, a price, a state name and the order text.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * One page of funds flow records. order is set locally, not by the server.
 */
public class FundsFlowData {
    private int recordCount;
    /**
     * Not initialized, so it stays null unless filled; nothing ties its size to recordCount.
     */
    private List<DataBean> data;

    public int getRecordCount() {
        return recordCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String typeName;
        /**
         * Read through isIsPlus; price carries no sign rule of its own here.
         */
        private boolean isPlus;
        private double price;
        private String stateName;
        /**
         * The only entry field with a setter.
         */
        private String order;

        public String getTime() {
            return time;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isIsPlus() {
            return isPlus;
        }

        public double getPrice() {
            return price;
        }

        public String getStateName() {
            return stateName;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
