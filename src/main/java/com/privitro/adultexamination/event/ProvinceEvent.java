/*
 * Event carrying a province id and name, which ChooseAddressDialog builds from the tapped
 * CityInfoBean.
 */
package com.privitro.adultexamination.event;

/**
 * The province chosen on the home page.
 */
public class ProvinceEvent {
    private String id;
    private String name;

    public ProvinceEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
