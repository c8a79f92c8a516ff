/*
 * One page of messages: a recordCount and a list of entries, each with an int id, a title, a
 * creation time and a read flag.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageData {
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
        private int id;
        private String title;
        private String createTime;
        /**
         * The only entry field with a setter, so code can mark an entry read locally; nothing in
         * this class sends that change anywhere.
         */
        private boolean readed;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
