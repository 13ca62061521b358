/*
 * Lists a product's study materials, each with a display name, a style and a URL. The style
 * decides how the URL is opened.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** MsProduct/getProductMaterial */
public class ProductMaterialBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /** Style "pdf" is downloaded, others open as a web page */
    public static class InfoBean {
        private String name;
        /**
         * Any value other than pdf, including null from a missing key, goes to the web-page case.
         */
        private String style;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
