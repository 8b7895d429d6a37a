/*
 * Holds two String values, a source and a URL, read and replaced through plain accessors with no
 * checks; both start as null.
 */
package com.elrerel.app.bean;

public class AdsBean {

    private String site_src;
    private String site_url;

    public String getSite_src() {
        return site_src;
    }

    public void setSite_src(String site_src) {
        this.site_src = site_src;
    }

    public String getSite_url() {
        return site_url;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }
}
