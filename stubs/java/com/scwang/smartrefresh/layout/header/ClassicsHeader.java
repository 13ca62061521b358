/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
 * calls. The classic header: a state line (R.id.srl_classics_title), a last-update line
 * (R.id.srl_classics_update) and a spinner while refreshing, from stubs/res srl_classics_header.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    /**
     * These texts are fixed here, while the library exposes them as public static fields that an
     * app may change.
     */
    private static final String TEXT_PULLING = "下拉可以刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_FINISH = "刷新完成";
    private static final String TEXT_FAILED = "刷新失败";
    private static final int FINISH_DURATION = 500;

    private final TextView mTitleText;
    private final TextView mUpdateText;
    private final ProgressBar mProgress;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        LayoutInflater.from(context).inflate(R.layout.srl_classics_header, this, true);
        mTitleText = findViewById(R.id.srl_classics_title);
        mUpdateText = findViewById(R.id.srl_classics_update);
        mProgress = findViewById(R.id.srl_classics_progress);
        mTitleText.setText(TEXT_PULLING);
        // Shows when the header was built. The library's header instead restores the last refresh
        // time it saved in SharedPreferences and saves each new one; this stub saves nothing.
        showUpdateTime(new Date());
    }

    private void showUpdateTime(Date time) {
        mUpdateText.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(time));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
            mUpdateText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onPulling(float percent) {
        mProgress.setVisibility(GONE);
        mTitleText.setText(percent >= 1f ? TEXT_RELEASE : TEXT_PULLING);
    }

    @Override
    public void onRefreshStarted() {
        mProgress.setVisibility(VISIBLE);
        mTitleText.setText(TEXT_REFRESHING);
    }

    @Override
    public int onFinish(boolean success) {
        mProgress.setVisibility(GONE);
        mTitleText.setText(success ? TEXT_FINISH : TEXT_FAILED);
        if (success) {
            showUpdateTime(new Date());
        }
        return FINISH_DURATION;
    }
}
