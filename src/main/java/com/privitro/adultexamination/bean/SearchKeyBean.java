package com.privitro.adultexamination.bean;

/** Answer of Goods/search_page; the app reads no field of it. */
public class SearchKeyBean {
}
