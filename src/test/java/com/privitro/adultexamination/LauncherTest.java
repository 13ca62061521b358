package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.launch;
import static com.privitro.adultexamination.AppTestSupport.server;
import static com.privitro.adultexamination.AppTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privitro.adultexamination.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensLoginWithItsTabsAndFields() throws Exception {
        server();
        Activity activity = launch().get();
        assertTrue(activity instanceof LoginActivity);
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("手机登录") && shown.contains("账号登录") && shown.contains("《用户协议》"));
    }
}
