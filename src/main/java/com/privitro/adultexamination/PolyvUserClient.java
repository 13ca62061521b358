package com.privitro.adultexamination;

import android.content.Context;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;

/**
 * Keeps the Polyv video download directory: one shared directory, or one per viewer when the
 * account allows several download accounts.
 */
public class PolyvUserClient {
    private static PolyvUserClient instance;

    public static synchronized PolyvUserClient getInstance() {
        if (instance == null) {
            instance = new PolyvUserClient();
        }
        return instance;
    }

    /**
     * Downloads of this viewer go to their own sub-directory, so two accounts may keep the same
     * video.
     */
    public void login(String viewerId, Context context) {
        PolyvSDKClient.getInstance().setViewerId(viewerId);
        setDownloadDir(new File(getBaseDir(context), viewerId));
    }

    //单账号下载目录
    public void initDownloadDir(Context context) {
        setDownloadDir(getBaseDir(context));
    }

    private File getBaseDir(Context context) {
        // The app's own external files directory needs no storage permission.
        return new File(context.getExternalFilesDir(null), "polyvdownload");
    }

    private void setDownloadDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        PolyvSDKClient.getInstance().setDownloadDir(dir);
    }
}
