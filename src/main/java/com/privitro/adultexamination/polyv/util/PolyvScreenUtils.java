/*
 * Static helpers that tell whether an activity is in landscape and request a fixed portrait or
 * landscape orientation.
 */
package com.privitro.adultexamination.polyv.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Reads and sets the screen orientation of a player screen.
 */
public class PolyvScreenUtils {

    /**
     * Any orientation other than landscape, undefined included, counts as portrait.
     */
    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
