/*
 * Reuses one static Toast, so a new message replaces the current one's text and duration instead
 * of queuing another toast. The Toast is created from the application context.
 */
package com.privitro.adultexamination.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    /**
     * Shared by all calls. It is created on the first showToast and then only updated.
     */
    public static Toast mToast;


    public static void showToast(Context context, String text, int duration) {

        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public static void showToast(Context context, String text, int duration,
                                 int gravity) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        // Gravity is set on the shared Toast and is never reset, so later calls to the
        // three-argument showToast keep this position.
        mToast.setGravity(gravity, 0, 0);
        mToast.show();

    }

    /**
     * Does nothing before the first showToast, when no Toast exists yet.
     */
    public static void cancelToast(){
        if(mToast != null){
            mToast.cancel();
        }
    }

}
