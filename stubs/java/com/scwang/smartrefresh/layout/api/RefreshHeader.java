/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
 * calls. A view shown above the content while it is pulled down and while it refreshes.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** colors[0] background, colors[1] text (colour values, not ids). */
    void setPrimaryColors(int... colors);

    /** The user pulls; percent is the pulled distance over the header height. */
    void onPulling(float percent);

    void onRefreshStarted();

    /** Refresh ended; returns how long (ms) the finished state stays before the header closes. */
    int onFinish(boolean success);
}
