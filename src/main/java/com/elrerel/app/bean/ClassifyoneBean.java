package com.elrerel.app.bean;

/**
 * First-level category; img is the banner shown above its second level.
 */
public class ClassifyoneBean {

    private String id;
    private String name;
    private String img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
