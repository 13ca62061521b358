package com.privitro.adultexamination.bean;

/** Answer of Intopic/gettest_topic; the app reads no field of it. */
public class TestBean {
}
