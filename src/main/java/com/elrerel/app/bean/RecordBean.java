/*
 * Holds a parsed transaction-record response: a status code, a message and a list of entries, each
 * with a title, a time and an amount, all kept as the strings received. There are no setters or
 * constructors, so values arrive only through field reflection, as Gson does in
 * GsonUtil.parseGson, and any key absent from the JSON leaves its field null.
 */
package com.elrerel.app.bean;

import java.util.List;

/**
 * Whole QRecord response; errcode is read as a String here.
 */
public class RecordBean {

    /**
     * Because this is a String, callers must compare it with equals, not with an int test as for
     * the sibling beans.
     */
    private String errcode;
    private String msg;
    private List<DataBean> data;

    public String getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String addtime;
        private String amount;

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getAmount() {
            return amount;
        }
    }
}
