package com.privitro.adultexamination.bean;

/** Answer of Goods/getDirectByCourseLive (list item); the app reads no field of it. */
public class LiveTreeBean {
}
