/*
 * Stand-in for XPopup (com.lxj.xpopup), written from the app's calls. A popup is a FrameLayout
 * that holds the layout of getImplLayoutId() (inflated once, then onCreate() runs, so subclasses
 * may call findViewById there). show() puts it in a dimmed Dialog at getGravity(); a tap outside,
 * the back key or dismiss() closes it. getMaxHeight() caps its height.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    private Dialog mDialog;
    private boolean mCreated;
    private boolean mMoveUpToKeyboard = true;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout shown in the popup; 0 when a subclass builds its views in onCreate(). */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    /** Largest height in px, 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /** Window width: MATCH_PARENT, WRAP_CONTENT or px. */
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Set by XPopup.Builder: the window resizes above the soft keyboard. */
    public void setMoveUpToKeyboard(boolean moveUpToKeyboard) {
        mMoveUpToKeyboard = moveUpToKeyboard;
    }

    public BasePopupView show() {
        if (!mCreated) {
            mCreated = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (mDialog == null) {
            mDialog = createDialog();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    private Dialog createDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog.setContentView(this, new ViewGroup.LayoutParams(getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(getGravity());
            window.setLayout(getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(mMoveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            if (getGravity() == Gravity.BOTTOM) {
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
        }
        return dialog;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getMaxHeight();
        if (max > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            heightMeasureSpec = mode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
