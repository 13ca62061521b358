/*
 * Stand-in for the Polyv video SDK (com.easefun.polyvsdk), written from the app's calls. Keeps
 * how many videos may download at once.
 */
package com.easefun.polyvsdk;

public class PolyvDownloaderManager {
    private static int downloadQueueCount = 1;

    public static void setDownloadQueueCount(int count) {
        downloadQueueCount = count;
    }
}
