package com.privitro.adultexamination.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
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
 * Shows a web page. Extras: "webUrl" the page, "title" the bar title (the page's own title when
 * absent), "style" "online" to open the online consultation page the server names instead.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = getIntent().getStringExtra("title");
        String style = getIntent().getStringExtra("style");
        if ("online".equals(style) && TextUtils.isEmpty(title)) {
            title = "在线咨询";
        }
        tvTitle.setText(title);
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
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutside(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(url);
            }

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
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title from the caller wins over the page's own.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
    }

    /**
     * http(s) pages stay in this WebView; other schemes (tel:, weixin:, ...) go to the app that
     * handles them, and are dropped when none does.
     */
    private boolean openOutside(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastText("链接地址为空");
            return;
        }
        webView.loadUrl(url);
    }

    //在线咨询
    private void onlineConsultation() {
        getHttpService().online_consultation().compose(apply()).subscribe(new BaseSubscriber<BasicModel<OnlineBean>>(this, true) {
            @Override
            protected void onDoNext(BasicModel<OnlineBean> model) {
                if (model.getData() != null) {
                    loadUrl(model.getData().getUrl());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
