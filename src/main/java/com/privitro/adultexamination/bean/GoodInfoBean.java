package com.privitro.adultexamination.bean;

/** Answer of Goods/goodsinfo, UserCenter/my_collection; the app reads no field of it. */
public class GoodInfoBean {
}
