package com.privitro.adultexamination.bean;

/** Answer of Index/checkIsChoose; the app reads no field of it. */
public class CheckIsChooseBean {
}
