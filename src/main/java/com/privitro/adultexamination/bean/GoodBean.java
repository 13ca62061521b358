package com.privitro.adultexamination.bean;

/** A course of a goods list (ClassGoodBean.goods_info) */
public class GoodBean {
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
