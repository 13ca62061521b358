/*
 * Runs a timed question session, either an exam loaded by examId or an exercise loaded by
 * exerciseId, as chosen from the launching intent. Loading fills mQuestionList. ItemPagerAdapter
 * turns that list into one fragment per question, and a countdown then starts whose end submits
 * the paper. Meanwhile a runnable that reposts itself on the main handler reports five seconds of
 * answering time every five seconds. Submitting by button or by countdown calls the matching end
 * endpoint and opens HandPaperHjxActivity. Event-bus events update answer-card state and switch
 * the screen into review once the paper is handed in.
 */
package com.privitro.adultexamination.activity.question.hjx;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.KnowledgeQuestionsBean;
import com.privitro.adultexamination.bean.PaperQuestionsBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.view.EasyRadioGroup;
import com.privitro.adultexamination.event.ScrollHjxEvent;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class QuestionHjxActivity extends BaseActivity {

    /**
     * Questions in pager order; the adapter, the index label, the answer card and the event
     * handlers all index into it. Exercise loading replaces the list object, while exam loading
     * clears it and appends.
     */
    private List<KnowledgeQuestionsBean> mQuestionList;
    private ItemPagerAdapter pagerAdapter;
    /**
     * Points at the most recently created instance. It is assigned in onCreate and cleared when
     * that instance is destroyed.
     */
    public static QuestionHjxActivity questionHjxActivity;
    /**
     * Set by initIntentData and read again by the sync runnable, the submit button and the
     * countdown's onFinish to pick exam or exercise endpoints; being static, it is shared with any
     * other instance.
     */
    public static int styleName;  //1为考试  2为练习
    /**
     * Static and overwritten by each new instance's initIntentData; the current mode's id goes
     * into every request, and the other one may be null.
     */
    public static String exerciseId,examId;
    /**
     * Bound to the main looper, so the sync runnable runs on the UI thread; stopTiming clears
     * everything posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.viewpager_question)
    ViewPager vpQuestion;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.img_close_answers)
    ImageView imgCloseAnswers;
    @BindView(R.id.recycler_answers)
    RecyclerView recyclerAnswers;
    @BindView(R.id.ll_answers)
    LinearLayout llAnswers;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_right_off)
    TextView tvRightOff;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.bottom_menu)
    EasyRadioGroup bottomMenu;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_next)
    TextView tvNext;

    //记录当前是答题卡模式
    public static int style = 1;
    /**
     * Stays null until the questions have loaded, which is why stopTiming checks it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Position and result from the last ScrollHjxEvent, consumed by indexResult, which may rewrite
     * index.
     */
    int index,result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_question_hjx);
        ButterKnife.bind(this);
        questionHjxActivity = this;
        mQuestionList = new ArrayList<>();
        initIntentData();
        initView();
        initViewPager();
        // The time sync starts independently of loading, so the first report goes out 5 s after
        // creation even if the questions have not arrived yet.
        startRepeatingTask();
    }

    private void initView() {
        // Each new screen starts in style 1, resetting any value left in the static field by an
        // earlier instance or a hand-in event.
        style = 1;
    }

    private void initIntentData() {
        examId = getIntent().getStringExtra("examId");
        exerciseId = getIntent().getStringExtra("exerciseId");
        // Exercise mode needs examId empty and exerciseId non-empty; every other combination,
        // including both missing, falls to exam mode and requests the paper with examId as given.
        if (TextUtils.isEmpty(examId) && !TextUtils.isEmpty(exerciseId)) {
            styleName = 2;
            getKnowledgeQuestions(exerciseId);
        } else {
            styleName = 1;
            getPaperQuestions(examId);
        }
    }

    private void getKnowledgeQuestions(String exerciseId) {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("exercise_id", exerciseId);
        getHttpService().getKnowledgeQuestions(map)
                .compose(this.<BasicModel<List<KnowledgeQuestionsBean>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<KnowledgeQuestionsBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<KnowledgeQuestionsBean>> listBasicModel) {
                        // Replaces the list object; the adapter reads the field on each call, so
                        // it sees the new list.
                        mQuestionList = listBasicModel.getData();
                        tvIndex.setText("1/" + mQuestionList.size());
                        setData();
                        initAnswerCard(mQuestionList);
                        // Exercises get no duration from the server here and always run for one
                        // hour: 60 × 60 × 1000 = 3,600,000 ms.
                        long countdownMillis = 3600000;
                        startCountdown(countdownMillis);
                    }
                });
    }

    private void getPaperQuestions(String examId) {
        // Cleared because the response appends to the list instead of replacing it.
        mQuestionList.clear();
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("exam_id", examId);
        getHttpService().getPaperQuestions(map)
                .compose(this.<BasicModel<PaperQuestionsBean>>apply())
                .subscribe(new BaseSubscriber<BasicModel<PaperQuestionsBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<PaperQuestionsBean> paperQuestionsBeanBasicModel) {
                        PaperQuestionsBean paData = paperQuestionsBeanBasicModel.getData();
                        // Flattens all groups in order into one list, so page numbers run across
                        // groups: with groups of 3 and 2 questions there are 5 pages, and the
                        // second group's first question is index 3.
                        for (int i = 0; i < paData.getGroupList().size(); i++) {
                            for (int j = 0; j < paData.getGroupList().get(i).getQuestionList().size(); j++) {
                                KnowledgeQuestionsBean knowledgeQuestionsBean = paData.getGroupList().get(i).getQuestionList().get(j);
                                mQuestionList.add(knowledgeQuestionsBean);
                            }
                        }
                        tvIndex.setText("1/" + mQuestionList.size());
                        setData();
                        initAnswerCard(mQuestionList);
                        // The duration string must parse as H:M:S; see convertTimeToMillis.
                        long countdownMillis = convertTimeToMillis(paData.getDuration_format());
                        startCountdown(countdownMillis);
                    }
                });
    }

    /**
     * Reports 5 more seconds of exam time, matching the 5000 ms period of startRepeatingTask; the
     * response body is not used.
     */
    private void ExamAnswerTime() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("exam_id", examId);
        map.put("seconds", "5");
        getHttpService().syncExamTime(map)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                    }
                });
    }

    /**
     * Same report for exercise mode, keyed by exercise_id instead of exam_id.
     */
    private void ExerciseAnswerTime() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("exercise_id", exerciseId);
        map.put("seconds", "5");
        getHttpService().syncExerciseTime(map)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                    }
                });
    }

    private void startRepeatingTask() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                //同步答题时间
                if (styleName == 1) {
                    ExamAnswerTime();
                } else {
                    ExerciseAnswerTime();
                }
                // Reposting from inside run keeps the sync going every 5 s until stopTiming
                // removes all callbacks; styleName is read again on each run.
                handler.postDelayed(this, 5000); // 5000 毫秒后再次执行

            }
        };
        handler.postDelayed(run, 5000); // 初始延迟 5000 毫秒
    }

    /**
     * Builds a fresh adapter over the loaded list, so the pager picks up the final count. It then
     * moves to the first question whose getIsUserAnswer() is 0; if none qualifies, the pager stays
     * on page 0.
     */
    private void setData() {
        pagerAdapter = new ItemPagerAdapter(getSupportFragmentManager());
        vpQuestion.setAdapter(pagerAdapter);
        for (KnowledgeQuestionsBean bean : mQuestionList) {
            if (bean.getIsUserAnswer() == 0){
                // indexOf searches by equals and returns the first equal element. Moving to
                // another page fires onPageSelected, which corrects the "1/N" label written before
                // setData.
                vpQuestion.setCurrentItem(mQuestionList.indexOf(bean));
                break;
            }
        }
    }

    @OnClick({R.id.imageView, R.id.tv_submit, R.id.tv_collect, R.id.tv_index, R.id.tv_next, R.id.tv_previous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_index:
                // The card is only offered once questions exist; picking a cell jumps the pager to
                // that position.
                if (mQuestionList.size() > 0){
                    PopanswerCard popanswerCard = new PopanswerCard(QuestionHjxActivity.this, mQuestionList);
                    popanswerCard.setOnAnswerCardClickListener(new PopanswerCard.OnAnswerCardClickListener() {
                        @Override
                        public void onClick(int position) {
                            vpQuestion.setCurrentItem(position);
                        }
                    });
                    new XPopup.Builder(QuestionHjxActivity.this)
                            .moveUpToKeyboard(true)
                            .enableDrag(false)
                            .isDestroyOnDismiss(true)
                            .asCustom(popanswerCard)
                            .show();
                }
                break;
            case R.id.imageView:
                finish();
                break;
            // After confirmation, ends the paper or exercise for the current mode, stops the timer
            // and the sync, and opens the results screen. Unlike the countdown's onFinish, this
            // screen is not finished here.
            case R.id.tv_submit: {
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asConfirm("温馨提示", "是否结束答题，并交卷？",
                                "取消", "交卷",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The mode decides both the end endpoint and which id is
                                        // passed to the results screen as an extra.
                                        if (styleName == 1) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("student_id", PreferencesUtils.getStudent_id());
                                            map.put("token", PreferencesUtils.getToken());
                                            map.put("exam_id", examId);
                                            getHttpService().endExam(map)
                                                    .compose(apply())
                                                    .subscribe(new BaseSubscriber<BasicModel>() {
                                                        @Override
                                                        protected void onDoNext(BasicModel model) {
                                                            // Timing is stopped only after the end request has
                                                            // answered, just before the results screen opens.
                                                            stopTiming();
                                                            Intent intent = new Intent(QuestionHjxActivity.this, HandPaperHjxActivity.class);
                                                            intent.putExtra("exam_id", examId);
                                                            startActivity(intent);
                                                        }
                                                    });
                                        } else {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("student_id", PreferencesUtils.getStudent_id());
                                            map.put("token", PreferencesUtils.getToken());
                                            map.put("exercise_id", exerciseId);
                                            getHttpService().endExercise(map)
                                                    .compose(apply())
                                                    .subscribe(new BaseSubscriber<BasicModel>() {
                                                        @Override
                                                        protected void onDoNext(BasicModel model) {
                                                            stopTiming();
                                                            Intent intent = new Intent(QuestionHjxActivity.this, HandPaperHjxActivity.class);
                                                            intent.putExtra("exercise_id", exerciseId);
                                                            startActivity(intent);
                                                        }
                                                    });
                                        }
                                    }
                                }, null, false)
                        .show();
                break;
            }
            case R.id.tv_next:
                // 获取下一题的位置
                showNextQuestion();
                break;
            case R.id.tv_previous:
                // 获取上一题的位置
                showPreviousQuestion();
                break;

        }
    }

    private void initViewPager() {
        vpQuestion.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based and the label is 1-based: position 4 of 20 shows 5/20.
                tvIndex.setText((position + 1) + "/" + mQuestionList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Ticks every 1000 ms and shows the remaining time as HH:MM:SS in tvTitle; the timer is kept
     * in countDownTimer so stopTiming can cancel it.
     */
    private void startCountdown(long durationInMillis) {
        countDownTimer = new CountDownTimer(durationInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,723,000 ms gives 1 h; the remaining 123,000 ms of the hour gives 2
                // min; the remaining 3,000 ms of the minute gives 3 s, shown as 01:02:03. Hours
                // are not capped, so 100 h prints as 100.
                long hours = millisUntilFinished / (60 * 60 * 1000);
                long minutes = (millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000);
                long seconds = (millisUntilFinished % (60 * 1000)) / 1000;

                String countdownText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                tvTitle.setText(countdownText);
            }

            @Override
            public void onFinish() {
                // Set explicitly because the final onTick need not have shown zero.
                tvTitle.setText("00:00:00");
                // A time-out submits without asking, opens the results and finishes this screen;
                // the sync runnable keeps running until onDestroy calls stopTiming.
                if (styleName == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("student_id", PreferencesUtils.getStudent_id());
                    map.put("token", PreferencesUtils.getToken());
                    map.put("exam_id", examId);
                    getHttpService().endExam(map)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>() {
                                @Override
                                protected void onDoNext(BasicModel model) {
                                    Intent intent = new Intent(QuestionHjxActivity.this, HandPaperHjxActivity.class);
                                    intent.putExtra("exam_id", examId);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("student_id", PreferencesUtils.getStudent_id());
                    map.put("token", PreferencesUtils.getToken());
                    map.put("exercise_id", exerciseId);
                    getHttpService().endExercise(map)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>() {
                                @Override
                                protected void onDoNext(BasicModel model) {
                                    Intent intent = new Intent(QuestionHjxActivity.this, HandPaperHjxActivity.class);
                                    intent.putExtra("exercise_id", exerciseId);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Expects at least three colon-separated integers, hours first. Fewer parts throw
     * ArrayIndexOutOfBoundsException, non-numbers throw NumberFormatException, and any parts
     * beyond the third are ignored.
     */
    public static long convertTimeToMillis(String timeString) {
        String[] timeComponents = timeString.split(":");
        int hours = Integer.parseInt(timeComponents[0]);
        int minutes = Integer.parseInt(timeComponents[1]);
        int seconds = Integer.parseInt(timeComponents[2]);

        // The sum and the scaling by 1000 are both done in int before the result widens to long:
        // 01:30:00 gives 5400 s, which is 5,400,000 ms.
        return (hours * 3600 + minutes * 60 + seconds) * 1000;
    }

    @Subscribe
    public void onEvent(ScrollHjxEvent event) {
        if (event != null) {
            index = event.getPosition();
            result = event.getResult();
            // The size check also keeps indexResult from recursing without end, because with an
            // empty list any index of 0 or more would be reduced by zero on every call.
            if (mQuestionList.size() > 0) {
                indexResult();
            }
        }
    }

    /**
     * Stores result as the answer-card state of question index. An index past the end wraps by
     * subtracting the list size until it fits: with 10 questions, 23 becomes 13 and then 3. A
     * negative index changes nothing.
     */
    public void indexResult() {
        if (index >= 0 && index < mQuestionList.size()) {
            mQuestionList.get(index).setAnswerCardState(result);

        } else if (index >= mQuestionList.size()) {
            index = index - mQuestionList.size();
            indexResult();
        }
    }

    @Subscribe
    public void onEvent(HandPaperHjxEvent event) {
        // Puts the screen into review: the static style becomes 2 for every reader, and hiding
        // tvSubmit keeps the button from handing the paper in again.
        style = 2;
        // 在事件处理方法中更新 UI
        vpQuestion.setCurrentItem(0);
        tvSubmit.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
    }

    private void initAnswerCard(List<KnowledgeQuestionsBean> records) {
    }

    private void showNextQuestion() {
        // The last valid page is size - 1, so with an empty list the last-question toast is always
        // shown.
        int currentItem = vpQuestion.getCurrentItem();
        if (currentItem < mQuestionList.size() - 1) {
            vpQuestion.setCurrentItem(currentItem + 1);
        } else {
            // 已经是最后一题
            showToast("已经是最后一题了");
        }
    }

    private void showPreviousQuestion() {
        int currentItem = vpQuestion.getCurrentItem();
        // Page 0 is the lower bound, so on the first page the toast is shown instead of moving.
        if (currentItem > 0) {
            vpQuestion.setCurrentItem(currentItem - 1);
        } else {
            // 已经是第一题
            showToast("已经是第一题了");
        }
    }

    private void showToast(String message) {
        // 在这里显示 toast 提示信息
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates one fragment per question on demand from mQuestionList. FragmentStatePagerAdapter
     * may destroy and recreate pages, so everything a page needs goes into its arguments bundle.
     */
    public class ItemPagerAdapter extends FragmentStatePagerAdapter {

        public ItemPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The bean is passed as Serializable, along with its position and the current list
            // size.
            bundle.putSerializable("questionInfoBean", mQuestionList.get(position));
            bundle.putInt("position", position);
            bundle.putInt("totalNumber",mQuestionList.size());
            String questionTypeDesc = mQuestionList.get(position).getQuestionTypeDesc();
            Fragment fragment;
            // The description picks the fragment: any of four substrings selects
            // QuestionItemHjxFragment, one of three exact names selects
            // ClozeTestQuestionHjxFragment, and anything else selects
            // ShortAnswerQuestionHjxFragment. The substring tests run first, so a matching
            // description never reaches the exact-name checks. A null description throws.
            if (questionTypeDesc.contains("单选") ||
                    questionTypeDesc.contains("判断") ||
                    questionTypeDesc.contains("多选") ||
                    questionTypeDesc.contains("不定项")) {
                fragment = new QuestionItemHjxFragment();
            } else if (questionTypeDesc.equals("完形填空题") ||
                    questionTypeDesc.equals("综合题") ||
                    questionTypeDesc.equals("填空题")) {
                fragment = new ClozeTestQuestionHjxFragment();
            } else {
                fragment = new ShortAnswerQuestionHjxFragment();
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Read live from the field, so the count follows whichever list object is current.
            return mQuestionList.size();
        }
    }

    /**
     * Once the paper is handed in, or the screen is gone, the time is no longer synced and the
     * countdown cannot hand it in again.
     */
    private void stopTiming() {
        // A null token removes every runnable and message on this handler, which stops the
        // self-reposting sync.
        handler.removeCallbacksAndMessages(null); // 移除所有回调和消息
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * stopTiming removes every pending runnable, which stops the 5 s sync, and cancels the timer,
     * which keeps onFinish from ending the paper after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTiming();
        // Clears the static reference only while it still points here, so destroying an older
        // instance after a newer one has started leaves the newer reference intact.
        if (questionHjxActivity == this) {
            questionHjxActivity = null;
        }
    }
}
