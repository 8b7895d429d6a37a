/*
 * Serializable holder of a total and a list of item lines. Unlike the read-only beans it has a
 * setter on every field, so code can build one by hand as well as read one.
 */
package com.elrerel.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cart (data of CartList) or a buy-now order built by GoodsDetailEditView; passed on as an extra.
 */
public class CartListBean implements Serializable {

    /**
     * A total stored as a string; it is not recomputed from the lines, so whoever edits lst must
     * also set this.
     */
    private String amount;
    /**
     * Null until set; a cart built by hand must call setLst before anything iterates it.
     */
    private List<LstBean> lst;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<LstBean> getLst() {
        return lst;
    }

    public void setLst(List<LstBean> lst) {
        this.lst = lst;
    }

    /**
     * Static and Serializable because serializing the outer object writes every line; the List set
     * on the outer object must be serializable too, as ArrayList is.
     */
    public static class LstBean implements Serializable {

        private String goods_id;
        private String goods_img;
        private String goods_name;
        /**
         * count and promotion_price are strings: parse both before multiplying, so "2" and "9.90"
         * give 19.8, which formatNumber renders as "19.80".
         */
        private String count;
        private String promotion_price;
        private String sid;
        private String guige;
        private String sku_id;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getPromotion_price() {
            return promotion_price;
        }

        public void setPromotion_price(String promotion_price) {
            this.promotion_price = promotion_price;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getGuige() {
            return guige;
        }

        public void setGuige(String guige) {
            this.guige = guige;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }
    }
}
