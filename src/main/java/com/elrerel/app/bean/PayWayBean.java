/*
 * Groups the payment choices: a pay-password flag string plus two lists, one of pay ways and one
 * of vouchers, each entry a title with an id-like string.
 */
package com.elrerel.app.bean;

import java.util.List;

/**
 * data of PayWay: pay ways, vouchers (quan_id 1/2/4/8) and whether a pay password is set.
 */
public class PayWayBean {

    /**
     * Text rather than a boolean, so it must be compared as a string.
     */
    private String passinfo;
    private List<PtinfoBean> ptinfo;
    private List<QuaninfoBean> quaninfo;

    public String getPassinfo() {
        return passinfo;
    }

    public List<PtinfoBean> getPtinfo() {
        return ptinfo;
    }

    public List<QuaninfoBean> getQuaninfo() {
        return quaninfo;
    }

    public static class PtinfoBean {

        private String title;
        private String paytype;

        public String getTitle() {
            return title;
        }

        public String getPaytype() {
            return paytype;
        }
    }

    public static class QuaninfoBean {

        /**
         * Text; compare it with equals, for example "4".equals(getQuan_id()).
         */
        private String quan_id;
        private String title;

        public String getQuan_id() {
            return quan_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
