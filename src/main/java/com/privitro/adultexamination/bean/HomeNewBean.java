/*
 * Carries the home page answer as plain fields with paired getters and setters. Nothing is
 * computed, and each getter hands back the stored object itself, so a list a caller edits is the
 * same list the bean holds. The top level holds seven lists beside three single config objects and
 * three strings. Five nested types describe a tap target in the same way: an int flag chooses the
 * kind, appletsId with a path names a mini program page, and links names a web page. Every
 * reference field starts as null and every int as 0.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** Index/homepageNew */
public class HomeNewBean {
    /**
     * Banner entries. Null and empty both mean no banners, and nothing here turns null into an
     * empty list, so callers must check for both.
     */
    private List<RotationChartInfoBean> rotation_chart_info;
    /**
     * Live tabs. Each tab is a title over its own list of sessions, held as LiveinfoBean objects.
     */
    private List<RecentLiveBean> recentLive;
    private List<ArticleInfoBean> articleInfo;
    private List<MajorInfoBean> major_info;
    /**
     * Goods cards, as GoodsInfoBean objects. The list order is the order that was set.
     */
    private List<GoodsInfoBean> goods_info;
    /**
     * Shortcut cells with an image. XconfigBean below shares their flag, appletsId, paths and
     * links, but it has no images field.
     */
    private List<BconfigBean> bconfig;
    private List<XconfigBean> xconfig;
    /**
     * A single object, not a list. CkbannerconfigBean gets the same five fields and accessors by
     * extending BmrkconfigBean, so a change to one changes the other.
     */
    private BmrkconfigBean bmrkconfig;
    private CkbannerconfigBean ckbannerconfig;
    /**
     * Unlike the flagged types, this holds one appletsId for several paths rather than a flag and
     * one target.
     */
    private JumpinfoBean jumpinfo;
    /**
     * These three are loose strings with no format checks here. An absent one reads as null.
     */
    private String diffDat;
    private String collegePage;
    private String exam_entrance_url;

    public List<RotationChartInfoBean> getRotation_chart_info() {
        return rotation_chart_info;
    }

    public void setRotation_chart_info(List<RotationChartInfoBean> rotation_chart_info) {
        this.rotation_chart_info = rotation_chart_info;
    }

    public List<RecentLiveBean> getRecentLive() {
        return recentLive;
    }

    public void setRecentLive(List<RecentLiveBean> recentLive) {
        this.recentLive = recentLive;
    }

    public List<ArticleInfoBean> getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(List<ArticleInfoBean> articleInfo) {
        this.articleInfo = articleInfo;
    }

    public List<MajorInfoBean> getMajor_info() {
        return major_info;
    }

    public void setMajor_info(List<MajorInfoBean> major_info) {
        this.major_info = major_info;
    }

    public List<GoodsInfoBean> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(List<GoodsInfoBean> goods_info) {
        this.goods_info = goods_info;
    }

    public List<BconfigBean> getBconfig() {
        return bconfig;
    }

    public void setBconfig(List<BconfigBean> bconfig) {
        this.bconfig = bconfig;
    }

    public List<XconfigBean> getXconfig() {
        return xconfig;
    }

    public void setXconfig(List<XconfigBean> xconfig) {
        this.xconfig = xconfig;
    }

    public BmrkconfigBean getBmrkconfig() {
        return bmrkconfig;
    }

    public void setBmrkconfig(BmrkconfigBean bmrkconfig) {
        this.bmrkconfig = bmrkconfig;
    }

    public CkbannerconfigBean getCkbannerconfig() {
        return ckbannerconfig;
    }

    public void setCkbannerconfig(CkbannerconfigBean ckbannerconfig) {
        this.ckbannerconfig = ckbannerconfig;
    }

    public JumpinfoBean getJumpinfo() {
        return jumpinfo;
    }

    public void setJumpinfo(JumpinfoBean jumpinfo) {
        this.jumpinfo = jumpinfo;
    }

    public String getDiffDat() {
        return diffDat;
    }

    public void setDiffDat(String diffDat) {
        this.diffDat = diffDat;
    }

    public String getCollegePage() {
        return collegePage;
    }

    public void setCollegePage(String collegePage) {
        this.collegePage = collegePage;
    }

    public String getExam_entrance_url() {
        return exam_entrance_url;
    }

    public void setExam_entrance_url(String exam_entrance_url) {
        this.exam_entrance_url = exam_entrance_url;
    }

    /** Banner; flag 2 goods, 3 web, 4 mini program, 5 mock exam */
    public static class RotationChartInfoBean {
        private String image_url;
        /**
         * Stored as an int, so an absent flag reads as 0, which is none of the codes 2 to 5 listed
         * above. A caller's switch needs a default branch for it.
         */
        private int flag;
        private String goods_id;
        private String links;
        private String appletsId;
        /**
         * Named path here but paths in the config types below, so code shared across them cannot
         * read a single field name for both.
         */
        private String path;
        /**
         * subject_id and exam_id are strings here, while ListPapersBean.VBean keeps exam_id as an
         * int. Passing one to the other needs a conversion such as Integer.parseInt, which throws
         * on null or non-digit text.
         */
        private String subject_id;
        private String exam_id;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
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

        public String getAppletsId() {
            return appletsId;
        }

        public void setAppletsId(String appletsId) {
            this.appletsId = appletsId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getExam_id() {
            return exam_id;
        }

        public void setExam_id(String exam_id) {
            this.exam_id = exam_id;
        }
    }

    /** One live tab */
    public static class RecentLiveBean {
        private String title;
        /**
         * The sessions of this tab are stored as given, so their order is the order that was set.
         * The list may be null.
         */
        private List<LiveinfoBean> liveinfo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<LiveinfoBean> getLiveinfo() {
            return liveinfo;
        }

        public void setLiveinfo(List<LiveinfoBean> liveinfo) {
            this.liveinfo = liveinfo;
        }

        /** RemainingTime is local countdown state (ms) */
        public static class LiveinfoBean {
            private String goods_name;
            private int livenum;
            private String teacher;
            /**
             * start_time stays a string. Nothing here parses it or relates it to remainingTime.
             */
            private String start_time;
            /**
             * Holds a long in milliseconds, so 90000 means 1 min 30 s. It is 0L until
             * setRemainingTime is called.
             */
            private long remainingTime;

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public int getLivenum() {
                return livenum;
            }

            public void setLivenum(int livenum) {
                this.livenum = livenum;
            }

            public String getTeacher() {
                return teacher;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public long getRemainingTime() {
                return remainingTime;
            }

            public void setRemainingTime(long remainingTime) {
                this.remainingTime = remainingTime;
            }
        }
    }

    /**
     * One article card. readNum is an int that reads 0 when absent, and add_time is kept as text
     * with no parsing.
     */
    public static class ArticleInfoBean {
        private String article_id;
        private String title;
        private String cover_image;
        private int readNum;
        private String add_time;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }

    /**
     * One major category keyed by the int cat_id. major_namesarr holds plain name strings and,
     * like the other lists, may be null.
     */
    public static class MajorInfoBean {
        private int cat_id;
        private String title;
        private String images;
        private List<String> major_namesarr;

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public List<String> getMajor_namesarr() {
            return major_namesarr;
        }

        public void setMajor_namesarr(List<String> major_namesarr) {
            this.major_namesarr = major_namesarr;
        }
    }

    /**
     * One goods card. The price is kept as a string, so any arithmetic needs parsing, for example
     * new BigDecimal("199.00"). count is an int that defaults to 0.
     */
    public static class GoodsInfoBean {
        private String goods_id;
        private String goods_name;
        private String images;
        private int count;
        private String speak_precise_retail_price;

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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getSpeak_precise_retail_price() {
            return speak_precise_retail_price;
        }

        public void setSpeak_precise_retail_price(String speak_precise_retail_price) {
            this.speak_precise_retail_price = speak_precise_retail_price;
        }
    }

    /** Shortcut cell; flag 2 mini program, else web link */
    public static class BconfigBean {
        private String title;
        private String images;
        /**
         * A flag of 2 selects the mini program fields. Any other value, including 0 from an absent
         * key, falls to links.
         */
        private int flag;
        private String appletsId;
        /**
         * paths is a single string here, not a list as in JumpinfoBean.
         */
        private String paths;
        private String links;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getAppletsId() {
            return appletsId;
        }

        public void setAppletsId(String appletsId) {
            this.appletsId = appletsId;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getLinks() {
            return links;
        }

        public void setLinks(String links) {
            this.links = links;
        }
    }

    /** Flag 2 mini program, else web link */
    public static class XconfigBean {
        private String title;
        private int flag;
        private String appletsId;
        private String paths;
        private String links;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getAppletsId() {
            return appletsId;
        }

        public void setAppletsId(String appletsId) {
            this.appletsId = appletsId;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getLinks() {
            return links;
        }

        public void setLinks(String links) {
            this.links = links;
        }
    }

    /** Flag 2 mini program, else web link */
    public static class BmrkconfigBean {
        /**
         * Unlike XconfigBean, this carries an image and no title.
         */
        private String images;
        private int flag;
        private String appletsId;
        private String paths;
        private String links;

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getAppletsId() {
            return appletsId;
        }

        public void setAppletsId(String appletsId) {
            this.appletsId = appletsId;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getLinks() {
            return links;
        }

        public void setLinks(String links) {
            this.links = links;
        }
    }

    /** Flag 2 mini program, else web link */
    public static class CkbannerconfigBean extends BmrkconfigBean {
    }

    /** One applet id, mini program paths by index */
    public static class JumpinfoBean {
        private String appletsId;
        /**
         * No default list is set. A caller reading paths.get(i) must check for null and keep i
         * below paths.size(), or the call throws.
         */
        private List<String> paths;

        public String getAppletsId() {
            return appletsId;
        }

        public void setAppletsId(String appletsId) {
            this.appletsId = appletsId;
        }

        public List<String> getPaths() {
            return paths;
        }

        public void setPaths(List<String> paths) {
            this.paths = paths;
        }
    }
}
