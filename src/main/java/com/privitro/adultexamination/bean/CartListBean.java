/*
 * Holds the category page data: a list of categories, each with its majors, and one advert. The
 * click flag on a category is local state that the app sets itself and reads back.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** Index/cat_list */
public class CartListBean {
    /**
     * May be null when the answer has no categories; nothing here replaces it with an empty list.
     */
    private List<CatInfoBean> cat_info;
    /**
     * A single advert for the page; null when the answer has none.
     */
    private AdInfoBean ad_info;

    public List<CatInfoBean> getCat_info() {
        return cat_info;
    }

    public void setCat_info(List<CatInfoBean> cat_info) {
        this.cat_info = cat_info;
    }

    public AdInfoBean getAd_info() {
        return ad_info;
    }

    public void setAd_info(AdInfoBean ad_info) {
        this.ad_info = ad_info;
    }

    /** A category; click is local selection state */
    public static class CatInfoBean {
        /**
         * An int here, while ids such as goods_id elsewhere in the file are Strings.
         */
        private int cat_id;
        private String cat_name;
        private String images;
        /**
         * Starts false for each category and is not sent by the server; it records which category
         * the user picked.
         */
        private boolean click;
        private List<MajorInfoBean> major_info;

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        /**
         * Named getClick rather than isClick; callers use this name.
         */
        public boolean getClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public List<MajorInfoBean> getMajor_info() {
            return major_info;
        }

        public void setMajor_info(List<MajorInfoBean> major_info) {
            this.major_info = major_info;
        }

        /**
         * One major under a category, with a name, its training target, an image and a url.
         */
        public static class MajorInfoBean {
            private String major_name;
            private String train_obj;
            private String images;
            /**
             * A link for the major, kept as received.
             */
            private String url;

            public String getMajor_name() {
                return major_name;
            }

            public void setMajor_name(String major_name) {
                this.major_name = major_name;
            }

            public String getTrain_obj() {
                return train_obj;
            }

            public void setTrain_obj(String train_obj) {
                this.train_obj = train_obj;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /** Flag "2" goods detail, "3" web link */
    public static class AdInfoBean {
        private String images;
        /**
         * A String, so it is compared as text: "2" means goods_id is used and "3" means links is
         * used.
         */
        private String flag;
        /**
         * Meaningful only when flag is "2".
         */
        private String goods_id;
        /**
         * Meaningful only when flag is "3".
         */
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
}
