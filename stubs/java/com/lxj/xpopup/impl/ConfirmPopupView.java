/*
 * Stand-in for XPopup (com.lxj.xpopup), written from the app's calls (XPopup.Builder.asConfirm).
 * A centred card with a title, a message and cancel / confirm buttons; each button closes it,
 * confirm then calls its listener.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    private final CharSequence mTitle, mContent, mCancelText, mConfirmText;
    private final OnConfirmListener mConfirmListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirmListener) {
        super(context);
        mTitle = title;
        mContent = content;
        mCancelText = cancelText;
        mConfirmText = confirmText;
        mConfirmListener = confirmListener;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected int getPopupWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    @Override
    protected void onCreate() {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(20), dp(20), dp(20), dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        card.setBackground(background);

        // The title and message views are added even when their text is empty; XPopup's confirm
        // popup hides an empty title.
        TextView title = new TextView(getContext());
        title.setText(mTitle);
        title.setTextSize(18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        card.addView(title);
        TextView content = new TextView(getContext());
        content.setText(mContent);
        content.setTextSize(15);
        content.setTextColor(Color.parseColor("#666666"));
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, dp(14), 0, dp(18));
        card.addView(content);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = button(mCancelText, Color.parseColor("#666666"));
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(mConfirmText, Color.parseColor("#14C7AE"));
        // The popup closes before the listener runs, and the listener is not checked for null;
        // XPopup calls a non-null listener first and then dismisses.
        confirm.setOnClickListener(v -> {
            dismiss();
            mConfirmListener.onConfirm();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        card.addView(buttons);
        addView(card);
    }

    private TextView button(CharSequence text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        return button;
    }
}
