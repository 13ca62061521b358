package com.privitro.adultexamination.event;

/**
 * The course data changed and must be loaded again.
 */
public class RefreshClassEvent {
}
