/*
 * Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib.v2), written from the app's calls.
 * What the update dialog shows and where the new version is downloaded from.
 */
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    private String content = "";
    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public String getContent() {
        return content;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
