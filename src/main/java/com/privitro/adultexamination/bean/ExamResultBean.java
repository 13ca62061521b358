/*
 * Holds the figures of a finished exam: correct rate, time used, wrong count and done count.
 * ExerciseResultBean reuses it for exercises.
 */
package com.privitro.adultexamination.bean;

/** MsProduct/getExamResult */
public class ExamResultBean {
    /**
     * Both the rate and the time are Strings, so they are shown as sent rather than computed here.
     */
    private String correctRate;
    private String useTime;
    /**
     * Both counts are ints and default to 0 when missing.
     */
    private int wrongNum;
    private int doneNum;

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public int getDoneNum() {
        return doneNum;
    }

    public void setDoneNum(int doneNum) {
        this.doneNum = doneNum;
    }
}
