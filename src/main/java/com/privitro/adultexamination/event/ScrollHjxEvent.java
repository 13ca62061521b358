package com.privitro.adultexamination.event;

/**
 * A question was answered: its position and its answer-card state.
 */
public class ScrollHjxEvent {
    private int position;
    private int result;

    public ScrollHjxEvent(int position, int result) {
        this.position = position;
        this.result = result;
    }

    public int getPosition() {
        return position;
    }

    public int getResult() {
        return result;
    }
}
