package com.privitro.adultexamination.bean;

/** Answer of Goods/my_course (list item); the app reads no field of it. */
public class MyCourseBean {
}
