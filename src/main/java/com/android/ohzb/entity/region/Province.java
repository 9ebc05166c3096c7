/*
 * Province with a name and its cities; the list starts empty and grows through addCity.
 */
package com.android.ohzb.entity.region;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其下的城市
 */
public class Province {

    private String name;
    private List<City> cities = new ArrayList<City>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this province.
     */
    public List<City> getCities() {
        return cities;
    }

    public void addCity(City city) {
        cities.add(city);
    }
}
