/*
 * Read-only holder for one row of a shop list, keeping only an id, a name, three location parts
 * and an icon, all as strings filled by reflection from JSON; absent keys stay null.
 */
package com.elrerel.app.bean;

/**
 * One cloud shop in VdList; mid goes on as extra "vdId".
 */
public class VdListBean {

    private String mid;
    private String m_name;
    private String sheng;
    private String shi;
    private String xian;
    private String ico;

    public String getMid() {
        return mid;
    }

    public String getM_name() {
        return m_name;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShi() {
        return shi;
    }

    public String getXian() {
        return xian;
    }

    public String getIco() {
        return ico;
    }
}
