package com.elrerel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * data of CreateOrder; payinfo.type picks the way to pay, char carries what that way needs.
 */
public class PayBean {

    private String orderid;
    private PayinfoBean payinfo;

    public String getOrderid() {
        return orderid;
    }

    public PayinfoBean getPayinfo() {
        return payinfo;
    }

    public static class PayinfoBean {

        private String type;
        @SerializedName("char")
        private String charX;

        public String getType() {
            return type;
        }

        public String getCharX() {
            return charX;
        }
    }
}
