package com.privitro.adultexamination.util;

import android.app.Activity;
import android.view.OrientationEventListener;

import com.privitro.adultexamination.polyv.util.PolyvScreenUtils;

import java.lang.ref.WeakReference;

/**
 * 感应助手
 */

public class PolyvSensorHelper {

    /**
     * The direction the next automatic rotation may take: true allows a switch to landscape, false
     * allows a switch to portrait.
     */
    private boolean allowLandscape;

    private boolean switchFlag;

    private OrientationEventListener eventListener;

    public PolyvSensorHelper(Activity activity) {
        // Weak reference plus application context keep the sensor listener from holding the
        // Activity alive.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        eventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                Activity currentActivity = activityRef.get();
                if (currentActivity != null) {
                    boolean isPortrait = PolyvScreenUtils.isPortrait(currentActivity);
                    // Portrait bands are 0–10, 350–359 and 170–190 degrees. Readings between bands
                    // are ignored, which stops flicker near 45°. -1 (device lying flat) matches no
                    // band.
                    if ((rotation > -1 && rotation <= 10) || rotation >= 350 || (rotation <= 190 && rotation >= 170)) { // 竖屏
                        // Rotates only when auto-rotation is switched on and the flag allows
                        // portrait.
                        if (!isPortrait && switchFlag && !allowLandscape) {
                            PolyvScreenUtils.setPortrait(currentActivity);
                        }
                        // Once the screen is already portrait, the flag flips so the next
                        // landscape reading may rotate again.
                        if (isPortrait && !allowLandscape) {
                            allowLandscape = !allowLandscape;
                        }
                    } else if ((rotation <= 100 && rotation >= 80) || (rotation <= 280 && rotation >= 260)) { // 横屏
                        if (isPortrait && switchFlag && allowLandscape) {
                            PolyvScreenUtils.setLandscape(currentActivity);
                        }
                        if (!isPortrait && allowLandscape) {
                            allowLandscape = !allowLandscape;
                        }
                    }
                }
            }
        };
    }

    /**
     * 手动启用/禁用方向感应器
     */
    public void enable() {
        // The listener stays registered until disable() is called.
        eventListener.enable();
    }

    public void disable() {
        eventListener.disable();
    }

    /**
     * 切换是否方向感应
     *
     * @param switchFlag    是否方向感应
     * @param allowLandscape 下次是否允许转为横屏
     */
    public void toggle(boolean switchFlag, boolean allowLandscape) {
        // Both flags are read from the sensor callback, so setting allowLandscape here chooses
        // which rotation is allowed next.
        this.switchFlag = switchFlag;
        this.allowLandscape = allowLandscape;
    }

}
