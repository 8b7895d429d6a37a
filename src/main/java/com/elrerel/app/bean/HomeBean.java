/*
 * Groups content into six lists, home_banner1 through home_banner6, each typed to its own nested
 * static class. Banner1 and Banner2 share the same five fields (name, image, URL, act_id,
 * clicktype); Banner3 drops clicktype; Banner4 and Banner5 share the same twelve goods fields;
 * Banner6 mixes goods fields with act_id and a URL. Because every list has its own element type,
 * one list's entries cannot be put in another list without converting them, even where the fields
 * match. All values are Strings and all lists start as null, with no checks in any accessor.
 */
package com.elrerel.app.bean;

import java.util.List;

public class HomeBean {

    /**
     * Each list field stays null until its setter runs; a setter stores the given list itself, so
     * edits made to that list after the call are visible through the getter.
     */
    private List<HomeBanner1Bean> home_banner1;
    private List<HomeBanner2Bean> home_banner2;
    private List<HomeBanner3Bean> home_banner3;
    private List<HomeBanner4Bean> home_banner4;
    private List<HomeBanner5Bean> home_banner5;
    private List<HomeBanner6Bean> home_banner6;

    /**
     * Getters hand back the stored list directly, so a caller that adds or removes entries changes
     * this bean's content too.
     */
    public List<HomeBanner1Bean> getHome_banner1() {
        return home_banner1;
    }

    public void setHome_banner1(List<HomeBanner1Bean> home_banner1) {
        this.home_banner1 = home_banner1;
    }

    public List<HomeBanner2Bean> getHome_banner2() {
        return home_banner2;
    }

    public void setHome_banner2(List<HomeBanner2Bean> home_banner2) {
        this.home_banner2 = home_banner2;
    }

    public List<HomeBanner3Bean> getHome_banner3() {
        return home_banner3;
    }

    public void setHome_banner3(List<HomeBanner3Bean> home_banner3) {
        this.home_banner3 = home_banner3;
    }

    public List<HomeBanner4Bean> getHome_banner4() {
        return home_banner4;
    }

    public void setHome_banner4(List<HomeBanner4Bean> home_banner4) {
        this.home_banner4 = home_banner4;
    }

    public List<HomeBanner5Bean> getHome_banner5() {
        return home_banner5;
    }

    public void setHome_banner5(List<HomeBanner5Bean> home_banner5) {
        this.home_banner5 = home_banner5;
    }

    public List<HomeBanner6Bean> getHome_banner6() {
        return home_banner6;
    }

    public void setHome_banner6(List<HomeBanner6Bean> home_banner6) {
        this.home_banner6 = home_banner6;
    }

    /**
     * Entry type for home_banner1: a named banner with an image and a URL, plus act_id and
     * clicktype strings. Being static, instances need no enclosing HomeBean.
     */
    public  static class HomeBanner1Bean {
        private String banner_name;
        private String site_img;
        private String site_url;
        private String act_id;
        /**
         * clicktype is a free String; no set of values is enforced here, so whatever acts on it
         * must handle unknown or null values.
         */
        private String clicktype;

        /**
         * Accessor order differs from field order, with site_img first and banner_name later; this
         * has no effect on behavior.
         */
        public String getSite_img() {
            return site_img;
        }

        public void setSite_img(String site_img) {
            this.site_img = site_img;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getBanner_name() {
            return banner_name;
        }

        public void setBanner_name(String banner_name) {
            this.banner_name = banner_name;
        }

        public String getAct_id() {
            return act_id;
        }

        public void setAct_id(String act_id) {
            this.act_id = act_id;
        }

        public String getClicktype() {
            return clicktype;
        }

        public void setClicktype(String clicktype) {
            this.clicktype = clicktype;
        }
    }

    /**
     * Same five fields as HomeBanner1Bean but a separate type, so a List<HomeBanner1Bean> and a
     * List<HomeBanner2Bean> cannot be swapped, and a change to one class does not reach the other.
     */
    public static class HomeBanner2Bean {
        private String banner_name;
        private String site_img;
        private String site_url;
        private String act_id;
        /**
         * As in HomeBanner1Bean, clicktype is unchecked text.
         */
        private String clicktype;

        public String getSite_img() {
            return site_img;
        }

        public void setSite_img(String site_img) {
            this.site_img = site_img;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getBanner_name() {
            return banner_name;
        }

        public void setBanner_name(String banner_name) {
            this.banner_name = banner_name;
        }

        public String getAct_id() {
            return act_id;
        }

        public void setAct_id(String act_id) {
            this.act_id = act_id;
        }

        public String getClicktype() {
            return clicktype;
        }

        public void setClicktype(String clicktype) {
            this.clicktype = clicktype;
        }
    }

    /**
     * Entry type for home_banner3 with the same name, image, URL and act_id as the first two
     * banner types but no clicktype field.
     */
    public static class HomeBanner3Bean {
        private String banner_name;
        private String site_img;
        private String site_url;
        /**
         * act_id and site_url are stored independently; either, both or neither may be set.
         */
        private String act_id;

        public String getSite_img() {
            return site_img;
        }

        public void setSite_img(String site_img) {
            this.site_img = site_img;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getBanner_name() {
            return banner_name;
        }

        public void setBanner_name(String banner_name) {
            this.banner_name = banner_name;
        }

        public String getAct_id() {
            return act_id;
        }

        public void setAct_id(String act_id) {
            this.act_id = act_id;
        }
    }

    /**
     * Goods entry type for home_banner4 with twelve String fields: id, name, subtitle and
     * help_poor_ticket, a picture, three price fields plus fpq_ky, and a sale window with a limit.
     */
    public static class HomeBanner4Bean {
        private String id;
        private String goods_name;
        private String subtitle;
        /**
         * help_poor_ticket appears only in the Banner4 and Banner5 types, not in GoodsListBean or
         * GoodsDetailsBean.
         */
        private String help_poor_ticket;
        private String goods_pic;
        /**
         * market_price, sc_price and fp_price are separate Strings; nothing orders them or checks
         * that they parse, so a null or empty value reaches the caller unchanged.
         */
        private String market_price;
        private String sc_price;
        private String fp_price;
        private String fpq_ky;
        /**
         * Sale start, end and limit stay as raw text; comparing them with the current time
         * requires parsing by the caller, which must also handle null.
         */
        private String sale_start_time;
        private String sale_end_time;
        private String sale_limit_num;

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

        public String getHelp_poor_ticket() {
            return help_poor_ticket;
        }

        public void setHelp_poor_ticket(String help_poor_ticket) {
            this.help_poor_ticket = help_poor_ticket;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(String goods_pic) {
            this.goods_pic = goods_pic;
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
    }

    /**
     * A field-for-field copy of HomeBanner4Bean kept as its own type for home_banner5; a field
     * added to one class must be added to the other by hand if both lists should carry it.
     */
    public static class HomeBanner5Bean {
        private String id;
        private String goods_name;
        private String subtitle;
        private String help_poor_ticket;
        private String goods_pic;
        private String market_price;
        /**
         * As in HomeBanner4Bean, the prices are text that nothing compares or validates.
         */
        private String sc_price;
        private String fp_price;
        private String fpq_ky;
        /**
         * Sale window values are stored exactly as given, empty strings included.
         */
        private String sale_start_time;
        private String sale_end_time;
        private String sale_limit_num;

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

        public String getHelp_poor_ticket() {
            return help_poor_ticket;
        }

        public void setHelp_poor_ticket(String help_poor_ticket) {
            this.help_poor_ticket = help_poor_ticket;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(String goods_pic) {
            this.goods_pic = goods_pic;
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
    }

    /**
     * Entry type for home_banner6, combining goods fields (name, picture, sc_price, fp_price,
     * fpq_ky) with act_id and site_url, but with no id, subtitle or sale window.
     */
    public static class HomeBanner6Bean {
        /**
         * act_id is declared first while its accessors come later; declaration order does not
         * affect how the accessors behave.
         */
        private String act_id;
        private String goods_name;
        private String goods_pic;
        private String sc_price;
        private String fp_price;
        private String fpq_ky;
        /**
         * Unlike the Banner4 and Banner5 types, this one has no id field, so act_id and site_url
         * are the only identifying strings it carries.
         */
        private String site_url;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(String goods_pic) {
            this.goods_pic = goods_pic;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getAct_id() {
            return act_id;
        }

        public void setAct_id(String act_id) {
            this.act_id = act_id;
        }

        /**
         * sc_price and fp_price are plain text with no link between them.
         */
        public String getSc_price() {
            return sc_price;
        }

        public void setSc_price(String sc_price) {
            this.sc_price = sc_price;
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
}
