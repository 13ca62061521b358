/*
 * Models a product's lesson tree four levels deep: subjects hold courses, courses hold chapters,
 * and chapters hold sections, each level a nested static class with a list of the next. Besides
 * the server data, subjects and chapters each carry an icShow flag of their own. After Gson
 * parsing that flag is false unless the response happens to carry the key, so every subject and
 * chapter starts collapsed. Each field name must match its response key exactly, including odd
 * spellings such as charterCatalog, or Gson leaves it at its default.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** MsProduct/getProductLesson */
public class ProductLessonBean {
    /**
     * One purchase flag for the whole product, separate from the isAudition flag on each section;
     * 0 when the key is missing.
     */
    private int is_buy;
    /**
     * Subjects in response order; null rather than empty when the key is absent, so iterating it
     * needs a null check.
     */
    private List<LessonBean> lesson;

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public List<LessonBean> getLesson() {
        return lesson;
    }

    public void setLesson(List<LessonBean> lesson) {
        this.lesson = lesson;
    }

    /** A subject; icShow is local expand state */
    public static class LessonBean {
        /**
         * An int, so Gson fails the whole parse if the response sends a non-numeric string here.
         */
        private int subjectId;
        private String subjectName;
        /**
         * Starts false after parsing unless the response has an icShow key, so every subject first
         * appears collapsed.
         */
        private boolean icShow;
        private List<CourseListBean> courseList;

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

        public boolean isIcShow() {
            return icShow;
        }

        public void setIcShow(boolean icShow) {
            this.icShow = icShow;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public static class CourseListBean {
            private int courseId;
            private String courseName;
            private String msg;
            /**
             * Chapters of this course; null when the key is absent.
             */
            private List<CharterCatalogBean> charterCatalog;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public List<CharterCatalogBean> getCharterCatalog() {
                return charterCatalog;
            }

            public void setCharterCatalog(List<CharterCatalogBean> charterCatalog) {
                this.charterCatalog = charterCatalog;
            }

            /** A chapter; icShow is local expand state */
            public static class CharterCatalogBean {
                private String charterTitle;
                /**
                 * Kept apart from the subject's icShow, so a chapter keeps its own expand state
                 * while its subject is collapsed and expanded again.
                 */
                private boolean icShow;
                private List<SectionCatalogBean> sectionCatalog;

                public String getCharterTitle() {
                    return charterTitle;
                }

                public void setCharterTitle(String charterTitle) {
                    this.charterTitle = charterTitle;
                }

                public boolean isIcShow() {
                    return icShow;
                }

                public void setIcShow(boolean icShow) {
                    this.icShow = icShow;
                }

                public List<SectionCatalogBean> getSectionCatalog() {
                    return sectionCatalog;
                }

                public void setSectionCatalog(List<SectionCatalogBean> sectionCatalog) {
                    this.sectionCatalog = sectionCatalog;
                }

                /** IsAudition 1 = free preview; type 1 live, 2 recorded, 4 replay */
                public static class SectionCatalogBean {
                    private String sectionTitle;
                    /**
                     * Only 1 means free preview, so the 0 that a missing key leaves reads as not
                     * free.
                     */
                    private int isAudition;
                    /**
                     * Codes 1, 2 and 4 are the named ones; a missing key leaves 0, which matches
                     * none of them.
                     */
                    private int type;
                    private int liveStatus;
                    /**
                     * Null when the key is absent.
                     */
                    private String mobileUrl;

                    public String getSectionTitle() {
                        return sectionTitle;
                    }

                    public void setSectionTitle(String sectionTitle) {
                        this.sectionTitle = sectionTitle;
                    }

                    public int getIsAudition() {
                        return isAudition;
                    }

                    public void setIsAudition(int isAudition) {
                        this.isAudition = isAudition;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public int getLiveStatus() {
                        return liveStatus;
                    }

                    public void setLiveStatus(int liveStatus) {
                        this.liveStatus = liveStatus;
                    }

                    public String getMobileUrl() {
                        return mobileUrl;
                    }

                    public void setMobileUrl(String mobileUrl) {
                        this.mobileUrl = mobileUrl;
                    }
                }
            }
        }
    }
}
