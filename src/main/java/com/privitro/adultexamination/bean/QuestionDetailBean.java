package com.privitro.adultexamination.bean;

/** Answer of Intopic/showtk_detail; the app reads no field of it. */
public class QuestionDetailBean {
}
