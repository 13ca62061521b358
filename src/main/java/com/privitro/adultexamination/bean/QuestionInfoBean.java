package com.privitro.adultexamination.bean;

/** Answer of Intopic/questionRecoveryDetail; the app reads no field of it. */
public class QuestionInfoBean {
}
