package com.privitro.adultexamination.util;

import android.content.Context;

/**
 * Converts dp to pixels with the screen's density.
 */
public class DensityUtils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
