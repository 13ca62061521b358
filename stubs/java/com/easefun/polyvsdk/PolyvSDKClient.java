/*
 * Stand-in for the Polyv video SDK (com.easefun.polyvsdk), written from the app's calls. The real
 * SDK loads a native library that cannot load here; this one keeps the account settings, the
 * viewer id and the download folder it is given.
 */
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    private String configString;
    private String aesKey;
    private String iv;
    private Context context;
    private String viewerId;
    private File downloadDir;
    private boolean multiDownloadAccount;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void settingsWithConfigString(String configString, String aesKey, String iv) {
        this.configString = configString;
        this.aesKey = aesKey;
        this.iv = iv;
    }

    public void initSetting(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    /** Whether downloads are kept apart per account; nothing here turns it on. */
    public boolean isMultiDownloadAccount() {
        return multiDownloadAccount;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }
}
