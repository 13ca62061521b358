/*
 * Holds the goods detail page data: the goods' own fields plus three lists. Those lists hold the
 * bought courses, the courses not yet bought, and the packages. Each course holds its class types.
 * Courses, class types and packages each carry a choose flag. The server does not send that flag;
 * it is set locally to record what the user picked.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** Goods/goodsinfoNew: a goods course with its courses, class types and packages */
public class GoodInfoNewBean {
    private String goods_id;
    private String goods_name;
    private String images;
    private String content;
    /**
     * The price is a String, so free or zero prices are judged by whoever reads it.
     */
    private String speak_precise_retail_price;
    /**
     * Sign-up count; an int, so 0 when omitted.
     */
    private int count;
    /**
     * An int flag, 0 when omitted; the class itself gives it no meaning beyond its value.
     */
    private int is_buy;
    /**
     * Courses of the goods; an entry's childInfo lists its class types.
     */
    private List<CourseInfoBean> courseInfo;
    /**
     * Uses the same fields as a course through UnBuyCourseInfoBean, so one course view can show
     * either list.
     */
    private List<UnBuyCourseInfoBean> unBuyCourseInfo;
    /**
     * Packages the user can pick; may be null when the goods has none.
     */
    private List<PackageInfoBean> packageInfo;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSpeak_precise_retail_price() {
        return speak_precise_retail_price;
    }

    public void setSpeak_precise_retail_price(String speak_precise_retail_price) {
        this.speak_precise_retail_price = speak_precise_retail_price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public List<CourseInfoBean> getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(List<CourseInfoBean> courseInfo) {
        this.courseInfo = courseInfo;
    }

    public List<UnBuyCourseInfoBean> getUnBuyCourseInfo() {
        return unBuyCourseInfo;
    }

    public void setUnBuyCourseInfo(List<UnBuyCourseInfoBean> unBuyCourseInfo) {
        this.unBuyCourseInfo = unBuyCourseInfo;
    }

    public List<PackageInfoBean> getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(List<PackageInfoBean> packageInfo) {
        this.packageInfo = packageInfo;
    }

    /** A course; choose is local selection state */
    public static class CourseInfoBean {
        /**
         * Course ids are Strings, unlike the int category ids in CartListBean.
         */
        private String courseId;
        private String courseName;
        /**
         * Local selection state; starts false and is not sent by the server.
         */
        private boolean choose;
        private List<ChildInfoBean> childInfo;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public List<ChildInfoBean> getChildInfo() {
            return childInfo;
        }

        public void setChildInfo(List<ChildInfoBean> childInfo) {
            this.childInfo = childInfo;
        }

        /** A class type of the course */
        public static class ChildInfoBean {
            /**
             * classType and classTypeExt are kept as received text; nothing here joins or parses
             * them.
             */
            private String classType;
            private String classTypeExt;
            /**
             * Local selection of this class type; it is separate from the choose flag of the
             * parent course.
             */
            private boolean choose;

            public String getClassType() {
                return classType;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public String getClassTypeExt() {
                return classTypeExt;
            }

            public void setClassTypeExt(String classTypeExt) {
                this.classTypeExt = classTypeExt;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }

    /** A course not bought yet */
    public static class UnBuyCourseInfoBean extends CourseInfoBean {
    }

    /** A package; packageNum is what ConfirmOrderActivity sends */
    public static class PackageInfoBean {
        /**
         * An int, so a package without a number reads as 0.
         */
        private int packageNum;
        private String packageName;
        /**
         * Local selection of the package; starts false on each parse.
         */
        private boolean choose;

        public int getPackageNum() {
            return packageNum;
        }

        public void setPackageNum(int packageNum) {
            this.packageNum = packageNum;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
