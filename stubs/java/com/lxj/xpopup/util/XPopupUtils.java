/*
 * Stand-in for XPopup (com.lxj.xpopup), written from the app's calls. Screen measures for popups.
 */
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    /** Height in px of the area the app draws in (the display height). */
    public static int getAppHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
