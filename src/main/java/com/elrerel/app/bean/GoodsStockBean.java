/*
 * Describes one stock entry for a goods item, tying its own id to a goods id and an sid, with two
 * prices, a stock count, an attribute value name and a sale time, all held as Strings behind plain
 * accessors.
 */
package com.elrerel.app.bean;

public class GoodsStockBean {

    private String id;
    /**
     * goods_id is only a String reference; nothing here checks that it matches any loaded goods
     * record.
     */
    private String goods_id;
    private String sid;
    private String sc_price;
    private String original_price;
    /**
     * Stock is text, so a caller deciding whether an entry is available must parse it and handle
     * null or non-numeric input itself.
     */
    private String stock;
    private String attr_values_name;
    private String sale_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSc_price() {
        return sc_price;
    }

    public void setSc_price(String sc_price) {
        this.sc_price = sc_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getAttr_values_name() {
        return attr_values_name;
    }

    public void setAttr_values_name(String attr_values_name) {
        this.attr_values_name = attr_values_name;
    }

    public String getSale_time() {
        return sale_time;
    }

    public void setSale_time(String sale_time) {
        this.sale_time = sale_time;
    }
}
