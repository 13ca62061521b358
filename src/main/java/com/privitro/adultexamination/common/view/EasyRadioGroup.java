package com.privitro.adultexamination.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs: each direct child is one item, indexed in XML order, and exactly one of them is
 * selected (View.setSelected, so selectors on state_selected show it). The first child starts
 * selected without calling the listener.
 */
public class EasyRadioGroup extends LinearLayout {
    private OnTabSelectListener onTabSelectListener;

    public interface OnTabSelectListener {
        void onSelect(View view, int index);
    }

    public EasyRadioGroup(Context context) {
        super(context);
    }

    public EasyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set here, before any binding, so listeners a screen sets on a child later replace these.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        setSelectedChild(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * Selects the child at index and tells the listener, also when it was selected already.
     */
    public void select(int index) {
        setSelectedChild(index);
        if (onTabSelectListener != null) {
            onTabSelectListener.onSelect(getChildAt(index), index);
        }
    }

    private void setSelectedChild(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
