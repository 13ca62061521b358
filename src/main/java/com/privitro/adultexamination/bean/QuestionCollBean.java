package com.privitro.adultexamination.bean;

/** Answer of UserCenter/my_collection (list item); the app reads no field of it. */
public class QuestionCollBean {
}
