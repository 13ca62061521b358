/*
 * Robolectric tests of the 题库 tab and the screens it opens. They use helpers imported from
 * ExamFlowTest to set up a student, follow started activities, tap, look for texts and post to the
 * server. bankTab goes from the launcher to MainActivity, opens the tab and checks its subjects,
 * entries and the mock paper at 0/6 before returning it. The tests cover the purchase toast with
 * student(false), the paper lists, an exam answer reaching the error book, the tab after recreate,
 * and pull refresh depending on the app bar.
 */
package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.launch;
import static com.privitro.adultexamination.AppTestSupport.post;
import static com.privitro.adultexamination.AppTestSupport.settle;
import static com.privitro.adultexamination.AppTestSupport.waitFor;
import static com.privitro.adultexamination.ExamFlowTest.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.activity.question.MyErrorQuestionActivity;
import com.privitro.adultexamination.activity.question.QuestionActivity;
import com.privitro.adultexamination.activity.question.TestPaperListActivity;
import com.privitro.adultexamination.activity.question.hjx.QuestionHjxActivity;
import com.privitro.adultexamination.activity.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
    private static MainActivity bankTab() throws Exception {
        launch();
        MainActivity main = next(MainActivity.class);
        tap(root(main), "题库");
        see(root(main), "高等数学(一)", "英语(专升本)", "每日一练", "我的错题", "2025专升本高数模拟卷(一)", "0/6");
        return main;
    }

    /** A finger pulling down from the top of v. */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // Raw action codes are used: 0 is ACTION_DOWN at y = 20, 2 is ACTION_MOVE for the 11 steps
        // 50 px apart, and 1 is ACTION_UP at y = 620. All are at x = 100 with the same time.
        for (int y = 0; y <= 600; y += 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 0 ? 0 : y == 600 ? 1 : 2, 100, 20 + y, 0));
        }
        settle();
    }

    @Test
    public void bankTabFromLauncherShowsSubjectsAdAndLocksUnbought() throws Exception {
        student(false);
        MainActivity main = bankTab();
        tap(root(main), "模拟考试");
        toast("请购买相关课程");
        // Clears recorded toasts, so the next check must see a new toast rather than the one from
        // 模拟考试.
        ShadowToast.reset();
        tap(root(main), "2025专升本高数模拟卷(一)");
        toast("请购买相关课程");
        main.findViewById(R.id.img_ad_info).performClick();
        assertTrue(next(WebActivity.class).getIntent().getStringExtra("webUrl").endsWith("/files/online.html"));
    }

    @Test
    public void papersOpenExamsAndAWrongAnswerShowsInMyErrors() throws Exception {
        String[] s = student(true);
        MainActivity main = bankTab();
        tap(root(main), "历年真题");
        TestPaperListActivity past = next(TestPaperListActivity.class);
        see(root(past), "2024专升本高数真题", "已做 0/3");
        assertNull(find(root(past), "暂无数据"));
        // A copy of the list's intent with subject_id 102 opens a second list showing 暂无数据, so
        // what a list shows depends on that extra.
        see(root(open(TestPaperListActivity.class, new Intent(past.getIntent()).putExtra("subject_id", "102"))), "暂无数据");
        tap(root(main), "模拟考试");
        TestPaperListActivity mock = next(TestPaperListActivity.class);
        tap(root(mock), "2025专升本高数模拟卷(一)");
        QuestionActivity start = next(QuestionActivity.class);
        // QuestionActivity starts QuestionHjxActivity and is finishing by then, which the next
        // assert checks.
        QuestionHjxActivity q = next(QuestionHjxActivity.class);
        assertTrue(start.isFinishing());
        choose(q, 0, 1);
        // Waits until the server's record for this exam starts with 9001=B;, the choice just made.
        // The error book below then shows that question with A as its right answer.
        waitFor(() -> recorded(s, q.getIntent().getStringExtra("examId")).startsWith("9001=B;"));
        // The tap goes to MainActivity's views although other activities were started over it.
        tap(root(main), "我的错题");
        see(root(next(MyErrorQuestionActivity.class)), "函数 f(x)=ln(x-1) 的定义域是", "正确答案：A", "解析：真数须大于0，即 x-1>0。");
        tap(root(main), "每日一练");
        next(QuestionActivity.class);
        assertTrue(next(QuestionHjxActivity.class).getIntent().hasExtra("exerciseId"));
    }

    @Test
    public void subjectPagesRebuiltBySystemKeepTheirSubject() throws Exception {
        student(true);
        // A second MainActivity is built from the same intent so its controller can call recreate,
        // which destroys it and builds it again.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, bankTab().getIntent()).setup();
        tap(root(c.get()), "题库");
        see(root(c.get()), "2025专升本高数模拟卷(一)");
        ShadowToast.reset();
        c.recreate();
        settle();
        tap(root(c.get()), "题库");
        see(root(c.get()), "2025专升本高数模拟卷(一)", "0/6");
        // The latest toast must not be the network error text, so the rebuilt tab did not report a
        // failed load.
        assertNotEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullRefreshesOnlyWithTheAppBarExpanded() throws Exception {
        String[] s = student(true);
        MainActivity main = bankTab();
        settle(); // loads still on the way would show the answer below without a refresh
        // Answers question 9001 of paper 701 directly on the server. The server then counts 1 of 6
        // while the screen still shows 0/6 until it reloads.
        post("MsProduct/doPaper", "student_id", s[0], "token", s[1], "exam_id", startExam(s, "701"), "questionId", "9001", "answer", "A");
        ((AppBarLayout) main.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        // With the app bar collapsed, the pull below must not refresh, so 1/6 stays absent.
        settle();
        pull(main.findViewById(R.id.refresh_layout));
        assertNull(find(root(main), "1/6"));
        ((AppBarLayout) main.findViewById(R.id.app_bar_layout)).setExpanded(true, false);
        // With the bar expanded again, the same pull refreshes and 1/6 appears.
        settle();
        pull(main.findViewById(R.id.refresh_layout));
        see(root(main), "1/6");
    }
}
