/*
 * Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib.v2), written from the app's calls.
 * Makes the dialog that offers the new version. Its view with id
 * versionchecklib_version_dialog_commit starts the download, and its view with id
 * versionchecklib_version_dialog_cancel cancels it.
 */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
