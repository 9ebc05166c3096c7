/*
 * Immutable district value, set once in the constructor.
 */
package com.android.ohzb.entity.region;

/**
 * 区县：名称和邮编
 */
public class District {

    private String name;
    private String zipcode;

    public District(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }
}
