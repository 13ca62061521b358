package com.privitro.adultexamination.bean;

/** A course of a goods list (ClassGoodBean.goods_info): the same fields as the home page's hot class */
public class GoodBean extends HomeNewBean.GoodsInfoBean {
}
