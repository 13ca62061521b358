/*
 * Robolectric tests of the home screen in MainActivity. Each test starts logged in with stored
 * credentials. The helpers tap, opened and first click a view, let pending work settle, and read
 * the next started activity from the activity's shadow, so each assertion checks which screen or
 * extra a tap produces. Values that vary, such as the countdown days and an article's read count,
 * are fetched from the server with post, so the screen is compared with live data rather than
 * fixed text. Location tests count the listeners registered on the shadow LocationManager to see
 * how many lookups are running.
 */
package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.*;
import static com.privitro.adultexamination.MainTabsTest.openMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.*;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.dialog.ChooseAddressDialog;
import com.privitro.adultexamination.util.PreferencesUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Runs before every test. eachTapOpensItsScreen also calls it directly to restore a valid
     * token after replacing it with a stale one.
     */
    @Before
    public void login() throws Exception {
        loginStored("13800000002", "exam2024");
    }

    /**
     * Returns null when the click started no activity. getNextStartedActivity consumes the intent,
     * so a later call sees only later starts.
     */
    private static Intent tap(MainActivity main, View v) {
        v.performClick();
        settle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Keeps only the text after the last dot of the short class name, so
     * ".activity.ClassDetailActivity" becomes "ClassDetailActivity". A tap that starts nothing
     * gives a null intent, and this then throws NullPointerException.
     */
    private static String opened(MainActivity main, View v) {
        return tap(main, v).getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Child 0 of the RecyclerView is its first laid-out row. On an empty list getChildAt returns
     * null and the lookup throws.
     */
    private static View first(MainActivity main, int list, int id) {
        return ((RecyclerView) main.findViewById(list)).getChildAt(0).findViewById(id);
    }

    @Test
    public void homeShowsTheServersSectionsAndLiveCountdowns() throws Exception {
        MainActivity main = openMain(true);
        String shown = texts(main.findViewById(R.id.refresh));
        // The expected day count comes from the same home endpoint the screen reads, so the check
        // follows the server rather than the date the test runs.
        String days = post("Index/homepageNew", "student_id", PreferencesUtils.getStudent_id(), "token",
                PreferencesUtils.getToken()).getAsJsonObject("data").get("diffDat").getAsString();
        for (String s : new String[]{"报名流程", "高数：极限的计算", "326人已预约", "计算机科学与技术", "专升本高数精讲班",
                "1268人报名", "2025年成人高考报名时间公布", "距离成考考试还剩" + days + "天"}) {
            assertTrue(s, shown.contains(s));
        }
        TextView second = main.findViewById(R.id.tv_second);
        String before = second.getText().toString();
        // The seconds field must change at least once, which shows the countdown ticks rather than
        // staying fixed.
        waitFor(() -> !second.getText().toString().equals(before));
        // another live tab: its rows, and only their countdown in the reused row
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_shop)).getChildAt(0)).getChildAt(1).performClick();
        settle();
        assertTrue(texts(main.findViewById(R.id.recycler_near_live)).contains("英语：完形填空技巧"));
        // Collects each distinct text written to the hour field after the tab switch. A size of
        // exactly one means the field was rewritten during the window but never with a different
        // row's value.
        Set<String> hours = new HashSet<>();
        ((TextView) main.findViewById(R.id.tv_hour)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable e) { hours.add(e.toString()); }
        });
        // The condition only lets 2.5 seconds of wall-clock time pass while the timers run; it
        // checks nothing on screen.
        long end = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(hours.toString(), 1, hours.size());
    }

    /**
     * The number of update listeners registered on this shadow is read as the number of running
     * location lookups.
     */
    private static ShadowLocationManager gps(MainActivity main) {
        return shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void eachTapOpensItsScreen() throws Exception {
        // A stale token makes the home request fail, so the page has no data for the shortcuts
        // that read it.
        PreferencesUtils.putSharePre(AdultExApp.get(), "token", "stale");
        MainActivity failed = openMain(true);
        // Drops the activities started while opening, so the null check below covers only the tap.
        shadowOf(failed).clearNextStartedActivities();
        // the home page failed: a shortcut that reads it does nothing
        assertNull(tap(failed, failed.findViewById(R.id.tv_free_class)));
        login();
        MainActivity main = openMain(true);
        assertEquals("11", tap(main, main.findViewById(R.id.banner_image)).getStringExtra("goods_id"));
        // The first sort row and the free-class shortcut both pass a webUrl ending in the same
        // online page.
        for (View v : new View[]{first(main, R.id.recycler_home_sort, R.id.ll_item_sort), main.findViewById(R.id.tv_free_class)}) {
            assertTrue(tap(main, v).getStringExtra("webUrl").endsWith("/files/online.html"));
        }
        assertEquals("online", tap(main, main.findViewById(R.id.img_online_msg)).getStringExtra("style"));
        assertEquals("CatalogCartActivity", opened(main, first(main, R.id.recycler_home_major, R.id.ll_root)));
        assertEquals("ClassDetailActivity", opened(main, first(main, R.id.recycler_hot_class, R.id.rl_root)));
        // The first article row passes article id 1.
        assertEquals("1", tap(main, first(main, R.id.recycler_adult_information, R.id.rl_root)).getStringExtra("id"));
        assertEquals("ArticleListActivity", opened(main, main.findViewById(R.id.tv_article_more)));
    }

    @Test
    public void provinceIsChosenThroughTheDialog() throws Exception {
        MainActivity main = openMain(true);
        main.findViewById(R.id.tv_location).performClick();
        // The dialog appears asynchronously, so the test polls until the latest dialog is a
        // ChooseAddressDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseAddressDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_province);
        assertTrue(texts(list).contains("北京市\n江苏省\n湖南省\n广东省\n四川省"));
        // Child 1 is the second province listed. Choosing it must store province_id 32, close the
        // dialog and restart MainActivity with FLAG_ACTIVITY_CLEAR_TASK.
        list.getChildAt(1).findViewById(R.id.tv_name).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertTrue(restart.getComponent().getClassName().endsWith("MainActivity")
                && (restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !dialog.isShowing());
        assertEquals("江苏省", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("32", PreferencesUtils.getSharePreStr(main, "province_id"));
        // the restarted home keeps the chosen province: it starts no location lookup to replace it
        int lookups = gps(main).getLocationUpdateListeners().size();
        // Builds the restarted activity from the captured intent, so it reads the stored province
        // the way a fresh start would.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("江苏省", ((TextView) again.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(lookups, gps(again).getLocationUpdateListeners().size());
    }

    @Test
    public void pullToRefreshReloadsTheHomePage() throws Exception {
        MainActivity main = openMain(true);
        // Read before the pull; this count is what the refreshed article list must show.
        int reads = post("Index/articleDet", "student_id", PreferencesUtils.getStudent_id(), "token",
                PreferencesUtils.getToken(), "article_id", "1").getAsJsonObject("data").get("readNum").getAsInt();
        View refresh = main.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // Sends a drag from y 20 to 470 in 50-pixel steps. The step at 20 is action 0 (DOWN), the
        // steps from 70 to 420 are 2 (MOVE), and 470 is 1 (UP), giving a 450-pixel pull.
        for (int y = 20; y <= 470; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 20 ? 0 : y > 420 ? 1 : 2, 100, y, 0));
        }
        waitFor(() -> texts(main.findViewById(R.id.recycler_adult_information)).contains(reads + "阅读"));
        // After the reload the live tab layout must still have exactly three tabs.
        assertEquals(3, ((com.flyco.tablayout.CommonTabLayout) main.findViewById(R.id.tab_shop)).getTabCount());
    }

    @Test
    public void oneLocationLookupAtATimeUntilTheHomeCloses() throws Exception {
        // Permission is granted before the activity starts, so its first start can register a
        // lookup at once.
        shadowOf(AdultExApp.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Builds MainActivity from the intent the launch activity started, and keeps the
        // controller to drive its lifecycle step by step.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launch().get()).getNextStartedActivity()).setup();
        ShadowLocationManager gps = gps(c.get());
        assertEquals(1, gps.getLocationUpdateListeners().size());
        // Two pause and resume cycles must not add listeners; the count stays at one.
        c.pause().resume().pause().resume();
        assertEquals(1, gps.getLocationUpdateListeners().size());
        // Destroying the activity must remove the last listener.
        c.pause().stop().destroy();
        assertEquals(0, gps.getLocationUpdateListeners().size());
    }

    @Test
    public void locationPermissionGatesTheTaps() throws Exception {
        MainActivity main = openMain(false);
        ShadowActivity shadow = shadowOf(main);
        shadow.clearNextStartedActivities();
        // Without location permission, the tap starts no activity and requests
        // ACCESS_FINE_LOCATION instead.
        assertNull(tap(main, main.findViewById(R.id.tv_article_more)));
        ShadowActivity.PermissionsRequest r = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, r.requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED. The refusal must bring up a dialog whose confirm
        // button opens the app's details settings page.
        main.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{-1});
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请授予定位权限"));
        shadow.clearNextStartedActivities();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, tap(main, dialog.findViewById(R.id.tv_confirm)).getAction());
        // Once permission is granted, the same tap opens the article list directly.
        shadowOf(AdultExApp.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("ArticleListActivity", opened(main, main.findViewById(R.id.tv_article_more)));
    }
}
