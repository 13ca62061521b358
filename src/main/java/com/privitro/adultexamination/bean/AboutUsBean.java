package com.privitro.adultexamination.bean;

/** Answer of UserCenter/about_ours; the app reads no field of it. */
public class AboutUsBean {
}
