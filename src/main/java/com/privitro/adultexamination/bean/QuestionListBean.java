/*
 * Carries a question count and, in the nested QuestionResourceBean, the stored form of one
 * question with its content, answer, analysis and time added. The outer class has no field that
 * holds QuestionResourceBean items, so the nested class only serves as a namespace. It is filled
 * directly as the item type of other responses.
 */
package com.privitro.adultexamination.bean;

/**
 * Intopic/everyorac; QuestionResourceBean is a list item of Intopic/mywrong and Intopic/mycollection
 */
public class QuestionListBean {
    /**
     * The count from the response; 0 both when there are no questions and when the key is missing.
     */
    private int qst_count;

    public int getQst_count() {
        return qst_count;
    }

    public void setQst_count(int qst_count) {
        this.qst_count = qst_count;
    }

    /** A stored question */
    public static class QuestionResourceBean {
        /**
         * Ids arrive as strings, and so does subject_id, so compare them with equals rather than
         * ==.
         */
        private String qst_id;
        private String subject_id;
        private String qst_type_desc;
        private String qst_content;
        private String right_answer;
        private String analysis;
        /**
         * Kept as the server's string; this bean does no date parsing.
         */
        private String add_time;

        public String getQst_id() {
            return qst_id;
        }

        public void setQst_id(String qst_id) {
            this.qst_id = qst_id;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getQst_type_desc() {
            return qst_type_desc;
        }

        public void setQst_type_desc(String qst_type_desc) {
            this.qst_type_desc = qst_type_desc;
        }

        public String getQst_content() {
            return qst_content;
        }

        public void setQst_content(String qst_content) {
            this.qst_content = qst_content;
        }

        public String getRight_answer() {
            return right_answer;
        }

        public void setRight_answer(String right_answer) {
            this.right_answer = right_answer;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
