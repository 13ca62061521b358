/*
 * Wraps one page of a paged goods list as a list of GoodBean, which the class-list adapter shows
 * row by row.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** Goods/goodslist, Goods/free_goodslist (paged) */
public class ClassGoodBean {
    /**
     * May be null in an answer with no goods; the adapter needs a non-null list.
     */
    private List<GoodBean> goods_info;

    public List<GoodBean> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(List<GoodBean> goods_info) {
        this.goods_info = goods_info;
    }
}
