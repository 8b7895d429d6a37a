/*
 * Serializable delivery address with string fields and getters only, so a whole address can be
 * written as one object, for example into a Bundle.
 */
package com.elrerel.app.bean;

import java.io.Serializable;

/**
 * A delivery address; default_address "1" marks the default.
 */
public class ReceiverBean implements Serializable {

    private String id;
    private String user;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Comparing with "1".equals(...) makes a null value count as not default instead of throwing.
     */
    private String default_address;

    public String getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getDefault_address() {
        return default_address;
    }
}
