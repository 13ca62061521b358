package com.privitro.adultexamination.activity.question;

import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.QuestionListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * The student's collected questions of one subject (extra subject_id), shown like the wrong ones.
 */
public class MySubjectCollectActivity extends MyErrorQuestionActivity {

    @Override
    protected String getListTitle() {
        return "收藏";
    }

    @Override
    protected Observable<BasicModel<List<QuestionListBean.QuestionResourceBean>>> getQuestions(Map<String, String> map) {
        return getHttpService().mycollection(map);
    }
}
