package com.privitro.adultexamination.event;

/**
 * WeChat reported a successful payment.
 */
public class WXPaySuccessEvent {
}
