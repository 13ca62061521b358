package com.privitro.adultexamination.bean;

/** MsProduct/getExerciseResult: the same figures as an exam result */
public class ExerciseResultBean extends ExamResultBean {
}
