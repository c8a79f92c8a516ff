/*
 * One page of followed authors: a recordCount and a list of read-only entries, each with an id, a
 * name, a description and a head portrait string.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * One page of followed authors.
 */
public class ListFollowData {
    private int recordCount;
    /**
     * Null until filled; recordCount is a separate number, and nothing here checks it against this
     * list's size.
     */
    private List<DataBean> data;

    public int getRecordCount() {
        return recordCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A class distinct from the DataBean types nested in the other list classes, so a reference to
     * it must name ListFollowData.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String description;
        private String headPortrait;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}
