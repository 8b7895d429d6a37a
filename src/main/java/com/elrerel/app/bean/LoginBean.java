package com.elrerel.app.bean;

/**
 * data.userinfo of Login; only the user id is read.
 */
public class LoginBean {

    private String id;

    public String getId() {
        return id;
    }
}
