package com.privitro.adultexamination.bean;

/** Intopic/gettestparer (list item); can_write 2 = locked: the same fields as a subject's chapter paper */
public class TestPaperBean extends ItemBankIndexBean.SubInfoBean.ChapterExamInfoBean {
}
