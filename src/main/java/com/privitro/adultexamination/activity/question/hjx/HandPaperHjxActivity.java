/*
 * Shows the result of a handed-in paper when exam_id is non-empty, or else of an exercise. Both
 * requests feed the same four values into showResult. The static
 * QuestionHjxActivity.questionHjxActivity decides once, in onCreate, whether a live answer screen
 * is behind this one. That choice controls the review button, which posts HandPaperHjxEvent and
 * closes. It also controls continue-study, which closes the answer screen as well. Sharing sends
 * the accuracy and time texts currently on screen.
 */
package com.privitro.adultexamination.activity.question.hjx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privitro.adultexamination.AdultExApp;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.ExamResultBean;
import com.privitro.adultexamination.bean.ExerciseResultBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of a handed-in paper (extra exam_id) or exercise (extra exercise_id): accuracy, time
 * used, wrong and done counts. When it is opened from the paper list (extra "detail"), or by the
 * countdown's hand-in that closes the answer screen, no answer screen is behind it, so the review
 * button is hidden.
 */
public class HandPaperHjxActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.imageView9)
    ImageView imageView9;
    @BindView(R.id.imageView10)
    ImageView imageView10;
    @BindView(R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.textView26)
    TextView textView26;
    @BindView(R.id.linearLayout6)
    LinearLayout linearLayout6;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_worry_count)
    TextView tvWorryCount;
    @BindView(R.id.tv_write_count)
    TextView tvWriteCount;
    @BindView(R.id.constraintLayout)
    CardView constraintLayout;
    @BindView(R.id.textView27)
    TextView textView27;
    @BindView(R.id.tv_share_report)
    TextView tvShareReport;
    @BindView(R.id.tv_continue_study)
    TextView tvContinueStudy;

    /**
     * This is set once in onCreate and read again by continue-study, so it does not follow later
     * changes of the answer screen.
     */
    private boolean detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_paper_hjx);
        ButterKnife.bind(this);
        // Any "detail" extra counts, whatever its value. A missing or finishing answer screen also
        // sets detail, so the review button has nothing to switch.
        detail = getIntent().getStringExtra("detail") != null || QuestionHjxActivity.questionHjxActivity == null
                || QuestionHjxActivity.questionHjxActivity.isFinishing();
        // textView27 is the review button, going by its click case below.
        textView27.setVisibility(detail ? View.GONE : View.VISIBLE);
        String examId = getIntent().getStringExtra("exam_id");
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        // An absent or empty exam_id takes the exercise path, and the exercise_id extra is passed
        // there without a check.
        if (!TextUtils.isEmpty(examId)) {
            map.put("exam_id", examId);
            getHttpService().getExamResult(map).compose(this.<BasicModel<ExamResultBean>>apply())
                    .subscribe(new BaseSubscriber<BasicModel<ExamResultBean>>() {
                        @Override
                        protected void onDoNext(BasicModel<ExamResultBean> model) {
                            ExamResultBean data = model.getData();
                            // Exam and exercise results map to the same four values, so the layout
                            // does not depend on the kind of result.
                            showResult(data.getCorrectRate(), data.getUseTime(), data.getWrongNum(), data.getDoneNum());
                        }
                    });
        } else {
            map.put("exercise_id", getIntent().getStringExtra("exercise_id"));
            getHttpService().getExerciseResult(map).compose(this.<BasicModel<ExerciseResultBean>>apply())
                    .subscribe(new BaseSubscriber<BasicModel<ExerciseResultBean>>() {
                        @Override
                        protected void onDoNext(BasicModel<ExerciseResultBean> model) {
                            ExerciseResultBean data = model.getData();
                            showResult(data.getCorrectRate(), data.getUseTime(), data.getWrongNum(), data.getDoneNum());
                        }
                    });
        }
    }

    private void showResult(String correctRate, String useTime, int wrongNum, int doneNum) {
        // The rate and the time are shown exactly as the server's strings.
        tvAccuracy.setText(correctRate);
        tvTime.setText(useTime);
        // The counts are turned into text first, because setText with an int would be taken as a
        // string resource id.
        tvWorryCount.setText(String.valueOf(wrongNum));
        tvWriteCount.setText(String.valueOf(doneNum));
    }

    @OnClick({R.id.iv_back, R.id.textView27, R.id.tv_share_report, R.id.tv_continue_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView27:
                // QuestionHjxActivity below switches to review mode.
                EventBus.getDefault().post(new HandPaperHjxEvent());
                finish();
                break;
            case R.id.tv_share_report:
                // The share text reads the views, so before the result arrives it carries whatever
                // the layout shows.
                AdultExApp.get().weixinShare(0, getString(R.string.base_url), "我的答题报告",
                        "正确率" + tvAccuracy.getText() + "，用时" + tvTime.getText());
                break;
            case R.id.tv_continue_study:
                // The paper is handed in: the answer screen below is closed too.
                if (!detail && QuestionHjxActivity.questionHjxActivity != null) {
                    QuestionHjxActivity.questionHjxActivity.finish();
                }
                finish();
                break;
            // The back icon lands here and closes only this screen, leaving any answer screen
            // open.
            default:
                finish();
                break;
        }
    }
}
