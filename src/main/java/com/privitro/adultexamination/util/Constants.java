/*
 * Holds shared constants: question type display names, their numeric codes, and string keys. The
 * two question arrays are parallel.
 */
package com.privitro.adultexamination.util;

public class Constants {
    private static final int QuestionType1 = 1;
    private static final int QuestionType2 = 2;
    private static final int QuestionType3 = 3;
    private static final int QuestionType4 = 4;

    //微信KEY
    public static final String WX_KEY = "YOUR_WX_APP_ID";

    public static String[] QuestionType = {"单选题", "多选题", "判断题", "简答题", "阅读理解题", "完型填空题", "双项选择题", "辨析题",
            "名词解释题", "案例分析题", "计算题", "填空题", "操作题", "写作题", "实验题", "材料题","论述题" };
    /**
     * Each code sits at the same index as its name in QuestionType. For example, index 0 pairs 单选题
     * with 1 and index 16 pairs 论述题 with 17. Both arrays hold 17 entries.
     */
    public static int[] QuestionTypeSign = {QuestionType1, QuestionType2, QuestionType3, QuestionType4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};

    public static String IS_FIRST = "first";

    public static String IS_WIFI = "is_wifi";
}
