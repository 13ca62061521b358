/*
 * Opens a web page in a WebView whose progress bar follows page loading. In "online" style it
 * first asks the server for the consultation page and then loads the URL from the answer.
 * Otherwise it loads the "webUrl" extra directly. Both paths go through loadUrl, which refuses an
 * empty address with a toast.
 */
package com.privitro.adultexamination.activity.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.OnlineBean;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;

/**
 * Shows a web page. Extras: "webUrl" the page, "title" the bar title, "style" "online" to open
 * the online consultation page the server names instead.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String title = getIntent().getStringExtra("title");
        String style = getIntent().getStringExtra("style");
        // The default title is used only in online style and only when the caller gave none, so an
        // explicit title always wins.
        if ("online".equals(style) && TextUtils.isEmpty(title)) {
            title = "在线咨询";
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Set up before either load path starts, so the first page already drives the progress
        // bar.
        initWebView();

        if ("online".equals(style)) {
            onlineConsultation();
        } else {
            loadUrl(getIntent().getStringExtra("webUrl"));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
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
        });
    }

    /**
     * Shared by both load paths. A null or empty address shows a toast and leaves the current page
     * unchanged.
     */
    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastText("链接地址为空");
            return;
        }
        webView.loadUrl(url);
    }

    //在线咨询
    private void onlineConsultation() {
        // The page URL arrives asynchronously; until it does, and forever if the answer has no
        // data, the WebView stays empty.
        getHttpService().online_consultation().compose(apply()).subscribe(new BaseSubscriber<BasicModel<OnlineBean>>(this, true) {
            @Override
            protected void onDoNext(BasicModel<OnlineBean> model) {
                // A null data object is ignored without a message, while a data object with an
                // empty URL reaches the toast in loadUrl.
                if (model.getData() != null) {
                    loadUrl(model.getData().getUrl());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before the WebView is destroyed so no late callbacks touch the
        // released view.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
