package com.privitro.adultexamination.bean;

/** Answer of Goods/getMajorGoods; the app reads no field of it. */
public class MajorMoreBean {
}
