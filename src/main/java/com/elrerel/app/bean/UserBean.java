/*
 * Holds one user's profile values, all as Strings: id, ico, phone, name, nickname, a run of is_
 * flags, several further fields, and a closed value with a tip. Every accessor reads or overwrites
 * a single field without checks, so flags are text rather than booleans and unset fields read as
 * null.
 */
package com.elrerel.app.bean;

public class UserBean {

    private String id;
    private String ico;
    private String phone;
    private String name;
    private String nickname;
    /**
     * The is_ flags are Strings, so a caller testing one must compare text and decide how null or
     * unexpected values count; nothing here does that.
     */
    private String is_sh;
    private String is_hb;
    private String is_jh;
    /**
     * The accessors for is_yhk come before its field declaration, which Java permits; the field is
     * still an ordinary private member.
     */
    public String getIs_yhk() {
        return is_yhk;
    }

    public void setIs_yhk(String is_yhk) {
        this.is_yhk = is_yhk;
    }

    private String is_yhk;
    private String is_zx;
    private String is_fh;
    private String zfmm;
    private String grquan;
    private String fpquan;
    private String flquan;
    /**
     * zfcwcs is stored as text; any numeric use of it needs parsing and null handling by the
     * caller.
     */
    private String zfcwcs;
    private String vip_info;
    /**
     * closed and closed_tip are independent fields; setting one never sets or clears the other.
     */
    private String closed;
    private String closed_tip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    /**
     * getPhone and setPhone are split apart by the name accessors; the order has no effect on
     * behavior.
     */
    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIs_sh() {
        return is_sh;
    }

    public void setIs_sh(String is_sh) {
        this.is_sh = is_sh;
    }

    public String getIs_hb() {
        return is_hb;
    }

    public void setIs_hb(String is_hb) {
        this.is_hb = is_hb;
    }

    public String getIs_jh() {
        return is_jh;
    }

    public void setIs_jh(String is_jh) {
        this.is_jh = is_jh;
    }

    public String getIs_zx() {
        return is_zx;
    }

    public void setIs_zx(String is_zx) {
        this.is_zx = is_zx;
    }

    public String getIs_fh() {
        return is_fh;
    }

    public void setIs_fh(String is_fh) {
        this.is_fh = is_fh;
    }

    public String getZfmm() {
        return zfmm;
    }

    public void setZfmm(String zfmm) {
        this.zfmm = zfmm;
    }

    public String getGrquan() {
        return grquan;
    }

    public void setGrquan(String grquan) {
        this.grquan = grquan;
    }

    public String getFpquan() {
        return fpquan;
    }

    public void setFpquan(String fpquan) {
        this.fpquan = fpquan;
    }

    public String getFlquan() {
        return flquan;
    }

    public void setFlquan(String flquan) {
        this.flquan = flquan;
    }

    public String getZfcwcs() {
        return zfcwcs;
    }

    public void setZfcwcs(String zfcwcs) {
        this.zfcwcs = zfcwcs;
    }

    public String getVip_info() {
        return vip_info;
    }

    public void setVip_info(String vip_info) {
        this.vip_info = vip_info;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public String getClosed_tip() {
        return closed_tip;
    }

    public void setClosed_tip(String closed_tip) {
        this.closed_tip = closed_tip;
    }
}
