/*
 * Dialog built from a theme and layout resource that touches outside the window cannot dismiss.
 */
package com.privitro.adultexamination.util;

import android.app.Dialog;
import android.content.Context;

public class UpdateBaseDialog extends Dialog {
    private int res;

    public UpdateBaseDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        setContentView(resLayout);
        this.res = resLayout;
        this.setCanceledOnTouchOutside(false);
    }
}
