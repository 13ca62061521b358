package com.privitro.adultexamination.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "get code" button of the login screen. start() counts 60 seconds down in the text and
 * keeps the button disabled meanwhile, then puts the original text back and enables it.
 */
public class RegisterTimeCountTextView extends AppCompatTextView {
    private static final long TOTAL = 60 * 1000;
    private static final long INTERVAL = 1000;

    public RegisterTimeCountTextView(Context context) {
        super(context);
    }

    public RegisterTimeCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterTimeCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        final CharSequence originalText = getText();
        setEnabled(false);
        new CountDownTimer(TOTAL, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick shows 60s and the last one 1s.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                setText(originalText);
                setEnabled(true);
            }
        }.start();
    }
}
