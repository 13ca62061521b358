package com.privitro.adultexamination.bean;

/** Answer of Goods/checkVideoIsSee; the app reads no field of it. */
public class VideoStateBean {
}
