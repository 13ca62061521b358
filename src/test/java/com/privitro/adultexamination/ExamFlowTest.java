/*
 * Runs the question-bank flows of the live products under Robolectric against the stub server:
 * knowledge exercise, paper list, answering, handing in, review and the exam countdown. Tests
 * check what the server recorded as well as what the screens show. student() registers a new phone
 * for each call and can buy plan 31 of product 21; tests then walk from the launcher or open an
 * activity directly with open(). Taps go by visible text: find() searches the view tree and tap()
 * clicks the nearest clickable ancestor. see() and toast() wait for text and report what was shown
 * on failure, and recorded() reads back the server's saved answers and time left.
 */
package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.launch;
import static com.privitro.adultexamination.AppTestSupport.post;
import static com.privitro.adultexamination.AppTestSupport.server;
import static com.privitro.adultexamination.AppTestSupport.settle;
import static com.privitro.adultexamination.AppTestSupport.texts;
import static com.privitro.adultexamination.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.activity.detail.hjx.ClassDetailHjxActivity;
import com.privitro.adultexamination.activity.question.hjx.HandPaperHjxActivity;
import com.privitro.adultexamination.activity.question.hjx.PaperTestHjxActivity;
import com.privitro.adultexamination.activity.question.hjx.QuestionHjxActivity;
import com.privitro.adultexamination.bean.ProductListsBean;
import com.privitro.adultexamination.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExamFlowTest {
    /**
     * Static, so each student() call in one test process gets a new number; the first phone is
     * 17094000001, and past 9999 the format widens to five digits.
     */
    private static int phones;

    /** A new student, registered by SMS login as the app does; bought: plan 31 of product 21 ordered and paid. */
    static String[] student(boolean bought) throws Exception {
        // The phone is built from the counter rather than the clock, so the same order of calls
        // always gives the same numbers.
        String phone = "1709400" + String.format("%04d", ++phones);
        String randomCode = post("User/toSetRandom", "mobile", phone).getAsJsonObject("data").get("randomCode").getAsString();
        post("User/send_smsExt", "mobile", phone, "scene", "1", "randomCode", randomCode);
        JsonObject login = post("User/mobile_login", "mobile", phone, "verification_code", server().lastSmsCode(phone)).getAsJsonObject("data");
        String[] s = {login.get("student_id").getAsString(), login.get("token").getAsString()};
        PreferencesUtils.putSharePre(AdultExApp.get(), "user_id", s[0]);
        PreferencesUtils.putSharePre(AdultExApp.get(), "token", s[1]);
        // bought orders plan 31 of product 21 and marks it paid on the stub server, with no
        // payment screen involved.
        if (bought) {
            post("MsProduct/submit_order", "student_id", s[0], "token", s[1], "productId", "21", "teachPlanId", "31", "pay_type", "1");
            server().markPaid(server().lastOrderId(s[0]));
        }
        return s;
    }

    static View find(View v, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree; since the search starts at
        // the root, every view reached has visible ancestors.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly; the search is depth first in child order and answers
        // the first match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the shown text (or the nearest clickable view around it), as a finger would, one frame apart. */
    static void tap(View root, String text) {
        View[] v = new View[1];
        waitFor(() -> (v[0] = find(root, text)) != null);
        while (!v[0].hasOnClickListeners()) v[0] = (View) v[0].getParent();
        v[0].performClick();
        // Only tasks already due on the main looper run; the clock is not moved, so delayed work
        // stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void index(Activity q, String shown) {
        // tv_index shows "current/total", e.g. "3/6" on the third of six questions.
        assertEquals(shown, ((TextView) q.findViewById(R.id.tv_index)).getText().toString());
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void see(View root, String... parts) {
        try {
            // Every part must be in the screen text at once; on timeout the rethrown error carries
            // the whole text.
            waitFor(() -> {
                String t = texts(root);
                for (String p : parts) if (!t.contains(p)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(texts(root), e);
        }
    }

    static void toast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** Waits for the screen the app starts next and opens it from that intent. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent[] i = new Intent[1];
        waitFor(() -> {
            // Started intents are read from the application rather than from one activity, so
            // screens started by any activity are seen.
            Intent n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (n != null && n.getComponent() != null) i[0] = n; // permission requests are passed by
            return i[0] != null;
        });
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, i[0]).setup().get();
    }

    /** The page of question p (0-based) in the answer screen. */
    static View page(Activity q, int p) {
        // The pager keeps only a few pages as children; the wanted one is found by its number
        // label, e.g. p 2 matches "3/6".
        ViewPager vp = q.findViewById(R.id.viewpager_question);
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < vp.getChildCount(); i++) {
                TextView n = vp.getChildAt(i).findViewById(R.id.tv_number);
                // "1/" does not match "11/6", since the whole prefix with the slash must match; if
                // two children matched, the last one would be kept.
                if (n.getText().toString().startsWith((p + 1) + "/")) found[0] = vp.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void choose(Activity q, int p, int... options) {
        // The first child of ll_answer is the options list; option 0 is recorded as A, 1 as B, and
        // several options give a multiple answer such as "A,B".
        ListView lv = (ListView) ((ViewGroup) page(q, p).findViewById(R.id.ll_answer)).getChildAt(0);
        for (int o : options) lv.performItemClick(null, o, o);
    }

    static void write(Activity q, int p, String... blanks) {
        ViewGroup ll = page(q, p).findViewById(R.id.ll_answer);
        // One EditText per blank in ll_answer order; blanks "2" and "5" are recorded as "2|5", and
        // the submit tap sends them.
        for (int i = 0; i < blanks.length; i++) ((EditText) ll.getChildAt(i)).setText(blanks[i]);
        tap(page(q, p), "提交答案");
    }

    /** The answers the server keeps for the exam, "questionId=answer;" in paper order, then the time left. */
    static String recorded(String[] s, String examId) {
        StringBuilder b = new StringBuilder();
        // Groups, then questions, are read in server order; only answered questions add a
        // "questionId=answer;" pair, and duration_format ends the string, e.g. "9001=A;00:00:05".
        JsonObject d = ask("MsProduct/getPaperQuestions", "student_id", s[0], "token", s[1], "exam_id", examId).getAsJsonObject("data");
        for (JsonElement g : d.getAsJsonArray("groupList")) {
            for (JsonElement q : g.getAsJsonObject().getAsJsonArray("questionList")) {
                JsonObject o = q.getAsJsonObject();
                if (o.has("userAnswer")) b.append(o.get("questionId").getAsString()).append('=').append(o.get("userAnswer").getAsString()).append(';');
            }
        }
        return b.append(d.get("duration_format").getAsString()).toString();
    }

    static JsonObject ask(String path, String... keyValues) {
        try {
            // Checked exceptions become RuntimeException so ask() can be called inside waitFor
            // lambdas.
            return post(path, keyValues);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String startExam(String[] s, String paperId) throws Exception {
        return post("MsProduct/startExam", "student_id", s[0], "token", s[1], "paperId", paperId)
                .getAsJsonObject("data").get("exam_id").getAsString();
    }

    static <T extends Activity> T open(Class<T> cls, Intent i) {
        // setClass gives a bare Intent its component; it changes the passed intent, which tests
        // then reuse.
        return Robolectric.buildActivity(cls, i.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static void handIn(Activity q) {
        // The first 交卷 is on the question screen; the second confirms it in the dialog that
        // follows.
        tap(root(q), "交卷");
        tap(dialog(), "交卷");
    }

    @Test
    public void courseBankFromLauncherRunsAKnowledgeExerciseAndOpensPapers() throws Exception {
        String[] s = student(true);
        launch();
        MainActivity main = next(MainActivity.class);
        // The launcher opens MainActivity; the live tab and the product are chosen by their
        // visible text.
        tap(root(main), "直播");
        see(root(main), "2025成考专升本全程班");
        tap(root(main), "2025成考专升本全程班");
        ClassDetailHjxActivity detail = next(ClassDetailHjxActivity.class);
        tap(root(detail), "题库");
        // The 题库 tab lists the subject, its chapters with question counts such as 4道, and the
        // mock-exam entry.
        see(root(detail), "高等数学(一)", "函数、极限与连续", "4道", "导数");
        tap(root(detail), "模拟考试");
        PaperTestHjxActivity papers = next(PaperTestHjxActivity.class);
        // The paper list receives subject 101, plan 31 and id 57, joined here as "101/31/57".
        assertEquals("101/31/57", papers.getIntent().getStringExtra("subjectId") + "/"
                + papers.getIntent().getStringExtra("teachPlanId") + "/" + papers.getIntent().getIntExtra("id", 0));
        tap(root(detail), "练习");
        QuestionHjxActivity q = next(QuestionHjxActivity.class);
        see(root(q), "单选题");
        index(q, "1/4");
        choose(q, 0, 0);
        // Choosing option 0 must reach the server before hand-in, seen as userAnswer "A" in the
        // exercise's questions.
        waitFor(() -> ask("MsProduct/getKnowledgeQuestions", "student_id", s[0], "token", s[1], "exercise_id",
                q.getIntent().getStringExtra("exerciseId")).toString().contains("\"userAnswer\":\"A\""));
        handIn(q);
        HandPaperHjxActivity result = next(HandPaperHjxActivity.class);
        assertEquals(q.getIntent().getStringExtra("exerciseId"), result.getIntent().getStringExtra("exercise_id"));
        // With one of the four questions answered, the result shows 25% next to 正确率 and a write
        // count of 1.
        see(root(result), "25%", "正确率");
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_write_count)).getText().toString());
    }

    @Test
    public void tikuIsLockedUntilBoughtAndSwitchesSubject() throws Exception {
        ProductListsBean.VBean bean = new ProductListsBean.VBean();
        bean.setId(21);
        Intent i = new Intent().putExtra("bean", bean);
        student(false);
        // An unbought student sees iv_un_buy, and switching subject only shows a toast.
        ClassDetailHjxActivity locked = open(ClassDetailHjxActivity.class, i);
        waitFor(() -> locked.findViewById(R.id.iv_un_buy).getVisibility() == View.VISIBLE);
        tap(root(locked), "切换科目");
        toast("暂无更多科目！");
        // The new student owns plans of products 21 and 22, so the switch dialog lists two plans.
        String[] s = student(true);
        post("MsProduct/submit_order", "student_id", s[0], "token", s[1], "productId", "22", "teachPlanId", "33", "pay_type", "1");
        server().markPaid(server().lastOrderId(s[0]));
        ClassDetailHjxActivity d = open(ClassDetailHjxActivity.class, i);
        see(root(d), "高等数学(一)", "函数、极限与连续");
        tap(root(d), "切换科目");
        // Confirming before picking a subject gives a toast instead of closing the dialog.
        tap(dialog(), "确定");
        toast("请选择科目");
        tap(dialog(), "2025广东专升本");
        tap(dialog(), "英语(专升本)");
        // a subject of another plan, then the first one again: it is the one chosen
        tap(dialog(), "2025广东高起专");
        tap(dialog(), "语文");
        tap(dialog(), "英语(专升本)");
        tap(dialog(), "确定");
        // The detail then shows the chosen subject and its first chapter.
        see(root(d), "英语(专升本)", "词汇与语法");
    }

    @Test
    public void paperListStartsThenContinuesTheExam() throws Exception {
        // The same extras the detail passes to the paper list, built here directly.
        Intent i = new Intent().putExtra("subjectId", "101").putExtra("teachPlanId", "31").putExtra("id", 57).putExtra("title", "模拟考试");
        student(false);
        open(PaperTestHjxActivity.class, i);
        toast("请先购买课程");
        String[] s = student(true);
        ActivityController<PaperTestHjxActivity> c = Robolectric.buildActivity(PaperTestHjxActivity.class, i).setup();
        // The bought student sees one paper, not yet started at 0/6; the other paper is not shown.
        see(root(c.get()), "2025专升本高数模拟卷(一)", "开始做题", "0/6");
        assertNull(find(root(c.get()), "2024专升本高数真题"));
        tap(root(c.get()), "开始做题");
        QuestionHjxActivity q = next(QuestionHjxActivity.class);
        String exam = q.getIntent().getStringExtra("examId");
        choose(q, 0, 1);
        // The first answer is saved on the server before the list is checked again.
        waitFor(() -> recorded(s, exam).startsWith("9001=B;"));
        // After a pause and resume the row reads 继续做题 with 1/6, and continuing reopens the same
        // exam id.
        c.pause().resume();
        see(root(c.get()), "继续做题", "1/6");
        tap(root(c.get()), "继续做题");
        assertEquals(exam, next(QuestionHjxActivity.class).getIntent().getStringExtra("examId"));
    }

    @Test
    public void answersAreRecordedColourTheCardAndPagesMove() throws Exception {
        String[] s = student(true);
        // Paper 701 has six questions.
        String exam = startExam(s, "701");
        QuestionHjxActivity q = open(QuestionHjxActivity.class, new Intent().putExtra("examId", exam));
        see(root(q), "单选题", "函数 f(x)=ln(x-1) 的定义域是");
        index(q, "1/6");
        // Going back from the first question only gives a toast.
        tap(root(q), "上一题");
        toast("已经是第一题了");
        choose(q, 0, 0);
        waitFor(() -> recorded(s, exam).startsWith("9001=A;"));
        // Tapping the index opens the answer card, six cells in question order; cell 0 has the
        // answered background and cell 1 the unanswered one.
        q.findViewById(R.id.tv_index).performClick();
        RecyclerView card = dialog().findViewById(R.id.recycler);
        waitFor(() -> card.getChildCount() == 6);
        assertEquals(R.drawable.alert_answers_index_answer, shadowOf(card.getChildAt(0).findViewById(R.id.tv_question_index).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.alert_answers_no_answer, shadowOf(card.getChildAt(1).findViewById(R.id.tv_question_index).getBackground()).getCreatedFromResId());
        // Tapping cell "3" on the card jumps to the third question.
        tap(dialog(), "3");
        index(q, "3/6");
        // Options 0 and 1 of question 3 are a multiple answer, sent only by the explicit submit
        // tap.
        choose(q, 2, 0, 1);
        tap(page(q, 2), "提交答案");
        tap(root(q), "下一题");
        tap(root(q), "下一题");
        index(q, "5/6");
        write(q, 4, "2", "5");
        tap(root(q), "下一题");
        write(q, 5, "e");
        // Going past the last question only gives a toast.
        tap(root(q), "下一题");
        toast("已经是最后一题了");
        // Questions 2 and 4 were skipped, so the record holds only the four answered ones, in
        // paper order.
        waitFor(() -> recorded(s, exam).startsWith("9001=A;9003=A,B;9005=2|5;9006=e;"));
    }

    @Test
    public void handingInShowsTheServersScoreAndReviewShowsRightAnswers() throws Exception {
        String[] s = student(true);
        String exam = startExam(s, "701");
        // The blank answer is saved directly on the server first, so the result counts two answers
        // while the screen answers only one.
        post("MsProduct/doPaper", "student_id", s[0], "token", s[1], "exam_id", exam, "questionId", "9005", "answer", "2|5");
        QuestionHjxActivity q = open(QuestionHjxActivity.class, new Intent().putExtra("examId", exam));
        choose(q, 0, 0);
        waitFor(() -> recorded(s, exam).startsWith("9001=A;9005"));
        handIn(q);
        HandPaperHjxActivity r = next(HandPaperHjxActivity.class);
        see(root(r), "17%");
        // The wrong and written counts read 1 and 2 beside the 17% shown.
        assertEquals("1/2", ((TextView) r.findViewById(R.id.tv_worry_count)).getText() + "/" + ((TextView) r.findViewById(R.id.tv_write_count)).getText());
        // Review finishes the result and turns the question screen into read-only answers with the
        // submit button hidden.
        tap(root(r), "查看解析");
        assertTrue(r.isFinishing());
        see(page(q, 0), "正确答案：A", "你的答案：A", "解析：");
        assertEquals(View.GONE, q.findViewById(R.id.tv_submit).getVisibility());
        for (int n = 0; n < 4; n++) tap(root(q), "下一题");
        // Four next taps reach the blank question, which shows the right second blank and the
        // student's answer joined by "；".
        see(page(q, 4), "第2空：4", "你的答案：2；5");
        // Two hours on the clock start no screen and close nothing, so no countdown remains active
        // after hand-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(q.isFinishing());
    }

    @Test
    public void timeSyncReachesTheServerAndTheCountdownHandsIn() throws Exception {
        String[] s = student(true);
        String exam = startExam(s, "702");
        // 119 syncs of 60 seconds plus one of 50 report 7190 seconds used before the screen opens.
        for (int n = 0; n < 119; n++) post("MsProduct/syncExamTime", "student_id", s[0], "token", s[1], "exam_id", exam, "seconds", "60");
        post("MsProduct/syncExamTime", "student_id", s[0], "token", s[1], "exam_id", exam, "seconds", "50");
        QuestionHjxActivity q = open(QuestionHjxActivity.class, new Intent().putExtra("examId", exam));
        // The title shows the time left: 00:00:10, or 00:00:09 if a tick has already passed.
        waitFor(() -> ((TextView) q.findViewById(R.id.tv_title)).getText().toString().matches("00:00:(09|10)"));
        index(q, "1/3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With no answers recorded, the record is only the time left, which the screen has synced
        // as 00:00:05 after five seconds.
        waitFor(() -> recorded(s, exam).equals("00:00:05"));
        // Six more seconds run the countdown out, so the screen hands in by itself and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        HandPaperHjxActivity r = next(HandPaperHjxActivity.class);
        assertEquals(exam, r.getIntent().getStringExtra("exam_id"));
        assertTrue(q.isFinishing());
        // The result shows a time of about two hours, with no review button and 0% accuracy.
        waitFor(() -> texts(root(r)).matches("(?s).*(01:59:5\\d|02:00:\\d\\d).*"));
        assertNull(find(root(r), "查看解析"));
        assertEquals("0%", ((TextView) r.findViewById(R.id.tv_accuracy)).getText().toString());
    }
}
