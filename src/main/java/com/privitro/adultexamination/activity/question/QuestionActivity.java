package com.privitro.adultexamination.activity.question;

import android.content.Intent;
import android.os.Bundle;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.question.hjx.QuestionHjxActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.StartExamBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.view.TitleBar;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the old question bank (extras subject_id, exam_id, styleName). It starts the random
 * exercise of the subject (styleName 每日一练) or the exam of the paper exam_id on the server,
 * hands on to QuestionHjxActivity and closes.
 */
public class QuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        String styleName = getIntent().getStringExtra("styleName");
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(styleName);
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("subjectId", getIntent().getStringExtra("subject_id"));
        if ("每日一练".equals(styleName)) {
            // Without knowledgeSystemId the server draws random questions of the subject.
            getHttpService().startExercise(map).compose(this.<BasicModel<StartExamBean>>apply()).subscribe(new HandOn());
        } else {
            map.put("paperId", getIntent().getStringExtra("exam_id"));
            getHttpService().startExam(map).compose(this.<BasicModel<StartExamBean>>apply()).subscribe(new HandOn());
        }
    }

    /**
     * Hands the started exam or exercise on to QuestionHjxActivity. This screen closes once the
     * server has answered, whatever the answer.
     */
    private class HandOn extends BaseSubscriber<BasicModel<StartExamBean>> {
        @Override
        protected void onDoNext(BasicModel<StartExamBean> model) {
            Intent intent = new Intent(QuestionActivity.this, QuestionHjxActivity.class);
            if ("每日一练".equals(getIntent().getStringExtra("styleName"))) {
                intent.putExtra("exerciseId", model.getData().getExercise_id() + "");
            } else {
                intent.putExtra("examId", model.getData().getExam_id() + "");
            }
            startActivity(intent);
        }

        @Override
        public void onNext(BasicModel<StartExamBean> model) {
            super.onNext(model);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            finish();
        }
    }
}
