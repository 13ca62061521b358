package com.privitro.adultexamination.bean;

/** Answer of Goods/get_comments; the app reads no field of it. */
public class GetCommentBean {
}
