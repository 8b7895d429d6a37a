/*
 * Gson-filled holder for one city's id, name and district list, read from the region JSON; the
 * fields have only getters and are set by deserialization.
 */
package com.elrerel.app.view.citypickerview.bean;

import java.util.List;

/**
 * 城市及其区县（assets/city.json）
 */
public class CityBean {
    private String id;
    private String name;
    private List<DistrictBean> districtList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }
}
