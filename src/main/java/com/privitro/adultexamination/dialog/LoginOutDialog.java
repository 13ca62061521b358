package com.privitro.adultexamination.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privitro.adultexamination.R;

/**
 * A message with 取消 and 确定. Both buttons hand their view to the caller's listener, which
 * tells them apart by id (tv_cancel / tv_confirm) and dismisses the dialog itself.
 */
public class LoginOutDialog extends Dialog {

    public LoginOutDialog(Context context, String msg, View.OnClickListener listener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_login_out);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
        findViewById(R.id.tv_confirm).setOnClickListener(listener);
        setCanceledOnTouchOutside(false);
    }
}
