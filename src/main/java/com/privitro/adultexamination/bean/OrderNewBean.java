package com.privitro.adultexamination.bean;

/** Answer of Order/my_order (list item); the app reads no field of it. */
public class OrderNewBean {
}
