/*
 * Holds four String values as old/new pairs for two reward kinds, with plain getters and setters.
 * Nothing links a pair: setting a new value never touches the matching old one, so callers must
 * fill each field themselves.
 */
package com.elrerel.app.bean;

public class FpticketBean {

    /**
     * Amounts are kept as text, so comparing an old value with a new one needs parsing by the
     * caller, including handling of null.
     */
    private String old_sta_reward;
    private String new_sta_reward;
    private String old_pf_reward;
    private String new_pf_reward;

    public String getOld_sta_reward() {
        return old_sta_reward;
    }

    public void setOld_sta_reward(String old_sta_reward) {
        this.old_sta_reward = old_sta_reward;
    }

    public String getNew_sta_reward() {
        return new_sta_reward;
    }

    public void setNew_sta_reward(String new_sta_reward) {
        this.new_sta_reward = new_sta_reward;
    }

    public String getOld_pf_reward() {
        return old_pf_reward;
    }

    public void setOld_pf_reward(String old_pf_reward) {
        this.old_pf_reward = old_pf_reward;
    }

    public String getNew_pf_reward() {
        return new_pf_reward;
    }

    public void setNew_pf_reward(String new_pf_reward) {
        this.new_pf_reward = new_pf_reward;
    }
}
