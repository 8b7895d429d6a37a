/*
 * Holds a parsed sub-account list response: an int status code, a message and a list of entries,
 * each with a name and a time, filled by field reflection since there are no setters.
 */
package com.elrerel.app.bean;

import java.util.List;

/**
 * Whole SubAccountList response.
 */
public class SubAccountListBean {

    /**
     * Numeric here, so a non-numeric errcode in the JSON makes Gson throw JsonSyntaxException and
     * GsonUtil.parseGson returns null for the whole response.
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

        private String name;
        private String addtime;

        public String getName() {
            return name;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
