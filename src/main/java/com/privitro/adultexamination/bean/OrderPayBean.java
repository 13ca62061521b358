package com.privitro.adultexamination.bean;

/** Answer of Order/order_payment; the app reads no field of it. */
public class OrderPayBean {
}
