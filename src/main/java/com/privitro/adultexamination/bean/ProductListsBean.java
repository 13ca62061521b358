/*
 * Groups products under a label string k, with the products of each group in v, as the list items
 * of two product-list responses. VBean is Serializable because it is passed whole as an Intent
 * extra. Every field added to VBean must therefore be serializable too, or putting the bean into
 * the Intent fails at runtime.
 */
package com.privitro.adultexamination.bean;

import java.io.Serializable;
import java.util.List;

/** MsProduct/getProductLists, getMyProductLists (list item): a group k of products v */
public class ProductListsBean {
    /**
     * Shared label of all products in v.
     */
    private String k;
    /**
     * Null when the key is absent, so iterating it needs a null check.
     */
    private List<VBean> v;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public List<VBean> getV() {
        return v;
    }

    public void setV(List<VBean> v) {
        this.v = v;
    }

    /** A product, sent whole to ClassDetailHjxActivity as "bean" */
    public static class VBean implements Serializable {
        private int id;
        private String name;
        private String productPicture;
        private String productIntroduction;
        private String msg;
        /**
         * Travels inside the serialized bean, so the detail screen receives the purchase flag
         * together with the rest of the product.
         */
        private int is_buy;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProductPicture() {
            return productPicture;
        }

        public void setProductPicture(String productPicture) {
            this.productPicture = productPicture;
        }

        public String getProductIntroduction() {
            return productIntroduction;
        }

        public void setProductIntroduction(String productIntroduction) {
            this.productIntroduction = productIntroduction;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }
    }
}
