package com.privitro.adultexamination.bean;

/** Answer of Goods/goodslistNewSe; the app reads no field of it. */
public class ClassNewBean {
}
