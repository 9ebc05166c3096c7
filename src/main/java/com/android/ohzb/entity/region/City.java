/*
 * City with a name and a list of districts that starts empty and only grows through addDistrict.
 */
package com.android.ohzb.entity.region;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市及其下的区县
 */
public class City {

    private String name;
    private List<District> districts = new ArrayList<District>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Appends without checking for duplicates or null.
     */
    public void addDistrict(District district) {
        districts.add(district);
    }
}
