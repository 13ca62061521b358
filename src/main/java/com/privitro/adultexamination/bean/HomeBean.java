package com.privitro.adultexamination.bean;

/** Answer of Index/homepage; the app reads no field of it. */
public class HomeBean {
}
