/*
 * One page of news items and a recordCount. Each item has an id, title, thePaper, author name and
 * portrait, creation time and a liked flag, but no photo. Every field is read-only, so an item
 * made with new holds nulls and false.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * One page of followed news.
 */
public class ListNewsFollowData {
    private int recordCount;
    /**
     * Null until filled; check it before iterating.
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
        private String title;
        private String thePaper;
        /**
         * Read through isIsLiked. There is no setter, so it keeps the value it was filled with.
         */
        private boolean isLiked;
        private String authorName;
        private String authorPortrait;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThePaper() {
            return thePaper;
        }

        public boolean isIsLiked() {
            return isLiked;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorPortrait() {
            return authorPortrait;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
