/*
 * Stand-in for the Polyv video SDK (com.easefun.polyvsdk), written from the app's calls. Nothing
 * downloads here, so the queue size the app sets is not kept.
 */
package com.easefun.polyvsdk;

public class PolyvDownloaderManager {

    public static void setDownloadQueueCount(int count) {
    }
}
