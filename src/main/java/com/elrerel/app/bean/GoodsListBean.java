/*
 * Carries the summary fields for one goods entry: id, name, subtitle, picture, and several price,
 * sale-window and limit values, all as Strings. Each getter returns the stored field and each
 * setter overwrites it with no checks, so unset fields read as null and any numeric or time
 * handling falls to the caller.
 */
package com.elrerel.app.bean;

public class GoodsListBean {

    private String id;
    private String goods_name;
    private String subtitle;
    private String goods_pic;
    /**
     * sc_price and fp_price are independent Strings; nothing keeps them consistent or ensures
     * either parses as a number.
     */
    private String sc_price;
    /**
     * The sale window and limit are raw text, so an empty or malformed value passes through
     * unchanged.
     */
    private String sale_start_time;
    private String sale_end_time;
    private String sale_limit_num;
    private String fp_price;
    private String fpq_ky;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public String getSc_price() {
        return sc_price;
    }

    public void setSc_price(String sc_price) {
        this.sc_price = sc_price;
    }

    public String getSale_start_time() {
        return sale_start_time;
    }

    public void setSale_start_time(String sale_start_time) {
        this.sale_start_time = sale_start_time;
    }

    public String getSale_end_time() {
        return sale_end_time;
    }

    public void setSale_end_time(String sale_end_time) {
        this.sale_end_time = sale_end_time;
    }

    public String getSale_limit_num() {
        return sale_limit_num;
    }

    public void setSale_limit_num(String sale_limit_num) {
        this.sale_limit_num = sale_limit_num;
    }

    public String getFp_price() {
        return fp_price;
    }

    public void setFp_price(String fp_price) {
        this.fp_price = fp_price;
    }

    public String getFpq_ky() {
        return fpq_ky;
    }

    public void setFpq_ky(String fpq_ky) {
        this.fpq_ky = fpq_ky;
    }
}
