/*
 * Read-only game record with four string fields and getters only.
 */
package com.elrerel.app.bean;

/**
 * One game record (YXQJL); addtime comes already formatted.
 */
public class JCJLBean {

    private String l;
    private String addtime;
    /**
     * Text, so it must be parsed before any arithmetic.
     */
    private String amount;
    private String zt;

    public String getL() {
        return l;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAmount() {
        return amount;
    }

    public String getZt() {
        return zt;
    }
}
