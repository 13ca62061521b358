/*
 * Holds the question bank index: a list of subjects, each an id and a name, and one SubInfoBean
 * for the exams of a single subject. SubInfoBean carries a subject-wide lock in sub_can_write, an
 * optional ad with a string flag, and one ChapterExamInfoBean per exam. Each exam has its own
 * can_write lock, question count and written count. The lock sits at two levels, so a caller
 * deciding whether an exam opens may need both values. The types only store values and validate no
 * counts or codes.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** Intopic/indexExt: the subjects of the question bank and the first one's exams */
public class ItemBankIndexBean {
    /**
     * Subjects are kept in the order set. sub_info carries no subject_id, so matching it to an
     * entry here rests on list position.
     */
    private List<SubjectInfoBean> subject_info;
    private SubInfoBean sub_info;

    public List<SubjectInfoBean> getSubject_info() {
        return subject_info;
    }

    public void setSubject_info(List<SubjectInfoBean> subject_info) {
        this.subject_info = subject_info;
    }

    public SubInfoBean getSub_info() {
        return sub_info;
    }

    public void setSub_info(SubInfoBean sub_info) {
        this.sub_info = sub_info;
    }

    public static class SubjectInfoBean {
        private String subject_id;
        private String subject_name;

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }
    }

    /** Intopic/get_sub_exams: sub_can_write 2 = locked (not bought) */
    public static class SubInfoBean {
        /**
         * An int, so it is 0 when absent, which is not the locked code 2.
         */
        private int sub_can_write;
        private AdInfoBean ad_info;
        private List<ChapterExamInfoBean> chapter_exam_info;

        public int getSub_can_write() {
            return sub_can_write;
        }

        public void setSub_can_write(int sub_can_write) {
            this.sub_can_write = sub_can_write;
        }

        public AdInfoBean getAd_info() {
            return ad_info;
        }

        public void setAd_info(AdInfoBean ad_info) {
            this.ad_info = ad_info;
        }

        public List<ChapterExamInfoBean> getChapter_exam_info() {
            return chapter_exam_info;
        }

        public void setChapter_exam_info(List<ChapterExamInfoBean> chapter_exam_info) {
            this.chapter_exam_info = chapter_exam_info;
        }

        /** Flag "2" goods detail, "3" web link, "4" mini program */
        public static class AdInfoBean {
            private String images;
            /**
             * A string here, unlike the int flags of the home page types. Compare it with
             * "2".equals(flag), which also copes with a null flag, and not with ==.
             */
            private String flag;
            private String goods_id;
            private String links;

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getLinks() {
                return links;
            }

            public void setLinks(String links) {
                this.links = links;
            }
        }

        /** Can_write 2 = locked */
        public static class ChapterExamInfoBean {
            private String exam_id;
            private String exam_name;
            /**
             * Both counts are ints that default to 0. A ratio of writed_count to qst_count, such
             * as 3 of 20 giving 15%, must guard against a qst_count of 0 to avoid division by
             * zero.
             */
            private int qst_count;
            private int writed_count;
            private int can_write;

            public String getExam_id() {
                return exam_id;
            }

            public void setExam_id(String exam_id) {
                this.exam_id = exam_id;
            }

            public String getExam_name() {
                return exam_name;
            }

            public void setExam_name(String exam_name) {
                this.exam_name = exam_name;
            }

            public int getQst_count() {
                return qst_count;
            }

            public void setQst_count(int qst_count) {
                this.qst_count = qst_count;
            }

            public int getWrited_count() {
                return writed_count;
            }

            public void setWrited_count(int writed_count) {
                this.writed_count = writed_count;
            }

            public int getCan_write() {
                return can_write;
            }

            public void setCan_write(int can_write) {
                this.can_write = can_write;
            }
        }
    }
}
