package com.privitro.adultexamination.bean;

/** Intopic/gettestparer (list item); can_write 2 = locked */
public class TestPaperBean {
    private String exam_id;
    private String exam_name;
    private int qst_count;
    private int writed_count;
    private int can_write;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public int getQst_count() {
        return qst_count;
    }

    public void setQst_count(int qst_count) {
        this.qst_count = qst_count;
    }

    public int getWrited_count() {
        return writed_count;
    }

    public void setWrited_count(int writed_count) {
        this.writed_count = writed_count;
    }

    public int getCan_write() {
        return can_write;
    }

    public void setCan_write(int can_write) {
        this.can_write = can_write;
    }
}
