/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
 * calls. The layout that the header creator and the refresh and load-more listeners receive;
 * SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Colour resources: the first is the header/footer background, the second their text. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
