package com.privitro.adultexamination.bean;

/** Answer of Intopic/myQuestionRecoveryLists; the app reads no field of it. */
public class MyQuestionRecoverListBean {
}
