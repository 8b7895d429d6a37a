/*
 * Gson-filled holder for one district's id and name, the lowest level of the region data.
 */
package com.elrerel.app.view.citypickerview.bean;

/**
 * 区县（assets/city.json）
 */
public class DistrictBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
