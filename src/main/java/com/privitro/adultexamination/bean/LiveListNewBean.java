package com.privitro.adultexamination.bean;

/** Answer of Goods/liveManageNew (list item); the app reads no field of it. */
public class LiveListNewBean {
}
