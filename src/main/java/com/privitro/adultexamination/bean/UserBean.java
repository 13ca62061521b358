package com.privitro.adultexamination.bean;

/** Answer of UserCenter/personal_info, UserCenter/index; the app reads no field of it. */
public class UserBean {
}
