/*
 * Renders an HTML string from the fragment arguments in a WebView, with a title line that the
 * show_title flag shows or hides.
 */
package com.privitro.adultexamination.common.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.adultexamination.R;

/**
 * Shows the html argument in a WebView; show_title shows the title line above it.
 */
public class WebViewFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments an empty Bundle is read, so show_title is false and html is "", which
        // gives a blank page with no title.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setVisibility(args.getBoolean("show_title") ? View.VISIBLE : View.GONE);
        WebView webView = view.findViewById(R.id.web_view);
        // The markup is loaded as data with no base URL, declared as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, args.getString("html", ""), "text/html", "utf-8", null);
    }
}
