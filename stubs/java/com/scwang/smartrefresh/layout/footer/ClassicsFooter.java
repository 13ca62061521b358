/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
 * calls. The classic footer: a state line (R.id.srl_classics_title) and a spinner while loading,
 * from stubs/res srl_classics_footer. REFRESH_FOOTER_FINISH is the text shown when a load ends.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    /**
     * Private here; the library's 1.x footer exposes each state text as a public static field an
     * app may set, so only the finish text can change in this stub.
     */
    private static final String TEXT_PULLING = "上拉加载更多";
    private static final String TEXT_RELEASE = "释放立即加载";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_FAILED = "加载失败";
    private static final String TEXT_NOTHING = "没有更多数据了";

    private final TextView mTitleText;
    private final ProgressBar mProgress;
    private int mFinishDuration = 400;
    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        LayoutInflater.from(context).inflate(R.layout.srl_classics_footer, this, true);
        mTitleText = findViewById(R.id.srl_classics_title);
        mProgress = findViewById(R.id.srl_classics_progress);
        mTitleText.setText(TEXT_PULLING);
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(int sizeDp) {
        // Takes whole dp and sizes only the spinner; the library's version takes a float and also
        // sizes its arrow, which this stub does not draw.
        int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = mProgress.getLayoutParams();
        params.width = size;
        params.height = size;
        mProgress.setLayoutParams(params);
        return this;
    }

    /** How long (ms) the finish text stays before the footer closes. */
    public ClassicsFooter setFinishDuration(int duration) {
        mFinishDuration = duration;
        return this;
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
        }
    }

    @Override
    public void onPulling(float percent) {
        if (mNoMoreData) {
            return;
        }
        mProgress.setVisibility(GONE);
        mTitleText.setText(percent >= 1f ? TEXT_RELEASE : TEXT_PULLING);
    }

    @Override
    public void onLoadStarted() {
        mProgress.setVisibility(VISIBLE);
        mTitleText.setText(TEXT_LOADING);
    }

    @Override
    public int onFinish(boolean success) {
        mProgress.setVisibility(GONE);
        if (mNoMoreData) {
            return 0;
        }
        mTitleText.setText(success ? REFRESH_FOOTER_FINISH : TEXT_FAILED);
        return mFinishDuration;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mProgress.setVisibility(GONE);
        mTitleText.setText(noMoreData ? TEXT_NOTHING : TEXT_PULLING);
    }
}
