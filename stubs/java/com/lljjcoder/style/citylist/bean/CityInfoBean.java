/*
 * Stand-in for CityPicker (com.lljjcoder.style.citylist), written from the app's calls. A place
 * (province or city) with its id and name.
 */
package com.lljjcoder.style.citylist.bean;

import java.io.Serializable;

public class CityInfoBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
