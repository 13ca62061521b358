package com.privitro.adultexamination.bean;

/** Answer of UserCenter/selfConstract; the app reads no field of it. */
public class KefuBean {
}
