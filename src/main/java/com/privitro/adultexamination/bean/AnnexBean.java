package com.privitro.adultexamination.bean;

/** Answer of Goods/getCourseWareList; the app reads no field of it. */
public class AnnexBean {
}
