package com.privitro.adultexamination.bean;

/** Answer of Index/startPageDoo; the app reads no field of it. */
public class StartPageDooBean {
}
