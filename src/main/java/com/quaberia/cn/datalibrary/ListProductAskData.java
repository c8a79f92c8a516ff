/*
 * One page of question-and-answer entries: a recordCount plus a list in which each entry holds the
 * author's name and photo, the question, the answerer's name, the answer and a time, all as
 * read-only strings.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * One page of project questions and answers.
 */
public class ListProductAskData {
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
        private String authorName;
        private String authorPhoto;
        private String question;
        /**
         * answerName and answer are separate strings, and either can be null; nothing here checks
         * them.
         */
        private String answerName;
        private String answer;
        private String createTime;

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorPhoto() {
            return authorPhoto;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswerName() {
            return answerName;
        }

        public String getAnswer() {
            return answer;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
