package com.privitro.adultexamination.bean;

/** Answer of Goods/getDirectByCourse (list item); the app reads no field of it. */
public class DirectTreeBean {
}
