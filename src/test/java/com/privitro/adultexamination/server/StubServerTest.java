/*
 * Tests the StubServer's replies over real HTTP. Each test gets a new server from
 * StubServer.start(0) and stops it afterwards, so no server state carries between tests. post
 * sends form-encoded pairs and parses the JSON reply, and status reads its status field. The tests
 * expect status 1 for success, 2 for a refused request, 8 for a token replaced by a later login, 9
 * for an expired token and 0 for an unknown one. Server methods such as lastSmsCode, advanceClock
 * and markPaid read or change server state directly.
 */
package com.privitro.adultexamination.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** One short test per rule of the stub server, over HTTP as the app calls it. */
public class StubServerTest {
    private static final String PHONE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * kv holds key, value, key, value and so on. Values are URL-encoded in UTF-8 but keys are not,
     * and an odd count throws ArrayIndexOutOfBoundsException at kv[i + 1].
     */
    private JsonObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the body written below.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Replies of 400 or above are read from the error stream, so their JSON still comes back
        // for status checks instead of getInputStream throwing.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String status(JsonObject o) {
        return o.get("status").getAsString();
    }

    private JsonObject data(JsonObject o) {
        // Fails with the whole reply as its message unless status is 1.
        assertEquals(o.toString(), "1", status(o));
        return o.getAsJsonObject("data");
    }

    /** Logs in with the seeded password; answers {student_id, token, ...} as form pairs. */
    private String[] login() throws Exception {
        JsonObject u = data(post("User/account_login", "name", PHONE, "password", "abc12345"));
        // Returns four strings as two key/value pairs. The array can serve as the whole form, as
        // for Goods/chk_student_login, or as the auth prefix of the other post.
        return new String[]{"student_id", u.get("student_id").getAsString(), "token", u.get("token").getAsString()};
    }

    /**
     * Puts the auth pairs before the kv pairs, so login() plus type=1 and page=1 sends student_id,
     * token, type and page in that order. A call with only a String[] binds to the first post by
     * fixed-arity matching, which sends the same body.
     */
    private JsonObject post(String path, String[] auth, String... kv) throws Exception {
        String[] all = new String[auth.length + kv.length];
        System.arraycopy(auth, 0, all, 0, auth.length);
        System.arraycopy(kv, 0, all, auth.length, kv.length);
        return post(path, all);
    }

    private void sendSms() throws Exception {
        // send_smsExt needs the randomCode that toSetRandom just gave out for this phone.
        String random = data(post("User/toSetRandom", "mobile", PHONE)).get("randomCode").getAsString();
        data(post("User/send_smsExt", "mobile", PHONE, "scene", "1", "randomCode", random));
    }

    @Test
    public void smsLoginNeedsTheCodeSent() throws Exception {
        sendSms();
        String code = server.lastSmsCode(PHONE);
        // Picks a code sure to differ from the sent one: 111111 when the server sent 000000, else
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("2", status(post("User/mobile_login", "mobile", PHONE, "verification_code", wrong)));
        assertEquals("1001", data(post("User/mobile_login", "mobile", PHONE, "verification_code", code)).get("student_id").getAsString());
        // a code works once
        assertEquals("2", status(post("User/mobile_login", "mobile", PHONE, "verification_code", code)));
    }

    @Test
    public void smsNeedsTheRandomCode() throws Exception {
        assertEquals("2", status(post("User/send_smsExt", "mobile", PHONE, "scene", "1")));
        post("User/toSetRandom", "mobile", PHONE);
        assertEquals("2", status(post("User/send_smsExt", "mobile", PHONE, "scene", "1", "randomCode", "guess")));
        // No SMS was recorded for the phone after both refused sends.
        assertNull(server.lastSms(PHONE));
    }

    @Test
    public void passwordLoginChecksThePassword() throws Exception {
        assertEquals("2", status(post("User/account_login", "name", PHONE, "password", "wrong")));
        assertEquals("2", status(post("User/account_login", "name", "13900000000", "password", "abc12345")));
        assertEquals("1", status(post("Goods/chk_student_login", login())));
    }

    @Test
    public void expiredTokenAnswers9() throws Exception {
        String[] auth = login();
        // Moves the server's clock one second past the token lifetime. Both a login check and a
        // data call then answer 9.
        server.advanceClock(StubServer.TOKEN_TTL + 1000);
        assertEquals("9", status(post("Goods/chk_student_login", auth)));
        assertEquals("9", status(post("Index/homepageNew", auth)));
    }

    @Test
    public void loginElsewhereAnswers8() throws Exception {
        String[] first = login();
        // The second login replaces the first token, which then answers 8 while the new one
        // answers 1. A token the server never issued answers 0.
        String[] second = login();
        assertEquals("8", status(post("Goods/chk_student_login", first)));
        assertEquals("1", status(post("Goods/chk_student_login", second)));
        assertEquals("0", status(post("Goods/chk_student_login", "student_id", "1001", "token", "none")));
    }

    @Test
    public void noticesPageByTenAndPersonalOnesAreTheStudentsOwn() throws Exception {
        String[] auth = login();
        assertEquals(10, post("UserCenter/user_notices", auth, "type", "1", "page", "1").getAsJsonArray("data").size());
        // Page 3 holds 2, so there are 22 system notices in all, 10 + 10 + 2, and page 4 is empty.
        assertEquals(2, post("UserCenter/user_notices", auth, "type", "1", "page", "3").getAsJsonArray("data").size());
        assertEquals(0, post("UserCenter/user_notices", auth, "type", "1", "page", "4").getAsJsonArray("data").size());
        // the seeded personal notices are the other student's
        assertEquals(0, post("UserCenter/user_notices", auth, "type", "2", "page", "1").getAsJsonArray("data").size());
    }

    @Test
    public void orderStaysUnpaidUntilATestMarksIt() throws Exception {
        String[] auth = login();
        String order = data(post("MsProduct/submit_order", auth, "productId", "21", "teachPlanId", "31", "pay_type", "1"))
                .get("order_id").getAsString();
        assertEquals(0, data(post("MsProduct/getProductInfo", auth, "productId", "21")).get("is_buy").getAsInt());
        // startExam is refused with 2 while the order is unpaid.
        assertEquals("2", status(post("MsProduct/startExam", auth, "paperId", "701")));
        // Only after markPaid is is_buy 1, and the bought teach plan is the one ordered, 31.
        server.markPaid(order);
        JsonObject info = data(post("MsProduct/getProductInfo", auth, "productId", "21"));
        assertEquals(1, info.get("is_buy").getAsInt());
        assertEquals(31, info.get("buy_teachPlanId").getAsInt());
    }

    @Test
    public void examIsScoredAgainstTheRightAnswers() throws Exception {
        String[] auth = login();
        server.markPaid(data(post("MsProduct/submit_order", auth, "productId", "21", "teachPlanId", "31", "pay_type", "1"))
                .get("order_id").getAsString());
        String exam = data(post("MsProduct/startExam", auth, "teachPlanId", "31", "subjectId", "101", "paperId", "701"))
                .get("exam_id").getAsString();
        // Five of the six questions are answered and 9004 is left out. Only 9002 and 9005 end up
        // in the wrong book, so the three right ones are 9001, 9003 with B,A and 9006 with " E。"
        // as sent.
        String[][] answers = {{"9001", "A"}, {"9002", "A"}, {"9003", "B,A"}, {"9005", "2|5"}, {"9006", " E。"}};
        for (String[] a : answers) {
            data(post("MsProduct/doPaper", auth, "exam_id", exam, "questionId", a[0], "answer", a[1]));
        }
        post("MsProduct/syncExamTime", auth, "exam_id", exam, "seconds", "5");
        // Two syncs of 5 seconds add up to the useTime 00:00:10 checked below.
        post("MsProduct/syncExamTime", auth, "exam_id", exam, "seconds", "5");
        // Results are refused with 2 until endExam, and after endExam doPaper is refused with 2 as
        // well.
        assertEquals("2", status(post("MsProduct/getExamResult", auth, "exam_id", exam)));
        data(post("MsProduct/endExam", auth, "exam_id", exam));
        assertEquals("2", status(post("MsProduct/doPaper", auth, "exam_id", exam, "questionId", "9004", "answer", "A")));
        JsonObject r = data(post("MsProduct/getExamResult", auth, "exam_id", exam));
        assertEquals(6, r.get("questionCount").getAsInt());
        assertEquals(5, r.get("doneNum").getAsInt());
        assertEquals(3, r.get("rightNum").getAsInt());
        assertEquals(2, r.get("wrongNum").getAsInt());
        // correctRate is right answers over all questions, 3 / 6 = 50%, not over the 5 done, which
        // would give 60%.
        assertEquals("50%", r.get("correctRate").getAsString());
        assertEquals("00:00:10", r.get("useTime").getAsString());
        // the wrong book lists the wrong answers, newest first
        JsonArray wrong = post("Intopic/mywrong", auth, "subject_id", "101").getAsJsonArray("data");
        assertEquals(2, wrong.size());
        // 9005 was answered after 9002, so it comes first.
        assertEquals("9005", wrong.get(0).getAsJsonObject().get("qst_id").getAsString());
        assertEquals("9002", wrong.get(1).getAsJsonObject().get("qst_id").getAsString());
    }
}
