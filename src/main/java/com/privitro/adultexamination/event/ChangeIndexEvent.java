package com.privitro.adultexamination.event;

/**
 * Asks MainActivity to select the bottom tab at index.
 */
public class ChangeIndexEvent {
    private int index;

    public ChangeIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
