package com.privitro.adultexamination.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privitro.adultexamination.R;

/**
 * Shows a teacher's WeChat id with a cancel button and a copy button. The caller's copy
 * listener does the copying.
 */
public class CopyDialog extends Dialog {

    public CopyDialog(Context context, String wxcode, View.OnClickListener cancelListener,
                      View.OnClickListener copyListener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_copy);
        TextView tvWxcode = findViewById(R.id.tv_copy_dialog_wxcode);
        tvWxcode.setText("微信号：" + wxcode);
        findViewById(R.id.tv_copy_dialog_cancel).setOnClickListener(cancelListener);
        findViewById(R.id.tv_copy_dialog_copy).setOnClickListener(copyListener);
    }
}
