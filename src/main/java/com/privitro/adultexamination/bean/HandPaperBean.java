package com.privitro.adultexamination.bean;

/** Answer of Intopic/hand_paper; the app reads no field of it. */
public class HandPaperBean {
}
