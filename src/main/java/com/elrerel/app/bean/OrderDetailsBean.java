/*
 * Read-only model of one order's full detail. It holds a main record with goods, money, status and
 * delivery address, plus optional exchange and refund records and a shipping trace. Every leaf
 * value is a string, and each nested type is a static class, so it can be created without an
 * enclosing OrderDetailsBean.
 */
package com.elrerel.app.bean;

import java.util.List;

/**
 * Whole OrderDetails response: data, barter, refund and exp are siblings; barter and refund may be null.
 */
public class OrderDetailsBean {

    /**
     * With no initializer, this field and the other three sections are null until filled, so guard
     * each one before reading.
     */
    private DataBean data;
    private BarterBean barter;
    private RefundBean refund;
    private ExpBean exp;

    public DataBean getData() {
        return data;
    }

    public BarterBean getBarter() {
        return barter;
    }

    public RefundBean getRefund() {
        return refund;
    }

    public ExpBean getExp() {
        return exp;
    }

    public static class DataBean {

        private String pid;
        private String img;
        private String p_name;
        private String attribute;
        /**
         * p_num and amount are strings; parse them before totalling or comparing.
         */
        private String p_num;
        private String orderid;
        private String addtime;
        private String amount;
        private String status_name;
        /**
         * status and status_name are separate strings; nothing here keeps them in step.
         */
        private String status;
        private String user_name;
        private String phone;
        private String province;
        private String city;
        private String district;
        /**
         * province, city, district and address are kept apart; building a full address line is
         * left to the caller.
         */
        private String address;
        /**
         * express_id sits in the main record, separate from the courier data held in exp.
         */
        private String express_id;

        public String getPid() {
            return pid;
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

        public String getOrderid() {
            return orderid;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStatus() {
            return status;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getExpress_id() {
            return express_id;
        }
    }

    /**
     * BarterBean and RefundBean have the same shape, a name plus status and status_name, but they
     * are distinct types and one cannot be used in place of the other.
     */
    public static class BarterBean {

        private String barter_name;
        private String status_name;
        private String status;

        public String getBarter_name() {
            return barter_name;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class RefundBean {

        private String refund_name;
        private String status_name;
        private String status;

        public String getRefund_name() {
            return refund_name;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class ExpBean {

        private String express_name;
        private String courier_id;
        /**
         * errmsg sits next to expressInfo, so a caller can show it when the trace list is empty or
         * null.
         */
        private String errmsg;
        private List<ExpressInfoBean> expressInfo;

        public String getExpress_name() {
            return express_name;
        }

        public String getCourier_id() {
            return courier_id;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public List<ExpressInfoBean> getExpressInfo() {
            return expressInfo;
        }

        public static class ExpressInfoBean {

            private String time;
            /**
             * A plain string of the trace entry, not an Android Context.
             */
            private String context;

            public String getTime() {
                return time;
            }

            public String getContext() {
                return context;
            }
        }
    }
}
