/*
 * Loads a lesson URL into a WebView and lets the page's video player take over the screen.
 * onShowCustomView moves the player's view into flFullScreen, hides the normal content and forces
 * landscape, and exitFullScreen undoes each of those steps. customView and customViewCallback are
 * the shared state: they are non-null only while the player is full screen. The back key unwinds
 * the states in order before the activity closes. The sensor helper and the WebView are paused and
 * resumed with the activity, and the WebView is destroyed with it.
 */
package com.privitro.adultexamination.activity.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.polyv.util.PolyvScreenUtils;
import com.privitro.adultexamination.util.PolyvSensorHelper;

/**
 * Plays a lesson through its Polyv mobile page. Extras: "url", "title". The screen follows the
 * device between portrait and landscape (PolyvSensorHelper), and the page's player may go full
 * screen.
 */
public class PolyvWebViewActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout flFullScreen;
    private View llContent;
    /**
     * The player view currently shown full screen, or null when the page is laid out normally;
     * every full-screen check tests this field.
     */
    private View customView;
    /**
     * Held so exitFullScreen can tell the page that its player view was dismissed; cleared once
     * that has been done.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private PolyvSensorHelper sensorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polyv_web_view);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        flFullScreen = findViewById(R.id.fl_full_screen);
        llContent = findViewById(R.id.ll_content);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Built before the WebView so that the custom-view callbacks and onResume can rely on it.
        sensorHelper = new PolyvSensorHelper(this);
        // Rotation follows the sensor; in portrait the next allowed turn is to landscape.
        sensorHelper.toggle(true, PolyvScreenUtils.isPortrait(this));

        initWebView();
        String url = getIntent().getStringExtra("url");
        // With no URL only a toast is shown; the activity stays open with an empty page and the
        // back button still works.
        if (TextUtils.isEmpty(url)) {
            ToastText("视频地址为空");
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Must run before loadUrl so the progress and full-screen clients are in place for the first
     * page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The player may start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A second full-screen request while one is active is refused, and its callback is
                // told at once that the view is hidden, so the page does not wait on it.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                flFullScreen.addView(view);
                flFullScreen.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                // Landscape is forced here, and the sensor toggle is given false for portrait to
                // match the orientation just set.
                PolyvScreenUtils.setLandscape(PolyvWebViewActivity.this);
                sensorHelper.toggle(true, false);
            }

            @Override
            public void onHideCustomView() {
                exitFullScreen();
            }
        });
    }

    private void exitFullScreen() {
        // This may be reached both from the back key and from onHideCustomView, so a second call
        // finds customView null and does nothing.
        if (customView == null) {
            return;
        }
        flFullScreen.removeView(customView);
        flFullScreen.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        // The field is cleared before the callback runs, so any call back into exitFullScreen that
        // the callback triggers stops at the guard above.
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        // Leaving full screen always returns to portrait, and the sensor toggle is told portrait
        // again.
        PolyvScreenUtils.setPortrait(this);
        sensorHelper.toggle(true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sensor listening and page activity such as playback follow the visible lifetime, so
        // nothing runs while the activity is in the background.
        sensorHelper.enable();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorHelper.disable();
        webView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves full screen first, then landscape, then the page history.
            if (customView != null) {
                exitFullScreen();
                return true;
            }
            // Landscape without a full-screen player, for example after a device turn, is undone
            // by one back press before any history is used.
            if (!PolyvScreenUtils.isPortrait(this)) {
                PolyvScreenUtils.setPortrait(this);
                sensorHelper.toggle(true, true);
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        // Other keys, and back once there is nothing left to undo, go to the default handling,
        // which for back closes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before destroy so no page callbacks arrive after the view is
        // released.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
