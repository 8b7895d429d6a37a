/*
 * Read-only auction row. Every value, prices, counts and end time included, is a string and must
 * be parsed before comparing or computing.
 */
package com.elrerel.app.bean;

/**
 * One AuctionList row; end_time is a unix timestamp string.
 */
public class AuctionBean {

    private String img;
    private String goods_name;
    private String this_price;
    private String starting_price;
    /**
     * DateUtils.timestampToString can format it, since that helper takes seconds as a string.
     */
    private String end_time;
    private String price_markup_num;
    private String views;

    public String getImg() {
        return img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getThis_price() {
        return this_price;
    }

    public String getStarting_price() {
        return starting_price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getPrice_markup_num() {
        return price_markup_num;
    }

    public String getViews() {
        return views;
    }
}
