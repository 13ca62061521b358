/*
 * Robolectric tests of the dialogs MainActivity shows when it opens. One covers the version-update
 * prompt, which needs all-files access before it offers the download. The other covers the welfare
 * popup for a newly registered user, which must stop popping once closed. shown finds a showing
 * dialog of a given class among all dialogs shown so far. allFilesAccess sets the
 * manage-external-storage app-op mode that the update path checks.
 */
package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.*;
import static com.privitro.adultexamination.MainTabsTest.openMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.dialog.LoginOutDialog;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.privitro.adultexamination.util.UpdateBaseDialog;
import com.privitro.adultexamination.view.WelfareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    /**
     * Searches every dialog shown during the test, not only the latest, and skips dismissed ones.
     * Returns null when none of that class is showing.
     */
    private static Dialog shown(Class<?> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return d;
        }
        return null;
    }

    /**
     * Sets the mode AppOpsManager reports for this app's uid and package, as if the user had
     * granted or refused all-files access.
     */
    private static void allFilesAccess(int mode) {
        AdultExApp app = AdultExApp.get();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode("android:manage_external_storage", app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void newVersionAsksForStorageThenOffersTheDownload() throws Exception {
        loginStored("13800000002", "exam2024");
        openMain(true);
        Dialog ask = shown(LoginOutDialog.class);
        assertTrue(texts(ask.getWindow().getDecorView()).contains("检测到新版本"));
        // With access refused, confirming must toast the failure and open no download dialog.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        ask.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        assertNull(shown(UpdateBaseDialog.class));
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // A second MainActivity shows the prompt again, this time with access allowed.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        shown(LoginOutDialog.class).findViewById(R.id.tv_confirm).performClick();
        settle();
        // The download dialog must show the version description the server returns.
        String desc = post("Index/appVersion").getAsJsonObject("data").get("desc").getAsString();
        assertEquals(desc, ((TextView) shown(UpdateBaseDialog.class).findViewById(R.id.tv_msg)).getText().toString());
        shown(UpdateBaseDialog.class).findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        // The toast carries the downloaded file's path after its prefix, and that file must exist
        // with content.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("新版本下载完成："));
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("新版本下载完成：".length())).length() > 0);
    }

    @Test
    public void welfarePopupShowsUntilClosed() throws Exception {
        // Builds a phone number from the clock: 139 followed by the last eight digits zero-padded.
        // For example, a nanoTime ending in 12345678 gives 13912345678, so each run is likely a
        // new user.
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        String randomCode = post("User/toSetRandom", "mobile", phone).getAsJsonObject("data").get("randomCode").getAsString();
        post("User/send_smsExt", "mobile", phone, "scene", "1", "randomCode", randomCode);
        JsonObject user = post("User/mobile_login", "mobile", phone, "verification_code", server().lastSmsCode(phone)).getAsJsonObject("data");
        // Stores the new login under the preference keys the app reads, so the main screen opens
        // as that user.
        PreferencesUtils.putSharePre(AdultExApp.get(), "user_id", user.get("student_id").getAsString());
        PreferencesUtils.putSharePre(AdultExApp.get(), "token", user.get("token").getAsString());
        openMain(true);
        Dialog welfare = shown(WelfareDialog.class);
        // The popup must show exactly one image.
        assertEquals(1, ((ViewGroup) welfare.findViewById(R.id.ll_images)).getChildCount());
        welfare.findViewById(R.id.tv_close).performClick();
        assertFalse(welfare.isShowing());
        // The closed state reaches the server asynchronously, so the test polls popupDo until
        // ispop is 0. post can throw checked exceptions, which the condition cannot pass on, so
        // they are wrapped.
        waitFor(() -> {
            try {
                return post("Index/popupDo", "student_id", user.get("student_id").getAsString(), "token",
                        user.get("token").getAsString(), "popfrom", "1").getAsJsonObject("data").get("ispop").getAsInt() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
