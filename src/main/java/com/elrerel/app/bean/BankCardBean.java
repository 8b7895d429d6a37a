/*
 * Read-only details of the bound card. All fields are strings with getters only, and each stays
 * null unless set because none has an initializer.
 */
package com.elrerel.app.bean;

/**
 * The bound bank card (data of BankCardMsg).
 */
public class BankCardBean {

    private String bank_user;
    private String mobile;
    /**
     * The card number is held as a string, which keeps leading zeros and allows lengths beyond the
     * range of long.
     */
    private String bank_card;
    private String sheng;
    private String shi;
    private String bank_name;
    private String bank_zhi_name;
    private String user_bank_id;

    public String getBank_user() {
        return bank_user;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBank_card() {
        return bank_card;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShi() {
        return shi;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_zhi_name() {
        return bank_zhi_name;
    }

    public String getUser_bank_id() {
        return user_bank_id;
    }
}
