/*
 * Gson-filled holder for one province's id, name and city list, the top level of the region JSON
 * that CityPickerView parses.
 */
package com.elrerel.app.view.citypickerview.bean;

import java.util.List;

/**
 * 省份及其城市（assets/city.json）
 */
public class ProvinceBean {
    private String id;
    private String name;
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
