package com.privitro.adultexamination.bean;

/** Answer of Index/agreementList, Index/days_to_examination; the app reads no field of it. */
public class DaysBean {
}
