/*
 * Holds a paper as its duration text and a list of named groups. Each group carries its questions
 * as KnowledgeQuestionsBean objects, so one question type serves both knowledge lists and papers.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** MsProduct/getPaperQuestions: duration_format "HH:mm:ss" */
public class PaperQuestionsBean {
    /**
     * Text, not a number. "01:30:00" stands for 1 h 30 min, which is 5400 s once split and summed.
     */
    private String duration_format;
    private List<GroupListBean> groupList;

    public String getDuration_format() {
        return duration_format;
    }

    public void setDuration_format(String duration_format) {
        this.duration_format = duration_format;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    /** A question group of the paper */
    public static class GroupListBean {
        private String groupName;
        private List<KnowledgeQuestionsBean> questionList;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<KnowledgeQuestionsBean> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<KnowledgeQuestionsBean> questionList) {
            this.questionList = questionList;
        }
    }
}
