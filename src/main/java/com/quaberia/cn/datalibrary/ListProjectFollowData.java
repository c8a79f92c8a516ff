/*
 * One page of followed projects: a recordCount and entries whose fields match
 * ListProjectData.DataBean, except that there is no spaceType. Every field is read-only, and an
 * entry made with new holds nulls and zeros.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * One page of followed projects.
 */
public class ListProjectFollowData {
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
        private String photo;
        /**
         * Start and end times are plain strings, not parsed or compared here.
         */
        private String startDateTime;
        private String endDateTime;
        /**
         * An int code with no mapping in this class.
         */
        private int auditState;
        /**
         * progress is a float and size a double, so converting size to a float can lose precision.
         */
        private float progress;
        private double size;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getStartDateTime() {
            return startDateTime;
        }

        public String getEndDateTime() {
            return endDateTime;
        }

        public int getAuditState() {
            return auditState;
        }

        public float getProgress() {
            return progress;
        }

        public double getSize() {
            return size;
        }
    }
}
