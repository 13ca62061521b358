/*
 * Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib.v2), written from the app's calls.
 * executeMission shows the dialog from the CustomVersionDialogListener; its
 * versionchecklib_version_dialog_commit view downloads the UIData's URL with HttpURLConnection on
 * a background thread into the download folder (the one set, else the app's external files
 * Download folder) and tells the user the result in a toast. Cancelling the dialog calls the
 * ForceUpdateListener, if set. Silent download is not done (the app turns it off).
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.allenliu.versionchecklib.R;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private final UIData mUIData;
    private CustomVersionDialogListener mDialogListener;
    private ForceUpdateListener mForceUpdateListener;
    private String mDownloadAPKPath;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog;
    private volatile boolean mCancelled;
    private volatile HttpURLConnection mConnection;

    public DownloadBuilder(UIData uiData) {
        mUIData = uiData;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        mDialogListener = listener;
        return this;
    }

    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        mForceUpdateListener = listener;
        return this;
    }

    /** Folder the file is saved in. */
    public DownloadBuilder setDownloadAPKPath(String path) {
        mDownloadAPKPath = path;
        return this;
    }

    public void executeMission(Context context) {
        mCancelled = false;
        AllenVersionChecker.getInstance().addMission(this);
        final Dialog dialog = mDialogListener.getCustomVersionDialog(context, mUIData);
        mDialog = dialog;
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(v -> {
            dialog.dismiss();
            startDownload(context);
        });
        dialog.findViewById(R.id.versionchecklib_version_dialog_cancel)
                .setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            AllenVersionChecker.getInstance().removeMission(this);
            if (mForceUpdateListener != null) {
                mForceUpdateListener.onShouldForceUpdate();
            }
        });
        dialog.show();
    }

    /** Closes the dialog and stops the download. */
    public void cancel() {
        mCancelled = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private File downloadDir(Context context) {
        if (!TextUtils.isEmpty(mDownloadAPKPath)) {
            File dir = new File(mDownloadAPKPath);
            if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
                return dir;
            }
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : context.getFilesDir();
    }

    private void startDownload(Context context) {
        final Context app = context.getApplicationContext();
        final String url = mUIData.getDownloadUrl();
        String name = Uri.parse(url).getLastPathSegment();
        final File target = new File(downloadDir(app), TextUtils.isEmpty(name) ? "update.apk" : name);
        Toast.makeText(app, "正在下载新版本...", Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            boolean ok;
            try {
                download(url, target);
                ok = true;
            } catch (IOException e) {
                ok = false;
            }
            AllenVersionChecker.getInstance().removeMission(this);
            if (mCancelled) {
                return;
            }
            // Here the finished download only gets a toast naming the file, whereas
            // CheckVersionLib goes on to open the system installer for the downloaded APK.
            final String message = ok ? "新版本下载完成：" + target.getPath() : "新版本下载失败";
            mMainHandler.post(() -> Toast.makeText(app, message, Toast.LENGTH_LONG).show());
        }, "version-download").start();
    }

    private void download(String url, File target) throws IOException {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        mConnection = connection;
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (mCancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, read);
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            mConnection = null;
            connection.disconnect();
            if (part.exists()) {
                part.delete();
            }
        }
    }
}
