/*
 * Holds a parsed withdrawal-record response: an int status code, a message and a list of entries
 * with amount, time and a ready-made status label, all filled by reflection from JSON.
 */
package com.elrerel.app.bean;

import java.util.List;

/**
 * Whole VdTxQRecord response: the shop's withdrawals.
 */
public class VdTxRecordBean {

    /**
     * A non-numeric value here makes the whole parse fail, and GsonUtil.parseGson then returns
     * null instead of this object.
     */
    private int errcode;
    private String msg;
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String amount;
        private String addtime;
        private String status_name;

        public String getAmount() {
            return amount;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
