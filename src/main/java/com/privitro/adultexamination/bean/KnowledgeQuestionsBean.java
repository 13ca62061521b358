/*
 * Holds one question with its text, type label, options, right answer, the user's answer and the
 * analysis, plus two int state fields. Both this class and its option class implement
 * Serializable, so an instance can be serialized together with its options. That works only if
 * every field value, including the actual list objects, is serializable.
 */
package com.privitro.adultexamination.bean;

import java.io.Serializable;
import java.util.List;

/** MsProduct/getKnowledgeQuestions (list item), also a paper question; passed in a Bundle */
public class KnowledgeQuestionsBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding or
     * removing a field changes it, and a form serialized before the change will no longer read
     * back.
     */
    private int questionId;
    private String questionTypeDesc;
    private String questionContent;
    /**
     * Declared as List, which is not Serializable itself. Serializing works only when the object
     * set here is serializable, as ArrayList is.
     */
    private List<AnswerItemListBean> answerItemList;
    private String rightAnswer;
    /**
     * rightAnswer and userAnswer are plain strings. Comparing them needs equals, and userAnswer
     * may be null.
     */
    private String userAnswer;
    private String analysis;
    /**
     * isUserAnswer and answerCardState are ints that default to 0. This class defines no codes for
     * them.
     */
    private int isUserAnswer;
    private int answerCardState;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTypeDesc() {
        return questionTypeDesc;
    }

    public void setQuestionTypeDesc(String questionTypeDesc) {
        this.questionTypeDesc = questionTypeDesc;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public List<AnswerItemListBean> getAnswerItemList() {
        return answerItemList;
    }

    public void setAnswerItemList(List<AnswerItemListBean> answerItemList) {
        this.answerItemList = answerItemList;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public int getIsUserAnswer() {
        return isUserAnswer;
    }

    public void setIsUserAnswer(int isUserAnswer) {
        this.isUserAnswer = isUserAnswer;
    }

    public int getAnswerCardState() {
        return answerCardState;
    }

    public void setAnswerCardState(int answerCardState) {
        this.answerCardState = answerCardState;
    }

    /** An option; right marks a correct one */
    public static class AnswerItemListBean implements Serializable {
        private String answerKey;
        private String answerText;
        /**
         * A boolean named right gets isRight and setRight. It defaults to false, so an option that
         * is never set counts as not correct.
         */
        private boolean right;

        public String getAnswerKey() {
            return answerKey;
        }

        public void setAnswerKey(String answerKey) {
            this.answerKey = answerKey;
        }

        public String getAnswerText() {
            return answerText;
        }

        public void setAnswerText(String answerText) {
            this.answerText = answerText;
        }

        public boolean isRight() {
            return right;
        }

        public void setRight(boolean right) {
            this.right = right;
        }
    }
}
