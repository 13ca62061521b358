/*
 * Robolectric tests of the article list and detail screens, the generic web screen and the player
 * web screen. Each test taps a view, builds the activity from the intent that tap fired, waits for
 * stub server answers, and checks the shown texts and the WebView's last loaded URL.
 */
package com.privitro.adultexamination;

import static com.privitro.adultexamination.AppTestSupport.*;
import static com.privitro.adultexamination.MainTabsTest.openMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.activity.detail.ArticleDetailActivity;
import com.privitro.adultexamination.activity.detail.ArticleListActivity;
import com.privitro.adultexamination.activity.web.PolyvWebViewActivity;
import com.privitro.adultexamination.activity.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleWebTest {

    /**
     * Robolectric does not start activities itself, so the intent the tap recorded is built into a
     * real activity. Settling before and after lets click handlers and network answers posted to
     * the main looper run.
     */
    private static <T extends Activity> T open(Class<T> cls, Activity from, View tap) {
        tap.performClick();
        settle();
        T a = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return a;
    }

    /**
     * The last URL handed to the shadow of the screen's web_view, or null before any load.
     */
    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void articleListOpensAnArticle() throws Exception {
        loginStored("13800000002", "exam2024");
        MainActivity main = openMain(true);
        ArticleListActivity list = open(ArticleListActivity.class, main, main.findViewById(R.id.tv_article_more));
        RecyclerView rows = list.findViewById(R.id.recycler);
        assertTrue(texts(rows).contains("成考录取分数线怎么看"));
        // Taps the root of the first bound row, which opens the first article of the stub list.
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, list, rows.getChildAt(0).findViewById(R.id.rl_root));
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("2025年成人高考报名时间公布"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_article_content)).getText().toString().startsWith("各省报名一般在8月下旬"));
    }

    @Test
    public void webPagesLoadTheirAddress() throws Exception {
        loginStored("13800000002", "exam2024");
        MainActivity main = openMain(true);
        WebActivity search = open(WebActivity.class, main, main.findViewById(R.id.tv_search_edu));
        assertTrue(texts(search.getWindow().getDecorView()).contains("搜索"));
        assertEquals(search.getIntent().getStringExtra("webUrl"), loaded(search));
        WebActivity online = open(WebActivity.class, main, main.findViewById(R.id.img_online_msg));
        // The consultation page's address is not loaded at once, so the test polls until the
        // loaded URL ends with the stub file path.
        waitFor(() -> loaded(online) != null && loaded(online).endsWith("/files/online.html"));
        assertTrue(texts(online.getWindow().getDecorView()).contains("在线咨询"));
        // Started with no extras, the web screen shows the empty-address toast.
        Robolectric.buildActivity(WebActivity.class).setup();
        assertEquals("链接地址为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void polyvPageLoadsAndTurnsForFullScreen() {
        Intent intent = new Intent().putExtra("url", "http://localhost/files/lesson.html").putExtra("title", "第一课");
        PolyvWebViewActivity page = Robolectric.buildActivity(PolyvWebViewActivity.class, intent).setup().get();
        assertEquals("http://localhost/files/lesson.html", loaded(page));
        assertTrue(texts(page.getWindow().getDecorView()).contains("第一课"));
        WebChromeClient chrome = shadowOf((WebView) page.findViewById(R.id.web_view)).getWebChromeClient();
        // Entering a custom view, as a page's full-screen video does, must switch the screen to
        // landscape. Back then shows ll_content again and returns to portrait.
        chrome.onShowCustomView(new View(page), () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // True means the screen consumed the back key.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_content).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }
}
