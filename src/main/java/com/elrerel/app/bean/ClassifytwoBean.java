package com.elrerel.app.bean;

/**
 * Second-level category; id is the cat_id of GoodsList.
 */
public class ClassifytwoBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
