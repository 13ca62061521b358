package com.privitro.adultexamination.bean;

/** Answer of UserCenter/my_ask_question, Goods/get_ask_qst (list item); the app reads no field of it. */
public class QuestBean {
}
