/*
 * Read-only order row holding the goods picture, name, attribute, quantity, amount and state text
 * as strings, alongside two identifiers.
 */
package com.elrerel.app.bean;

/**
 * One order row; id is the row id for OrderDetails, orderid the order number shown.
 */
public class OrderListBean {

    private String id;
    private String orderid;
    private String img;
    private String p_name;
    private String attribute;
    /**
     * p_num and amount are text; parse them before any arithmetic, such as working out a per-item
     * price.
     */
    private String p_num;
    private String amount;
    private String status_name;

    public String getId() {
        return id;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getImg() {
        return img;
    }

    public String getP_name() {
        return p_name;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getP_num() {
        return p_num;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus_name() {
        return status_name;
    }
}
