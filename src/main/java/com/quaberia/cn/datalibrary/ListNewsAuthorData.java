/*
 * Pairs one author's profile with a page of that author's news, nesting the list one level down
 * under news.data. Both author and news stay null until filled, so reading getNews().getData()
 * needs two null checks. Every field is read-only.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * An author and one page of the author's news.
 */
public class ListNewsAuthorData {
    private AuthorBean author;
    /**
     * Unlike the top-level paged classes, there is no recordCount here; news carries only the
     * list.
     */
    private NewsBean news;

    public AuthorBean getAuthor() {
        return author;
    }

    public NewsBean getNews() {
        return news;
    }

    public static class AuthorBean {
        private String name;
        private String description;
        private String headPortrait;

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

    /**
     * A wrapper whose only content is the list of news entries.
     */
    public static class NewsBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Reached as ListNewsAuthorData.NewsBean.DataBean; it is separate from
         * ListNewsData.DataBean, which has a different set of fields.
         */
        public static class DataBean {
            private String id;
            private String title;
            private String thePaper;
            private String photo;
            /**
             * Counts are ints that stay 0 when never set.
             */
            private int commentCount;
            private int favoriteCount;
            /**
             * Kept as text; no date parsing happens here.
             */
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

            public String getPhoto() {
                return photo;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getFavoriteCount() {
                return favoriteCount;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
