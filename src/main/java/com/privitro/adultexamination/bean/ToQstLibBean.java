package com.privitro.adultexamination.bean;

/** Answer of Goods/toQstLib; the app reads no field of it. */
public class ToQstLibBean {
}
