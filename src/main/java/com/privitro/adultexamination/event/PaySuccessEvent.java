package com.privitro.adultexamination.event;

/**
 * An order was paid.
 */
public class PaySuccessEvent {
}
