/*
 * Stand-in for BannerViewPager (com.zhpan.bannerview), written from the app's calls. A banner
 * usable in XML: a ViewPager2 of the adapter's pages, no indicator (the app hides it); create(list)
 * shows the pages, and while the given lifecycle is resumed (and no finger is down) it flips to
 * the next page every 3 s, from the last back to the first.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private static final long INTERVAL = 3000;

    private final ViewPager2 mPager;
    private BaseBannerAdapter<T> mAdapter;
    private Lifecycle mLifecycle;
    private LifecycleEventObserver mObserver;
    private boolean mTouching;

    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            if (count > 1) {
                int next = (mPager.getCurrentItem() + 1) % count;
                mPager.setCurrentItem(next, next != 0);
            }
            scheduleFlip();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Flipping runs only while this lifecycle is resumed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        if (mLifecycle != null && mObserver != null) {
            mLifecycle.removeObserver(mObserver);
        }
        mLifecycle = lifecycle;
        mObserver = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(mObserver);
            }
            scheduleFlip();
        };
        lifecycle.addObserver(mObserver);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        return this;
    }

    /** Shows the pages of data, from the first. */
    public void create(List<T> data) {
        mAdapter.setData(data);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0, false);
        scheduleFlip();
    }

    private boolean canFlip() {
        return isAttachedToWindow() && !mTouching && mAdapter != null && mAdapter.getItemCount() > 1
                && (mLifecycle == null || mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
    }

    private void scheduleFlip() {
        removeCallbacks(mFlip);
        if (canFlip()) {
            postDelayed(mFlip, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
            scheduleFlip();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            scheduleFlip();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFlip);
        super.onDetachedFromWindow();
    }
}
