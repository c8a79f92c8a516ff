/*
 * One page of news items and a recordCount. Each item holds an id, title, thePaper, photo, author
 * name and portrait, creation time and a liked flag. Every item field except isLiked has a setter,
 * so items can be built or edited in code. isLiked is read only through isIsLiked and is false on
 * an item made with new.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * One page of news.
 */
public class ListNewsData {
    /**
     * Independent of data.size(); nothing here derives one from the other.
     */
    private int recordCount;
    /**
     * Not initialized, so it is null until filled and must be checked before iterating.
     */
    private List<DataBean> data;

    public int getRecordCount() {
        return recordCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Separate from ListNewsFollowData.DataBean, which has the same fields except photo and has no
     * setters.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String thePaper;
        private boolean isLiked;
        private String photo;
        private String authorName;
        private String authorPortrait;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThePaper() {
            return thePaper;
        }

        public void setThePaper(String thePaper) {
            this.thePaper = thePaper;
        }

        public boolean isIsLiked() {
            return isLiked;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAuthorPortrait() {
            return authorPortrait;
        }

        public void setAuthorPortrait(String authorPortrait) {
            this.authorPortrait = authorPortrait;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Accepts any text, with no format check, so whatever is set here is what getCreateTime
         * returns.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
