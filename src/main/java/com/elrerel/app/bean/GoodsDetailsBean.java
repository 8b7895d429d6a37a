/*
 * Describes one goods item as a tree of Strings: top-level scalar fields, a list of ImgBean image
 * entries, and a list of AttrNameValBean attribute groups, each with its own list of AttrValBean
 * values. Every accessor only reads or replaces a field, with no parsing, copying or checks, so
 * prices, counts and times stay as text and both lists are shared with whoever passed them in.
 * Unset fields read as null, both lists included, so callers must check before iterating.
 */
package com.elrerel.app.bean;

import java.util.List;

public class GoodsDetailsBean {

    private String id;
    private String goods_name;
    private String subtitle;
    private String is_shipping_free;
    private String shipping_area;
    private String description;
    private String sales;
    private String m_name;
    private String m_ico;
    /**
     * The two price fields sit side by side as Strings; any comparison or discount math must parse
     * them first, and a null or non-numeric value is not guarded here.
     */
    private String market_price;
    private String sc_price;
    private String fpq_ky;
    /**
     * The sale window start and end and the limit count are stored as raw text; nothing here
     * checks that start comes before end or that the limit is numeric.
     */
    private String sale_start_time;
    private String sale_end_time;
    private String sale_limit_num;
    private String sid;

    /**
     * The accessors for up_below come before its field declaration, which Java allows because
     * member order inside a class does not affect which fields methods can see.
     */
    public String getUp_below() {
        return up_below;
    }

    public void setUp_below(String up_below) {
        this.up_below = up_below;
    }

    private String up_below;

    /**
     * Images and attribute groups are ordered lists; the setters store the given list reference,
     * so later changes to that list show through these getters.
     */
    private List<ImgBean> img;
    private List<AttrNameValBean> attr_name_val;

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

    public String getIs_shipping_free() {
        return is_shipping_free;
    }

    public void setIs_shipping_free(String is_shipping_free) {
        this.is_shipping_free = is_shipping_free;
    }

    public String getShipping_area() {
        return shipping_area;
    }

    public void setShipping_area(String shipping_area) {
        this.shipping_area = shipping_area;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getM_ico() {
        return m_ico;
    }

    public void setM_ico(String m_ico) {
        this.m_ico = m_ico;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSc_price() {
        return sc_price;
    }

    public void setSc_price(String sc_price) {
        this.sc_price = sc_price;
    }

    public String getFpq_ky() {
        return fpq_ky;
    }

    public void setFpq_ky(String fpq_ky) {
        this.fpq_ky = fpq_ky;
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

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public List<AttrNameValBean> getAttr_name_val() {
        return attr_name_val;
    }

    public void setAttr_name_val(List<AttrNameValBean> attr_name_val) {
        this.attr_name_val = attr_name_val;
    }

    /**
     * One image entry holding a single String; being a static nested class, it can be created
     * without an enclosing GoodsDetailsBean.
     */
    public static class ImgBean {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * One attribute name with an id and its list of values; the values list is null until set and
     * is stored by reference, not copied.
     */
    public static class AttrNameValBean {
        private String attr_name_id;
        private String attr_name;
        private List<AttrValBean> attr_val;

        public String getAttr_name_id() {
            return attr_name_id;
        }

        public void setAttr_name_id(String attr_name_id) {
            this.attr_name_id = attr_name_id;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public List<AttrValBean> getAttr_val() {
            return attr_val;
        }

        public void setAttr_val(List<AttrValBean> attr_val) {
            this.attr_val = attr_val;
        }

        /**
         * A single value under an attribute name, pairing a value id with its text, both as plain
         * Strings.
         */
        public static class AttrValBean {
            private String attr_val_id;
            private String attribute_value;

            public String getAttr_val_id() {
                return attr_val_id;
            }

            public void setAttr_val_id(String attr_val_id) {
                this.attr_val_id = attr_val_id;
            }

            public String getAttribute_value() {
                return attribute_value;
            }

            public void setAttribute_value(String attribute_value) {
                this.attribute_value = attribute_value;
            }
        }
    }
}
