/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), written from the app's calls.
 * This stand-in has no vendor OAID provider to start, so register() does nothing.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
    }
}
