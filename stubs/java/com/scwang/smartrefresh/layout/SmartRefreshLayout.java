/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
 * calls. A real pull-to-refresh layout: it wraps one content child with a header above and a
 * footer below (made by the default creators, which the app always sets, unless the XML holds
 * them). Pulling down while the content is at its top and releasing past the header height calls
 * OnRefreshListener; pulling up at the content's end and releasing past the footer height calls
 * OnLoadMoreListener. Load-more is off until a load-more listener is set, unless setEnableLoadMore
 * sets it by hand. The header or footer stays open until finishRefresh / finishLoadMore, then
 * shows its finish text and closes.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_REFRESH_FINISH = 2;
    private static final int STATE_LOADING = 3;
    private static final int STATE_LOAD_FINISH = 4;
    /** Pulled distance is half the finger's travel, and at most three header/footer heights. */
    private static final float DRAG_RATE = 0.5f;
    private static final int MAX_DRAG_TIMES = 3;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    private int[] mPrimaryColors;

    private int mState = STATE_IDLE;
    /** Content offset: above 0 the header shows, below 0 the footer shows. */
    private int mOffset;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownX, mDownY, mDragStartY;
    /** 1 pulling down, -1 pulling up, 0 not dragging. */
    private int mDragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    /** Takes a header/footer from the XML children, else makes them; the other child is the content. */
    private void setUpChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (mFooter == null && child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null && child != viewOf(mHeader) && child != viewOf(mFooter)) {
                mContent = child;
            }
        }
        // If no default creator was set, sHeaderCreator and sFooterCreator are null and these
        // calls throw; SmartRefreshLayout instead falls back to a header and footer of its own.
        if (mHeader == null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        applyPrimaryColors();
        mFooter.setNoMoreData(mNoMoreData);
    }

    private static View viewOf(Object part) {
        if (part instanceof RefreshHeader) {
            return ((RefreshHeader) part).getView();
        }
        return part instanceof RefreshFooter ? ((RefreshFooter) part).getView() : null;
    }

    private void applyPrimaryColors() {
        if (mPrimaryColors == null) {
            return;
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = child.getMeasuredHeight();
            } else {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
        if (mContent != null && mContent.getVisibility() != GONE
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // the content fills the layout
            mContent.measure(MeasureSpec.makeMeasureSpec(mContent.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()),
                            MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = getMeasuredHeight() - getPaddingBottom();
        if (mContent != null) {
            mContent.layout(left, top + mOffset, left + mContent.getMeasuredWidth(),
                    top + mOffset + mContent.getMeasuredHeight());
            contentBottom = top + mContent.getMeasuredHeight();
        }
        View header = viewOf(mHeader);
        if (header != null) {
            header.layout(left, top + mOffset - header.getMeasuredHeight(),
                    left + header.getMeasuredWidth(), top + mOffset);
        }
        View footer = viewOf(mFooter);
        if (footer != null) {
            footer.layout(left, contentBottom + mOffset, left + footer.getMeasuredWidth(),
                    contentBottom + mOffset + footer.getMeasuredHeight());
        }
    }

    private int headerHeight() {
        View header = viewOf(mHeader);
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private int footerHeight() {
        View footer = viewOf(mFooter);
        return footer == null ? 0 : footer.getMeasuredHeight();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // a pending layout pass places the children at mOffset; laying them out now, without
        // measuring, would drop the content's own layout request (e.g. a list's new rows)
        if (!isLayoutRequested()) {
            layoutChildren();
        }
        invalidate();
    }

    private void animateOffsetTo(int target, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target) {
            mAnimator = null;
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    // ---- touch ----

    /** Whether the view under (x, y), or one inside it, can still scroll in that direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts a drag when the finger has moved past the slop toward a side that may open. */
    private boolean startDragIfNeeded(MotionEvent ev) {
        if (mState != STATE_IDLE || mContent == null) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        float x = mDownX - mContent.getLeft();
        float y = mDownY - mContent.getTop();
        if (dy > 0 && mEnableRefresh && !canScroll(mContent, -1, x, y)) {
            mDragging = 1;
        } else if (dy < 0 && mEnableLoadMore && !canScroll(mContent, 1, x, y)) {
            mDragging = -1;
        } else {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDragStartY = ev.getY() - mOffset / DRAG_RATE;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragging != 0 || startDragIfNeeded(ev);
            default:
                return mDragging != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = 0;
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0 && !startDragIfNeeded(ev)) {
                    return true;
                }
                onDrag(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging != 0) {
                    onRelease();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    mDragging = 0;
                    animateOffsetTo(0, null);
                }
                return true;
            default:
                return true;
        }
    }

    private void onDrag(float y) {
        int offset = (int) ((y - mDragStartY) * DRAG_RATE);
        if (mDragging > 0) {
            int height = headerHeight();
            offset = Math.max(0, Math.min(offset, height * MAX_DRAG_TIMES));
            if (height > 0) {
                mHeader.onPulling(offset / (float) height);
            }
        } else {
            int height = footerHeight();
            offset = Math.min(0, Math.max(offset, -height * MAX_DRAG_TIMES));
            if (height > 0) {
                mFooter.onPulling(-offset / (float) height);
            }
        }
        setOffset(offset);
    }

    private void onRelease() {
        int direction = mDragging;
        mDragging = 0;
        if (direction > 0 && headerHeight() > 0 && mOffset >= headerHeight()) {
            startRefresh();
        } else if (direction < 0 && !mNoMoreData && footerHeight() > 0 && -mOffset >= footerHeight()) {
            startLoadMore();
        } else {
            animateOffsetTo(0, null);
        }
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        mHeader.onRefreshStarted();
        animateOffsetTo(headerHeight(), null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        mFooter.onLoadStarted();
        animateOffsetTo(-footerHeight(), null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /** Closes the open header/footer after the finish text has shown for its time. */
    private void closeAfter(int delay) {
        postDelayed(() -> animateOffsetTo(0, () -> mState = STATE_IDLE), Math.max(0, delay));
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        mPrimaryColors = colors;
        applyPrimaryColors();
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        mManualLoadMore = true;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // Here even a null listener turns load-more on, unless setEnableLoadMore was called;
        // SmartRefreshLayout turns it on only for a non-null listener.
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    public RefreshLayout finishRefresh() {
        // SmartRefreshLayout's no-argument finishRefresh and finishLoadMore keep the header or
        // footer open for a minimum time after it opened; here it closes after only the header's
        // or footer's own finish delay.
        return finishRefresh(true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        if (mState != STATE_REFRESHING) {
            return this;
        }
        mState = STATE_REFRESH_FINISH;
        // a refreshed list starts again, so load-more is possible again
        mNoMoreData = false;
        mFooter.setNoMoreData(false);
        closeAfter(mHeader.onFinish(success));
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public RefreshLayout finishLoadMore(boolean success) {
        if (mState != STATE_LOADING) {
            return this;
        }
        mState = STATE_LOAD_FINISH;
        closeAfter(mFooter.onFinish(success));
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        if (mFooter != null) {
            mFooter.setNoMoreData(true);
        }
        return finishLoadMore(true);
    }
}
