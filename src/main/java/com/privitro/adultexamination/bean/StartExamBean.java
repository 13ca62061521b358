/*
 * Carries the id of a started exam or exercise in two int fields. A response that lacks one of the
 * keys leaves that field at 0, so 0 means not given.
 */
package com.privitro.adultexamination.bean;

/** MsProduct/startExam (exam_id), MsProduct/startExercise (exercise_id) */
public class StartExamBean {
    private int exam_id;
    private int exercise_id;

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }

    public int getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = exercise_id;
    }
}
