/*
 * Stand-in for CityPicker (com.lljjcoder.style.citylist), written from the app's calls. Loads the
 * picker's city and province lists from the JSON assets citylist/city.json and
 * citylist/province.json ([{"id":..,"name":..}]) when the app ships them; the app ships none
 * (its province list comes from the server), so the lists stay empty.
 */
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.bean.CityInfoBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class CityListLoader {
    private static final CityListLoader INSTANCE = new CityListLoader();

    private volatile List<CityInfoBean> mCityList = new ArrayList<>();
    private volatile List<CityInfoBean> mProList = new ArrayList<>();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    public void loadCityData(Context context) {
        mCityList = read(context, "citylist/city.json");
    }

    public void loadProData(Context context) {
        mProList = read(context, "citylist/province.json");
    }

    private static List<CityInfoBean> read(Context context, String asset) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(asset), "UTF-8")) {
            List<CityInfoBean> list = new Gson().fromJson(reader, new TypeToken<List<CityInfoBean>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
