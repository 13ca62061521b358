/*
 * Stand-in for CityPicker (com.lljjcoder.style.citylist), written from the app's calls. The app
 * preloads the picker's city and province lists but never reads them (its province list comes
 * from the server), so the two load calls do nothing.
 */
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

public class CityListLoader {
    private static final CityListLoader INSTANCE = new CityListLoader();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    public void loadCityData(Context context) {
    }

    public void loadProData(Context context) {
    }
}
