/*
 * Custom title bar view that inflates its own layout into itself and takes an initial title from
 * android:text in XML. Tapping the back view closes the hosting screen.
 */
package com.privitro.adultexamination.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privitro.adultexamination.R;

/**
 * Top bar of a screen: a back arrow that finishes the hosting Activity and a centred title.
 */
public class TitleBar extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvBack;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views under this RelativeLayout, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        tvTitle = findViewById(R.id.tv_title_bar_title);
        tvBack = findViewById(R.id.tv_title_bar_back);
        // A layout may give the first title as android:text.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = array.getText(0);
        // The TypedArray is recycled straight after the single read, as the framework requires.
        array.recycle();
        if (text != null) {
            tvTitle.setText(text);
        }
        setBackgroundResource(R.color.colorPrimary);
        // The cast needs the bar's Context to be an Activity; any other Context makes the tap
        // throw ClassCastException.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * Replaces any title that came from android:text.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
