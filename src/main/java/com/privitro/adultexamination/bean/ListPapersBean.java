/*
 * Holds one group of papers: an int k naming the group and the list v of its papers. Each VBean
 * keeps a paper id and name, two progress counts and the last correct rate as text. It also holds
 * two int status codes and the exam_id they refer to.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** MsProduct/getListPapers (list item): group k (56 special, 57 mock, 58 past) of papers v */
public class ListPapersBean {
    /**
     * An int, so an absent group reads as 0, outside 56, 57 and 58. A caller mapping k to a tab
     * needs a fallback for it.
     */
    private int k;
    private List<VBean> v;

    public int getK() {
        return k;
    }

    public void setK(int k) {
        this.k = k;
    }

    public List<VBean> getV() {
        return v;
    }

    public void setV(List<VBean> v) {
        this.v = v;
    }

    /** Exam_status 1 = in progress; hasResult 1 = a finished exam exists (exam_id) */
    public static class VBean {
        private int id;
        private String paperName;
        private int exam_status;
        /**
         * An int here, while other beans keep exam ids as strings. It is 0 when absent, so check
         * hasResult before relying on it.
         */
        private int exam_id;
        /**
         * doneNum and questionCount both default to 0. Any ratio formed from them must guard
         * against a questionCount of 0.
         */
        private int doneNum;
        private int questionCount;
        /**
         * Kept as text. Nothing here parses it or checks its format.
         */
        private String lastCorrectRate;
        private int hasResult;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public int getExam_status() {
            return exam_status;
        }

        public void setExam_status(int exam_status) {
            this.exam_status = exam_status;
        }

        public int getExam_id() {
            return exam_id;
        }

        public void setExam_id(int exam_id) {
            this.exam_id = exam_id;
        }

        public int getDoneNum() {
            return doneNum;
        }

        public void setDoneNum(int doneNum) {
            this.doneNum = doneNum;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public String getLastCorrectRate() {
            return lastCorrectRate;
        }

        public void setLastCorrectRate(String lastCorrectRate) {
            this.lastCorrectRate = lastCorrectRate;
        }

        public int getHasResult() {
            return hasResult;
        }

        public void setHasResult(int hasResult) {
            this.hasResult = hasResult;
        }
    }
}
