/*
 * Stand-in for the Polyv video SDK (com.easefun.polyvsdk), written from the app's calls. The real
 * SDK loads a native library that cannot load here; nothing here plays or downloads, so the
 * account settings, viewer id and download folder it is given are not kept.
 */
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void settingsWithConfigString(String configString, String aesKey, String iv) {
    }

    public void initSetting(Context context) {
    }

    public void setViewerId(String viewerId) {
    }

    /** Whether downloads are kept apart per account; nothing here turns it on. */
    public boolean isMultiDownloadAccount() {
        return false;
    }

    public void setDownloadDir(File downloadDir) {
    }
}
