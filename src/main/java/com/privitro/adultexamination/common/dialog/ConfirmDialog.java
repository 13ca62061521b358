package com.privitro.adultexamination.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privitro.adultexamination.R;

/**
 * A question with two buttons. Each button runs its own listener; the listener dismisses the
 * dialog when it should close.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, String content, String leftText, String rightText,
                         View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_confirm);
        TextView tvContent = findViewById(R.id.tv_confirm_dialog_content);
        TextView tvLeft = findViewById(R.id.tv_confirm_dialog_left);
        TextView tvRight = findViewById(R.id.tv_confirm_dialog_right);
        tvContent.setText(content);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvLeft.setOnClickListener(leftListener);
        tvRight.setOnClickListener(rightListener);
    }
}
