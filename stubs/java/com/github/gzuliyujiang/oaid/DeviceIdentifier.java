/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), written from the app's calls.
 * register() only keeps the application; this stand-in has no vendor OAID provider to start.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {
    private static Application sApplication;

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
        sApplication = application;
    }
}
