/*
 * Robolectric tests of the message pages under the fifth tab of MainActivity. openMessages stores
 * a login, builds MainActivity from the launcher's started intent and clicks that tab. list clicks
 * a page's tab in tab_msg and returns that page's RecyclerView. waitFor and settle let the lists'
 * loads arrive before counts and texts are checked. The load-more test expects 10 items per page
 * and 22 in all, for both pages.
 */
package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privitro.adultexamination.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** Logs in, starts from the launcher and selects the 我的 tab; answers its message pager. */
    private static ViewPager openMessages() throws Exception {
        loginStored("13800000002", "exam2024");
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch().get()).getNextStartedActivity()).setup().get();
        ((ViewGroup) main.findViewById(R.id.easy_radio_group)).getChildAt(4).performClick();
        settle();
        return main.findViewById(R.id.vp_msg);
    }

    /** Taps message tab i; answers its list. */
    private static RecyclerView list(ViewPager pager, int i) {
        ((ViewGroup) ((ViewGroup) pager.getRootView().findViewById(R.id.tab_msg)).getChildAt(0)).getChildAt(i).performClick();
        settle();
        // pager.getChildAt(i) takes the pager's i-th child as page i, so the children must be in
        // page order.
        return (RecyclerView) ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.recycler_view);
    }

    @Test
    public void theMineTabShowsSystemAndPersonalNotices() throws Exception {
        ViewPager pager = openMessages();
        RecyclerView system = list(pager, 0);
        waitFor(() -> texts(system).contains("系统通知 1"));
        String shown = texts(pager.getRootView());
        assertTrue(shown, shown.contains("系统消息") && shown.contains("个人消息") && shown.contains("题库已更新2024年真题。"));
        RecyclerView person = list(pager, 1);
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> texts(person).contains("学习提醒 1"));
        assertTrue(texts(person).contains("您今天还没有练习。"));
    }

    @Test
    public void loadMoreAppendsUntilTheLastPageAndRefreshStartsAgain() throws Exception {
        ViewPager pager = openMessages();
        for (int i = 0; i < 2; i++) {
            RecyclerView list = list(pager, i);
            waitFor(() -> count(list) > 0);
            // The first page is 10 items.
            assertEquals(10, count(list));
            toEnd(list);
            waitFor(() -> count(list) == 20);
            // a full second page ends its load, so the third is asked for
            toEnd(list);
            // The third page adds only 2, 22 in all, which is short of a full page.
            waitFor(() -> count(list) == 22);
            // One more scroll to the end after the short page must show BRVAH's load-end text and
            // leave the count at 22.
            toEnd(list);
            String end = list.getContext().getString(com.chad.library.R.string.brvah_load_end);
            assertTrue(texts(list).contains(end));
            assertEquals(22, count(list));
            // The list goes back to its start before the pull. After the pull it drops to the
            // first page's 10, and load more again gives 20.
            list.scrollToPosition(0);
            settle();
            pull(list);
            waitFor(() -> count(list) == 10);
            toEnd(list);
            waitFor(() -> count(list) == 20);
        }
    }

    /**
     * Scrolls to the adapter's last position, getItemCount() - 1, then settles so any load this
     * starts can run.
     */
    private static void toEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /**
     * Counts the adapter's data list rather than getItemCount(), so rows the adapter adds beyond
     * the data, such as its load-more row, are not counted.
     */
    private static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Sends one drag to the list's parent at its horizontal middle, all with the same event time.
     * The drag is a down at y = 10, 30 moves every 30 px from 30 to 900, and an up at 900.
     */
    private static void pull(View content) {
        View layout = (View) content.getParent();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 900, 0));
    }
}
