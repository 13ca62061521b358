package com.privitro.adultexamination.bean;

/** Answer of Intopic/showtk_kmlistNew; the app reads no field of it. */
public class QuestionBankBean {
}
