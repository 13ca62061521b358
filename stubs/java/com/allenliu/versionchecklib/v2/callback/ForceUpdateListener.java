/*
 * Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib.v2), written from the app's calls.
 * Called when the user declines a forced update.
 */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
