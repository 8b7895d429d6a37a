/*
 * Wraps the order state in one nested orderinfo object, so callers reach status through
 * getOrderinfo() and must handle a null orderinfo.
 */
package com.elrerel.app.bean;

/**
 * data of OrderStatus; status "1" means paid.
 */
public class OrderStatusBean {

    private OrderinfoBean orderinfo;

    public OrderinfoBean getOrderinfo() {
        return orderinfo;
    }

    public static class OrderinfoBean {

        /**
         * A string, so check it with equals, not ==.
         */
        private String status;
        private String orderid;
        private String pay_time;

        public String getStatus() {
            return status;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getPay_time() {
            return pay_time;
        }
    }
}
