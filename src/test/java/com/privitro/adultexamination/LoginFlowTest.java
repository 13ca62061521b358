/*
 * Robolectric tests of the login screen against the stub server, covering the flows from launch to
 * MainActivity and back to login when a token expires. Helpers type into fields, click and then
 * idle the main looper, and drain started intents from the activity's shadow. slide drives the
 * captcha's SeekBar listener by hand, and can read the puzzle gap by reflection so the release
 * hits it. Tests check both the visible result (toasts, started activities, finishing) and the
 * state behind it, such as the codes the stub has sent and the stored token.
 */
package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.activity.login.LoginActivity;
import com.privitro.adultexamination.activity.web.WebActivity;
import com.privitro.adultexamination.server.StubServer;
import com.privitro.adultexamination.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
    }

    /** Releases the captcha's slider at share x of its travel (the gap when x < 0). */
    private static void slide(float x) throws Exception {
        // The captcha lives in the latest popup window, so the popup must already be showing when
        // slide is called.
        ViewGroup captcha = popup().getContentView().findViewById(R.id.captCha);
        // A negative share is replaced by the private gapX of the puzzle view, read by reflection,
        // and then used as a share of travel like any other x. This depends on those field names.
        if (x < 0) {
            Field f = captcha.getClass().getDeclaredField("puzzleView");
            f.setAccessible(true);
            Object puzzle = f.get(captcha);
            Field g = puzzle.getClass().getDeclaredField("gapX");
            g.setAccessible(true);
            x = g.getFloat(puzzle);
        }
        // Child 1 of the captcha is taken to be its SeekBar; the cast fails if that layout
        // changes.
        SeekBar bar = (SeekBar) captcha.getChildAt(1);
        // Calls the listener directly, in the order a drag produces: start tracking, move, stop.
        // The captcha therefore sees a full drag and release.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        // With a max of 100, a share of 0.01 rounds to progress 1.
        bar.setProgress(Math.round(x * bar.getMax()));
        l.onStopTrackingTouch(bar);
        settle();
    }

    /**
     * The latest popup shown anywhere in the application, or null when none has been shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Whether one of the activities started since the last look was cls. */
    private static boolean opened(Activity a, Class<?> cls) {
        // Drains every queued started intent, so a later call sees only newer starts. Intents
        // without a component are skipped.
        boolean seen = false;
        for (Intent i = next(a); i != null; i = next(a)) {
            seen |= i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
        }
        return seen;
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void startOpensLoginAndAStoredTokenSkipsIt() throws Exception {
        Activity login = launch().get();
        // A fresh launch with no token stays on LoginActivity and starts nothing.
        assertTrue(login instanceof LoginActivity && !login.isFinishing() && next(login) == null);
        String shown = texts(login.getWindow().getDecorView());
        assertTrue(shown, shown.contains("手机登录") && shown.contains("账号登录") && shown.contains("《用户协议》"));
        // With a stored token, the next launch finishes itself and forwards to MainActivity.
        loginStored("13800000001", "abc12345");
        Activity again = launch().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void smsLoginPassesTheCaptchaAndTakesTheCodeFromTheOutbox() throws Exception {
        String phone = "13911110091";
        StubServer s = server();
        Activity a = launch().get();
        // Asking for a code with an empty phone only toasts and opens no captcha.
        click(a, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(popup());
        type(a, R.id.et_loginPhone, phone);
        click(a, R.id.tv_get_code);
        waitFor(() -> popup() != null);
        // A release near the start misses the gap: a failure toast appears and the stub records no
        // SMS for the phone.
        slide(0.01f);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertNull(s.lastSms(phone));
        // Releasing at the gap makes the app request a code, which the stub keeps. The popup
        // closes and the button starts its countdown text.
        slide(-1);
        waitFor(() -> s.lastSmsCode(phone) != null);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup().isShowing());
        assertTrue(((TextView) a.findViewById(R.id.tv_get_code)).getText().toString().endsWith("s后重新获取"));
        String code = s.lastSmsCode(phone);
        click(a, R.id.img_agree);
        // Picks a wrong code that can never match: 111111 when the real code is 000000, and 000000
        // otherwise.
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        // Logging in with the wrong code only toasts and starts no activity.
        click(a, R.id.tv_login);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(a));
        type(a, R.id.et_code, code);
        click(a, R.id.tv_login);
        waitFor(() -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        // A successful login leaves a non-empty token stored.
        assertFalse(PreferencesUtils.getToken().isEmpty());
    }

    @Test
    public void passwordLoginOnTheSecondTab() throws Exception {
        Activity a = launch().get();
        // Child 0 of the tab layout holds the tab views; child 1 is the second, password tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_login)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        type(a, R.id.et_loginPhone, "13800000002");
        type(a, R.id.edit_pwd, "exam2024");
        click(a, R.id.img_agree);
        click(a, R.id.tv_login);
        waitFor(() -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        // The stored student id must be the one the server returns for this account.
        assertEquals("1002", PreferencesUtils.getStudent_id());
    }

    @Test
    public void withoutTheAgreementLoginToastsAndSendsNothing() throws Exception {
        String phone = "13911110092";
        // Gets a valid code straight from the server, so only the unchecked agreement box
        // (img_agree is never clicked) can block the login.
        String random = post("User/toSetRandom", "mobile", phone).getAsJsonObject("data").get("randomCode").getAsString();
        post("User/send_smsExt", "mobile", phone, "scene", "1", "randomCode", random);
        Activity a = launch().get();
        type(a, R.id.et_loginPhone, phone);
        type(a, R.id.et_code, server().lastSmsCode(phone));
        click(a, R.id.tv_login);
        settle();
        assertEquals("请先阅读并同意用户协议及隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        assertTrue(PreferencesUtils.getToken().isEmpty());
        // The code is still accepted by a direct login afterwards, which shows the app sent no
        // login request with it.
        assertEquals("1", post("User/mobile_login", "mobile", phone, "verification_code", server().lastSmsCode(phone)).get("status").getAsString());
    }

    @Test
    public void theAgreementLinksOpenTheirPages() throws Exception {
        Activity a = launch().get();
        TextView rules = a.findViewById(R.id.tv_userRules);
        // The agreement text carries two clickable spans, the user rules first and then the
        // privacy page. Each must start WebActivity loading its own page.
        ClickableSpan[] spans = ((Spanned) rules.getText()).getSpans(0, rules.length(), ClickableSpan.class);
        String[] pages = {"ckuserRulesnew.html", "ckprivacynew.html"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(rules);
            Intent intent = next(a);
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            // Builds the web activity from the captured intent to check the URL it actually loads.
            Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith(pages[i]));
        }
    }

    @Test
    public void anExpiredTokenSendsTheUserBackToLogin() throws Exception {
        server();
        loginStored("13800000001", "abc12345");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next(launch().get())).setup();
        settle();
        // With a valid token, the main screen does not send the user to login.
        assertFalse(opened(main.get(), LoginActivity.class));
        // After the stub expires the token, resuming makes MainActivity call the server again. The
        // failure must toast, clear the stored token, finish the activity and open LoginActivity.
        server().expireToken(PreferencesUtils.getToken());
        main.pause().resume();
        waitFor(() -> main.get().isFinishing());
        assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(opened(main.get(), LoginActivity.class));
        assertTrue(PreferencesUtils.getToken().isEmpty());
    }
}
