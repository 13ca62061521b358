package com.privitro.adultexamination.bean;

/** Answer of UserCenter/get_region_infos (list item); the app reads no field of it. */
public class AreaBean {
}
