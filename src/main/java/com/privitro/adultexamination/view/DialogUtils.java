package com.privitro.adultexamination.view;

import android.app.Dialog;
import android.content.Context;

import com.privitro.adultexamination.R;

/**
 * The loading dialog: a spinner with "加载中..." shown while a request runs.
 */
public class DialogUtils extends Dialog {

    public DialogUtils(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        // Only the request's answer closes it; a tap outside does not.
        setCanceledOnTouchOutside(false);
    }
}
