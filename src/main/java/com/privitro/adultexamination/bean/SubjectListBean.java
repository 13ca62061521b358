package com.privitro.adultexamination.bean;

/** Answer of Intopic/showtk_kmlist (list item); the app reads no field of it. */
public class SubjectListBean {
}
