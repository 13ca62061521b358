/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), written from the app's calls. The
 * OAID comes from a phone maker's identifier service, and this stand-in knows none: the device
 * counts as having no OAID, so the app never asks for one and getOAID does nothing.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {

    private DeviceID() {
    }

    public static boolean supportedOAID(Context context) {
        return false;
    }

    public static void getOAID(Context context, IGetter getter) {
    }
}
