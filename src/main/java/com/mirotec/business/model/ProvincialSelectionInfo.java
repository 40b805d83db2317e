/*
 * The top level of the city tree: a list of CityList roots.
 */
package com.mirotec.business.model;

import java.util.List;

public class ProvincialSelectionInfo {
    private List<CityList> city_list;

    public List<CityList> getCity_list() {
        return city_list;
    }
}
