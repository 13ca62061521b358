package com.privitro.adultexamination.activity.question.hjx;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.KnowledgeQuestionsBean;
import com.privitro.adultexamination.common.base.BaseFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.event.ScrollHjxEvent;
import com.privitro.adultexamination.util.ImageGetterUtils;
import com.privitro.adultexamination.util.PreferencesUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One page of QuestionHjxActivity. Reads the arguments questionInfoBean, position and
 * totalNumber, shows the type, number and stem, and sends an answer to the paper (styleName 1)
 * or the exercise. In review mode (style 2) it shows the right answer and the analysis instead
 * of taking input. Subclasses build the answer input in ll_answer.
 */
public abstract class BaseQuestionHjxFragment extends BaseFragment {
    protected KnowledgeQuestionsBean bean;
    protected int position;
    protected TextView tvConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_hjx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bean = (KnowledgeQuestionsBean) getArguments().getSerializable("questionInfoBean");
        position = getArguments().getInt("position");
        ((TextView) findViewById(R.id.tv_type)).setText(bean.getQuestionTypeDesc());
        ((TextView) findViewById(R.id.tv_number)).setText((position + 1) + "/" + getArguments().getInt("totalNumber"));
        setHtml(findViewById(R.id.tv_question), bean.getQuestionContent());
        tvConfirm = findViewById(R.id.tv_confirm);
        initAnswer();
        if (QuestionHjxActivity.style == 2) {
            showReview();
        }
    }

    /** Builds the input, filled with the answer given before if any. */
    protected abstract void initAnswer();

    /** Stops taking input (review mode). */
    protected abstract void lockInput();

    protected String rightAnswer() {
        return bean.getRightAnswer();
    }

    protected void setHtml(TextView tv, String html) {
        tv.setText(Html.fromHtml(html == null ? "" : html, new ImageGetterUtils.MyImageGetter(getActivity(), tv), null));
    }

    protected void showReview() {
        lockInput();
        tvConfirm.setVisibility(View.GONE);
        findViewById(R.id.ll_analysis).setVisibility(View.VISIBLE);
        setHtml(findViewById(R.id.tv_right_answer), "正确答案：" + (rightAnswer() == null ? "" : rightAnswer()));
        String given = bean.getUserAnswer();
        ((TextView) findViewById(R.id.tv_user_answer)).setText("你的答案：" + (TextUtils.isEmpty(given) ? "未作答" : given.replace("|", "；")));
        setHtml(findViewById(R.id.tv_analysis), "解析：" + (bean.getAnalysis() == null ? "暂无" : bean.getAnalysis()));
    }

    /**
     * Records the answer on the server; on success the question counts as answered (card state 1).
     */
    protected void submitAnswer(final String answer) {
        if (TextUtils.isEmpty(answer)) {
            ToastText("请先作答");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("questionId", bean.getQuestionId() + "");
        map.put("answer", answer);
        Observable<BasicModel> call;
        if (QuestionHjxActivity.styleName == 1) {
            map.put("exam_id", QuestionHjxActivity.examId);
            call = getHttpService().doPaper(map);
        } else {
            map.put("exercise_id", QuestionHjxActivity.exerciseId);
            call = getHttpService().doExercise(map);
        }
        call.compose(this.<BasicModel>apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel model) {
                // The bean is the one in QuestionHjxActivity's list, so a rebuilt page shows it too.
                bean.setUserAnswer(answer);
                bean.setIsUserAnswer(1);
                EventBus.getDefault().post(new ScrollHjxEvent(position, 1));
            }
        });
    }

    /**
     * The paper was handed in and the screen switched to review: pages already built switch too.
     */
    @Subscribe
    public void onEvent(HandPaperHjxEvent event) {
        if (getView() != null) {
            showReview();
        }
    }
}
