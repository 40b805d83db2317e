package com.mirotec.business.model;

import java.util.List;

/**
 * A recursive node: child holds nested CityList entries of the same shape, so one list can form a
 * tree of any depth.
 */
public class CityList {
    private String city_id;
    private String name;
    private List<CityList> child;

    public String getCity_id() {
        return city_id;
    }

    public String getName() {
        return name;
    }

    public List<CityList> getChild() {
        return child;
    }
}
