package com.privitro.adultexamination.bean;

/** The "result" JSON of an Alipay payV2 answer; parsed, no field is read. */
public class AliPlayResultModel {
}
