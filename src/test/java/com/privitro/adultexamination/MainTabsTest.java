/*
 * Robolectric tests of the main screen's bottom bar. Each test stores a login and goes from the
 * launcher to MainActivity through openMain. It then clicks children of easy_radio_group, or the
 * home screen's more buttons, and settles. Finally it asks shown for the single fragment that has
 * a view and is not hidden. openMain is static and not private, so other test classes in the
 * package can call it.
 */
package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /** From the launcher with the stored login to MainActivity; locate grants the location permission. */
    static MainActivity openMain(boolean locate) throws Exception {
        server();
        if (locate) shadowOf(AdultExApp.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The launcher is expected to start MainActivity. Its started intent is checked, then
        // built below, so MainActivity gets the extras the launcher set.
        Intent next = shadowOf(launch().get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume and makes the activity visible before settle is
        // called.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /**
     * Fails the test if more than one fragment is visible. It returns null when none is, so a
     * caller's getClass throws and an instanceof check is false.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && !f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void eachTabOpensItsFragment() throws Exception {
        loginStored("13800000002", "exam2024");
        MainActivity main = openMain(true);
        ViewGroup bar = main.findViewById(R.id.easy_radio_group);
        Class<?>[] want = {HomeNewFragment.class, ClassFragment.class, LiveHjxFragment.class, QuestionBankFragment.class, MySelfFragment.class};
        String[] says = {"近期直播", "免费课程", "我的直播", "题库", "系统消息"};
        // Walks from the last tab to the first, so each click moves the selection off the tab
        // clicked just before it, i + 1. For i = 4 that index wraps to (4 + 1) % 5 = 0, the first
        // tab, which must then be deselected.
        for (int i = 4; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            settle();
            Fragment f = shown(main);
            assertEquals(want[i], f.getClass());
            assertTrue(bar.getChildAt(i).isSelected() && !bar.getChildAt((i + 1) % 5).isSelected());
            // The message is the text looked for, so a failure names the tab's missing text.
            assertTrue(says[i], texts(f.getView()).contains(says[i]));
        }
    }

    @Test
    public void homeMoreButtonsSelectTheirTab() throws Exception {
        loginStored("13800000002", "exam2024");
        MainActivity main = openMain(true);
        ViewGroup bar = main.findViewById(R.id.easy_radio_group);
        main.findViewById(R.id.tv_live_more).performClick();
        settle();
        assertTrue(shown(main) instanceof LiveHjxFragment && bar.getChildAt(2).isSelected());
        // Clicks the first tab again before tv_class_more, with no settle between, so the second
        // more button is clicked from the home tab.
        bar.getChildAt(0).performClick();
        main.findViewById(R.id.tv_class_more).performClick();
        settle();
        assertTrue(shown(main) instanceof ClassFragment && bar.getChildAt(1).isSelected());
    }
}
