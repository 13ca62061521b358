/*
 * Groups a student's subjects under the teach plan they belong to, with an expand flag per plan
 * and a selected flag per subject. Both flags start false after parsing unless the response
 * carries those keys. So every plan starts collapsed and no subject starts selected until the app
 * sets them. Each subject's name and int id come straight from the response.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/**
 * MsProduct/getStudentSubjectList (list item): a teach plan and its subjects; icShow is local expand state
 */
public class StudentSubjectListBean {
    private String teachPlanName;
    /**
     * Separate per plan, so expanding one plan leaves the others as they are.
     */
    private boolean icShow;
    private List<OpenResourceSubjectDtoListBean> openResourceSubjectDtoList;

    public String getTeachPlanName() {
        return teachPlanName;
    }

    public void setTeachPlanName(String teachPlanName) {
        this.teachPlanName = teachPlanName;
    }

    public boolean isIcShow() {
        return icShow;
    }

    public void setIcShow(boolean icShow) {
        this.icShow = icShow;
    }

    public List<OpenResourceSubjectDtoListBean> getOpenResourceSubjectDtoList() {
        return openResourceSubjectDtoList;
    }

    public void setOpenResourceSubjectDtoList(List<OpenResourceSubjectDtoListBean> openResourceSubjectDtoList) {
        this.openResourceSubjectDtoList = openResourceSubjectDtoList;
    }

    /** A subject; selected is local state */
    public static class OpenResourceSubjectDtoListBean {
        /**
         * An int id, unlike the String ids in the question beans.
         */
        private int subjectId;
        private String subjectName;
        /**
         * Kept per subject, so a selection in one plan stays when another plan's subjects change,
         * unless the caller clears it.
         */
        private boolean selected;

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
