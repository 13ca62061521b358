/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
 * calls. A view shown below the content while it is pulled up and while more data loads.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** colors[0] background, colors[1] text (colour values, not ids). */
    void setPrimaryColors(int... colors);

    /** The user pulls up; percent is the pulled distance over the footer height. */
    void onPulling(float percent);

    void onLoadStarted();

    /** Loading ended; returns how long (ms) the finished state stays before the footer closes. */
    int onFinish(boolean success);

    /** Shows or clears the "no more data" state. */
    void setNoMoreData(boolean noMoreData);
}
