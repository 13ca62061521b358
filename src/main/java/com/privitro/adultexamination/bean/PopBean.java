package com.privitro.adultexamination.bean;

/** Answer of Index/appPopList; the app reads no field of it. */
public class PopBean {
}
