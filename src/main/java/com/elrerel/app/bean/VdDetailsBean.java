/*
 * Read-only holder for one shop's details as strings: an id, two names, a phone, three location
 * parts, a site, an icon and a rate. Fields are filled by reflection from JSON, and any key the
 * response omits stays null, so callers should check before parsing or displaying.
 */
package com.elrerel.app.bean;

/**
 * A cloud shop (MyVdDetails / VdDetails); pf_rate is a fraction, e.g. "0.12".
 */
public class VdDetailsBean {

    private String mid;
    private String master_name;
    private String m_name;
    private String phone;
    private String sheng;
    private String shi;
    private String xian;
    private String site;
    private String ico;
    /**
     * Kept as text, so callers parse it themselves, e.g. Double.parseDouble("0.12") * 100 gives 12
     * when a percentage is shown.
     */
    private String pf_rate;

    public String getMid() {
        return mid;
    }

    public String getMaster_name() {
        return master_name;
    }

    public String getM_name() {
        return m_name;
    }

    public String getPhone() {
        return phone;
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

    public String getSite() {
        return site;
    }

    public String getIco() {
        return ico;
    }

    public String getPf_rate() {
        return pf_rate;
    }
}
